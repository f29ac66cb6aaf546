/*
 * Shows a Facebook ads banner and forwards its errors, loads and clicks to the IExampleAdUnit
 * callback. The constructor stores the unit id and picks the ad size before calling Create,
 * because Load reads those fields rather than Create's arguments. Create does not use
 * runOnUiThread and attaches the container on the caller's thread; Load and the other view methods
 * post their work to the UI thread. Failures set the inherited time lock and are mapped from the
 * SDK's error codes before being reported.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EContentRating;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.ThreadTimer;

/**
 * Facebook banner. Create attaches one hidden FrameLayout container. Every Load builds a new
 * AdView inside it in place of the last one, and Show and Hide toggle the container rather than
 * the AdView.
 */
public class ExampleBannerFacebook extends ExampleBanner {

    /**
     * Stays attached for the object's lifetime; Destroy removes only the AdView inside it.
     */
    FrameLayout m_adViewContainer = null;
    private AdView m_adView = null;
    /**
     * Built in Create and reused by SetGravity, which changes its gravity and reapplies it to the
     * container.
     */
    private FrameLayout.LayoutParams m_params = null;
    private AdSize m_adSize = AdSize.BANNER_HEIGHT_50;
    private String m_adUnitId = "";
    private EGravity me_gravity;

    public ExampleBannerFacebook(IExampleAdUnit _callback, String _adUnitId, EGravity _eGravity ) {
        super(_callback);
        m_adUnitId = _adUnitId;
        me_gravity = _eGravity;
        // Only a banner height of exactly 50 gives BANNER_HEIGHT_50; any other, such as 60 or 90,
        // gives BANNER_HEIGHT_90.
        m_adSize = ( DevInfo.getInstance().mc_displayInfo._BANNER_HEIGHT == 50 )
                ? AdSize.BANNER_HEIGHT_50
                : AdSize.BANNER_HEIGHT_90;
        Create(_adUnitId, _eGravity);
    }

    private int GetConvertionGravity(EGravity _eGravity) {
        switch ( _eGravity ) {
            case _TOP_LEFT:
                return Gravity.TOP | Gravity.LEFT;
            case _TOP:
                return Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            case _TOP_RIGHT:
                return Gravity.TOP | Gravity.RIGHT;
            case _BOTTON_LEFT:
                return Gravity.BOTTOM | Gravity.LEFT;
            case _BOTTON:
                return Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            case _BOTTON_RIGHT:
                return Gravity.BOTTOM | Gravity.RIGHT;
        }
        return Gravity.BOTTOM;
    }

    /**
     * The adUnitId argument is not read; Load uses m_adUnitId set by the constructor.
     */
    @Override
    public void Create(String adUnitId, EGravity gravity) {
        m_adViewContainer = new FrameLayout(DevInfo.getInstance().m_activity);

        m_params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        m_params.gravity = GetConvertionGravity(gravity);

        m_adViewContainer.setVisibility(View.GONE);
        DevInfo.getInstance().m_activity.addContentView(m_adViewContainer, m_params);
    }

    /**
     * m_adView is set to null after removal, so a later Load simply builds a fresh view in the
     * same container.
     */
    @Override
    public void Destroy() {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_adView != null) {
                    m_adView.destroy();
                    m_adViewContainer.removeView(m_adView);
                    m_adView = null;
                }
            }
        });
    }

    /**
     * Hides the container only; the AdView is neither paused nor destroyed.
     */
    @Override
    public void Hide() {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_adViewContainer != null) m_adViewContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void OnAdDestroy() {
        m_callback.OnExampleAdUnitDestroy();
    }

    @Override
    public void Load(int reloadTimeSec) {
        // The lock is checked on the caller's thread, so a refused load reports failure
        // synchronously; reloadTimeSec is not read.
        if ( !IsLock() ) {
            DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The previous AdView is destroyed and removed before a new one is built, so
                    // the container holds at most one.
                    if (m_adView != null) {
                        m_adView.destroy();
                        m_adViewContainer.removeView(m_adView);
                        m_adView = null;
                    }

                    m_adView = new AdView(DevInfo.getInstance().m_activity, m_adUnitId, m_adSize);
                    // AdSettings.setMixedAudience is a process-wide SDK setting applied before
                    // this view loads; nothing here sets it back to false.
                    if (DevInfo.getInstance().me_contentRating == EContentRating._CHILDREN) {
                        AdSettings.setMixedAudience(true);
                    }
                    m_adViewContainer.addView(m_adView);

                    // The listener is attached before loadAd so no callback is missed, and the
                    // status becomes _LOADING just before the request.
                    m_adView.setAdListener(new AdListener() {
                        @Override
                        public void onError(Ad ad, AdError adError) {
                            // The lock is set before the failure is reported, so loads within the
                            // request period are refused locally.
                            ExampleBannerFacebook.this.SetLock();
                            ExampleBannerFacebook.this.OnAdFailedToLoad(adError.getErrorCode());
                        }

                        @Override
                        public void onAdLoaded(Ad ad) {
                            m_callback.OnExampleAdUnitLoaded();
                        }

                        @Override
                        public void onAdClicked(Ad ad) {
                            m_callback.OnExampleAdUnitClicked();
                        }

                        @Override
                        public void onLoggingImpression(Ad ad) {
                        }
                    });

                    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                    m_adView.loadAd();
                }
            });
        } else {
            OnAdFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL ));
        }
    }

    @Override
    public void SetGravity(EGravity _eGravity) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ( m_adViewContainer != null ) {
                    m_params.gravity =  GetConvertionGravity(_eGravity);
                    m_adViewContainer.setLayoutParams(m_params);
                }
            }
        });
    }

    /**
     * Starts the banner timer before showing; ShowNext alone leaves the timer untouched.
     */
    @Override
    public void Show(int _period) {
        ThreadTimer.BannerStartingTimer(_period);
        ShowNext();
    }

    /**
     * Makes the container visible without checking the load status, then reports _SHOWING.
     */
    @Override
    public void ShowNext() {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ( m_adViewContainer != null ) {
                    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._SHOWING;
                    m_adViewContainer.setVisibility(View.VISIBLE);
                    m_callback.OnExampleAdUnitShowing();
                }
            }
        });
    }

    /**
     * Every code is first mapped through ConvertionFB to an EAdUnitLoadFailed index, and the name
     * and text are looked up by that index.
     */
    @Override
    protected void OnAdFailedToLoad(int _code) {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        int _errorIndex = EAdUnitLoadFailed.ConvertionFB(_code);
        m_callback.OnExampleAdUnitFailedToLoad( EAdUnitLoadFailed.GetName(_errorIndex), EAdUnitLoadFailed.GetString(_errorIndex) );
    }
}
