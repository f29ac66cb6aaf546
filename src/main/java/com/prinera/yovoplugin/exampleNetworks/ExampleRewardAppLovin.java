/*
 * Wraps an AppLovin incentivized interstitial behind the reward contract. The constructor stores
 * the ad unit id before Create, because Create reads m_adUnitId and not its parameter; with an
 * empty id no ad object exists, and every unlocked Load reports a failure. Loading is started by
 * SetRewardCallback through preload, whose listener either sets _READY or locks and reports a
 * failure. Show passes four listeners that turn display, hide, click and fully watched playback
 * into calls on m_callback.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

import java.util.Map;

public class ExampleRewardAppLovin extends ExampleReward {

    private AppLovinIncentivizedInterstitial m_reward = null;
    private String m_adUnitId = "";

    public ExampleRewardAppLovin(IExampleAdUnit _callback, String _adUnitID) {
        super(_callback);
        m_adUnitId = _adUnitID;
        Create(_adUnitID);
    }

    /**
     * Despite its name, this starts a load: preload requests an ad and reports the result to the
     * listener given here, which is the only place _READY is set.
     */
    private void SetRewardCallback(){

        this.m_reward.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                m_callback.OnExampleAdUnitLoaded();
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                // The lock is set before the failure reaches m_callback, matching the other
                // adapters.
                SetLock();
                OnAdFailedToLoad(errorCode);
            }
        });
    }

    @Override
    public void Create(String _adUnitID) {
        if (!m_adUnitId.isEmpty()) {
			this.m_reward = AppLovinIncentivizedInterstitial.create(m_adUnitId, AppLovinSdk.getInstance(DevInfo.getInstance().m_activity));
		}
    }

    @Override
    public void Load(final int _timeToLoad) {
        if (!IsLock()) {
            DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // No loaded-ad check is made, so each unlocked Load with an ad object calls
                    // preload again and sets _LOADING even if an ad is already ready.
                    if (m_reward != null) {
                        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
                        SetRewardCallback();
                    } else {
                        // no ad unit was created because the id was empty
                        OnAdFailedToLoad(11111);
                    }
                }
            });
        } else {
            // The lock case reports at once on the calling thread, while other outcomes arrive
            // from the UI thread or from the network listener.
            OnAdFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
        }
    }

    @Override
    protected void OnAdFailedToLoad(int _errorCode) {
        // Error codes, including the local one passed above, go straight to GetName and GetString
        // as EAdUnitLoadFailed indices.
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
        m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(_errorCode), EAdUnitLoadFailed.GetString(_errorCode));
    }

    @Override
    public void Show(final int _timeToClose) {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When no ad is ready, or none was created, Show returns without calling
                // m_callback, so the caller gets neither Showing nor Closed.
                if (m_reward != null && m_reward.isAdReadyToDisplay()) {
                    // The listeners follow show's argument order: reward, video playback, display
                    // and click.
                    m_reward.show(DevInfo.getInstance().m_activity, new AppLovinAdRewardListener() {
                        @Override
                        public void userRewardVerified(final AppLovinAd ad, final Map<String, String> response) {
                        }
                        @Override
                        public void userOverQuota(final AppLovinAd ad, final Map<String, String> response) {
                        }
                        @Override
                        public void userRewardRejected(final AppLovinAd ad, final Map<String, String> response) {
                        }
                        @Override
                        public void validationRequestFailed(final AppLovinAd ad, final int responseCode) {
                        }
                        @Override
                        public void userDeclinedToViewAd(final AppLovinAd ad) {
                        }
                    }, new AppLovinAdVideoPlaybackListener() {
                        @Override
                        public void videoPlaybackBegan(final AppLovinAd ad) {
                        }
                        @Override
                        public void videoPlaybackEnded(final AppLovinAd ad, final double percentViewed, final boolean fullyWatched) {
                            // The reward is reported when playback ends with the video fully
                            // watched; a skipped one gives none. The reward listener above reports nothing.
                            if (fullyWatched) m_callback.OnExampleAdUnitRewarded();
                        }
                    }, new AppLovinAdDisplayListener() {
                        @Override
                        public void adDisplayed(final AppLovinAd appLovinAd) {
                            // Showing is reported from the display event, not before show is
                            // called.
                            m_callback.OnExampleAdUnitShowing();
                        }
                        @Override
                        public void adHidden(final AppLovinAd appLovinAd) {
                            // Hiding ends the unit with Closed then Destroy, the same pair the
                            // other adapters send on dismissal.
                            m_callback.OnExampleAdUnitClosed();
                            m_callback.OnExampleAdUnitDestroy();
                        }
                    }, new AppLovinAdClickListener() {
                        @Override
                        public void adClicked(final AppLovinAd appLovinAd) {
                            // Clicks are reported only through this listener, which exists only
                            // for the duration of a show call.
                            m_callback.OnExampleAdUnitClicked();
                        }
                    });
                }
            }
        });
    }
}
