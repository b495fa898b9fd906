/*
 * Static helpers that size a Paint's text to a target width or height, by measuring the text at a
 * fixed trial size of 48 and scaling linearly, plus one helper that returns a text's pixel bounds.
 */
package com.evvelor.ficher.common;

import android.graphics.Paint;
import android.graphics.Rect;

public class MeasureUtils {
    public static void setTextSizeForWidth(Paint paint, float desiredWidth,
                                           String text) {
        final float testTextSize = 48f;
        paint.setTextSize(testTextSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Text bounds scale about linearly with text size: a string 200 px wide at size 48 with a
        // 100 px target gets size 48 * 100 / 200 = 24.
        float desiredTextSize = testTextSize * desiredWidth / bounds.width();
        paint.setTextSize(desiredTextSize);
    }

    public static void setTextSizeForHeight(Paint paint, float desiredHeight,
                                           String text) {
        final float testTextSize = 48f;
        paint.setTextSize(testTextSize);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // Same scaling as above, but by the bounds' height, so the result depends on which glyphs
        // the sample text contains.
        float desiredTextSize = testTextSize * desiredHeight / bounds.height();
        paint.setTextSize(desiredTextSize);
    }

    public static Rect getTextBound(Paint paint, String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds;
    }
}
