package com.evvelor.ficher;

import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.SurfaceHolder;

/**
 * Main game thread
 */
public class GameThread extends Thread {
    private SurfaceHolder surfaceHolder;
    private GameSurfaceView gameSurface;

    private volatile boolean running;
    private volatile boolean pauseGameBySurfaceViewDestroy;

    public GameThread(GameSurfaceView gameSurface) {
        this.gameSurface = gameSurface;
    }

    public void setPauseGameBySurfaceViewDestroy(boolean pauseGameBySurfaceViewDestroy) {
        this.pauseGameBySurfaceViewDestroy = pauseGameBySurfaceViewDestroy;
    }

    @Override
    public void run() {
        long minSleepTime = 2 * 1000000;//minimum sleep time: 2 ms, in nanoseconds
        long delta;
        long currentTime;
        long lastTime = System.nanoTime();
        long timerFps = System.nanoTime();
        long lastTimeUpdateWorld = System.currentTimeMillis();
        // Exits once setRunning(false) is seen. setRunning(true) must come before start(), or run
        // returns at once.
        while (running) {
            if (!pauseGameBySurfaceViewDestroy) {
                currentTime = System.nanoTime();
                gameSurface.update(System.currentTimeMillis() - lastTimeUpdateWorld);
                lastTimeUpdateWorld = System.currentTimeMillis();
                // Redraw at most once every 16 ms
                if (currentTime - timerFps >= 16 * 1000000L) {
                    Canvas canvas = null;

                    // Lock the canvas for drawing
                    try {
                        // The frame is skipped while no holder has been set.
                        if (this.surfaceHolder != null && (canvas = this.surfaceHolder.lockCanvas()) != null) {
                            // Draw the frame
                            synchronized (canvas) {
                                gameSurface.draw(canvas);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Unlock only a canvas that was actually locked.
                        if (canvas != null) {
                            // In case of an exception, the surface is not left in
                            // an inconsistent state
                            this.surfaceHolder.unlockCanvasAndPost(canvas);
                        }
                    }
                    timerFps = currentTime;
                }
                delta = currentTime - lastTime;
                long sleepTime = minSleepTime - delta;
                // delta is never negative, so sleepTime is at most 2 ms and every sleep becomes
                // 2 ms. For example, delta 5 ms gives sleepTime = -3 ms, raised to 2 ms.
                if (sleepTime < minSleepTime) {
                    sleepTime = minSleepTime;
                }
                try {
                    Thread.sleep(sleepTime / 1000000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                lastTime = System.nanoTime();
            } else {
                // Keep both clocks current while paused, so the first update after resuming does
                // not receive the whole pause as elapsed time.
                lastTime = System.nanoTime();
                lastTimeUpdateWorld = System.currentTimeMillis();
            }
        }
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
        // surfaceHolder must not be null.
        this.surfaceHolder.setFormat(PixelFormat.RGBA_8888);
    }
}
