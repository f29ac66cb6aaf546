package com.prinera.yovoplugin.scenario;

public class ScenarioInterstitial extends Scenario
{
    private static ScenarioInterstitial mc_this = null;
    //====================================================================
    private ScenarioInterstitial() { }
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
    public void SetPeriodShow(int p_periodSeconds) { }
    public boolean Show() { return false; }
}
