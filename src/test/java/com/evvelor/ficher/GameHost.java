package com.evvelor.ficher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.media.SoundPool;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.TextView;

import com.evvelor.ficher.common.GameConfig;
import com.evvelor.ficher.common.ResourceManager;
import com.evvelor.ficher.gameobject.BaseObject;
import com.evvelor.ficher.gameobject.Ground;
import com.evvelor.ficher.gameobject.GroundManager;
import com.evvelor.ficher.gameobject.MainCharacter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.List;

/**
 * The Android host's part, for the tests and GameLauncher: starts MainActivity, gives its game
 * view the surface (with GameThread running, or with the test stepping the game itself), reports
 * the sound samples loaded, and delivers touches.
 */
class GameHost {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    final GameSurfaceView view;
    final GameWorld world;
    final ShadowSoundPool sounds;

    /**
     * A fresh process: the singletons that an earlier start left are dropped first.
     */
    GameHost(boolean runGameThread) {
        dropSingletons();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        view = activity.findViewById(R.id.mGameView);
        world = view.getGameWorld();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
        if (runGameThread) {
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
        sounds = shadowOf((SoundPool) field(ResourceManager.getInstance(), "soundPool"));
        sounds.notifyResourceLoaded(R.raw.button_click_sound, true);
        sounds.notifyResourceLoaded(R.raw.character_fly, true);
        sounds.notifyResourceLoaded(R.raw.gold_sound, true);
    }

    static Object field(Object object, String name) {
        try {
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Drops ResourceManager's and GameConfig's instances, as a new process starts without them.
     */
    static void dropSingletons() {
        clearStatic(ResourceManager.class, "sResourceManager");
        clearStatic(GameConfig.class, "sGameConfig");
    }

    private static void clearStatic(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    MainCharacter character() {
        return (MainCharacter) field(world, "mainCharacter");
    }

    GroundManager grounds() {
        return (GroundManager) field(world, "mGroundManager");
    }

    void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    void touch(int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    /**
     * Down and up on the middle of one of GameWorld's buttons, named as its field.
     */
    void tap(String button) {
        BaseObject object = (BaseObject) field(world, button);
        float x = object.getX() + object.getWidth() / 2f;
        float y = object.getY() + object.getHeight() / 2f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    void update(long ms) {
        view.update(ms);
        idle();
    }

    /**
     * Steps the game, as GameThread does, until the grounds and the character rest or the round
     * ends.
     */
    void settle() {
        for (int i = 0; i < 2000 && world.getState() == GameWorld.STATE_PLAYING_GAME
                && (grounds().isGroundMoving() || character().isCharacterMoving()); i++) {
            update(16);
        }
    }

    /**
     * Holds the screen for the force that carries the character's middle the given distance
     * (a jump covers 2400 * progress^2 px on a 1000 px wide screen), releases, and lets it land.
     */
    void jump(float distance) {
        float progress = (float) Math.sqrt(Math.max(0f, distance) / (2.4f * view.getWidth()));
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 3f;
        touch(MotionEvent.ACTION_DOWN, x, y);
        update(Math.round(progress * 3000));
        touch(MotionEvent.ACTION_UP, x, y);
        settle();
    }

    /**
     * From the home screen: Play, then a jump that lands back on the same ground.
     */
    void toGameOver() {
        tap("buttonPlay");
        settle();
        jump(0);
    }

    /**
     * The dialog shown last of those still open.
     */
    static Dialog dialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.textViewMessage)).getText().toString();
    }

    void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        idle();
    }

    /**
     * Brings the item at position of the dialog's list into view and clicks it.
     */
    void clickItem(Dialog dialog, int listId, int position) {
        RecyclerView list = dialog.findViewById(listId);
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    Bitmap screen() {
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        return screen;
    }

    /**
     * Jumps onto the middle of the next ground.
     */
    void jumpToNextGround() {
        Ground next = grounds().getListGround().get(1);
        MainCharacter character = character();
        jump(next.getX() + next.getWidth() / 2f - character.getX() - character.getWidth() / 2f);
    }
}
