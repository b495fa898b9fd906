/*
 * Holds a level's range of ground widths as fractions of the screen width; GroundManager
 * multiplies them by the device width.
 */
package com.evvelor.ficher.gameobject;

public class Level {
    private float minGroundWidth;
    private float maxGroundWidth;

    public Level(float minGroundWidth, float maxGroundWidth) {
        this.minGroundWidth = minGroundWidth;
        this.maxGroundWidth = maxGroundWidth;
    }

    public float getMinGroundWidth() {
        return minGroundWidth;
    }

    public void setMinGroundWidth(float minGroundWidth) {
        this.minGroundWidth = minGroundWidth;
    }

    public float getMaxGroundWidth() {
        return maxGroundWidth;
    }

    public void setMaxGroundWidth(float maxGroundWidth) {
        this.maxGroundWidth = maxGroundWidth;
    }
}
