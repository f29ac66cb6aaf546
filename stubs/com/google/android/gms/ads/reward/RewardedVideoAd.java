package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

/**
 * STAND-IN for the Google Mobile Ads SDK's rewarded video ad (the SDK is not part of this
 * project). loadAd answers loaded on the main looper, or no fill (3) for an empty unit id; show
 * plays a loaded ad: opened, started, completed, rewarded, closed, each on the main looper.
 */
public class RewardedVideoAd
{
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private RewardedVideoAdListener m_listener = null;
    private boolean m_isLoaded = false;

    public void setRewardedVideoAdListener(RewardedVideoAdListener p_listener) { m_listener = p_listener; }

    public boolean isLoaded() { return m_isLoaded; }

    public void loadAd(String p_adUnitId, AdRequest p_request)
    {
        m_handler.post(() -> {
            if (p_adUnitId.isEmpty())
                m_listener.onRewardedVideoAdFailedToLoad(LoadAdError.ERROR_CODE_NO_FILL);
            else
            {
                m_isLoaded = true;
                m_listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show()
    {
        if (!m_isLoaded)
            return;
        m_isLoaded = false;
        m_handler.post(m_listener::onRewardedVideoAdOpened);
        m_handler.post(m_listener::onRewardedVideoStarted);
        m_handler.post(m_listener::onRewardedVideoCompleted);
        m_handler.post(() -> m_listener.onRewarded(new RewardItem()));
        m_handler.post(m_listener::onRewardedVideoAdClosed);
    }
}
