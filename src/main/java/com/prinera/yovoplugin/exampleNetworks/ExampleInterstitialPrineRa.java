/*
 * Adapts the plugin's own YInterstitial to the same interface by subscribing an IExampleAdUnit
 * listener on the inner unit and relaying each event to m_callback, updating
 * me_isAdUnitlLoadStatus on load and failure. The inner unit is built in the constructor before
 * Create because Create registers the listener on it. The ad unit id is not used; the network type
 * given at construction decides the source.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitial;

public class ExampleInterstitialPrineRa extends ExampleInterstitial {

	private YInterstitial m_interstitial = null;

	public ExampleInterstitialPrineRa(IExampleAdUnit _callback, EAdNetworkType _adNetworkType) {
		super(_callback);
		this.m_interstitial =  new YInterstitial(_adNetworkType);
		Create("");
	}

	@Override
	public void Create(String _adUnitID) {
		this.m_interstitial.AddListner(new IExampleAdUnit() {
			@Override
			public void OnExampleAdUnitShowing() {
				m_callback.OnExampleAdUnitShowing();
			}

			@Override
			public void OnExampleAdUnitClicked() {
				m_callback.OnExampleAdUnitClicked();
			}

			@Override
			public void OnExampleAdUnitLoaded() {
				me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
				m_callback.OnExampleAdUnitLoaded();
			}

			@Override
			public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed _adUnitLoadFailed, String _errorMessage) {
				SetLock();
				OnAdFailedToLoad(_adUnitLoadFailed, _errorMessage);
			}

			@Override
			public void OnExampleAdUnitClosed() {
				m_callback.OnExampleAdUnitClosed();
			}

			@Override
			public void OnExampleAdUnitRewarded() {
			}

			@Override
			public void OnExampleAdUnitDestroy() {
				// The shared active-interstitial reference in ChannelHandler is cleared before
				// Destroy is forwarded, so the receiver no longer finds this unit there.
				ChannelHandler.getInstance().mc_yInterstitialActive = null;
				m_callback.OnExampleAdUnitDestroy();
			}

			@Override
			public void OnExampleAdUnitCrossData(int _adType, String _crossName) {
				m_callback.OnExampleAdUnitCrossData(_adType,  _crossName);
			}
		});
	}

	@Override
	public void Load(int _timeToLoad) {
		if (!IsLock()) {
			// No already-loading check is made here: each unlocked call sets _LOADING and forwards
			// _timeToLoad to the inner unit.
			me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
			this.m_interstitial.Load(_timeToLoad);
		} else {
			OnAdFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
		}
	}

	@Override
	protected void OnAdFailedToLoad(int _errorCode) {
		// Turns an error index into its enum and message, then funnels into the overload below, so
		// local and inner failures both set _FAILED in one place.
		OnAdFailedToLoad(EAdUnitLoadFailed.GetName(_errorCode), EAdUnitLoadFailed.GetString(_errorCode));
	}

	protected void OnAdFailedToLoad(EAdUnitLoadFailed _adUnitLoadFailed, String _errorMessage)
	{
		me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
		m_callback.OnExampleAdUnitFailedToLoad(_adUnitLoadFailed, _errorMessage);
	}

	@Override
	public void Show(final int _timeToClose) {
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// No readiness check is made here; whether anything is shown is left to the inner
				// unit.
				m_interstitial.Show(_timeToClose);
			}
		});
	}
}
