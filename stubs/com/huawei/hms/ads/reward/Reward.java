package com.huawei.hms.ads.reward;

/**
 * STAND-IN for the HUAWEI Ads SDK's reward (the SDK is not part of this project): what onRewarded
 * hands over; the adapter reads nothing of it.
 */
public final class Reward
{
    Reward() { }
}
