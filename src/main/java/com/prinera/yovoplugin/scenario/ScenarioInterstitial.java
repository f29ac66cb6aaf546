package com.prinera.yovoplugin.scenario;

import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitial;

/**
 * The interstitial: Show shows the loaded unit unless the last show was less than the period ago
 * (ThreadTimer's active seconds); after a close the next unit by the rules is loaded.
 */
public class ScenarioInterstitial extends Scenario
{
    private static ScenarioInterstitial mc_this = null;
    //====================================================================
    private int m_periodShow = 0;
    private int m_lastShowTime = -1;    // -1: none shown yet
    //====================================================================
    private ScenarioInterstitial() { super(EAdUnitType._INTERSTITIAL); }
    //====================================================================
    public static void Init(boolean p_isUse)
    {
        getInstance().m_adUnitIsUse = p_isUse;
    }
    //====================================================================
    public static ScenarioInterstitial getInstance()
    {
        if (mc_this == null)
            mc_this = new ScenarioInterstitial();
        return mc_this;
    }
    //====================================================================
    public void SetPeriodShow(int p_periodSeconds) { m_periodShow = p_periodSeconds; }
    //====================================================================
    /** True when an interstitial is shown; false inside the period or with none loaded. */
    public boolean Show()
    {
        if (m_lastShowTime >= 0 && Now() - m_lastShowTime < m_periodShow)
            return false;
        if (!m_isReady)
        {
            NotifierAdUnitType.getInstance().FailedToShow(EAdUnitType._INTERSTITIAL);
            Restart();
            return false;
        }
        m_lastShowTime = Now();
        ShowReady();
        return true;
    }
    //====================================================================
    @Override protected void LoadUnit(int p_timeOut) { ((ExampleInterstitial) mc_adUnit).Load(p_timeOut); }
    @Override protected void ShowUnit(int p_showTime) { ((ExampleInterstitial) mc_adUnit).Show(p_showTime); }
    @Override protected void OnClosed() { LoadNext(); }
}
