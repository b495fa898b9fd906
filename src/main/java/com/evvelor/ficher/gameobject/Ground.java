/*
 * Game object drawn as a solid black rectangle over its bounds; the integer sizes are passed on to
 * the base constructor.
 */
package com.evvelor.ficher.gameobject;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class Ground extends BaseObject {
    public Ground(float x, float y, int width, int height) {
        super(x, y, width, height);
        // Uses its own Paint, which draw sets to black on each call.
        paint = new Paint();
    }

    @Override
    protected void draw(Canvas canvas) {
        super.draw(canvas);
        paint.setColor(Color.BLACK);
        canvas.drawRect(getX(), getY(), getRight(), getBottom(), paint);
    }

    @Override
    protected void update() {
        super.update();
    }


}
