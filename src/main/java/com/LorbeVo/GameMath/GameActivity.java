/*
 * Runs one timed round of fifteen questions for the level passed in the "niveau" extra, then
 * reports the score and hands the best score back to NiveauActivity. onCreate shuffles the
 * question order into list and wires the buttons. The next button starts the chronometer and makes
 * the first vrais call, and every answer tap colours its button and calls vrais again. Each vrais
 * call scores the previous tap, then either ends the round or loads the next question with four
 * shuffled propositions, one-second pause first. The fields l, mscore and mSolution carry the
 * round's progress between these calls.
 */
package com.LorbeVo.GameMath;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Random;

public class GameActivity extends AppCompatActivity  {
   private AdView mAdView;
    /**
     * Questions per round and the size of the pool 1..15 that list is shuffled from, so each level
     * needs string resources equation<niv>_1 to _15 and solution<niv>_1 to _15.
     */
    int nbrQuestion=15;
    /**
     * Wrong propositions are drawn from 1..30.
     */
    int nbrSolution=30;
    /**
     * Number of answer buttons; vrais reads buttonChoice[1] to buttonChoice[4] by fixed index, so
     * this has to match those four slots and the four text views.
     */
    int nbrProp=4;
    /**
     * Running score: 150 per right answer, less the elapsed tenths of a second once the round
     * ends.
     */
    int mscore=0;
    /**
     * 1-based position in list of the next question to show; it reaches nbrQuestion+1 once the
     * last question is on screen, and the next vrais call then ends the round.
     */
    int l=1;

