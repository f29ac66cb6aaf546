package com.applovin.sdk;

/**
 * STAND-IN for the AppLovin SDK's ad (the SDK is not part of this project): what the listeners
 * receive; the adapters read nothing of it.
 */
public final class AppLovinAd
{
    public AppLovinAd() { }
}
