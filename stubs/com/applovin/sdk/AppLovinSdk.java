package com.applovin.sdk;

import android.content.Context;

/**
 * STAND-IN for the AppLovin SDK's entry point (the SDK is not part of this project): the SDK
 * instance a rewarded ad is created with; it holds nothing here.
 */
public final class AppLovinSdk
{
    private AppLovinSdk() { }

    public static AppLovinSdk getInstance(Context p_context) { return new AppLovinSdk(); }
}
