/*
 * Holds the character's optional animations and picks the body frame from vertical speed: zero
 * shows idle, negative shows flying, positive shows landing. update advances the tail, idle and
 * cloak animations every call but flying and landing only in their matching direction, and
 * resetAnimationNotRepeat rewinds those two so each jump plays them from the start.
 */
package com.evvelor.ficher.gameobject;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.evvelor.ficher.common.Animation;

public class Skin {
    private Animation idle;
    private Animation flying;
    private Animation landing;
    private Animation tailHair;
    private Animation cloak;
    private Rect cloakRect;
    private Rect tailRect;

    public Skin() {
        tailRect = new Rect();
        cloakRect = new Rect();
    }

    public void resetAnimationNotRepeat() {
        if (flying != null) flying.reset();
        if (landing != null) landing.reset();
    }

    public void update(float speedX, float speedY) {
        if (tailHair != null) tailHair.update();
        if (idle != null) idle.update();
        // Flying advances only while rising and landing only while descending, matching the frame
        // draw will show.
        if (flying != null && speedY < 0) flying.update();
        if (landing != null && speedY > 0) landing.update();
        if (cloak != null) cloak.update();
    }

    public void draw(Canvas canvas, Rect destRect, float speedX, float speedY, Paint paint) {
        if (tailHair != null) {
            // The tail is a square half the body's width placed just left of it, e.g. body left
            // 100 and width 60 gives a tail from 70 to 100 and 30 high.
            tailRect.left = destRect.left - destRect.width() / 2;
            tailRect.top = destRect.top;
            tailRect.right = destRect.left;
            tailRect.bottom = destRect.top + tailRect.width();
            canvas.drawBitmap(tailHair.getCurrentBitmap(), null, tailRect, paint);
        }
        // Unlike update, these three animations are not null-checked, so idle, flying and landing
        // must all be set before draw runs.
        if (speedY == 0) {
            canvas.drawBitmap(idle.getCurrentBitmap(), null, destRect, paint);
        } else if (speedY <= 0) {
            canvas.drawBitmap(flying.getCurrentBitmap(), null, destRect, paint);
        } else {
            canvas.drawBitmap(landing.getCurrentBitmap(), null, destRect, paint);
        }
    }

    public Animation getTailHair() {
        return tailHair;
    }

    public void setTailHair(Animation tailHair) {
        this.tailHair = tailHair;
    }

    public Animation getIdle() {
        return idle;
    }

    public void setIdle(Animation idle) {
        this.idle = idle;
    }

    public Animation getFlying() {
        return flying;
    }

    public void setFlying(Animation flying) {
        this.flying = flying;
    }

    public Animation getLanding() {
        return landing;
    }

    public void setLanding(Animation landing) {
        this.landing = landing;
    }

    public Animation getCloak() {
        return cloak;
    }

    public void setCloak(Animation cloak) {
        this.cloak = cloak;
    }
}
