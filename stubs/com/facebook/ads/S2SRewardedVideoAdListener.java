package com.facebook.ads;

/**
 * STAND-IN for the Audience Network SDK's server-side reward listener (the SDK is not part of
 * this project). The stand-in has no reward server: these two events are never played.
 */
public interface S2SRewardedVideoAdListener extends RewardedVideoAdListener
{
    void onRewardServerSuccess();
    void onRewardServerFailed();
}
