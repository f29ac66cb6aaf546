package com.huawei.hms.ads.reward;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.huawei.hms.ads.AdParam;

/**
 * STAND-IN for the HUAWEI Ads SDK's rewarded ad (the SDK is not part of this project). loadAd
 * answers loaded on the main looper, or no ad (3) for an empty ad id; show plays a loaded ad
 * once: opened, rewarded, closed, each on the main looper.
 */
public class RewardAd
{
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final String m_adId;
    private boolean m_isLoaded = false;

    public RewardAd(Context p_context, String p_adId) { m_adId = p_adId; }

    public boolean isLoaded() { return m_isLoaded; }

    /** Drops the answer of a load still pending. */
    public void destroy()
    {
        m_handler.removeCallbacksAndMessages(null);
        m_isLoaded = false;
    }

    public void loadAd(AdParam p_param, RewardAdLoadListener p_listener)
    {
        m_handler.post(() -> {
            if (m_adId.isEmpty())
                p_listener.onRewardAdFailedToLoad(AdParam.ERROR_CODE_NO_AD);
            else
            {
                m_isLoaded = true;
                p_listener.onRewardedLoaded();
            }
        });
    }

    public void show(Activity p_activity, RewardAdStatusListener p_listener)
    {
        if (!m_isLoaded)
            return;
        m_isLoaded = false;
        m_handler.post(p_listener::onRewardAdOpened);
        m_handler.post(() -> p_listener.onRewarded(new Reward()));
        m_handler.post(p_listener::onRewardAdClosed);
    }
}
