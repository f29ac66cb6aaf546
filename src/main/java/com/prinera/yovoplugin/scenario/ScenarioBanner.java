package com.prinera.yovoplugin.scenario;

public class ScenarioBanner extends Scenario
{
    private static ScenarioBanner mc_this = null;
    public boolean m_startAwake = false;
    //====================================================================
    private ScenarioBanner() { }
    //====================================================================
    public static void Init(boolean p_isUse)
    {
        getInstance().m_adUnitIsUse = p_isUse;
    }
    //====================================================================
    public static ScenarioBanner getInstance()
    {
        if (mc_this == null)
            mc_this = new ScenarioBanner();
        return mc_this;
    }
    //====================================================================
    public void Show() { }
    public void Hide() { }
    public void SetGravity(int p_gravity) { }
}
