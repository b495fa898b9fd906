/*
 * Text object sized by height, whose width is the measured width of its current text. draw puts
 * the baseline at y + height and treats x as the left edge, the centre or the right edge,
 * depending on gravity.
 */
package com.evvelor.ficher.gameobject;

import android.graphics.Canvas;
import android.support.annotation.ColorInt;
import android.view.Gravity;

import com.evvelor.ficher.common.MeasureUtils;

public class Label extends BaseObject {
    private String text;
    private int gravity;

    public Label(float x, float y, float height, @ColorInt int color) {
        super(x, y, 0, height);
        // Sizes the font so the glyph "0" is as tall as the given height, so the label's height
        // does not depend on its text.
        MeasureUtils.setTextSizeForHeight(paint, height, "0");
        paint.setColor(color);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    @Override
    public void draw(Canvas canvas) {
        if (gravity == Gravity.CENTER) {
            canvas.drawText(text, getX() - paint.measureText(text) / 2, getY() + getHeight(), paint);
        } else if (gravity == Gravity.END) {
            canvas.drawText(text, getX() - paint.measureText(text), getY() + getHeight(), paint);
        } else {
            canvas.drawText(text, getX(), getY() + getHeight(), paint);
        }
    }

    @Override
    public float getWidth() {
        // setText must be called before draw or any width query, because both measure the current
        // text.
        return paint.measureText(text);
    }

    @Override
    public float getRight() {
        return getX() + getWidth();
    }

    @Override
    public float getBottom() {
        return getY() + getHeight();
    }
}
