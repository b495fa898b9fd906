/*
 * Plays whole rounds through MainActivity with a GameHost and checks scoring, coins, both ways a
 * round ends, and replay. Labels are read by field name, and gold and high score come from a
 * reloaded GameConfig, so the asserts check what was saved.
 */
package com.evvelor.ficher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;

import com.evvelor.ficher.common.GameConfig;
import com.evvelor.ficher.gameobject.Ground;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A round through MainActivity: play, score, coins, the two ways to die, replay.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RoundTest {

    /**
     * The text a world label holds, e.g. "S: 1" for the score.
     */
    private static Object label(GameHost host, String name) {
        return GameHost.field(GameHost.field(host.world, name), "text");
    }

    /**
     * Reloads before reading, so the gold checked is the saved amount.
     */
    private static int savedGold() {
        GameConfig.getInstance().loadConfig();
        return GameConfig.getInstance().getGold();
    }

    @Test
    public void landingOnTheNextGroundScoresAndCoinsGiveGold() {
        GameHost host = new GameHost(false);
        host.tap("buttonPlay");
        assertEquals(GameWorld.STATE_PLAYING_GAME, host.world.getState());
        // The tutorial dialog shows on the first play, while the state is already playing.
        assertEquals(host.activity.getString(R.string.tutorial), GameHost.message(GameHost.dialog()));
        host.settle();

        // Ground 1 is the next target. After a landing the list shifts, so it becomes ground 0 and
        // a new ground fills index 1.
        Ground next = host.grounds().getListGround().get(1);
        host.jumpToNextGround();
        assertEquals(1, host.character().getScore());
        assertEquals("S: 1", label(host, "labelScore"));
        assertSame(next, host.grounds().getListGround().get(0));
        assertNotSame(next, host.grounds().getListGround().get(1));

        // About one new ground in three carries a coin.
        for (int i = 0; i < 60 && savedGold() == 0; i++) {
            host.jumpToNextGround();
        }
        // None of those landings ended the round.
        assertEquals(GameWorld.STATE_PLAYING_GAME, host.world.getState());
        // The loop stops at the first saved coin, so gold is exactly 1.
        assertEquals(1, savedGold());
        assertEquals("G: 1", label(host, "labelGold"));
        assertTrue(host.sounds.wasResourcePlayed(R.raw.gold_sound));
    }

    @Test
    public void landingOnTheSameGroundEndsTheRound() {
        GameHost host = new GameHost(false);
        host.tap("buttonPlay");
        host.settle();
        host.jumpToNextGround();
        // No sideways speed means a landing on the same ground, which ends the round.
        host.jump(0);

        assertEquals(GameWorld.STATE_GAME_OVER, host.world.getState());
        GameConfig.getInstance().loadConfig();
        assertEquals(1, GameConfig.getInstance().getHighScore());
        assertEquals("1", label(host, "labelHighScore"));
        Vibrator vibrator = (Vibrator) host.activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Dying vibrates for 300 ms.
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        assertEquals(host.activity.getString(R.string.remind_share), GameHost.message(GameHost.dialog()));
        assertEquals(View.VISIBLE, host.activity.findViewById(R.id.bannerAds).getVisibility());
    }

    @Test
    public void missingTheGroundsEndsTheRoundWithoutBeatingTheHighScore() {
        GameHost host = new GameHost(false);
        host.tap("buttonPlay");
        host.settle();
        // A jump ten screen widths long overshoots every ground. With score 0, the saved high
        // score stays 0.
        host.jump(10 * host.view.getWidth());

        assertEquals(GameWorld.STATE_GAME_OVER, host.world.getState());
        GameConfig.getInstance().loadConfig();
        assertEquals(0, GameConfig.getInstance().getHighScore());
    }

    @Test
    public void replayStartsAFreshRound() {
        GameHost host = new GameHost(false);
        host.tap("buttonPlay");
        host.settle();
        host.jumpToNextGround();
        host.jump(0);
        host.tap("buttonReplay");

        assertEquals(GameWorld.STATE_PLAYING_GAME, host.world.getState());
        assertEquals(0, host.character().getScore());
        assertEquals("S: 0", label(host, "labelScore"));
        // Replay rebuilds the grounds with the first one back at x 0, and hides the banner again.
        assertEquals(0f, host.grounds().getListGround().get(0).getX(), 0f);
        assertEquals(View.GONE, host.activity.findViewById(R.id.bannerAds).getVisibility());
        host.settle();
        host.jumpToNextGround();
        assertEquals(1, host.character().getScore());
    }
}
