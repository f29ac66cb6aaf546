/*
 * Abstract base that the banner adapters extend. ScenarioBanner drives them through these methods
 * and casts each unit AdUnitFactory makes for a banner to this type.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;

/**
 * Base of the banner adapters: each network's banner reports to m_callback.
 */
public abstract class ExampleBanner extends AExample {

    protected IExampleAdUnit m_callback = null;
    public EAdUnitLoadStatus me_isAdUnitlLoadStatus = EAdUnitLoadStatus._NONE;

    public ExampleBanner(IExampleAdUnit _callback) {
        m_callback = _callback;
    }

    public abstract void Create(String _adUnitId, EGravity _eGravity);
    public abstract void Destroy();
    public abstract void Hide();
    public abstract void OnAdDestroy();
    public abstract void Load(int _period);
    public abstract void SetGravity(EGravity _eGravity);
    /**
     * ScenarioBanner passes the rule's ShowTime here; when the game asks again before that time is
     * over, ShowNext is called instead.
     */
    public abstract void Show(int _period);
    public abstract void ShowNext();
    protected abstract void OnAdFailedToLoad(int _code);
}
