package com.evvelor.ficher.gameobject;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A rectangle on the game screen: position x, y (top left) and size width, height.
 */
public class BaseObject {
    private float x;
    private float y;
    private float width;
    private float height;
    protected Paint paint;

    public BaseObject(float x, float y, float width, float height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    protected void draw(Canvas canvas) {
    }

    protected void update() {
    }

    /**
     * Read through the getters, so that a subclass's own width or edges count. Touching edges
     * count as overlapping: MainCharacter keeps a 1 px gap after a landing or a side hit.
     */
    public boolean isIntersectWith(BaseObject other) {
        return getX() <= other.getRight() && other.getX() <= getRight()
                && getY() <= other.getBottom() && other.getY() <= getBottom();
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getRight() {
        return x + getWidth();
    }

    public float getBottom() {
        return y + getHeight();
    }
}
