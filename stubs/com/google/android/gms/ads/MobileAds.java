package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * STAND-IN for the Google Mobile Ads SDK's entry point (the SDK is not part of this project):
 * the one rewarded video ad of the process, shared by every caller.
 */
public final class MobileAds
{
    private static RewardedVideoAd mc_this = null;

    private MobileAds() { }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context p_context)
    {
        if (mc_this == null)
            mc_this = new RewardedVideoAd();
        return mc_this;
    }
}
