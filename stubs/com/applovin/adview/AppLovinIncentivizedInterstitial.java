package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;

/**
 * STAND-IN for the AppLovin SDK's rewarded interstitial (the SDK is not part of this project).
 * preload answers a received ad on the main looper (no fill, 204, for an empty zone id); show
 * plays a ready ad: displayed, playback began, reward verified, playback ended fully watched,
 * hidden, each on the main looper. Only a test's own call (SkipNextShow) has the player skip the
 * next video: its playback ends half watched.
 */
public class AppLovinIncentivizedInterstitial
{
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final String m_zoneId;
    private AppLovinAd m_ad = null;
    private static boolean m_skipNextShow = false;

    private AppLovinIncentivizedInterstitial(String p_zoneId) { m_zoneId = p_zoneId; }

    public static AppLovinIncentivizedInterstitial create(String p_zoneId, AppLovinSdk p_sdk)
    {
        return new AppLovinIncentivizedInterstitial(p_zoneId);
    }

    public static void SkipNextShow() { m_skipNextShow = true; }

    public boolean isAdReadyToDisplay() { return m_ad != null; }

    public void preload(AppLovinAdLoadListener p_listener)
    {
        m_handler.post(() -> {
            if (m_zoneId.isEmpty())
                p_listener.failedToReceiveAd(AppLovinAdView.NO_FILL);
            else
            {
                m_ad = new AppLovinAd();
                p_listener.adReceived(m_ad);
            }
        });
    }

    public void show(Context p_context, AppLovinAdRewardListener p_reward, AppLovinAdVideoPlaybackListener p_playback,
                     AppLovinAdDisplayListener p_display, AppLovinAdClickListener p_click)
    {
        AppLovinAd l_ad = m_ad;
        if (l_ad == null)
            return;
        m_ad = null;
        boolean l_isSkipped = m_skipNextShow;
        m_skipNextShow = false;
        m_handler.post(() -> p_display.adDisplayed(l_ad));
        m_handler.post(() -> p_playback.videoPlaybackBegan(l_ad));
        m_handler.post(() -> p_reward.userRewardVerified(l_ad, new HashMap<String, String>()));
        m_handler.post(() -> p_playback.videoPlaybackEnded(l_ad, l_isSkipped ? 50.0 : 100.0, !l_isSkipped));
        m_handler.post(() -> p_display.adHidden(l_ad));
    }
}
