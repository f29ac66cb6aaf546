/*
 * Meets the interstitial contract with no ad behind it. Create, Load and Show each post an empty
 * task to the UI thread, and OnAdFailedToLoad does nothing. As a result, this class never calls
 * m_callback and never changes the load status.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleInterstitialUnityAds extends ExampleInterstitial {
	
	public ExampleInterstitialUnityAds(IExampleAdUnit _callback, String _adUnitID) {
		super(_callback);
		Create(_adUnitID);
	}

	@Override
	public void Create(String _adUnitID) {
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	public void Load(final int _timeToLoad) {
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

	@Override
	protected void OnAdFailedToLoad(int _errorCode) {
	}

	@Override
	public void Show(final int _timeToClose) {
		DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
			}
		});
	}

}
