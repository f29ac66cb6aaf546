package com.facebook.ads;

/**
 * STAND-IN for the Audience Network SDK's reward data (the SDK is not part of this project): the
 * user, currency and amount a reward server would check; the stand-in has no reward server.
 */
public final class RewardData
{
    public RewardData(String p_userId, String p_currency, int p_amount) { }
}
