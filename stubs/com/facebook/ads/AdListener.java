package com.facebook.ads;

/** STAND-IN for the Audience Network SDK's ad listener (the SDK is not part of this project). */
public interface AdListener
{
    void onError(Ad p_ad, AdError p_error);
    void onAdLoaded(Ad p_ad);
    void onAdClicked(Ad p_ad);
    void onLoggingImpression(Ad p_ad);
}
