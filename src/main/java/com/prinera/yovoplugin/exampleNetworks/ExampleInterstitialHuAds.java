/*
 * Wraps a Huawei Ads interstitial in the same contract. The constructor creates the ad for the
 * current activity and sets its id and listener, Load requests an ad on the UI thread, and
 * listener events are forwarded to m_callback while the load status is kept current. Showing comes
 * from onAdOpened, so it is reported only once the network actually opens the ad.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitialHuAds extends ExampleInterstitial
{
	private InterstitialAd m_interstitial = null;

	public ExampleInterstitialHuAds(IExampleAdUnit _callback, String _adUnitID)
	{
		super(_callback);
		Create(_adUnitID);
	}

	@Override
	public void Create(String _adUnitID)
	{
		this.m_interstitial = new InterstitialAd(DevInfo.getInstance().m_activity);
		this.m_interstitial.setAdId(_adUnitID);
		this.m_interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
				m_callback.OnExampleAdUnitLoaded();
			}

			@Override
			public void onAdFailed(int errorCode) {
				// The lock is set before the failure reaches m_callback, so it is already in place
				// when the receiver reacts to the failure.
				SetLock();
				OnAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdOpened() {
				m_callback.OnExampleAdUnitShowing();
			}

			@Override
			public void onAdClicked() {
				m_callback.OnExampleAdUnitClicked();
			}

			@Override
			public void onAdImpression() {
			}

			@Override
			public void onAdLeave() {
			}

			@Override
			public void onAdClosed() {
				m_callback.OnExampleAdUnitClosed();
				m_callback.OnExampleAdUnitDestroy();
			}
		});
	}

	@Override
	public void Load(final int _timeToLoad)
	{
		if (!IsLock()) {
			DevInfo.getInstance().m_activity.runOnUiThread(new Runnable()
			{
				@Override
				public void run() {
					// Querying the ad's own loading and loaded flags makes a repeated Load do
					// nothing. The status becomes _LOADING only when a request is actually sent.
					if (!m_interstitial.isLoading() && !m_interstitial.isLoaded()) {
						me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
						AdParam adParams = new AdParam.Builder().build();
						m_interstitial.loadAd(adParams);
					}
				}
			});
		} else {
			OnAdFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
		}
	}

	@Override
	protected void OnAdFailedToLoad(int _errorCode)
	{
		me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
		// The raw network code is used directly as an EAdUnitLoadFailed index, with no conversion
		// step as in the Facebook adapter.
		m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(_errorCode), EAdUnitLoadFailed.GetString(_errorCode));
	}

	@Override
	public void Show(final int _timeToClose)
	{
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(m_interstitial != null && m_interstitial.isLoaded()) {
					m_interstitial.show();
				}
			}
		});
	}

}
