/*
 * Runs MainActivity in a GameHost on a 360x640 dp xxhdpi screen and checks how the home screen is
 * drawn, the buttons, Back in each GameWorld state, pause and resume from the controller and the
 * surface, and what a second host reads back. World objects are reached by field name strings
 * through GameHost.field, so renaming a field in GameWorld breaks these tests only when they run.
 * Only the surface test builds its host with true; it sleeps on the wall clock and stops the
 * controller itself.
 */
package com.evvelor.ficher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;

import com.evvelor.ficher.common.GameConfig;
import com.evvelor.ficher.common.ResourceManager;
import com.evvelor.ficher.gameobject.BaseObject;
import com.evvelor.ficher.gameobject.Ground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * MainActivity's start, its screens' buttons and Back, the lifecycle, and what a restart keeps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainActivityTest {

    /**
     * The colour drawn a tenth into the object from its left, at its middle.
     */
    private static int colourOf(Bitmap screen, GameHost host, String name) {
        // For a button at x 100, width 200, y 50 and height 80, the sampled pixel is (100 + 20, 50
        // + 40) = (120, 90).
        BaseObject object = (BaseObject) GameHost.field(host.world, name);
        return screen.getPixel((int) (object.getX() + object.getWidth() / 10f), (int) (object.getY() + object.getHeight() / 2f));
    }

    /**
     * The sound button's current bitmap, compared by identity with ResourceManager's bitmaps.
     */
    private static Object soundIcon(GameHost host) {
        return GameHost.field(GameHost.field(host.world, "buttonTurnOnOffSound"), "image");
    }

    @Test
    public void startShowsTheHomeScreen() {
        GameHost host = new GameHost(false);
        assertEquals(GameWorld.STATE_FIRST_START_GAME, host.world.getState());
        Bitmap screen = host.screen();

        int play = colourOf(screen, host, "buttonPlay");
        // Only the dominant channel is checked: green must beat red by more than 50 for play and
        // sound, and red must beat green by more than 50 for exit.
        assertTrue(Color.green(play) > Color.red(play) + 50);
        int exit = colourOf(screen, host, "buttonExit");
        assertTrue(Color.red(exit) > Color.green(exit) + 50);
        int sound = colourOf(screen, host, "buttonTurnOnOffSound");
        assertTrue(Color.green(sound) > Color.red(sound) + 50);
        int logoCharacter = colourOf(screen, host, "logoMainCharacter");
        // An exact match with the idle bitmap's top-left pixel, so any tint or blending over the
        // logo fails it.
        assertEquals(ResourceManager.getInstance().getBitmap("pink-man-idle").getPixel(0, 0), logoCharacter);
    }

    @Test
    public void soundButtonTurnsSoundOffAndOn() {
        GameHost host = new GameHost(false);
        host.tap("buttonTurnOnOffSound");
        // The config is reloaded so the saved flag is what gets checked.
        GameConfig.getInstance().loadConfig();
        assertFalse(GameConfig.getInstance().getSoundAvailable());
        assertSame(ResourceManager.getInstance().getBitmap("button-sound-inactive"), soundIcon(host));
        host.tap("buttonPlay");
        host.settle();
        host.jumpToNextGround();
        // With sound off, neither the click of buttonPlay nor the jump played anything.
        assertFalse(host.sounds.wasResourcePlayed(R.raw.button_click_sound));
        assertFalse(host.sounds.wasResourcePlayed(R.raw.character_fly));

        host.tap("buttonTurnOnOffSound");
        GameConfig.getInstance().loadConfig();
        assertTrue(GameConfig.getInstance().getSoundAvailable());
        assertSame(ResourceManager.getInstance().getBitmap("button-sound-active"), soundIcon(host));
        // Until now no click sound had played, so the tap that turned sound back on played its own
        // click.
        assertTrue(host.sounds.wasResourcePlayed(R.raw.button_click_sound));
        // Toggling sound during a round neither pauses nor ends it.
        assertEquals(GameWorld.STATE_PLAYING_GAME, host.world.getState());
    }

    @Test
    public void backInEachState() {
        GameHost host = new GameHost(false);
        host.tap("buttonPlay");
        host.activity.onBackPressed();
        // Back while playing pauses the round and asks about going home.
        assertEquals(GameWorld.STATE_PAUSE_GAME, host.world.getState());
        Dialog backToHome = GameHost.dialog();
        assertEquals(host.activity.getString(R.string.back_to_home), GameHost.message(backToHome));
        // A second Back while that dialog is up opens nothing new: the same dialog stays on top.
        host.activity.onBackPressed();
        assertSame(backToHome, GameHost.dialog());
        // Cancel resumes the round.
        host.click(backToHome, R.id.textViewCancel);
        assertEquals(GameWorld.STATE_PLAYING_GAME, host.world.getState());
        host.activity.onBackPressed();
        host.click(GameHost.dialog(), R.id.textViewOk);
        assertEquals(GameWorld.STATE_FIRST_START_GAME, host.world.getState());

        host.toGameOver();
        // At game over, Cancel keeps the game-over state and OK goes home.
        host.activity.onBackPressed();
        host.click(GameHost.dialog(), R.id.textViewCancel);
        assertEquals(GameWorld.STATE_GAME_OVER, host.world.getState());
        host.activity.onBackPressed();
        host.click(GameHost.dialog(), R.id.textViewOk);
        assertEquals(GameWorld.STATE_FIRST_START_GAME, host.world.getState());

        // Back on the home screen asks to exit, and OK finishes the activity.
        host.activity.onBackPressed();
        assertEquals(host.activity.getString(R.string.exit_game), GameHost.message(GameHost.dialog()));
        host.click(GameHost.dialog(), R.id.textViewOk);
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void exitButtonAsksToExit() {
        GameHost host = new GameHost(false);
        host.tap("buttonExit");
        Dialog exit = GameHost.dialog();
        assertEquals(host.activity.getString(R.string.exit_game), GameHost.message(exit));
        host.click(exit, R.id.textViewCancel);
        assertFalse(host.activity.isFinishing());
        host.tap("buttonExit");
        host.click(GameHost.dialog(), R.id.textViewOk);
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void backgroundPausesTheRoundAndComingBackContinuesIt() {
        GameHost host = new GameHost(false);
        // Pausing and resuming on the home screen leaves it on the home screen; only a running
        // round becomes paused.
        host.controller.pause();
        host.controller.resume();
        assertEquals(GameWorld.STATE_FIRST_START_GAME, host.world.getState());
        host.tap("buttonPlay");
        host.settle();
        host.jumpToNextGround();

        host.controller.pause();
        assertEquals(GameWorld.STATE_PAUSE_GAME, host.world.getState());
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(host.view).getFakeSurfaceHolder();
        // The surface reports a size before resume, as it does when the app comes back to the
        // foreground.
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, host.view.getWidth(), host.view.getHeight());
        host.controller.resume();
        assertEquals(GameWorld.STATE_PLAYING_GAME, host.world.getState());
        // The score is kept across the pause.
        assertEquals(1, host.character().getScore());
        host.jumpToNextGround();
        assertEquals(2, host.character().getScore());
    }

    @Test
    public void gameLoopPausesWhileTheSurfaceIsDestroyed() throws InterruptedException {
        GameHost host = new GameHost(true);
        host.tap("buttonPlay");
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(host.view).getFakeSurfaceHolder();
        // Every registered callback is told the surface is gone.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        // After the first 50 ms the loop has had time to stop; ground 1 is then sampled and must
        // not move over the next 300 ms.
        Thread.sleep(50);
        Ground sliding = host.grounds().getListGround().get(1);
        float x = sliding.getX();
        Thread.sleep(300);
        assertEquals(x, sliding.getX(), 0f);

        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        Thread.sleep(300);
        // Once the surface is back, the ground has moved left, so the loop is running again.
        assertTrue(sliding.getX() < x);
        // Each call returns the controller, and the chain stops the loop before the test ends.
        host.controller.pause().stop().destroy();
    }

    @Test
    public void progressSurvivesARestart() {
        GameHost host = new GameHost(false);
        host.tap("buttonPlay");
        host.settle();
        host.jumpToNextGround();
        // A jump with no sideways speed lands back on the same ground and ends the round with
        // score 1.
        host.jump(0);
        host.world.plusGold(20);
        host.tap("buttonChangeSkin");
        host.clickItem(GameHost.dialog(), R.id.skinList, 1);
        host.tap("buttonTurnOnOffSound");
        // The gold left after buying skin 1 is read rather than fixed, so any coin picked up on
        // the landing doesn't matter.
        int gold = GameConfig.getInstance().getGold();
        // The first host is torn down before a second is built on the same saved config.
        host.controller.pause().stop().destroy();

        GameHost restarted = new GameHost(false);
        GameConfig config = GameConfig.getInstance();
        assertEquals(gold, config.getGold());
        // The single scored landing made the high score 1.
        assertEquals(1, config.getHighScore());
        assertEquals(1, config.getSkinData().getCurrentSkinId());
        assertTrue(config.getSkinData().isSkinOwned(1));
        assertFalse(config.getSoundAvailable());
        // The new character starts with the saved skin, and the sound icon starts in its off
        // state.
        assertSame(ResourceManager.getInstance().getSkin(1), GameHost.field(restarted.character(), "skin"));
        assertSame(ResourceManager.getInstance().getBitmap("button-sound-inactive"), soundIcon(restarted));
    }
}
