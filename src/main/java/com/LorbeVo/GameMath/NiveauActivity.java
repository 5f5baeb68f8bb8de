/*
 * Level picker that also stores each level's best score. When GameActivity ends a round it starts
 * this activity with "niveau" and "bestScore" extras, and onCreate writes that score into the
 * "mypref" preferences under a key for the level. Tapping a level button reads the stored score
 * back and starts GameActivity with it, and Back goes to MainActivity in a fresh task.
 */
package com.LorbeVo.GameMath;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class NiveauActivity extends AppCompatActivity implements View.OnClickListener{
    private AdView mAdView;


    int bestScore1;
    int bestScore2;
    int bestScore3;
    int bestScore4;
    int bestScore5;
    int bestScore6;
    int bestScore7;



    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_niveau);
        mAdView =  findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();
        mAdView.loadAd(adRequest);

        final Button level1 = findViewById(R.id.level1);
        level1.setOnClickListener(this);


        final Button level2 = findViewById(R.id.level2);
        level2.setOnClickListener(this);


        final Button level3 = findViewById(R.id.level3);
        level3.setOnClickListener(this);


        final Button level4 = findViewById(R.id.level4);
        level4.setOnClickListener(this);


        final Button level5 = findViewById(R.id.level5);
        level5.setOnClickListener(this);

        // getExtras() is null without extras, so this activity is only started with them; a
        // missing niveau reads as 0, matches no case below, and nothing is stored.
        Bundle extras = getIntent().getExtras();
        int bestScore=extras.getInt("bestScore");
        int niveau=extras.getInt("niveau");

        SharedPreferences sharedPref = getSharedPreferences("mypref", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPref.edit();

        // The score is written without comparing, since GameActivity already passes the larger of
        // the old best and the new score; commit writes to storage before returning.
        switch (niveau) {
            case 1: editor.putInt("bestScore1", bestScore);
                editor.commit();
                break;
            case 2: editor.putInt("bestScore2", bestScore);
                editor.commit();
                break;
            case 3: editor.putInt("bestScore3", bestScore);
                editor.commit();
                break;
            case 4: editor.putInt("bestScore4", bestScore);
                editor.commit();
                break;
            case 5: editor.putInt("bestScore5", bestScore);
                editor.commit();
                break;
            case 6: editor.putInt("bestScore6", bestScore);
                editor.commit();
                break;
            case 7: editor.putInt("bestScore 7", bestScore);
                editor.commit();
                break;
            default:
                break;
        }

    }

    public void onClick(View view) {


        SharedPreferences sharedPref = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        // Read fresh on each tap so a round started now uses the stored value; a level never
        // finished reads as 0.
        int bestScore1=sharedPref.getInt("bestScore1",0);
        int bestScore2=sharedPref.getInt("bestScore2",0);
        int bestScore3=sharedPref.getInt("bestScore3",0);
        int bestScore4=sharedPref.getInt("bestScore4",0);
        int bestScore5=sharedPref.getInt("bestScore5",0);
        int bestScore6=sharedPref.getInt("bestScore6",0);
        int bestScore7=sharedPref.getInt("bestScore7",0);
        // Only the five level buttons register this listener; any other id starts nothing.
        switch (view.getId()) {
            case R.id.level1:
                Check(1,bestScore1);
                break;
            case R.id.level2:
                Check(2,bestScore2);
                break;
            case R.id.level3:
                Check(3,bestScore3);
                break;
            case R.id.level4:
                Check(4,bestScore4);
                break;
            case R.id.level5:
                Check(5,bestScore5);
                break;
            default: break;
        }
    }

    /**
     * Starts GameActivity for the level with its stored best score, which that screen shows and
     * compares with the round's score. This activity stays open underneath.
     */
    private void Check(int niveau, int bs) {
        Intent intent;
        intent = new Intent(this, GameActivity.class);
        intent.putExtra("niveau", niveau);
        intent.putExtra("bestScore",bs);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        Intent intent;
        intent = new Intent(this, MainActivity.class);
        // Clears the task, dropping the NiveauActivity instances left stacked by earlier rounds,
        // so Back does not walk through old level pickers.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }
}
