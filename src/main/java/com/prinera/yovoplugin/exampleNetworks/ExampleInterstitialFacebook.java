/*
 * Wraps a Facebook Audience Network interstitial behind the shared ad-unit contract. The
 * constructor builds the ad and attaches a listener, Load asks the network for an ad, and the
 * listener turns each network event into a call on m_callback. Along the way it keeps
 * me_isAdUnitlLoadStatus in step: _LOADING, then _READY or _FAILED. A network error sets the lock
 * before the failure is reported.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitialFacebook extends ExampleInterstitial {
	
	private InterstitialAd m_interstitial = null;

	public ExampleInterstitialFacebook(IExampleAdUnit _callback, String _adUnitID) {
		super(_callback);
		Create(_adUnitID);
	}

	@Override
	public void Create(String _adUnitID) {
		this.m_interstitial = new InterstitialAd(DevInfo.getInstance().m_activity, _adUnitID);
		this.m_interstitial.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {
			}
			@Override
			public void onInterstitialDismissed(Ad ad) {
				// Dismissal always sends Closed then Destroy. Showing is not sent from
				// onInterstitialDisplayed, because Show reports it itself just before calling
				// show.
				m_callback.OnExampleAdUnitClosed();
				m_callback.OnExampleAdUnitDestroy();
			}
			@Override
			public void onError(Ad ad, AdError adError) {
				SetLock();
				OnAdFailedToLoad(adError.getErrorCode());
			}
			@Override
			public void onAdLoaded(Ad ad) {
				me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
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
	}

	@Override
	public void Load(final int _timeToLoad) {
		if (!IsLock()) {
			// Skips the request when an ad is already held or one is in flight, so a repeated Load
			// during loading sends no second request and produces no callback.
			if (m_interstitial.isAdLoaded()==false && me_isAdUnitlLoadStatus != EAdUnitLoadStatus._LOADING) {
				me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
				this.m_interstitial.loadAd();
			}
		} else {
			OnAdFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
		}
	}

	@Override
	protected void OnAdFailedToLoad(int _errorCode) {
		me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
		// Facebook error codes go through ConvertionFB first, while the lock path passes an index
		// that is already an EAdUnitLoadFailed value.
		int e = EAdUnitLoadFailed.ConvertionFB(_errorCode);
		m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(e), EAdUnitLoadFailed.GetString(e));
	}

	@Override
	public void Show(final int _timeToClose) {
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!m_interstitial.isAdInvalidated()) {
					m_callback.OnExampleAdUnitShowing();
					m_interstitial.show();
				}
			}
		});
	}

}
