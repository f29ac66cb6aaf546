package com.applovin.sdk;

/** STAND-IN for the AppLovin SDK's video playback listener (the SDK is not part of this project). */
public interface AppLovinAdVideoPlaybackListener
{
    void videoPlaybackBegan(AppLovinAd p_ad);
    void videoPlaybackEnded(AppLovinAd p_ad, double p_percentViewed, boolean p_fullyWatched);
}
