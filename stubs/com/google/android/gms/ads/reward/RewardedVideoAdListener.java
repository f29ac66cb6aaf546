package com.google.android.gms.ads.reward;

/**
 * STAND-IN for the Google Mobile Ads SDK's rewarded video listener (the SDK is not part of this
 * project): the events the rewarded adapter handles.
 */
public interface RewardedVideoAdListener
{
    void onRewardedVideoAdLoaded();
    void onRewardedVideoAdOpened();
    void onRewardedVideoStarted();
    void onRewardedVideoAdClosed();
    void onRewarded(RewardItem p_reward);
    void onRewardedVideoAdLeftApplication();
    void onRewardedVideoAdFailedToLoad(int p_errorCode);
    void onRewardedVideoCompleted();
}
