package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' reward video ad (an ad service, not rebuilt): it plays no video;
 * show() grants at once the reward that the ad unit gives.
 */
public class RewardedVideoAd {
    private static final int REWARD_AMOUNT = 10;
    private RewardedVideoAdListener listener;

    public interface RewardedVideoAdListener {
        void onRewarded(int amount);
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (listener != null) {
            listener.onRewarded(REWARD_AMOUNT);
        }
    }
}
