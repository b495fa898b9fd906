/*
 * Runs the platform sequence: a first ground at the left, plus a second ground that slides in from
 * the right edge. When nextGround is called, both grounds, the character and the clouds slide left
 * until the character is back at its resting spot; then the old ground is dropped and a new one
 * slides in. A state field chooses which motion update applies each frame, and speeds are set so
 * each slide takes about a fixed time. On some rounds a reward rides above the arriving ground,
 * and fallDownGround sinks the first ground with the character on it. setMainCharacter must come
 * before setResolution, because placing a ground reads the character's width.
 */
package com.evvelor.ficher.gameobject;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class GroundManager {
    private static final int STATE_IDLE = 0;
    private static final int STATE_CHANGE_FIRST_GROUND = 1;
    private static final int STATE_ADD_NEW_GROUND = 2;
    private static final int STATE_FALL_DOWN_GROUND = 3;
    /**
     * Durations in gameTime units; each speed is a distance divided by one of these.
     */
    private static final int FALL_DOWN_TIME = 700;
    private static final int ADD_GROUND_TIME = 500;
    private static final int CHANGE_FIRST_GROUND_TIME = 500;
    private List<Ground> grounds;
    private Random random;
    private Level currentLevel;
    private float deviceHeight;
    private float deviceWidth;
    private MainCharacter mainCharacter;
    private float currentSpeed;
    private int groundState = STATE_ADD_NEW_GROUND;
    private float newGroundX;
    /**
     * Grounds are created only on the first setResolution; later calls only rescale the fall speed
     * and the reward size.
     */
    private boolean isFirstInit = true;
    private float fallDownSpeed;
    private Reward reward;
    private boolean isShowReward;
    private BackGround mBackGround;

    public GroundManager(Level level) {
        this.currentLevel = level;
        random = new Random();
        grounds = new ArrayList<>();
        reward = new Reward(0, 0, 0, 0);
    }

    public void setMainCharacter(MainCharacter mainCharacter, BackGround mBackGround) {
        this.mainCharacter = mainCharacter;
        this.mBackGround = mBackGround;
    }

    public void setResolution(float width, float height) {
        this.deviceWidth = width;
        this.deviceHeight = height;
        // The fall covers 60% of the screen height per FALL_DOWN_TIME, so on an 1800 px screen
        // that is 1080 px over 700 units, about 1.54 per unit.
        fallDownSpeed = height * 0.6f / FALL_DOWN_TIME;
        if (isFirstInit) {
            grounds.add(getFirstGround());
            addNewGround();
            isFirstInit = false;
        }
        reward.setWidth(width / 35);
        reward.setHeight(width / 35);
    }

    public void setLevel(Level level) {
        this.currentLevel = level;
    }

    public void nextGround() {
        // A request made while anything is moving is dropped, not queued.
        if (groundState != STATE_IDLE) {
            return;
        }
        // Parks the reward just past the right edge, out of view.
        reward.setX(deviceWidth + 10);
        groundState = STATE_CHANGE_FIRST_GROUND;
        // Speed is the second ground's distance to x=0 divided by CHANGE_FIRST_GROUND_TIME, so a
        // ground at 600 moves 1.2 per unit; update ends the slide when the character reaches its
        // resting spot.
        currentSpeed = grounds.get(1).getX() / CHANGE_FIRST_GROUND_TIME;
    }

    private void addNewGround() {
        float width = getGroundWidth(currentLevel);
        // The new ground is spaced from whichever ground is at index 0, which is the only ground
        // in the list at this point.
        newGroundX = getGroundX(grounds.get(0), width);
        float y = getGroundY();
        Ground ground = new Ground(deviceWidth, y, (int) width, (int) deviceHeight);
        grounds.add(ground);
        // The slide from deviceWidth to newGroundX takes ADD_GROUND_TIME, so a target of 700 on a
        // 1000 px screen gives 0.6 per unit.
        currentSpeed = (deviceWidth - newGroundX) / ADD_GROUND_TIME;
        isShowReward = randomIsShowReward();
    }

    public void draw(Canvas canvas) {
        for (Ground ground : grounds) {
            ground.draw(canvas);
        }
        reward.draw(canvas);
    }

    public void update(long gameTime) {
        float distance = currentSpeed * gameTime;
        switch (groundState) {
            case STATE_ADD_NEW_GROUND:
                if (grounds.size() == 0) {
                    return;
                }
                Ground groundNew = grounds.get(grounds.size() - 1);
                groundNew.setX(groundNew.getX() - distance);
                // The reward stays centred on the arriving ground, with its bottom half a reward
                // height above the ground's top.
                if (isShowReward) {
                    reward.setX(groundNew.getX() + groundNew.getWidth() / 2f - reward.getWidth() / 2f);
                    reward.setY(groundNew.getY() - reward.getHeight() * 1.5f);
                }
                // Motion stops once the ground reaches or passes newGroundX.
                if (groundNew.getX() <= newGroundX) {
                    groundState = STATE_IDLE;
                }
                break;
            case STATE_CHANGE_FIRST_GROUND:
                // Clouds drift a tenth as fast as the grounds, in the same direction, which gives
                // a parallax effect.
                mBackGround.moveClouds(-distance / 10f);
                Ground groundRemoving = grounds.get(0);
                Ground groundStaying = grounds.get(1);
                groundRemoving.setX(groundRemoving.getX() - distance);
                groundStaying.setX(groundStaying.getX() - distance);
                mainCharacter.setX(mainCharacter.getX() - distance);
                // At rest, the character's left edge is half its own width from the screen's left.
                float characterPositionOnTheFirstGround = mainCharacter.getWidth() / 2f;
                if (mainCharacter.getX() <= characterPositionOnTheFirstGround) {
                    // Overshoot is undone on both the character and the staying ground, which
                    // keeps their spacing; a character at 18 with a resting spot of 20 moves both
                    // right by 2.
                    float diff = characterPositionOnTheFirstGround - mainCharacter.getX();
                    mainCharacter.setX(characterPositionOnTheFirstGround);
                    groundStaying.setX(groundStaying.getX() + diff);
                    groundState = STATE_ADD_NEW_GROUND;
                    // Removing index 0 first makes the staying ground the reference for spacing
                    // the next one.
                    grounds.remove(0);
                    addNewGround();
                }
                break;
            case STATE_FALL_DOWN_GROUND:
                Ground groundFallDown = grounds.get(0);
                // The character stays pinned to the falling ground's top; no transition out of
                // this state happens in update.
                groundFallDown.setY(groundFallDown.getY() + fallDownSpeed * gameTime);
                mainCharacter.setY(groundFallDown.getY() - mainCharacter.getHeight());
                break;
        }
    }

    public void fallDownGround() {
        groundState = STATE_FALL_DOWN_GROUND;
    }


    private Ground getFirstGround() {
        float width = deviceWidth * 0.1f;
        float y = deviceHeight * 0.6f;
        // At 1000 x 1800 the first ground is 100 px wide and runs from y=1080 to 1980.
        return new Ground(0, y, (int) width, (int) (deviceHeight * 0.5f));
    }

    private float getGroundY() {
        return deviceHeight * 0.6f;
    }

    private float getGroundX(Ground currentGround, float newGroundWidth) {
        // The gap is at least one character width: x is uniform in [current right + character
        // width, deviceWidth - new width], so right 100, character 50 and width 200 on a 1000 px
        // screen give [150, 800].
        float minDistance = mainCharacter.getWidth();
        float minX = currentGround.getRight() + minDistance;
        float maxX = deviceWidth - newGroundWidth;
        return minX + (maxX - minX) * random.nextFloat();
    }

    private float getGroundWidth(Level level) {
        float minWidth = level.getMinGroundWidth();
        float maxWidth = level.getMaxGroundWidth();
        // Level bounds are fractions of the screen width, so 0.1 to 0.3 on 1000 px gives widths of
        // 100 to 300.
        return deviceWidth * (minWidth + (maxWidth - minWidth) * random.nextFloat());
    }

    public List<Ground> getListGround() {
        return grounds;
    }

    public void reset() {
        // Rebuilds the first two grounds and restarts the slide-in from any state, the fall
        // included.
        groundState = STATE_ADD_NEW_GROUND;
        grounds.clear();
        grounds.add(getFirstGround());
        addNewGround();
        reward.setX(deviceWidth + 10);
    }

    public Reward getReward() {
        return reward;
    }

    private boolean randomIsShowReward() {
        float rateShowReward = 0.7f;
        // A reward shows on about 30% of rounds, when the draw is above 0.7.
        return random.nextFloat() > rateShowReward;
    }

    public boolean isGroundMoving() {
        // Every state except idle counts as moving, including the fall.
        return groundState != STATE_IDLE;
    }
}
