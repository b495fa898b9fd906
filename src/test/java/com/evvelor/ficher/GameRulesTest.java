/*
 * Tests the game rules on the objects themselves, without MainActivity: a MainCharacter over a
 * GroundManager whose grounds are added by hand, Animation frame timing, and GameConfig
 * persistence. setUp resets the singletons, sets a global gravity and turns each listener callback
 * into a word in events, so tests compare the exact order of callbacks. fly() advances the
 * character in 10 ms steps until it stops moving, dies or 300 steps have passed.
 */
package com.evvelor.ficher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.evvelor.ficher.common.Animation;
import com.evvelor.ficher.common.GameConfig;
import com.evvelor.ficher.common.ResourceManager;
import com.evvelor.ficher.gameobject.Ground;
import com.evvelor.ficher.gameobject.GroundManager;
import com.evvelor.ficher.gameobject.Level;
import com.evvelor.ficher.gameobject.MainCharacter;
import com.evvelor.ficher.gameobject.Skin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The rules under the rounds: landing against a side hit, coin pick-up, animations, the saved
 * config.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRulesTest {
    /**
     * Callback log with one word and a space per call, e.g. "gold next same ".
     */
    private final StringBuilder events = new StringBuilder();
    private GroundManager groundManager;
    private MainCharacter character;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // Both singletons are rebuilt from the test context, so no state carries over from an
        // earlier test.
        GameHost.dropSingletons();
        ResourceManager.getInstance(context);
        GameConfig.getInstance(context).loadConfig();
        // Gravity is a static shared by every character and must be set before a jump. With the
        // upward speed of 0.2 used below, the rise lasts 0.2 / 0.001 = 200 ms and the fall back
        // takes as long.
        GameWorld.gravity = 0.001f;
        groundManager = new GroundManager(new Level(0.1f, 0.2f));
        // Width 10 and height 20 at (50, 400). A landing leaves the top at ground y − 21, e.g. 500
        // − 21 = 479, and a side hit stops at ground x − 11, one pixel clear each way.
        character = new MainCharacter(50, 400, 10, 20, groundManager, new Skin());
        character.setDeadLineY(1000);
        character.setOnLandingListener(new MainCharacter.LandingListener() {
            @Override
            public void onLandingNextGround() {
                events.append("next ");
            }

            @Override
            public void onLandingCurrentGround() {
                events.append("same ");
            }

            @Override
            public void onDie(int score) {
                events.append("die ");
            }

            @Override
            public void earnGold() {
                events.append("gold ");
            }
        });
    }

    /**
     * Every ground is 100 wide and 500 tall and is appended in call order, so the first ground()
     * call makes the ground the character starts over.
     */
    private Ground ground(float x, float y) {
        Ground ground = new Ground(x, y, 100, 500);
        groundManager.getListGround().add(ground);
        return ground;
    }

    /**
     * The 300-step cap, 3 s of game time, ends the loop for a character that never settles, and
     * checking for "die" stops it right after onDie.
     */
    private void fly() {
        for (int i = 0; i < 300 && character.isCharacterMoving() && events.indexOf("die") < 0; i++) {
            character.update(10);
        }
    }

    @Test
    public void landingOnTopScoresOnlyOnAnotherGroundWithItsCoin() {
        // The character falls from 400 onto the first ground without any callback, so the opening
        // landing counts for nothing.
        ground(0, 500);
        Ground next = ground(200, 500);
        // A 10x10 coin spanning x 240–250 and y 470–480, just above the next ground's top at 500,
        // where the arc comes down.
        groundManager.getReward().setX(240);
        groundManager.getReward().setY(470);
        groundManager.getReward().setWidth(10);
        groundManager.getReward().setHeight(10);
        fly();
        assertEquals(479f, character.getY(), 0f);
        assertEquals("", events.toString());

        // 0.5 px/ms across for about 400 ms of flight: from 50 to about 250, on the coin.
        character.jump(0.5f, -0.2f);
        fly();
        // The coin is reported before the landing.
        assertEquals("gold next ", events.toString());
        assertEquals(1, character.getScore());
        assertEquals(next.getY() - 21, character.getY(), 0f);

        // A jump with no sideways speed comes down on the ground it left.
        character.jump(0, -0.2f);
        fly();
        assertEquals("gold next same ", events.toString());
        // The character is still moving and no "die" was logged, so this fly() ran all 300 steps;
        // unlike the landing on the next ground, a landing on the same ground does not stop it.
        assertTrue(character.isCharacterMoving());
    }

    @Test
    public void aSideHitPushesTheCharacterBackAndItFalls() {
        ground(0, 500);
        // Its top at 300 is 200 above the start ground, so a jump to the right at 1 px/ms meets
        // its left side.
        Ground higher = ground(150, 300);
        fly();
        character.jump(1f, -0.2f);
        fly();
        // Pushed back to 150 − 11 = 139, the character then falls below the dead line: onDie with
        // no landing event and no score.
        assertEquals(higher.getX() - 11, character.getX(), 0f);
        assertEquals("die ", events.toString());
        assertEquals(0, character.getScore());
    }

    @Test
    public void aCharacterWithNoSkinOrListenerJumpsAndFallsBackOnItsGround() {
        // The listener from setUp belongs to the replaced character, so this one runs with neither
        // a skin nor a listener.
        character = new MainCharacter(50, 400, 10, 20, groundManager, null);
        character.setDeadLineY(1000);
        ground(0, 500);
        fly();
        character.jump(0, -0.2f);
        fly();
        assertEquals(479f, character.getY(), 0f);
        assertTrue(character.isCharacterMoving());
        assertEquals(0, character.getScore());
    }

    @Test
    public void aRepeatingAnimationWrapsAndAnotherHoldsItsLastFrame() throws InterruptedException {
        Bitmap first = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        Bitmap last = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        // true makes the animation wrap to its first frame; false leaves it on its last.
        Animation repeating = new Animation(true);
        Animation once = new Animation(false);
        for (Animation animation : new Animation[]{repeating, once}) {
            animation.addFrame(first, 5);
            animation.addFrame(last, 5);
            // The first update shows frame one in both modes.
            animation.update();
            assertSame(first, animation.getCurrentBitmap());
        }
        // update() takes no time step, so the test sleeps to let real time pass between calls.
        for (int i = 0; i < 2; i++) {
            Thread.sleep(10);
            repeating.update();
            once.update();
        }
        assertSame(first, repeating.getCurrentBitmap());
        assertSame(last, once.getCurrentBitmap());
        // reset() brings back the first frame without needing another update.
        once.reset();
        assertSame(first, once.getCurrentBitmap());
    }

    @Test
    public void theConfigIsKeptAcrossANewLoad() {
        // A freshly loaded config has no gold or high score, sound on, and skin 0 current and
        // owned.
        GameConfig config = GameConfig.getInstance();
        assertEquals(0, config.getGold());
        assertEquals(0, config.getHighScore());
        assertTrue(config.getSoundAvailable());
        assertEquals(0, config.getSkinData().getCurrentSkinId());
        assertTrue(config.getSkinData().isSkinOwned(0));
        assertFalse(config.getSkinData().isSkinOwned(3));

        config.saveGold(7);
        config.saveHighScore(12);
        config.setSoundAvailable(false);
        GameConfig.SkinData skinData = config.getSkinData();
        skinData.addSkinOwned(3);
        skinData.setCurrentSkinId(3);
        config.saveSkinData(skinData);
        // After the singletons are dropped, getInstance(context) builds a new object, so the
        // asserts below read from storage and not from the old fields.
        GameHost.dropSingletons();
        GameConfig loaded = GameConfig.getInstance(RuntimeEnvironment.getApplication());
        loaded.loadConfig();

        assertEquals(7, loaded.getGold());
        assertEquals(12, loaded.getHighScore());
        assertFalse(loaded.getSoundAvailable());
        assertEquals(3, loaded.getSkinData().getCurrentSkinId());
        // Adding skin 3 keeps skin 0 owned: ownership only grows.
        assertTrue(loaded.getSkinData().isSkinOwned(0));
        assertTrue(loaded.getSkinData().isSkinOwned(3));
    }
}
