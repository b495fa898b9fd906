/*
 * Hosts the game view through data binding and forwards the activity's life to GameWorld: onPause
 * pauses the game, onResume continues it, onDestroy stops the game thread, and Back goes to
 * GameWorld instead of closing the activity. Its public methods open dialogs whose callbacks call
 * back into GameWorld or finish the activity, start store and share intents, and show or hide the
 * banner and the reward video. Every GameWorld call goes through the binding, so none of them may
 * run before onCreate has set the content view.
 */
package com.evvelor.ficher;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.evvelor.ficher.common.ResourceManager;
import com.evvelor.ficher.databinding.ActivityMainBinding;
import com.evvelor.ficher.dialog.ChangeSkinCallBack;
import com.evvelor.ficher.dialog.ChangeSkinDialog;
import com.evvelor.ficher.dialog.ConfirmCallback;
import com.evvelor.ficher.dialog.ConfirmDialog;
import com.evvelor.ficher.dialog.InformDialog;
import com.google.android.gms.ads.RewardedVideoAd;

public class MainActivity extends Activity {
    /**
     * Holds the inflated activity_main views; mGameView and bannerAds are the two this class uses.
     */
    private ActivityMainBinding binding;
    private RewardedVideoAd rewardedVideoAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // GameWorld reads the resources when the layout builds it, so they load first.
        ResourceManager.getInstance(this).loadData();
        // Inflating the layout builds GameSurfaceView, whose constructor creates the GameWorld
        // that getGameWorld later returns.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        rewardedVideoAd = new RewardedVideoAd();
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAd.RewardedVideoAdListener() {
            @Override
            public void onRewarded(int amount) {
                // The reward's amount is added to the player's gold through GameWorld.
                getGameWorld().plusGold(amount);
            }
        });
    }

    /**
     * The world belongs to the game view, so it is looked up through the binding on each call
     * rather than kept in a field.
     */
    private GameWorld getGameWorld() {
        return binding.mGameView.getGameWorld();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getGameWorld().pauseGameByActivityCycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getGameWorld().continueGameByActivityCycle();
    }

    @Override
    protected void onDestroy() {
        // Clears the game thread's running flag before the activity itself is torn down.
        binding.mGameView.stopGame();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never finishes the activity by itself; GameWorld decides
        // what Back does in each state.
        getGameWorld().backPressProcessing();
    }

    public void showTutorialPopup() {
        new InformDialog(this).show(getString(R.string.tutorial));
    }

    public void showExitGameDialog() {
        new ConfirmDialog(this, new ConfirmCallback() {
            @Override
            public void ok() {
                finish();
            }

            @Override
            public void cancel() {
            }
        }).show(getString(R.string.exit_game));
    }

    /**
     * A round in play pauses while the question shows, and Cancel plays on; from game over,
     * Cancel leaves the game-over screen as it is.
     */
    public void showConfirmBackToHome(final int gameState) {
        // gameState is captured as final, so cancel below tests the state from when the question
        // opened, not the world's state at the moment Cancel is pressed.
        if (gameState == GameWorld.STATE_PLAYING_GAME) {
            getGameWorld().pauseGameAndDoNothing();
        }
        new ConfirmDialog(this, new ConfirmCallback() {
            @Override
            public void ok() {
                getGameWorld().backToHomeScreen();
            }

            @Override
            public void cancel() {
                if (gameState == GameWorld.STATE_PLAYING_GAME) {
                    getGameWorld().continueGame();
                }
            }
        }).show(getString(R.string.back_to_home));
    }

    public void showDialogChangeSkin(int gold) {
        new ChangeSkinDialog(this, new ChangeSkinCallBack() {
            @Override
            public void onChangedSkin(int skinIndex, int price) {
                getGameWorld().changeSkin(skinIndex, price);
            }
        }).show(gold);
    }

    /**
     * The store app's page of this game, or its web page where no store app is installed.
     */
    public void openLinkRatingApp() {
        try {
            // The market: scheme opens the store app; with no app to handle it, startActivity
            // throws ActivityNotFoundException and the https link is used instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getStoreLink())));
        }
    }

    public void shareApp() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The store link fills the placeholder of share_text.
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_text, getStoreLink()));
        // The chooser wraps the ACTION_SEND intent and lets the player pick the app to share with.
        startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
    }

    private String getStoreLink() {
        return "https://play.google.com/store/apps/details?id=" + getPackageName();
    }

    public void showDialogRemindShareApp() {
        new ConfirmDialog(this, new ConfirmCallback() {
            @Override
            public void ok() {
                shareApp();
            }

            @Override
            public void cancel() {
            }
        }).show(getString(R.string.remind_share));
    }

    /**
     * At game over: the banner, and the reward video, whose reward adds gold.
     */
    public void showAds() {
        binding.bannerAds.setVisibility(View.VISIBLE);
        rewardedVideoAd.show();
    }

    public void hideAds() {
        // GONE rather than INVISIBLE, so the hidden banner takes no room in the layout.
        binding.bannerAds.setVisibility(View.GONE);
    }
}
