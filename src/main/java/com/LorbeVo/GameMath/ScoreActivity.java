/*
 * Shows the stored best score of levels 1 to 5, read from the same "mypref" preferences that
 * NiveauActivity writes under the keys bestScore1 to bestScore5. A level never finished shows 0
 * points because getInt falls back to 0. The screen only reads the preferences and never changes
 * them.
 */
package com.LorbeVo.GameMath;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ScoreActivity extends AppCompatActivity  {
   private AdView mAdView;



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        // Same name and private mode as NiveauActivity, so both use one store.
        SharedPreferences sharedPref = getSharedPreferences("mypref", Context.MODE_PRIVATE);

        mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();
        mAdView.loadAd(adRequest);

        Bundle extras = getIntent().getExtras();

        int bestScore1=sharedPref.getInt("bestScore1",0);
        int bestScore2=sharedPref.getInt("bestScore2",0);
        int bestScore3=sharedPref.getInt("bestScore3",0);
        int bestScore4=sharedPref.getInt("bestScore4",0);
        int bestScore5=sharedPref.getInt("bestScore5",0);
        int bestScore6=sharedPref.getInt("bestScore6",0);
        int bestScore7=sharedPref.getInt("bestScore7",0);



        TextView  b1 = findViewById(R.id.stage1);
        TextView  b2 = findViewById(R.id.stage2);
        TextView  b3 = findViewById(R.id.stage3);
        TextView  b4 = findViewById(R.id.stage4);
        TextView  b5 = findViewById(R.id.Stage5);


        // Labels are built in code, not from string resources, so they read the same in every
        // locale.
        b1.setText("Stage 1 : "+bestScore1+" points");
        b2.setText("Stage 2 : "+bestScore2+" points");
        b3.setText("Stage 3 : "+bestScore3+" points");
        b4.setText("Stage 4 : "+bestScore4+" points");
        b5.setText("Stage 5 : "+bestScore5+" points");

    }

}
