/*
 * Wraps the Google Mobile Ads rewarded video object behind the reward contract. Create fetches the
 * rewarded video instance for the activity, Load attaches a listener and requests an ad on the UI
 * thread using the id stored by the constructor, and the listener relays network events to
 * m_callback. The id passed to Create is ignored, so m_adUnitId must be set before Load runs.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleRewardAdmob extends ExampleReward {

	private RewardedVideoAd m_reward = null;
	private String m_adUnitId = "";
	
	public ExampleRewardAdmob(IExampleAdUnit _callback, String _adUnitID) {
		super(_callback);
		m_adUnitId = _adUnitID;
		Create("");
	}

	/**
	 * Called from Load right before loadAd, so the listener is in place before any load event can
	 * arrive.
	 */
	private void SetRewardCallback(){
		if(this.m_reward != null) {
			this.m_reward.setRewardedVideoAdListener(new RewardedVideoAdListener() {
				@Override
				public void onRewardedVideoAdLoaded() {
					me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
					m_callback.OnExampleAdUnitLoaded();

				}

				@Override
				public void onRewardedVideoAdOpened() {
					m_callback.OnExampleAdUnitShowing();
				}

				@Override
				public void onRewardedVideoStarted() {
				}

				@Override
				public void onRewardedVideoAdClosed() {
					m_callback.OnExampleAdUnitClosed();
					m_callback.OnExampleAdUnitDestroy();
				}

				@Override
				public void onRewarded(RewardItem rewardItem) {
					m_callback.OnExampleAdUnitRewarded();
				}

				@Override
				public void onRewardedVideoAdLeftApplication() {
					// Leaving the application is the only event this listener turns into a click.
					m_callback.OnExampleAdUnitClicked();
				}

				@Override
				public void onRewardedVideoAdFailedToLoad(int errorCode) {
					SetLock();
					OnAdFailedToLoad(errorCode);
				}

				@Override
				public void onRewardedVideoCompleted() {
				}
			});
		}
	}

	@Override
	public void Create(String _adUnitID) {
		this.m_reward = MobileAds.getRewardedVideoAdInstance(DevInfo.getInstance().m_activity);
	}

	@Override
	public void Load(final int _timeToLoad) {
		if (!IsLock()) {
			DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!m_reward.isLoaded()) {
						// The status, listener and request are issued only when nothing is already
						// loaded; otherwise the call does nothing and no callback follows.
						me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
						SetRewardCallback();
						m_reward.loadAd(m_adUnitId, new AdRequest.Builder().build());
					}
				}
			});
		} else {
			OnAdFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
		}
	}

	@Override
	protected void OnAdFailedToLoad(int _errorCode) {
		me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
		m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(_errorCode ), EAdUnitLoadFailed.GetString(_errorCode ));
	}

	@Override
	public void Show(final int _timeToClose) {
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// When no ad is loaded, Show returns without telling m_callback anything, neither
				// failure nor close.
				if (m_reward.isLoaded()) {
					m_reward.show();
				}
			}
		});
	}
}
