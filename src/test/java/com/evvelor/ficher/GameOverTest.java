/*
 * Drives MainActivity to its game-over screen through a GameHost and checks both what is shown and
 * what GameConfig saved. Each test reaches game over with toGameOver(), taps world buttons by
 * field name, and clicks views of whichever dialog GameHost.dialog() returns. Saved values are
 * always read through savedConfig(), which reloads the singleton first, so each assert sees what
 * was stored. The 10 gold every test starts from matches the amount the RewardedVideoAd stub
 * grants on show().
 */
package com.evvelor.ficher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvelor.ficher.common.GameConfig;
import com.evvelor.ficher.common.ResourceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The game-over screen through MainActivity: the ads, the skin picker, rating and sharing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class GameOverTest {
    /**
     * The share text must contain this web store address, while the rating button is expected to
     * use the market: scheme for the same package.
     */
    private static final String STORE_LINK = "https://play.google.com/store/apps/details?id=com.evvelor.ficher";

    /**
     * loadConfig() runs before the singleton is returned, so callers get the stored values and not
     * only fields still held in memory.
     */
    private static GameConfig savedConfig() {
        GameConfig.getInstance().loadConfig();
        return GameConfig.getInstance();
    }

    /**
     * Checks the skin in three places: the saved current id and ownership, the playing character,
     * and the character drawn on the game-over screen. assertSame demands the very instance
     * ResourceManager hands out, so a copied Skin fails.
     */
    private static void assertSkin(GameHost host, int skinId) {
        GameConfig.SkinData skinData = savedConfig().getSkinData();
        assertEquals(skinId, skinData.getCurrentSkinId());
        assertTrue(skinData.isSkinOwned(skinId));
        assertSame(ResourceManager.getInstance().getSkin(skinId), GameHost.field(host.character(), "skin"));
        assertSame(ResourceManager.getInstance().getSkin(skinId), GameHost.field(GameHost.field(host.world, "gameOverCharacterSkin"), "skin"));
    }

    @Test
    public void rewardVideoAndBannerShowAtGameOverOnly() {
        GameHost host = new GameHost(false);
        View banner = host.activity.findViewById(R.id.bannerAds);
        host.toGameOver();

        // The game-over gold label holds the amount as a plain string, with no "G: " prefix.
        assertEquals(10, savedConfig().getGold());
        assertEquals("10", GameHost.field(GameHost.field(host.world, "labelGoldInGameOver"), "text"));
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Back at game over opens a dialog, and its OK returns to the home screen, where the
        // banner must be gone.
        host.activity.onBackPressed();
        host.click(GameHost.dialog(), R.id.textViewOk);
        assertEquals(View.GONE, banner.getVisibility());
    }

    @Test
    public void buyingASkinTheGoldCovers() {
        GameHost host = new GameHost(false);
        host.toGameOver();
        // 10 from game over plus these 10 makes 20, and the gold ending at 0 after the purchase
        // pins the price of skin 1 at exactly 20.
        host.world.plusGold(10);
        host.tap("buttonChangeSkin");
        Dialog picker = GameHost.dialog();
        // Six skins are listed, and the list position is the skin id, as assertSkin(host, 1) after
        // clicking position 1 shows.
        assertEquals(6, ((RecyclerView) picker.findViewById(R.id.skinList)).getAdapter().getItemCount());
        host.clickItem(picker, R.id.skinList, 1);

        // A successful purchase closes the picker by itself.
        assertFalse(picker.isShowing());
        assertEquals(0, savedConfig().getGold());
        assertSkin(host, 1);
    }

    @Test
    public void tooLittleGoldKeepsThePickerOpenUntilClose() {
        GameHost host = new GameHost(false);
        host.toGameOver();
        host.tap("buttonChangeSkin");
        Dialog picker = GameHost.dialog();
        // Position 5 is picked with only the 10 gold from game over.
        host.clickItem(picker, R.id.skinList, 5);

        // The refusal opens over the picker, so GameHost.dialog() now returns the message dialog.
        assertTrue(GameHost.message(GameHost.dialog()).startsWith("Not enough golds to buy!"));
        host.click(GameHost.dialog(), R.id.textViewOk);
        assertTrue(picker.isShowing());
        // Nothing was spent and skin 0 stays current.
        assertEquals(10, savedConfig().getGold());
        assertSkin(host, 0);
        host.click(picker, R.id.textViewClose);
        assertFalse(picker.isShowing());
    }

    @Test
    public void anOwnedSkinIsTakenAgainForNothing() {
        GameHost host = new GameHost(false);
        host.toGameOver();
        host.world.plusGold(10);
        host.tap("buttonChangeSkin");
        // Every successful pick closes the picker, so buttonChangeSkin is tapped again before each
        // further pick.
        host.clickItem(GameHost.dialog(), R.id.skinList, 1);
        host.tap("buttonChangeSkin");
        host.clickItem(GameHost.dialog(), R.id.skinList, 0);
        assertSkin(host, 0);
        host.tap("buttonChangeSkin");
        // Skin 1 is owned by now, and gold staying at 0 shows that this pick cost nothing.
        host.clickItem(GameHost.dialog(), R.id.skinList, 1);

        assertSkin(host, 1);
        assertEquals(0, savedConfig().getGold());
    }

    @Test
    public void ratingOpensTheStorePage() {
        GameHost host = new GameHost(false);
        host.toGameOver();
        host.tap("buttonRating");

        // Robolectric queues the activities started by the activity under test, and the rating tap
        // must have queued a VIEW intent on the store page.
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=com.evvelor.ficher", intent.getDataString());
    }

    @Test
    public void sharingAndTheRemindDialogOpenAShareChooser() {
        GameHost host = new GameHost(false);
        host.toGameOver();
        // OK on the remind-share dialog shown at game over starts one chooser, and buttonSharing
        // starts a second, so two intents are queued.
        host.click(GameHost.dialog(), R.id.textViewOk);
        host.tap("buttonSharing");

        for (int i = 0; i < 2; i++) {
            Intent chooser = shadowOf(host.activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // The chooser carries the actual SEND intent in EXTRA_INTENT.
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(STORE_LINK));
        }
    }
}
