/*
 * Hands out Level entries from a fixed table in order, returning each entry for seven consecutive
 * nextLevel calls before moving on, and holding at the last entry once the table is used up; reset
 * restarts the sequence from the first entry.
 */
package com.evvelor.ficher.gameobject;

public class LevelManager {
    private int index;
    private int indexDelayToNextLevel;
    private final Level[] levels = new Level[]{
            new Level(0.1f, 0.2f),
            new Level(0.09f, 0.18f),
            new Level(0.08f, 0.17f),
            new Level(0.07f, 0.16f),
            new Level(0.06f, 0.16f),
            new Level(0.06f, 0.15f),
            new Level(0.05f, 0.14f),
            new Level(0.05f, 0.13f),
            new Level(0.05f, 0.12f)
    };

    public Level nextLevel() {
        if (levels.length <= 0) return null;
        // The delay counter climbs 1 to 6 over six calls, then the seventh call resets it and
        // advances; so calls 1 to 7 return levels[0], calls 8 to 14 return levels[1], and so on.
        if (indexDelayToNextLevel > 5) {
            indexDelayToNextLevel = 0;
            return nextRealLevel();
        } else {
            indexDelayToNextLevel++;
            // index can equal levels.length after the last entry has been consumed, so the min
            // keeps this read in bounds.
            return levels[Math.min(index, levels.length - 1)];
        }
    }

    private Level nextRealLevel() {
        if (index < levels.length) {
            // The post-increment returns the current entry and moves index to the next one in the
            // same step.
            return levels[index++];
        }
        return levels[levels.length - 1];
    }

    public void reset() {
        index = 0;
        indexDelayToNextLevel = 0;
    }
}
