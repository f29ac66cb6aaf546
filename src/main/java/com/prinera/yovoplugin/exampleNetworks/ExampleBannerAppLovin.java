/*
 * Shows an AppLovin banner in the activity's content frame and forwards its load, click and hide
 * events to the IExampleAdUnit callback. The constructor calls Create, which builds the view only
 * for a non-empty unit id; Create and the other view methods work through runOnUiThread. Methods
 * skip the view while m_adView is null, and Load reports a failure in that case. Failed loads set
 * the inherited time lock, which Load checks first.
 */
package com.prinera.yovoplugin.exampleNetworks;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.ThreadTimer;

public class ExampleBannerAppLovin extends ExampleBanner {

    private AppLovinAdView m_adView = null;
    /**
     * Width MATCH_PARENT and height WRAP_CONTENT; SetGravity applies this object to the view,
     * replacing whatever params it had before.
     */
    private FrameLayout.LayoutParams m_AdParams = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
    );

    public ExampleBannerAppLovin(IExampleAdUnit _callback, String _adUnitId, EGravity _eGravity) {
        super(_callback);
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

    @Override
    public void Create(String _adUnitId, EGravity _eGravity) {

        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // With an empty id no view is built, so every later call finds m_adView null.
                if ( ! _adUnitId.isEmpty() ) {
                    m_adView = new AppLovinAdView(AppLovinAdSize.BANNER, _adUnitId, DevInfo.getInstance().m_activity);

                    // The view goes straight into the android.R.id.content frame, first sized full
                    // width and _BANNER_HEIGHT tall.
                    ViewGroup _container = DevInfo.getInstance().m_activity.findViewById(android.R.id.content);
                    _container.addView(m_adView);
                    m_adView.setLayoutParams( new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            DevInfo.getInstance().mc_displayInfo._BANNER_HEIGHT
                    ));

                    // Both calls run at once because this is already the UI thread: SetGravity
                    // swaps in m_AdParams, so its WRAP_CONTENT height replaces _BANNER_HEIGHT, and
                    // Hide leaves the view paused and GONE.
                    SetGravity(_eGravity);
                    Hide();

                    m_adView.setAdLoadListener(new AppLovinAdLoadListener() {
                        @Override
                        public void adReceived(AppLovinAd ad) {
                            m_callback.OnExampleAdUnitLoaded();
                        }

                        // The lock is set before the failure is reported, so loads within the
                        // request period are refused locally; the SDK's code goes to
                        // EAdUnitLoadFailed unchanged.
                        @Override
                        public void failedToReceiveAd(int _code) {
                            ExampleBannerAppLovin.this.SetLock();
                            OnAdFailedToLoad(_code);
                        }
                    });

                    m_adView.setAdDisplayListener( new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(AppLovinAd appLovinAd) {}

                        // Closing is reported when AppLovin hides the ad; display itself is not
                        // reported.
                        @Override
                        public void adHidden(AppLovinAd appLovinAd) {m_callback.OnExampleAdUnitClosed();}
                    });

                    m_adView.setAdClickListener( new AppLovinAdClickListener() {
                        @Override
                        public void adClicked(AppLovinAd appLovinAd) {m_callback.OnExampleAdUnitClicked();}
                    });

                }

            }
        });
    }

    @Override
    public void Destroy() {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ( m_adView != null ) {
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
     * The lock is checked on the caller's thread, so a refused load fails synchronously; _period
     * is not read.
     */
    @Override
    public void Load(int _period) {
        if ( !IsLock() ) {
            DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ( m_adView != null ) {
                        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                        m_adView.loadNextAd();
                    } else {
                        // No view exists here, as after Create got an empty id, and the failure is
                        // reported with the fixed code 11111.
                        OnAdFailedToLoad(11111);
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

    @Override
    public void Show(int _period) {
        // Starts the banner timer with the period before showing; ShowNext alone leaves the timer
        // untouched.
        ThreadTimer.BannerStartingTimer(_period);
        ShowNext();
    }

    @Override
    public void ShowNext() {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // resume undoes the pause done by Hide.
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
     * Shared by SDK failures, the lock and the missing view: marks the unit _FAILED and looks up
     * name and text by the code.
     */
    @Override
    protected void OnAdFailedToLoad(int _code) {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        m_callback.OnExampleAdUnitFailedToLoad( EAdUnitLoadFailed.GetName(_code), EAdUnitLoadFailed.GetString(_code) );
    }
}
