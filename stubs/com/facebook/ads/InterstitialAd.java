package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * STAND-IN for the Audience Network SDK's interstitial (the SDK is not part of this project).
 * loadAd answers loaded on the main looper, or no fill (1001) for an empty placement id; show
 * plays a loaded ad once: displayed, impression, dismissed, each on the main looper. A shown ad
 * is invalidated.
 */
public class InterstitialAd implements Ad
{
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final String m_placementId;
    private InterstitialAdListener m_listener = null;
    private boolean m_isLoaded = false;
    private boolean m_isInvalidated = false;

    public InterstitialAd(Context p_context, String p_placementId) { m_placementId = p_placementId; }

    public void setAdListener(InterstitialAdListener p_listener) { m_listener = p_listener; }
    public boolean isAdLoaded() { return m_isLoaded; }
    public boolean isAdInvalidated() { return m_isInvalidated; }

    public void loadAd()
    {
        m_handler.post(() -> {
            if (m_placementId.isEmpty())
                m_listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE));
            else
            {
                m_isLoaded = true;
                m_isInvalidated = false;
                m_listener.onAdLoaded(this);
            }
        });
    }

    public boolean show()
    {
        if (!m_isLoaded)
            return false;
        m_isLoaded = false;
        m_isInvalidated = true;
        m_handler.post(() -> m_listener.onInterstitialDisplayed(this));
        m_handler.post(() -> m_listener.onLoggingImpression(this));
        m_handler.post(() -> m_listener.onInterstitialDismissed(this));
        return true;
    }
}
