package com.LorbeVo.GameMath;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Tells how a round goes. Back returns to the game.
 */
public class info_inter extends AppCompatActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
