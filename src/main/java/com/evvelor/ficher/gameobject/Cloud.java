/*
 * Game object that stretches its bitmap over its current bounds on every draw, reusing one Rect
 * across draws.
 */
package com.evvelor.ficher.gameobject;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Cloud extends BaseObject {
    private Bitmap bitmap;
    private Rect rect;

    public Cloud(float x, float y, float width, float height, Bitmap bitmap) {
        super(x, y, width, height);
        this.bitmap = bitmap;
        rect = new Rect();
    }

    @Override
    public void draw(Canvas canvas) {
        // Float bounds are truncated to whole pixels.
        rect.set((int) getX(), (int) getY(), (int) getRight(), (int) getBottom());
        canvas.drawBitmap(bitmap, null, rect, paint);
    }
}
