package com.applovin.sdk;

/** STAND-IN for the AppLovin SDK's display listener (the SDK is not part of this project). */
public interface AppLovinAdDisplayListener
{
    void adDisplayed(AppLovinAd p_ad);
    void adHidden(AppLovinAd p_ad);
}
