package com.google.android.gms.ads;

/**
 * STAND-IN for the Google Mobile Ads SDK's banner listener (the SDK is not part of this project):
 * every event is optional.
 */
public abstract class AdListener
{
    public void onAdImpression() { }
    public void onAdOpened() { }
    public void onAdLeftApplication() { }
    public void onAdClosed() { }
    public void onAdFailedToLoad(LoadAdError p_error) { }
    public void onAdLoaded() { }
}
