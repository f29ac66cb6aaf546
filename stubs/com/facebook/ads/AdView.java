package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * STAND-IN for the Audience Network SDK's banner view (the SDK is not part of this project). A
 * real Android view: loadAd answers loaded on the main looper, or no fill (1001) for an empty
 * placement id; a click on the view reports a click.
 */
public class AdView extends FrameLayout implements Ad
{
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final String m_placementId;
    private AdListener m_listener = null;

    public AdView(Context p_context, String p_placementId, AdSize p_adSize)
    {
        super(p_context);
        m_placementId = p_placementId;
    }

    public void setAdListener(AdListener p_listener) { m_listener = p_listener; }
    /** Drops the answer of a load still pending. */
    public void destroy() { m_handler.removeCallbacksAndMessages(null); }

    public void loadAd()
    {
        m_handler.post(() -> {
            if (m_placementId.isEmpty())
                m_listener.onError(this, new AdError(AdError.NO_FILL_ERROR_CODE));
            else
                m_listener.onAdLoaded(this);
        });
    }

    @Override
    public boolean performClick()
    {
        super.performClick();
        if (m_listener != null)
            m_listener.onAdClicked(this);
        return true;
    }
}
