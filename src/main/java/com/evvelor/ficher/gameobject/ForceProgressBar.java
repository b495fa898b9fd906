/*
 * Red bar that grows with elapsed time up to its full width; forceUp advances it, getProgress
 * reads it as a 0..1 fraction, and resetProgress clears it.
 */
package com.evvelor.ficher.gameobject;

import android.graphics.Canvas;
import android.graphics.Color;

public class ForceProgressBar extends BaseObject {
    private static final float TIME_TO_SPEED_UP_TO_FULL = 3000;
    private float speed;
    private float progress;

    public ForceProgressBar(float x, float y, float width, float height) {
        super(x, y, width, height);
        paint.setColor(Color.RED);
        // The bar fills in 3000 units of gameTime, so a 300 px bar grows 0.1 px per unit.
        speed = width / TIME_TO_SPEED_UP_TO_FULL;
    }

    public void forceUp(long gameTime) {
        progress += speed * gameTime;
        // Clamped, so getProgress never goes above 1.
        if (progress > getWidth()) {
            progress = getWidth();
        }
    }

    public void resetProgress() {
        progress = 0;
    }

    public float getProgress() {
        return progress / getWidth();
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(getX(), getY(), getX() + progress, getBottom(), paint);
    }
}
