package com.huawei.hms.ads.reward;

/** STAND-IN for the HUAWEI Ads SDK's rewarded ad load listener (the SDK is not part of this project). */
public abstract class RewardAdLoadListener
{
    public void onRewardAdFailedToLoad(int p_errorCode) { }
    public void onRewardedLoaded() { }
}
