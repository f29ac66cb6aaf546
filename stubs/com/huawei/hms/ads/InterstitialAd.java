package com.huawei.hms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * STAND-IN for the HUAWEI Ads SDK's interstitial (the SDK is not part of this project). loadAd
 * answers loaded on the main looper, or no ad (3) for an empty ad id; show plays a loaded ad once:
 * opened, impression, closed, each on the main looper.
 */
public class InterstitialAd
{
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private String m_adId = "";
    private AdListener m_listener = new AdListener() { };
    private boolean m_isLoading = false;
    private boolean m_isLoaded = false;

    public InterstitialAd(Context p_context) { }

    public void setAdId(String p_adId) { m_adId = p_adId; }
    public void setAdListener(AdListener p_listener) { m_listener = p_listener; }
    public boolean isLoading() { return m_isLoading; }
    public boolean isLoaded() { return m_isLoaded; }

    public void loadAd(AdParam p_param)
    {
        m_isLoading = true;
        m_handler.post(() -> {
            m_isLoading = false;
            if (m_adId.isEmpty())
                m_listener.onAdFailed(AdParam.ERROR_CODE_NO_AD);
            else
            {
                m_isLoaded = true;
                m_listener.onAdLoaded();
            }
        });
    }

    public void show()
    {
        if (!m_isLoaded)
            return;
        m_isLoaded = false;
        m_handler.post(m_listener::onAdOpened);
        m_handler.post(m_listener::onAdImpression);
        m_handler.post(m_listener::onAdClosed);
    }
}
