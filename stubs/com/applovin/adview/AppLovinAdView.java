package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

/**
 * STAND-IN for the AppLovin SDK's banner view (the SDK is not part of this project). A real
 * Android view: loadNextAd answers a received ad on the main looper, or no fill (204) for an empty
 * zone id. A click on the view reports a click on the ad received. No display events are played.
 */
public class AppLovinAdView extends FrameLayout
{
    static final int NO_FILL = 204;

    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final String m_zoneId;
    private AppLovinAdLoadListener m_loadListener = null;
    private AppLovinAdClickListener m_clickListener = null;
    private AppLovinAd m_ad = null;

    public AppLovinAdView(AppLovinAdSize p_size, String p_zoneId, Context p_context)
    {
        super(p_context);
        m_zoneId = p_zoneId;
    }

    public void setAdLoadListener(AppLovinAdLoadListener p_listener) { m_loadListener = p_listener; }
    public void setAdDisplayListener(AppLovinAdDisplayListener p_listener) { }
    public void setAdClickListener(AppLovinAdClickListener p_listener) { m_clickListener = p_listener; }
    public void pause() { }
    public void resume() { }

    public void loadNextAd()
    {
        m_handler.post(() -> {
            if (m_zoneId.isEmpty())
                m_loadListener.failedToReceiveAd(NO_FILL);
            else
            {
                m_ad = new AppLovinAd();
                m_loadListener.adReceived(m_ad);
            }
        });
    }

    @Override
    public boolean performClick()
    {
        super.performClick();
        if (m_ad != null && m_clickListener != null)
            m_clickListener.adClicked(m_ad);
        return true;
    }
}
