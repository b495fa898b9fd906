/*
 * A process-wide singleton: getInstance(Context) creates it, loadConfig copies the stored values
 * into fields, the getters return those cached fields, and each save method updates its field
 * first and then writes the value to disk with apply. loadConfig must run before any getter, or
 * the getters return zero, false or null. SkinData is changed in memory through its setters and
 * only persisted when passed back to saveSkinData.
 */
package com.evvelor.ficher.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The player's saved state, kept in the app's SharedPreferences. A new player has 0 high score,
 * 0 gold, sound on, and skin 0 owned and current.
 */
public class GameConfig {
    private static final String PREFERENCES_NAME = "game_config";
    private static final String KEY_HIGH_SCORE = "high_score";
    private static final String KEY_GOLD = "gold";
    private static final String KEY_SOUND_AVAILABLE = "sound_available";
    private static final String KEY_CURRENT_SKIN = "current_skin";
    private static final String KEY_SKINS_OWNED = "skins_owned";

    /**
     * The single shared instance, kept for the life of the process.
     */
    private static GameConfig sGameConfig;
    private SharedPreferences preferences;

    private int highScore;
    private int gold;
    private boolean soundAvailable;
    private SkinData skinData;

    private GameConfig(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Like ResourceManager, the context is used only on the first call.
     */
    public static GameConfig getInstance(Context context) {
        if (sGameConfig == null) {
            sGameConfig = new GameConfig(context);
        }
        return sGameConfig;
    }

    /**
     * Returns null until getInstance(Context) has run once.
     */
    public static GameConfig getInstance() {
        return sGameConfig;
    }

    public void loadConfig() {
        highScore = preferences.getInt(KEY_HIGH_SCORE, 0);
        gold = preferences.getInt(KEY_GOLD, 0);
        soundAvailable = preferences.getBoolean(KEY_SOUND_AVAILABLE, true);
        // Owned skins are stored as a string set, since SharedPreferences has no integer sets; a
        // new player gets the set {"0"}.
        skinData = new SkinData(preferences.getInt(KEY_CURRENT_SKIN, 0),
                preferences.getStringSet(KEY_SKINS_OWNED, Collections.singleton("0")));
    }

    public int getHighScore() {
        return highScore;
    }

    public void saveHighScore(int highScore) {
        this.highScore = highScore;
        // The field is set before apply, so getters see the new value at once while the write
        // finishes in the background.
        preferences.edit().putInt(KEY_HIGH_SCORE, highScore).apply();
    }

    public int getGold() {
        return gold;
    }

    public void saveGold(int gold) {
        this.gold = gold;
        preferences.edit().putInt(KEY_GOLD, gold).apply();
    }

    public boolean getSoundAvailable() {
        return soundAvailable;
    }

    public void setSoundAvailable(boolean soundAvailable) {
        this.soundAvailable = soundAvailable;
        preferences.edit().putBoolean(KEY_SOUND_AVAILABLE, soundAvailable).apply();
    }

    public SkinData getSkinData() {
        return skinData;
    }

    /**
     * Both keys go in one editor, so the current skin and the owned set are written together.
     */
    public void saveSkinData(SkinData skinData) {
        this.skinData = skinData;
        preferences.edit().putInt(KEY_CURRENT_SKIN, skinData.currentSkinId)
                .putStringSet(KEY_SKINS_OWNED, skinData.skinsOwned).apply();
    }

    /**
     * The current skin and the skins owned, by skin id.
     */
    public static class SkinData {
        private int currentSkinId;
        private Set<String> skinsOwned;

        private SkinData(int currentSkinId, Set<String> skinsOwned) {
            this.currentSkinId = currentSkinId;
            // SharedPreferences' own set must not be changed, so this is a copy.
            this.skinsOwned = new HashSet<>(skinsOwned);
        }

        public int getCurrentSkinId() {
            return currentSkinId;
        }

        public void setCurrentSkinId(int currentSkinId) {
            this.currentSkinId = currentSkinId;
        }

        public void addSkinOwned(int skinId) {
            // Skin 3 is stored as "3"; adding an id already owned leaves the set unchanged.
            skinsOwned.add(String.valueOf(skinId));
        }

        public boolean isSkinOwned(int skinId) {
            return skinsOwned.contains(String.valueOf(skinId));
        }
    }
}
