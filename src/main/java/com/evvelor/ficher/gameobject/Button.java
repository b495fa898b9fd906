/*
 * Bitmap button drawn into its current bounds, drawn more transparent while pressed, with a hit
 * test that counts only points strictly inside; the caller sets the pressed state.
 */
package com.evvelor.ficher.gameobject;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Button extends BaseObject {
    public static final int PRESSED = 0;
    public static final int RELEASED = 1;
    private int buttonState;
    private Bitmap image;
    private Rect rect;

    public Button(float x, float y, float width, float height, Bitmap image) {
        super(x, y, width, height);
        buttonState = RELEASED;
        rect = new Rect((int) x, (int) y, (int) (x + width), (int) (y + height));
        this.image = image;
    }

    @Override
    public void draw(Canvas canvas) {
        // The rect is refreshed on each draw so that moves made through BaseObject show up.
        rect.left = (int) getX();
        rect.top = (int) getY();
        rect.right = (int) getRight();
        rect.bottom = (int) getBottom();
        if (buttonState == RELEASED) {
            // Released draws at alpha 225 of 255 and pressed at 100, so pressing dims the image.
            paint.setAlpha(225);
        } else {
            paint.setAlpha(100);
        }
        if (image != null) {
            canvas.drawBitmap(image, null, rect, paint);
        }
    }

    public void setButtonState(int state) {
        this.buttonState = state;
    }

    public int getState() {
        return buttonState;
    }

    public boolean isTouchOnThis(float x, float y) {
        // The comparisons are strict, so a touch exactly on an edge counts as outside.
        return x > getX() && x < getRight() && y > getY() && y < getBottom();
    }

    public void setBitmap(Bitmap image) {
        this.image = image;
    }
}
