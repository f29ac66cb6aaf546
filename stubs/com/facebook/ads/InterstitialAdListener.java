package com.facebook.ads;

/** STAND-IN for the Audience Network SDK's interstitial listener (the SDK is not part of this project). */
public interface InterstitialAdListener extends AdListener
{
    void onInterstitialDisplayed(Ad p_ad);
    void onInterstitialDismissed(Ad p_ad);
}
