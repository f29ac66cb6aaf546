/*
 * Abstract base of the interstitial adapters. AdUnitFactory builds the Facebook, Huawei and
 * own-network subclasses, and each reports to the callback it was given, which for units made by
 * Scenario is its per-network UnitAnswers.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;

/**
 * Base of the interstitial adapters: each network's unit reports to m_callback.
 */
public abstract class ExampleInterstitial extends AExample {

    protected IExampleAdUnit m_callback = null;
    public EAdUnitLoadStatus me_isAdUnitlLoadStatus = EAdUnitLoadStatus._NONE;

    public ExampleInterstitial(IExampleAdUnit _callback) {
        m_callback = _callback;
    }

    public abstract void Create(String _adUnitID);
    public abstract void Load(int _timeToLoad);
    public abstract void Show(int _timeToClose);
    protected abstract void OnAdFailedToLoad(int _errorCode);
}
