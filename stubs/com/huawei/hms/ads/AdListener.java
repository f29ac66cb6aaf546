package com.huawei.hms.ads;

/** STAND-IN for the HUAWEI Ads SDK's ad listener (the SDK is not part of this project): every event is optional. */
public abstract class AdListener
{
    public void onAdLoaded() { }
    public void onAdFailed(int p_errorCode) { }
    public void onAdOpened() { }
    public void onAdClicked() { }
    public void onAdImpression() { }
    public void onAdLeave() { }
    public void onAdClosed() { }
}
