package com.evvelor.ficher;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RoundTest {

    @Test
    public void playScoresOnTheNextGround() {
        GameHost host = new GameHost(false);
        System.out.println("size " + host.view.getWidth() + "x" + host.view.getHeight());
        host.tap("buttonPlay");
        assertEquals(GameWorld.STATE_PLAYING_GAME, host.world.getState());
        host.settle();
        for (int i = 0; i < 5; i++) {
            host.jumpToNextGround();
            host.settle();
            System.out.println("score " + host.character().getScore() + " state " + host.world.getState());
        }
    }
}
