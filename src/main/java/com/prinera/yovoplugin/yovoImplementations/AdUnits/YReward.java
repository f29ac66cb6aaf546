package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.IExampleAdUnit;

public class YReward
{
    private EAdNetworkType me_adNetworkType;
    private IExampleAdUnit mi_listener = null;
    //====================================================================
    public YReward(EAdNetworkType p_adNetworkType) { me_adNetworkType = p_adNetworkType; }
    //====================================================================
    public void AddListner(IExampleAdUnit p_listener) { mi_listener = p_listener; }
    public void Load(int p_timeToLoad) { }
    public void Show(int p_timeToClose) { }
}
