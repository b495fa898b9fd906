/*
 * A collectible drawn as a filled orange circle whose diameter is the object's width, tucked into
 * its top-left corner.
 */
package com.evvelor.ficher.gameobject;

import android.graphics.Canvas;
import android.graphics.Color;

public class Reward extends BaseObject {

    public Reward(float x, float y, float w, float h) {
        super(x, y, w, h);
        paint.setColor(Color.parseColor("#ef9d29"));
    }

    @Override
    public void draw(Canvas canvas) {
        float r = getWidth() / 2;
        canvas.drawCircle(getX() + r, getY() + r, r, paint);
    }
}
