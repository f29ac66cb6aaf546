package com.huawei.hms.ads.reward;

/** STAND-IN for the HUAWEI Ads SDK's rewarded ad status listener (the SDK is not part of this project). */
public abstract class RewardAdStatusListener
{
    public void onRewardAdOpened() { }
    public void onRewardAdFailedToShow(int p_errorCode) { }
    public void onRewardAdClosed() { }
    public void onRewarded(Reward p_reward) { }
}
