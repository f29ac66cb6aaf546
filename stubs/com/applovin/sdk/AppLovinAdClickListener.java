package com.applovin.sdk;

/** STAND-IN for the AppLovin SDK's click listener (the SDK is not part of this project). */
public interface AppLovinAdClickListener
{
    void adClicked(AppLovinAd p_ad);
}
