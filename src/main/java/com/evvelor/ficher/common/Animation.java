package com.evvelor.ficher.common;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Frames shown one after another, each for its own duration in ms. The animation measures its
 * own time: update() moves on once the current frame's time has passed. A repeating animation
 * wraps to its first frame; another stays on its last.
 */
public class Animation {
    private boolean repeat;
    private List<Bitmap> frames;
    private List<Integer> durations;
    private int currentFrame;
    private long frameStartTime;

    public Animation(boolean repeat) {
        this.repeat = repeat;
        frames = new ArrayList<>();
        durations = new ArrayList<>();
        frameStartTime = System.currentTimeMillis();
    }

    public void addFrame(Bitmap bitmap, int duration) {
        frames.add(bitmap);
        durations.add(duration);
    }

    public void update() {
        long now = System.currentTimeMillis();
        if (now - frameStartTime < durations.get(currentFrame)) {
            return;
        }
        if (currentFrame < frames.size() - 1) {
            currentFrame++;
        } else if (repeat) {
            currentFrame = 0;
        }
        frameStartTime = now;
    }

    public void reset() {
        currentFrame = 0;
        frameStartTime = System.currentTimeMillis();
    }

    public Bitmap getCurrentBitmap() {
        return frames.get(currentFrame);
    }
}
