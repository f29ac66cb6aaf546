/*
 * Singleton that forwards ad-unit events to the game's IOnClient. The client is fetched from
 * DevInfo on every call, so one set after the first call is still reached. Showing, Closed and
 * FailedToShow turn the EAdUnitType into its index with EAdUnitType.GetIndex before passing it on;
 * Rewarded and CrossData pass their values unchanged. Scenario's callbacks are among its callers.
 */
package com.prinera.yovoplugin.core;

import com.prinera.yovoplugin.common.EAdUnitType;

/**
 * The one place that tells the game (DevInfo's IOnClient) of its ad units: shown, closed, failed
 * with nothing to show, reward earned and cross data.
 */
public class NotifierAdUnitType
{
    /**
     * Created on the first getInstance call and kept from then on; the class holds no other state.
     */
    private static NotifierAdUnitType mc_this = null;
    //====================================================================
    private NotifierAdUnitType() { }
    //====================================================================
    public static NotifierAdUnitType getInstance()
    {
        if (mc_this == null)
            mc_this = new NotifierAdUnitType();
        return mc_this;
    }
    //====================================================================
    private IOnClient Client() { return DevInfo.getInstance().mi_onClient; }
    //====================================================================
    public void Showing(EAdUnitType p_adUnitType) { Client().OnAdUnitShowing(EAdUnitType.GetIndex(p_adUnitType)); }
    //====================================================================
    public void Closed(EAdUnitType p_adUnitType) { Client().OnAdUnitClosed(EAdUnitType.GetIndex(p_adUnitType)); }
    //====================================================================
    public void FailedToShow(EAdUnitType p_adUnitType) { Client().OnAdUnitFailedToShow(EAdUnitType.GetIndex(p_adUnitType)); }
    //====================================================================
    public void Rewarded(String p_nameAd, String p_sizeAd) { Client().OnAdUnitRewarded(p_nameAd, p_sizeAd); }
    //====================================================================
    public void CrossData(int p_adType, String p_crossData) { Client().OnAdUnitCrossData(p_adType, p_crossData); }
}
