package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * STAND-IN for the Google Mobile Ads SDK's banner view (the SDK is not part of this project).
 * A real Android view: loadAd answers loaded on the main looper, or no fill (3) for an empty unit
 * id; a destroyed view loads nothing; a click on the view opens the ad and leaves the application,
 * as the SDK reports a click.
 */
public class AdView extends FrameLayout
{
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private String m_adUnitId = "";
    private AdListener m_listener = new AdListener() { };
    private boolean m_isDestroyed = false;

    public AdView(Context p_context) { super(p_context); }

    public void setAdSize(AdSize p_adSize) { }
    public void setAdUnitId(String p_adUnitId) { m_adUnitId = p_adUnitId; }
    public void setAdListener(AdListener p_listener) { m_listener = p_listener; }
    public void pause() { }
    public void resume() { }
    /** Drops the answer of a load still pending; the view loads nothing after. */
    public void destroy()
    {
        m_isDestroyed = true;
        m_handler.removeCallbacksAndMessages(null);
    }

    public void loadAd(AdRequest p_request)
    {
        if (m_isDestroyed)
            return;
        m_handler.post(() -> {
            if (m_adUnitId.isEmpty())
                m_listener.onAdFailedToLoad(new LoadAdError(LoadAdError.ERROR_CODE_NO_FILL));
            else
                m_listener.onAdLoaded();
        });
    }

    @Override
    public boolean performClick()
    {
        super.performClick();
        m_listener.onAdOpened();
        m_listener.onAdLeftApplication();
        return true;
    }
}
