package com.evvelor.ficher;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * The game screen: GameWorld takes its touches, and GameThread updates and draws it.
 */
public class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private GameWorld gameWorld;
    private GameThread gameThread;
    private int worldWidth;
    private int worldHeight;

    public GameSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
        gameWorld = new GameWorld(context);
        setOnTouchListener(gameWorld);
        gameThread = new GameThread(this);
    }

    public GameWorld getGameWorld() {
        return gameWorld;
    }

    public void update(long deltaTime) {
        gameWorld.update(deltaTime);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        gameWorld.draw(canvas, getWidth(), getHeight());
    }

    /**
     * The thread is started once; a surface created again only lifts its pause.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        gameThread.setSurfaceHolder(holder);
        if (!gameThread.isAlive()) {
            gameThread.setRunning(true);
            gameThread.start();
        }
        gameThread.setPauseGameBySurfaceViewDestroy(false);
    }

    /**
     * setResolution lays the world out anew and resets the character, so a surface that comes
     * back at the same size, after the activity was in the background, keeps the round as it is.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (width != worldWidth || height != worldHeight) {
            worldWidth = width;
            worldHeight = height;
            gameWorld.setResolution(width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        gameThread.setPauseGameBySurfaceViewDestroy(true);
    }

    public void stopGame() {
        gameThread.setRunning(false);
    }
}