    /**
     * Button number 1..4 that holds the right answer on screen; 0 until the first question
     * appears, so no button matches before then.
     */
    int mSolution=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_game);
        mAdView = (AdView) findViewById(R.id.adView);
        // Marks the ad request as child-directed for the ads SDK.
        AdRequest adRequest = new AdRequest.Builder()
                .tagForChildDirectedTreatment(true)
                .build();
        mAdView.loadAd(adRequest);
        Bundle extras = getIntent().getExtras();
        // getExtras() is null when the intent carries no extras, so whoever starts this activity
        // has to put them; a missing key reads as 0.
        final int niv=extras.getInt("niveau");
        int bestScore=extras.getInt("bestScore");

        final TextView best=(TextView)findViewById(R.id.bestScore);
        best.setText(getString(R.string.best)+bestScore);

        final Button next = findViewById(R.id.next);
        final Button info= findViewById(R.id.button3);


        final TextView ready= findViewById(R.id.ready);
        final TextView solution1= findViewById(R.id.solution1);
        final TextView solution2=  findViewById(R.id.solution2);
        final TextView solution3= findViewById(R.id.solution3);
        final TextView solution4= findViewById(R.id.solution4);
        solution1.setTextColor(0xFF000000);
        solution2.setTextColor(0xFF000000);
        solution3.setTextColor(0xFF000000);
        solution4.setTextColor(0xFF000000);

        // générer une liste de phrase
        final ArrayList<Integer> numbers = new ArrayList<Integer>();
        // list[1..15] gets a shuffle of 1..15 by drawing until each number is new; entries go in
        // at the list size just after the add, so index 0 stays unused.
        final Integer[] list = new Integer[nbrQuestion+1];
        Random randomGenerator = new Random();
        while (numbers.size() < nbrQuestion) {
            int random = randomGenerator.nextInt(nbrQuestion) + 1;
            if (!numbers.contains(random)) {
                numbers.add(random);
                list[numbers.size()] = random;
            }

        }
        //verifier pret

        ready.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });

        // confirmer avant d'ouvrir l'écran d'info
        info.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Not cancelable, so the player has to pick: no just closes the dialog, yes starts
                // info_inter over the running round.
                new AlertDialog.Builder(GameActivity.this).setMessage(getString(R.string.sur)).setCancelable(false).setNegativeButton(android.R.string.no, null).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        Intent intent;
                        intent = new Intent(GameActivity.this, info_inter.class);
                        GameActivity.this.startActivity(intent);
                    }
                }).create().show();

            }
        });
        // Restarts the chronometer and shows the first question without scoring. The button stops
        // taking taps at once, so a second tap during the pause cannot skip a question.
        next.setOnClickListener(new View.OnClickListener() {
            Chronometer chrono = findViewById(R.id.simpleChronometer);
            public void onClick(View v) {
                next.setClickable(false);
                chrono.setBase(SystemClock.elapsedRealtime());
                chrono.setFormat(getString(R.string.time)+" : %s");
                chrono.start();
                // b is 0 because nothing has been answered yet; this call shows list[1] and moves
                // l to 2.
                vrais(list, niv,0);

            }
        });



        //evalu proposition
        solution1.setOnClickListener(new View.OnClickListener() {
            // Each answer button compares its own number with mSolution, turns green or red, and
            // passes 1 or 0 to vrais; the colour stays during the one-second pause until vrais
            // resets it to black.
            public void onClick(View v) {
                if (mSolution == 1){
                    solution1.setTextColor(0xFF00FF00);
                    vrais(list,niv,1);
                }
                else {
                    solution1.setTextColor(0xFFFF0000);
                    vrais(list,niv,0);
                }

            }
        });
        solution2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mSolution == 2){
                    solution2.setTextColor(0xFF00FF00);
                    vrais(list,niv,1);
                }
                else {
                    solution2.setTextColor(0xFFFF0000);
                    vrais(list,niv,0);
                }

            }
        });
        solution3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mSolution == 3){
                    solution3.setTextColor(0xFF00FF00);
                    vrais(list,niv,1);
                }
                else {
                    solution3.setTextColor(0xFFFF0000);
                    vrais(list,niv,0);
                }

            }
        });
        solution4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (mSolution == 4){
                    solution4.setTextColor(0xFF00FF00);
                    vrais(list,niv,1);
                }
                else {
                    solution4.setTextColor(0xFFFF0000);
                    vrais(list,niv,0);
                }


            }


        });
    }



    /**
     * b is 1 when the tap being scored was right, else 0. The score update comes before the end
     * check, so the last answer is counted before the time penalty is taken.
     */
    private void vrais(final Integer[] list, final  int niv, final int b){

        final Chronometer simpleChronometer = (Chronometer) findViewById(R.id.simpleChronometer); // initiate a chronometer
        // Elapsed milliseconds / 100 gives tenths of a second: 42.7 s gives 427.
        int  tenths = (int) ((SystemClock.elapsedRealtime()-simpleChronometer.getBase())/100);

        final TextView solution1= findViewById(R.id.solution1);
        final TextView solution2=  findViewById(R.id.solution2);
        final TextView solution3= findViewById(R.id.solution3);
        final TextView solution4= findViewById(R.id.solution4);
        final TextView equa = findViewById(R.id.equation);

        // générer une liste de solution
        final ArrayList<Integer> solution = new ArrayList<Integer>();
        // choices[1..4] gets four distinct random values in 1..30, stored at the list size after
        // each add; they are drawn even on the call that ends the round.
        final Integer[] choices = new Integer[nbrSolution+1];
        Random sRandomGenerator = new Random();
        while (solution.size() < nbrProp) {


            int random = sRandomGenerator.nextInt(nbrSolution) + 1;
            if (!solution.contains(random)) {
                solution.add(random);
                choices[solution.size()] = random;
            }
        }
        if (b==1){
            mscore = mscore + 150;
            if (mscore < 0){
                mscore = 0;
            }
        }
        // Trace: the next tap shows list[1] and sets l to 2, the first fourteen answer taps show
        // list[2..15] and bring l to 16, and the fifteenth answer tap lands here, so exactly
        // fifteen answers are scored.
        if (l==nbrQuestion+1){

            simpleChronometer.stop();


            // Example: 15 right answers (2250) in 42.7 s gives 2250 − 427 = 1823. The dialog shows
            // 42 s, since tenths/10 drops the tenths.
            mscore = mscore - tenths;
            Bundle extras = getIntent().getExtras();
            // The old best comes from the extras this activity started with, not from storage; the
            // larger of it and mscore goes back to NiveauActivity, which stores it for the level.
            int bestScore = extras.getInt("bestScore");
            if (bestScore < mscore){
                bestScore = (mscore);
            }
            final int finalBestScore = bestScore;
            // The dialog is not cancelable, so the only way out is the button that returns to
            // NiveauActivity with the level and best score and closes this finished round.
            new AlertDialog.Builder(this).setMessage(getString(R.string.terminer)+tenths/10+" s \n "+getString(R.string.terminer2)+mscore).setCancelable(false).setNeutralButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {
                    Intent intent;
                    intent = new Intent(GameActivity.this, NiveauActivity.class);
                    intent.putExtra("bestScore",finalBestScore);
                    intent.putExtra("niveau",niv);
                    GameActivity.this.startActivity(intent);
                    GameActivity.this.finish();
                }
            }).create().show();
        }
       else{
            // a is the question number; level 2, question 7 reads equation2_7 for the text and
            // solution2_7 for the answer. getIdentifier returns 0 for an unknown name, and
            // getString then throws Resources.NotFoundException.
            int a = list[l];
            l++;
            final int resId = getResources().getIdentifier("equation"+niv +"_"+a, "string", getPackageName());
            final int c1 = getResources().getIdentifier("solution"+niv +"_"+a, "string", getPackageName());
            String phraseFinal =getResources().getString(resId);
            String id1 =getResources().getString(c1);

            final ArrayList<Integer> prop = new ArrayList<Integer>();
            final Integer[] buttonChoice = new Integer[nbrProp+1];
            Random ssRandomGenerator = new Random();
            // Fills buttonChoice[1..4] with a shuffle of 1..4: button k shows choices[buttonChoice[k]].
            // mSolution becomes the button where 1 landed, so that button shows choices[1].
            while (prop.size() < nbrProp) {
                int random = ssRandomGenerator.nextInt(nbrProp) + 1;
                    if (!prop.contains(random)) {
                        prop.add(random);
                        buttonChoice[prop.size()] = random;

                if (random == 1) {
                    mSolution = prop.size();
                }

                }
            }
            // The solution resource has to be a plain decimal integer, else parseInt throws
            // NumberFormatException.
            int answer = Integer.parseInt(id1);

            // buttonChoice is a permutation of 1..4, so these four checks cover choices[1..4];
            // both branches leave the answer exactly once among four distinct values, on button
            // mSolution.
            if (answer != choices[buttonChoice[1]] && answer != choices[buttonChoice[2]] && answer != choices[buttonChoice[3]] && answer != choices[buttonChoice[4]]) {
                // buttonChoice[mSolution] is 1, so the answer replaces choices[1], the value shown
                // on button mSolution.
                choices[buttonChoice[mSolution]] = answer;
                if (answer == choices[buttonChoice[1]]) {
                    choices[buttonChoice[1]] = answer;
                    if (answer == choices[buttonChoice[2]]) {
                        choices[buttonChoice[2]] = answer;
                        if (answer == choices[buttonChoice[3]]) {
                            choices[buttonChoice[3]] = answer;
                            if (answer == choices[buttonChoice[4]]) {
                                choices[buttonChoice[4]] = answer;
                            }
                        }
                    }
                }

            }

            else {
                // choices are distinct, so at most one slot matches. Example: answer 12 drawn as
                // choices[3]; that slot becomes 31, then choices[1] becomes 12. 31 lies just above
                // the 1..30 draw range, so it cannot repeat another proposition.
                if (answer == choices[buttonChoice[1]]) {
                    choices[buttonChoice[1]] = 31;
                }
                if (answer == choices[buttonChoice[2]]) {
                    choices[buttonChoice[2]] = 31;
                }
                if (answer == choices[buttonChoice[3]]) {
                    choices[buttonChoice[3]] = 31;
                }
                if (answer == choices[buttonChoice[4]]) {
                    choices[buttonChoice[4]] = 31;
                }
                choices[buttonChoice[mSolution]] = answer;

            }
            // Answer buttons are held unclickable for one second, with onTick repeating every 50
            // ms, so taps during the feedback pause are ignored; onFinish then draws the next
            // question from the final locals captured here.
            new CountDownTimer(1000, 50) {
                public void onTick(long millisUntilFinished) {
                    solution1.setClickable(false);
                    solution2.setClickable(false);
                    solution3.setClickable(false);
                    solution4.setClickable(false);
                }
                public void onFinish() {
                    solution1.setClickable(true);
                    solution2.setClickable(true);
                    solution3.setClickable(true);
                    solution4.setClickable(true);

                    // Hides the start screen's ready text, next button and best score once play
                    // has begun.
                    TextView ready= findViewById(R.id.ready);
                    ready.setVisibility(View.INVISIBLE);
                    TextView  stage= findViewById(R.id.stage);
                    // l was already advanced, so l-1 is the number of the question being shown, 1
                    // to 15.
                    int k = l-1;
                    stage.setText(getString(R.string.equation)+k);
                    Button next = findViewById(R.id.next);
                    next.setVisibility(View.INVISIBLE);
                    TextView  best= findViewById(R.id.bestScore);
                    best.setVisibility(View.INVISIBLE);


                    equa.setText(phraseFinal);
                    solution1.setText("" + choices[buttonChoice[1]]);
                    solution2.setText("" + choices[buttonChoice[2]]);
                    solution3.setText("" + choices[buttonChoice[3]]);
                    solution4.setText("" + choices[buttonChoice[4]]);
                    solution1.setTextColor(0xFF000000);
                    solution2.setTextColor(0xFF000000);
                    solution3.setTextColor(0xFF000000);
                    solution4.setTextColor(0xFF000000);

                }
            }.start();
        }
    }
}
