package com.google.android.gms.ads.reward;

/**
 * STAND-IN for the Google Mobile Ads SDK's reward item (the SDK is not part of this project):
 * what onRewarded hands over; the adapter reads nothing of it.
 */
public final class RewardItem
{
    RewardItem() { }
}
