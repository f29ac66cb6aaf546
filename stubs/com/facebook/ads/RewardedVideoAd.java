package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * STAND-IN for the Audience Network SDK's rewarded video (the SDK is not part of this project).
 * loadAd answers the config's listener loaded on the main looper, or no fill (1001) for an empty
 * placement id; show plays a loaded ad once: impression, completed, closed, each on the main
 * looper. A shown or destroyed ad is invalidated.
 */
public class RewardedVideoAd implements Ad
{
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final String m_placementId;
    private RewardedVideoAdListener m_listener = null;
    private boolean m_isLoaded = false;
    private boolean m_isInvalidated = false;

    public RewardedVideoAd(Context p_context, String p_placementId) { m_placementId = p_placementId; }

    public boolean isAdLoaded() { return m_isLoaded; }
    public boolean isAdInvalidated() { return m_isInvalidated; }

    public void destroy()
    {
        m_handler.removeCallbacksAndMessages(null);
        m_isLoaded = false;
        m_isInvalidated = true;
    }

    public RewardedVideoAdLoadConfigBuilder buildLoadAdConfig() { return new RewardedVideoAdLoadConfigBuilder(); }

    public void loadAd(RewardedVideoLoadAdConfig p_config)
    {
        m_listener = p_config.m_listener;
        m_handler.post(() -> {
            if (m_placementId.isEmpty())
                m_listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE));
            else
            {
                m_isLoaded = true;
                m_listener.onAdLoaded(this);
            }
        });
    }

    public boolean show()
    {
        if (!m_isLoaded || m_isInvalidated)
            return false;
        m_isLoaded = false;
        m_isInvalidated = true;
        m_handler.post(() -> m_listener.onLoggingImpression(this));
        m_handler.post(m_listener::onRewardedVideoCompleted);
        m_handler.post(m_listener::onRewardedVideoClosed);
        return true;
    }

    //====================================================================
    /** What loadAd is given: the listener of this load. */
    public static final class RewardedVideoLoadAdConfig
    {
        private final RewardedVideoAdListener m_listener;

        private RewardedVideoLoadAdConfig(RewardedVideoAdListener p_listener) { m_listener = p_listener; }
    }

    //====================================================================
    public static final class RewardedVideoAdLoadConfigBuilder
    {
        private RewardedVideoAdListener m_listener = null;

        public RewardedVideoAdLoadConfigBuilder withAdListener(RewardedVideoAdListener p_listener)
        {
            m_listener = p_listener;
            return this;
        }
        public RewardedVideoAdLoadConfigBuilder withFailOnCacheFailureEnabled(boolean p_is) { return this; }
        public RewardedVideoAdLoadConfigBuilder withRVChainEnabled(boolean p_is) { return this; }
        public RewardedVideoAdLoadConfigBuilder withRewardData(RewardData p_rewardData) { return this; }
        public RewardedVideoLoadAdConfig build() { return new RewardedVideoLoadAdConfig(m_listener); }
    }
}
