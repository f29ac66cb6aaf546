package com.facebook.ads;

/** STAND-IN for the Audience Network SDK's rewarded video listener (the SDK is not part of this project). */
public interface RewardedVideoAdListener extends AdListener
{
    void onRewardedVideoCompleted();
    void onRewardedVideoClosed();
}
