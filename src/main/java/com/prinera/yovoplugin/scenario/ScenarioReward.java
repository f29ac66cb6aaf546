package com.prinera.yovoplugin.scenario;

public class ScenarioReward extends Scenario
{
    private static ScenarioReward mc_this = null;
    public static int m_rewardNextShowAvailable = 0;
    //====================================================================
    private ScenarioReward() { }
    //====================================================================
    public static void Init(boolean p_isUse)
    {
        getInstance().m_adUnitIsUse = p_isUse;
    }
    //====================================================================
    public static ScenarioReward getInstance()
    {
        if (mc_this == null)
            mc_this = new ScenarioReward();
        return mc_this;
    }
    //====================================================================
    public void Show(boolean p_is, String p_nameAd, String p_sizeAd) { }
    public int RewardGetTimeToShowing() { return 0; }
}
