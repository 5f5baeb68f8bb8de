/*
 * Robolectric tests drive the app's screens through intents, clicks, touches and the main looper,
 * and check the text, colors, dialogs and stored best scores that result. Best scores sit in the
 * "mypref" preferences under "bestScore" plus the level number, which the app reads and writes.
 * The helpers chain into one path: startRound opens the picker and taps a level, playRound answers
 * all 15 questions while reading the clock, and returnToPicker closes the end dialog. playRound
 * finds each right answer by matching the shown equation against the level's equation resources
 * and returning the paired solution.
 */
package com.LorbeVo.GameMath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameMathTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);

    // The launcher opens the level picker and the score screen.
    @Test
    public void launcherOpensLevelPickerAndScoreScreen() {
        // Resolving the package's launch intent confirms that the manifest makes MainActivity the
        // entry point.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        main.findViewById(R.id.play).performClick();
        Intent picker = shadowOf(main).getNextStartedActivity();
        assertEquals(NiveauActivity.class.getName(), picker.getComponent().getClassName());
        // Creating the picker from the launcher's intent must leave the score store untouched.
        Robolectric.buildActivity(NiveauActivity.class, picker).setup();
        assertTrue(prefs.getAll().isEmpty());
        main.findViewById(R.id.scores).performClick();
        Intent scores = shadowOf(main).getNextStartedActivity();
        assertEquals(ScoreActivity.class.getName(), scores.getComponent().getClassName());
        Robolectric.buildActivity(ScoreActivity.class, scores).setup();
    }

    // A level button opens a round of that level with its stored best.
    @Test
    public void levelButtonStartsRoundWithStoredBest() {
        // The seeded best must reach the round's label through the picker, shown after the "best"
        // string.
        prefs.edit().putInt("bestScore3", 1234).commit();
        NiveauActivity picker = openPicker(0, 0);
        picker.findViewById(R.id.level3).performClick();
        Intent round = shadowOf(picker).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), round.getComponent().getClassName());
        assertEquals(3, round.getIntExtra("niveau", 0));
        GameActivity game = Robolectric.buildActivity(GameActivity.class, round).setup().get();
        assertEquals(context.getString(R.string.best) + 1234, text(game, R.id.bestScore));
    }

    // A whole round of 15 questions, each right answer among the four choices.
    @Test
    public void wholeRoundScoresRightAnswersLessTenthsOfSeconds() {
        // Level 2 with the first 10 answers right and the last 5 wrong.
        long tenths = playRound(startRound(2, 0), 2, 10);
        // Fifteen one-second idles come before the last tap, so the clock reads at least 150
        // tenths.
        assertTrue(tenths >= 150);
        // The score is 150 per right answer minus the tenths: with 163 tenths the message shows
        // "16 s" and 1500 - 163 = 1337.
        assertEquals(context.getString(R.string.terminer) + tenths / 10 + " s \n " + context.getString(R.string.terminer2)
                + (150 * 10 - tenths), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    // The dialog returns to the level picker, which keeps the best; a worse round keeps it too.
    @Test
    public void endOfRoundStoresBestAndWorseRoundKeepsIt() {
        GameActivity first = startRound(5, 0);
        // All 15 answers are right, so the stored best should be 2250 minus the tenths on the
        // clock.
        int best = (int) (150 * 15 - playRound(first, 5, 15));
        returnToPicker(first);
        assertEquals(best, prefs.getInt("bestScore5", 0));
        GameActivity worse = startRound(5, best);
        assertEquals(context.getString(R.string.best) + best, text(worse, R.id.bestScore));
        // One right answer scores at most 150 minus at least 150 tenths, which is below the first
        // round's score, so the stored best must not change.
        playRound(worse, 5, 1);
        returnToPicker(worse);
        assertEquals(best, prefs.getInt("bestScore5", 0));
    }

    // The score screen shows the stored best of each stage.
    @Test
    public void scoreScreenShowsStoredBests() {
        // Stage 2 has no key, so its line must show the default of 0.
        prefs.edit().putInt("bestScore1", 900).putInt("bestScore5", 2050).commit();
        ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class).setup().get();
        assertEquals("Stage 1 : 900 points", text(scores, R.id.stage1));
        assertEquals("Stage 2 : 0 points", text(scores, R.id.stage2));
        assertEquals("Stage 5 : 2050 points", text(scores, R.id.Stage5));
    }

    // The info button asks first; Yes opens the info screen, No stays.
    @Test
    public void infoButtonConfirmsBeforeOpeningInfoScreen() {
        GameActivity game = startRound(1, 0);
        game.findViewById(R.id.button3).performClick();
        clickDialog(AlertDialog.BUTTON_NEGATIVE);
        // Choosing No must start no activity.
        assertNull(shadowOf(game).getNextStartedActivity());
        game.findViewById(R.id.button3).performClick();
        assertEquals(context.getString(R.string.sur), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        Intent info = shadowOf(game).getNextStartedActivity();
        assertEquals(info_inter.class.getName(), info.getComponent().getClassName());
        Robolectric.buildActivity(info_inter.class, info).setup();
    }

    // Back on the level picker returns to the launcher in a cleared task.
    @Test
    public void backOnLevelPickerReturnsToLauncher() {
        NiveauActivity picker = openPicker(0, 0);
        picker.onBackPressed();
        Intent main = shadowOf(picker).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags must be exactly these two, with no others set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
    }

    // Every level has 15 questions whose answer is a whole number from 1 to 30.
    @Test
    public void everyAnswerIsAnIntegerFromOneToThirty() {
        for (int level = 1; level <= 5; level++) {
            for (int n = 1; n <= 15; n++) {
                // parseInt throws on any non-integer solution string, which also fails the test.
                int answer = Integer.parseInt(context.getString(id("solution" + level + "_" + n, "string")));
                assertTrue(answer >= 1 && answer <= 30);
            }
        }
    }

    /**
     * The intent carries the same niveau and bestScore extras that the app's own screens pass.
     */
    private NiveauActivity openPicker(int niveau, int bestScore) {
        Intent intent = new Intent(context, NiveauActivity.class).putExtra("niveau", niveau).putExtra("bestScore", bestScore);
        return Robolectric.buildActivity(NiveauActivity.class, intent).setup().get();
    }

    private GameActivity startRound(int level, int storedBest) {
        // Guards that the store holds the expected best before the round begins.
        assertEquals(storedBest, prefs.getInt("bestScore" + level, 0));
        NiveauActivity picker = openPicker(0, 0);
        picker.findViewById(id("level" + level, "id")).performClick();
        // The game is built from the intent the picker actually started, so it gets the picker's
        // extras.
        return Robolectric.buildActivity(GameActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
    }

    /**
     * Plays the 15 questions, tapping the right choice for the first `right` and a wrong one after.
     * Returns the tenths of a second on the clock at the last tap.
     */
    private long playRound(GameActivity game, int level, int right) {
        long tenths = 0;
        Set<String> shown = new HashSet<>();
        // A second tap on the start button during the pause must not skip a question.
        touch(game.findViewById(R.id.next));
        // After the double touch, the loop's first one-second idle should show question 1, not
        // question 2.
        touch(game.findViewById(R.id.next));
        int[] choices = {R.id.solution1, R.id.solution2, R.id.solution3, R.id.solution4};
        for (int q = 1; q <= 15; q++) {
            // Lets the pause before each question run out so that the question is shown.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(context.getString(R.string.equation) + q, text(game, R.id.stage));
            // A failed add means an equation was repeated within the round.
            assertTrue(shown.add(text(game, R.id.equation)));
            String answer = answerOf(level, text(game, R.id.equation));
            TextView tapped = null;
            for (int choice : choices) {
                TextView view = game.findViewById(choice);
                // Takes the first choice whose match with the answer equals "this question should
                // be right". With right = 1, question 1 taps the correct choice and questions 2 to
                // 15 tap the first wrong one. If no choice matches, tapped stays null and the
                // click throws.
                if (answer.equals(view.getText().toString()) == (q <= right) && tapped == null) {
                    tapped = view;
                }
            }
            // The clock is read before the tap: milliseconds since the chronometer base, divided
            // by 100, so 16,340 ms gives 163 tenths.
            tenths = (SystemClock.elapsedRealtime() - ((Chronometer) game.findViewById(R.id.simpleChronometer)).getBase()) / 100;
            tapped.performClick();
            // Opaque green marks a right tap and opaque red a wrong one.
            assertEquals(q <= right ? 0xFF00FF00 : 0xFFFF0000, tapped.getCurrentTextColor());
        }
        return tenths;
    }

    /**
     * Finds the equation among equation<level>_1 to equation<level>_15 and returns the solution
     * with the same number.
     */
    private String answerOf(int level, String equation) {
        for (int n = 1; n <= 15; n++) {
            if (equation.equals(context.getString(id("equation" + level + "_" + n, "string")))) {
                return context.getString(id("solution" + level + "_" + n, "string"));
            }
        }
        throw new AssertionError("not a question of level " + level + ": " + equation);
    }

    private void returnToPicker(GameActivity game) {
        // The neutral button of the end dialog must finish the round and start the level picker.
        clickDialog(AlertDialog.BUTTON_NEUTRAL);
        assertTrue(game.isFinishing());
        Intent back = shadowOf(game).getNextStartedActivity();
        assertEquals(NiveauActivity.class.getName(), back.getComponent().getClassName());
        Robolectric.buildActivity(NiveauActivity.class, back).setup();
    }

    private void clickDialog(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Runs the work that the click posted to the main looper before the test checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps as a finger does, so a view that is not clickable ignores it. */
    private static void touch(View view) {
        // A down and an up at the same point inside the view form a tap, which the view's own
        // touch handling turns into a click.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int id(String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
