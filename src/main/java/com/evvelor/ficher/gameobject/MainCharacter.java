/*
 * Moves a character through jumps under gravity, resolves its collisions with the grounds held by
 * a GroundManager, and reports landings, gold pickups and death to a LandingListener. jump only
 * acts while idle and launches from the current ground's top; update then integrates speed over
 * deltaTime until a ground is touched. A top contact on a new ground scores a point and returns to
 * idle, while a top contact on the same ground switches to falling down. Drawing is delegated to
 * the Skin, using a body rect slightly taller than the bounds.
 */
package com.evvelor.ficher.gameobject;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.evvelor.ficher.GameWorld;
import com.evvelor.ficher.common.GameConfig;
import com.evvelor.ficher.common.ResourceManager;

public class MainCharacter extends BaseObject {
    private static final int STATE_IDLE = 0;
    private static final int STATE_JUMPING = 2;
    private static final int STATE_FIRST_JUMPING = 3;
    private static final int STATE_FALL_DOWN = 4;
    /**
     * Starting in the first-jump state lets the first ground contact settle the character without
     * scoring or notifying the listener.
     */
    private int state = STATE_FIRST_JUMPING;
    private float speedY;
    private float speedX;
    private GroundManager groundManager;
    private float currentGroundY;
    private Ground currentGround;
    private float deadLineY;
    private LandingListener mLandingListener;
    private int score;
    private Skin skin;
    private Rect drawRectBody;
    private Rect drawRectTail;

    public MainCharacter(float x, float y, int width, int height, GroundManager groundManager, Skin skin) {
        super(x, y, width, height);
        paint = new Paint();
        this.groundManager = groundManager;
        drawRectBody = new Rect();
        drawRectTail = new Rect();
        this.skin = skin;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        drawRectBody.left = (int) getX();
        drawRectBody.right = (int) getRight();
        drawRectBody.top = (int) getY();
        // The drawn body extends 10% below the collision height, e.g. height 50 gives a 55-pixel
        // rect.
        drawRectBody.bottom = (int) (getY() + getHeight() * 1.1f);
        if (skin != null) skin.draw(canvas, drawRectBody, speedX, speedY, paint);
    }

    public void update(long deltaTime) {
        super.update();
        if (skin != null) skin.update(speedX, speedY);
        // Only the two jumping states move the character; idle and fall-down leave position
        // unchanged until jump, setIdle or resetStatus changes state.
        if (state == STATE_JUMPING || state == STATE_FIRST_JUMPING) {
            // Speed is updated before position, so this frame's move already includes this frame's
            // gravity.
            speedY += GameWorld.gravity * deltaTime;
            float y = speedY * deltaTime;
            float x = speedX * deltaTime;
            setY(getY() + y);
            setX(getX() + x);
            // Grounds are checked from last to first, and the break below stops at the first one
            // hit.
            for (int i = groundManager.getListGround().size() - 1; i >= 0; i--) {
                final Ground ground = groundManager.getListGround().get(i);
                if (isIntersectWith(ground)) {
                    // Undo the horizontal move to tell a landing from a side hit
                    setX(getX() - x);
                    // If the overlap remains with the horizontal step undone, the contact is taken
                    // as vertical and the character is placed one unit above the ground's top.
                    if (isIntersectWith(ground)) {
                        setY(ground.getY() - getHeight() - 1);
                        currentGroundY = ground.getY();
                        if (state == STATE_FIRST_JUMPING) {
                            state = STATE_IDLE;
                            speedY = 0;
                            currentGround = ground;
                        } else {
                            // Score and the gold check only run when a listener is set, so without
                            // one a new landing goes idle but never counts.
                            if (currentGround != ground) {
                                currentGround = ground;
                                if (mLandingListener != null) {
                                    score++;
                                    checkEarnGold();
                                    mLandingListener.onLandingNextGround();
                                }
                                state = STATE_IDLE;
                                speedY = 0;
                            } else {
                                if (mLandingListener != null) mLandingListener.onLandingCurrentGround();
                                // Landing back on the same ground keeps speedY and moves to the
                                // fall-down state, where update no longer moves it.
                                state = STATE_FALL_DOWN;
                            }
                        }
                    } else {
                        // A side hit pushes the character one unit clear of whichever edge of the
                        // ground it was beside.
                        if (getRight() < ground.getX()) {
                            setX(ground.getX() - getWidth() - 1);
                        } else {
                            setX(ground.getRight() + 1);
                        }
                    }
                    // Any contact, top or side, kills horizontal speed.
                    speedX = 0;
                    break;
                }
            }
        }
        // This check runs every update in every state, so onDie is called on each frame the
        // character stays below the line.
        if (getY() > deadLineY) {
            if (mLandingListener != null) mLandingListener.onDie(score);
        }
    }

    private void checkEarnGold() {
        if (groundManager.getReward().isIntersectWith(this)) {
            if (mLandingListener != null) mLandingListener.earnGold();
        }
    }

    public interface LandingListener {
        void onLandingNextGround();

        void onLandingCurrentGround();

        void onDie(int score);

        void earnGold();
    }

    /**
     * Ignored unless idle, so pressing again mid-air or while falling down has no effect.
     */
    public void jump(float speedX, float speedY) {
        if (state != STATE_IDLE) return;
        if (GameConfig.getInstance().getSoundAvailable()) ResourceManager.getInstance().playCharacterFlySound();
        this.speedX = speedX;
        // Puts the character's bottom on the current ground's top, then shifts it by speedY once;
        // e.g. ground top 500, height 50, speedY -20 gives y 430.
        setY(currentGroundY - getHeight() + speedY);
        state = STATE_JUMPING;
        this.speedY = speedY;
        if (skin != null) skin.resetAnimationNotRepeat();
    }

    public void resetStatus() {
        // Places the character half its width from the left edge; y is only moved once a ground
        // has been recorded, and the first-jump state then lets gravity settle it.
        setX(getWidth() / 2);
        if (currentGroundY != 0) setY(currentGroundY);
        speedY = 0;
        speedX = 0;
        state = STATE_FIRST_JUMPING;
        score = 0;
    }

    public void setIdle() {
        state = STATE_IDLE;
        speedY = 0;
    }

    public boolean isCharacterMoving() {
        return state != STATE_IDLE;
    }

    public void setDeadLineY(float deadLineY) {
        this.deadLineY = deadLineY;
    }

    public int getScore() {
        return score;
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
    }

    public void setOnLandingListener(LandingListener mLandingListener) {
        this.mLandingListener = mLandingListener;
    }
}
