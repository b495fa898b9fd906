/*
 * Splits -Dinput on ';', splits each step on spaces or commas, and drives GameHost with it while
 * GameThread advances the game in real time. After each step, report prints the state and then
 * drains the started intents, the played sounds and the vibration, so each report shows only what
 * that step caused. Blank steps are skipped without a report; an unknown word ends the run with
 * IllegalArgumentException. At the end, the game screen, with the banner drawn over it when
 * visible, is written as PNG, and the activity is paused, stopped and destroyed.
 */
package com.evvelor.ficher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvelor.ficher.common.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVibrator;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the game in Robolectric, its Android host, with GameThread playing, and carries out the
 * steps of -Dinput, separated by ';':
 * down X,Y | up X,Y | tap X,Y (on the game screen, in px) | wait MS | back |
 * click ID [N] (a view of the open dialog by its id name; with N, the Nth item of that list).
 * After each step it prints the game state, the open dialog's text, the intents started, the
 * sounds played and the vibration; at the end it saves the game screen to -Dscreen
 * (target/screen.png). Its name keeps it out of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameLauncher {
    /**
     * Indexed by GameWorld's getState(), so the order must follow its state numbers.
     */
    private static final String[] STATES = {"home", "playing", "paused", "game over"};
    /**
     * The sound samples checked after each step.
     */
    private static final int[] SOUNDS = {R.raw.button_click_sound, R.raw.character_fly, R.raw.gold_sound};

    @Test
    public void start() throws Exception {
        // true runs surfaceCreated, which starts GameThread, so the game moves on its own while
        // the launcher waits.
        GameHost host = new GameHost(true);
        System.out.println("screen " + host.view.getWidth() + "x" + host.view.getHeight());
        // Gives the running game 300 ms before the first report.
        wait(host, 300);
        report(host, "start");
        // An empty -Dinput gives one empty step, which the "" case skips.
        for (String step : System.getProperty("input", "").split(";")) {
            // E.g. "tap 540,1200" gives ["tap", "540", "1200"].
            String[] words = step.trim().split("[ ,]+");
            switch (words[0]) {
                case "down":
                case "up":
                case "tap":
                    float x = Float.parseFloat(words[1]);
                    float y = Float.parseFloat(words[2]);
                    // tap sends both down and up; down sends only down, and up sends only up.
                    if (!words[0].equals("up")) {
                        host.touch(MotionEvent.ACTION_DOWN, x, y);
                    }
                    if (!words[0].equals("down")) {
                        host.touch(MotionEvent.ACTION_UP, x, y);
                    }
                    break;
                case "wait":
                    wait(host, Long.parseLong(words[1]));
                    break;
                case "back":
                    // Calls the activity's Back handling directly, which passes it to GameWorld.
                    host.activity.onBackPressed();
                    host.idle();
                    break;
                case "click":
                    click(host, words);
                    break;
                case "":
                    // continue skips the report, e.g. for a trailing ';'.
                    continue;
                default:
                    throw new IllegalArgumentException("unknown step: " + step);
            }
            report(host, step.trim());
        }
        // screen() draws only the game view, so the banner is drawn on top of it at its own offset
        // within the activity.
        Bitmap screen = host.screen();
        Canvas canvas = new Canvas(screen);
        View banner = host.activity.findViewById(R.id.bannerAds);
        if (banner.getVisibility() == View.VISIBLE) {
            canvas.translate(banner.getLeft(), banner.getTop());
            banner.draw(canvas);
        }
        String file = System.getProperty("screen", "target/screen.png");
        try (OutputStream out = new FileOutputStream(file)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved to " + file);
        // Pausing calls the world's pause, and destroying clears the game thread's running flag.
        host.controller.pause().stop().destroy();
    }

    private static void wait(GameHost host, long ms) throws InterruptedException {
        // Sleeps in 10 ms steps and idles the main looper after each one, so UI work that the game
        // thread posts still runs while real time passes.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            host.idle();
        }
    }

    private static void click(GameHost host, String[] words) {
        Dialog dialog = GameHost.dialog();
        if (dialog == null) {
            throw new IllegalStateException("no dialog is open");
        }
        // Turns an id name from the step, e.g. textViewOk, into its resource id.
        int id = host.activity.getResources().getIdentifier(words[1], "id", host.activity.getPackageName());
        // A third word is read as the list position to click.
        if (words.length > 2) {
            host.clickItem(dialog, id, Integer.parseInt(words[2]));
        } else {
            host.click(dialog, id);
        }
    }

    private static void report(GameHost host, String step) {
        GameConfig config = GameConfig.getInstance();
        // Score comes from the character; gold, high score and sound come from GameConfig's cached
        // fields; isShown also checks that the banner's parents are visible.
        System.out.println("> " + step + ": " + STATES[host.world.getState()] + ", score "
                + host.character().getScore() + ", gold " + config.getGold() + ", high score "
                + config.getHighScore() + ", sound " + (config.getSoundAvailable() ? "on" : "off")
                + ", banner " + (host.activity.findViewById(R.id.bannerAds).isShown() ? "shown" : "hidden"));
        Dialog dialog = GameHost.dialog();
        if (dialog != null) {
            System.out.println("  dialog: " + texts(dialog.getWindow().getDecorView()).trim());
        }
        // getNextStartedActivity removes each intent it returns, so each intent is printed only
        // once.
        for (Intent intent; (intent = shadowOf(host.activity).getNextStartedActivity()) != null; ) {
            // A chooser carries the ACTION_SEND intent in EXTRA_INTENT, and its text is printed;
            // other intents print their data URI, such as the store link.
            Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);
            System.out.println("  intent: " + intent.getAction() + " " + (shared != null ? shared.getStringExtra(Intent.EXTRA_TEXT) : intent.getDataString()));
        }
        for (int sound : SOUNDS) {
            if (host.sounds.wasResourcePlayed(sound)) {
                System.out.println("  sound: " + host.activity.getResources().getResourceEntryName(sound));
            }
        }
        // Clearing the record keeps a sound from being reported again after later steps.
        host.sounds.clearPlayed();
        Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (shadowOf(vibrator).isVibrating()) {
            System.out.println("  vibration: " + shadowOf(vibrator).getMilliseconds() + " ms");
            // Reset so that the next report shows only a new vibration.
            ShadowVibrator.reset();
        }
    }

    /**
     * Walks the views depth first and joins the text of each TextView that is shown, each followed
     * by " | "; a TextView's text is returned without looking further inside it.
     */
    private static String texts(View view) {
        if (view instanceof TextView && view.isShown()) {
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }
}
