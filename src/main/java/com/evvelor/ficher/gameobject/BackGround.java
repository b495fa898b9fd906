/*
 * Draws the sky scene: a pale pink fill over the whole screen, a pink circle for the sun, and a
 * row of cloud bitmaps that scroll sideways. setResolution must run before draw or moveClouds,
 * because it builds the clouds and sets the sizes that both depend on. moveClouds shifts every
 * cloud and sends the leading cloud to the right edge once it has fully left the screen.
 */
package com.evvelor.ficher.gameobject;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.evvelor.ficher.common.ResourceManager;

import java.util.LinkedList;
import java.util.List;

public class BackGround {
    private float pinkSunX;
    private float pinkSunY;
    private float pinkSunR;
    private Paint paint;
    private Bitmap cloud1, cloud2, cloud3;
    /**
     * Kept in increasing x order after initClouds; the head is the only cloud checked for leaving
     * the screen.
     */
    private List<Cloud> clouds;
    private float deviceWidth;
    private float deviceHeight;

    public BackGround() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cloud1 = ResourceManager.getInstance().getBitmap("pink-cloud1");
        cloud2 = ResourceManager.getInstance().getBitmap("pink-cloud2");
        cloud3 = ResourceManager.getInstance().getBitmap("pink-cloud3");
        clouds = new LinkedList<>();
    }

    private void initClouds(float deviceWidth, float deviceHeight) {
        clouds.clear();
        float cloudWidth = deviceWidth * 0.214f;
        // Both sizes come from the width, so on a 1000 px wide screen each cloud is 214 x 60 px.
        float cloudHeight = deviceWidth * 0.06f;
        Cloud cloud1 = new Cloud(0, deviceHeight * 0.14f, cloudWidth, cloudHeight, this.cloud1);
        clouds.add(cloud1);
        // Each cloud starts at or near the previous one's right edge, at times overlapping it by a
        // third of a width. At 1000 px wide the starts are 0, 142.7, 356.7, 570.7, 713.3, 998.7
        // and 1070, so the last clouds begin off screen and scroll in.
        Cloud cloud2 = new Cloud(cloud1.getRight() - cloud1.getWidth() / 3, deviceHeight * 0.08f, cloudWidth, cloudHeight, this.cloud2);
        clouds.add(cloud2);
        Cloud cloud3 = new Cloud(cloud2.getRight(), deviceHeight * 0.18f, cloudWidth, cloudHeight, this.cloud3);
        clouds.add(cloud3);
        Cloud cloud4 = new Cloud(cloud3.getRight(), deviceHeight * 0.1f, cloudWidth, cloudHeight, this.cloud1);
        clouds.add(cloud4);
        Cloud cloud5 = new Cloud(cloud4.getRight() - cloud4.getWidth() / 3, deviceHeight * 0.13f, cloudWidth, cloudHeight, this.cloud3);
        clouds.add(cloud5);
        Cloud cloud6 = new Cloud(cloud5.getRight() + cloud5.getWidth() / 3, deviceHeight * 0.19f, cloudWidth, cloudHeight, this.cloud2);
        clouds.add(cloud6);
        Cloud cloud7 = new Cloud(cloud6.getRight() - cloud6.getWidth() / 1.5f, deviceHeight * 0.7f, cloudWidth, cloudHeight, this.cloud1);
        clouds.add(cloud7);
    }

    public void moveClouds(float dx) {
        for (Cloud cloud : clouds) {
            cloud.setX(cloud.getX() + dx);
        }
        // Only the head is checked, once per call, so at most one cloud wraps per frame, and only
        // leftward motion (negative dx) can trigger it.
        if (clouds.get(0).getRight() <= 0) {
            clouds.get(0).setX(deviceWidth);
            // Appending the head and then removing index 0 moves it to the tail.
            clouds.add(clouds.get(0));
            clouds.remove(0);
        }
    }

    public void setResolution(float deviceWidth, float deviceHeight) {
        // initClouds gets the sizes as arguments, so it doesn't depend on the fields assigned
        // after it.
        initClouds(deviceWidth, deviceHeight);
        this.deviceHeight = deviceHeight;
        this.deviceWidth = deviceWidth;
        // On a 1000 x 1800 screen the sun has radius 125 and centre (562.5, 242.5).
        pinkSunR = deviceWidth / 8f;
        pinkSunX = deviceWidth / 2f + pinkSunR / 2f;
        pinkSunY = deviceHeight * 0.1f + pinkSunR / 2f;
    }

    public void draw(Canvas canvas) {
        // Background first, then sun, then clouds, so each later draw covers the earlier ones.
        paint.setColor(Color.parseColor("#fae0fd"));
        canvas.drawRect(0, 0, deviceWidth, deviceHeight, paint);
        paint.setColor(Color.parseColor("#f0a0f9"));
        canvas.drawCircle(pinkSunX, pinkSunY, pinkSunR, paint);
        for (Cloud cloud : clouds) {
            cloud.draw(canvas);
        }
    }
}
