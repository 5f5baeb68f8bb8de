/*
 * Shows the main layout and routes taps on its two buttons to other screens. The activity itself
 * is the click listener for both buttons, so one onClick handles them and picks the screen by view
 * id.
 */
package com.LorbeVo.GameMath;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The launcher: opens the level picker or the score screen.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.play).setOnClickListener(this);
        findViewById(R.id.scores).setOnClickListener(this);
    }

    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.play:
                // NiveauActivity reads its extras; niveau 0 stores no score.
                intent = new Intent(this, NiveauActivity.class);
                intent.putExtra("niveau", 0);
                break;
            // Only the scores button reaches this branch, because onCreate registers just the two
            // buttons.
            default:
                intent = new Intent(this, ScoreActivity.class);
                break;
        }
        startActivity(intent);
    }
}
