package com.applovin.sdk;

/**
 * STAND-IN for the AppLovin SDK's ad size (the SDK is not part of this project): the banner size.
 */
public final class AppLovinAdSize
{
    public static final AppLovinAdSize BANNER = new AppLovinAdSize();

    private AppLovinAdSize() { }
}
