/*
 * Shows an AdMob banner in the host activity and forwards its events to the IExampleAdUnit
 * callback. The constructor calls Create, which builds the AdView on the UI thread, attaches it
 * hidden and wires an AdListener for clicks, closes, loads and failures. The other methods also do
 * their view work through runOnUiThread and skip it while m_adView is null. Load is gated by the
 * inherited time lock, which each failed load sets.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EDisplayOrientation;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.ThreadTimer;

public class ExampleBannerAdmob extends ExampleBanner {

    private AdView m_adView = null;
    /**
     * One params object shared by Create and SetGravity; only its gravity changes, and it is
     * handed back to the view after each change.
     */
    private FrameLayout.LayoutParams m_AdParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
    );

    public ExampleBannerAdmob(IExampleAdUnit _callback, String _adUnitId, EGravity _eGravity) {
        super(_callback);
        Create(_adUnitId, _eGravity);
    }

    /**
     * Maps the six plugin positions to Android gravity flags, centering horizontally for plain
     * _TOP and _BOTTON; any other value falls through to Gravity.BOTTOM alone.
     */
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

    @Override
    public void Create(String _adUnitId, EGravity _eGravity) {

        // Activity.runOnUiThread runs the action at once when already on the UI thread and posts
        // it otherwise, so m_adView may still be null when the constructor returns.
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                m_adView = new AdView( DevInfo.getInstance().m_activity );
                // The small BANNER is chosen only in landscape or reverse landscape with a banner
                // height under 51: landscape at 50 gives BANNER, while landscape at 90 or portrait
                // at 50 gives FULL_BANNER.
                m_adView.setAdSize(
                        (
                                ( DevInfo.getInstance().mc_displayInfo._ORIENTATION == EDisplayOrientation._LANDSCAPE ) ||
                                        ( DevInfo.getInstance().mc_displayInfo._ORIENTATION == EDisplayOrientation._LANDSCAPE_REVERSE )
                        ) && ( DevInfo.getInstance().mc_displayInfo._BANNER_HEIGHT < 51 )
                                ? AdSize.BANNER
                                : AdSize.FULL_BANNER
                );

                m_adView.setAdUnitId( _adUnitId );
                m_AdParams.gravity =  GetConvertionGravity(_eGravity);
                DevInfo.getInstance().m_activity.addContentView(m_adView, m_AdParams);
                // This runnable is already on the UI thread, so Hide runs at once and the banner
                // starts out paused and GONE until ShowNext.
                Hide();

                m_adView.setAdListener(new AdListener() {

                    @Override
                    public void onAdImpression() {
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    // A click is reported when the ad takes the user out of the app; onAdClicked
                    // is not overridden.
                    @Override
                    public void onAdLeftApplication() {
                        m_callback.OnExampleAdUnitClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        m_callback.OnExampleAdUnitClosed();
                    }

                    // The lock is set before the failure is reported, so any Load within the
                    // request period fails locally with _ERROR_IS_LOCK_LOCAL instead of reaching
                    // AdMob.
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        ExampleBannerAdmob.this.SetLock();
                        OnAdFailedToLoad(loadAdError.getCode());
                    }

                    @Override
                    public void onAdLoaded() {
                        m_callback.OnExampleAdUnitLoaded();
                    }

                });

            }
        });
    }

    @Override
    public void Destroy() {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ( m_adView != null ) {
                    m_adView.destroy();
                }
            }
        });
    }

    @Override
    public void Hide() {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ( m_adView != null ) {
                    m_adView.pause();
                    m_adView.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void OnAdDestroy() {
        m_callback.OnExampleAdUnitDestroy();
    }

    /**
     * The lock is checked on the caller's thread, so a refused load reports failure synchronously,
     * while an allowed one starts only when the UI thread runs it; _period is not read.
     */
    @Override
    public void Load(int _period) {

        if ( !IsLock() ) {
            DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (m_adView != null) {
                        // The view is loaded again as it is: a destroyed view loads nothing. The
                        // status is set before loadAd, so a load callback always finds _LOADING or
                        // later.
                        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                        m_adView.loadAd(new AdRequest.Builder().build());
                    }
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
                if ( m_adView != null ) {
                    m_AdParams.gravity =  GetConvertionGravity(_eGravity);
                    m_adView.setLayoutParams(m_AdParams);
                }
            }
        });
    }

    /**
     * Starts the banner timer with the period and then shows the view; ShowNext alone shows
     * without touching the timer.
     */
    @Override
    public void Show(int _period) {
        ThreadTimer.BannerStartingTimer(_period);
        ShowNext();
    }

    @Override
    public void ShowNext() {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ( m_adView != null ) {
                    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._SHOWING;
                    m_adView.setVisibility(View.VISIBLE);
                    m_adView.resume();
                    m_callback.OnExampleAdUnitShowing();
                }
            }
        });

    }
    /**
     * Shared failure path for SDK errors and the local lock: marks the unit _FAILED and passes the
     * name and text that EAdUnitLoadFailed holds for the code.
     */
    @Override
    protected void OnAdFailedToLoad(int _code) {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        m_callback.OnExampleAdUnitFailedToLoad( EAdUnitLoadFailed.GetName(_code), EAdUnitLoadFailed.GetString(_code) );
    }
}
