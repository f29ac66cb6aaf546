package com.applovin.sdk;

/** STAND-IN for the AppLovin SDK's load listener (the SDK is not part of this project). */
public interface AppLovinAdLoadListener
{
    void adReceived(AppLovinAd p_ad);
    void failedToReceiveAd(int p_errorCode);
}
