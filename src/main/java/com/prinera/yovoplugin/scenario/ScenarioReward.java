package com.prinera.yovoplugin.scenario;

import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.core.dbLocal;
import com.prinera.yovoplugin.exampleNetworks.ExampleReward;

/**
 * The rewarded ad: Show shows the loaded unit while dbLocal's daily count allows and the minimum
 * period since the last one has passed (m_rewardNextShowAvailable, on ThreadTimer's active-second
 * clock); the reward is told to the game with Show's name and size; after a close the next unit
 * by the rules is loaded.
 */
public class ScenarioReward extends Scenario
{
    private static ScenarioReward mc_this = null;
    public static int m_rewardNextShowAvailable = 0;
    //====================================================================
    private String m_nameAd = "";
    private String m_sizeAd = "";
    //====================================================================
    private ScenarioReward() { super(EAdUnitType._REWARD); }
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
    /** p_is is passed on by PrineRa.RewardShow; nothing reads it. */
    public void Show(boolean p_is, String p_nameAd, String p_sizeAd)
    {
        if (!m_isReady || !dbLocal.getInstance().IsRewardAvailable() || RewardGetTimeToShowing() > 0)
        {
            NotifierAdUnitType.getInstance().FailedToShow(EAdUnitType._REWARD);
            if (!m_isReady)
                Restart();
            return;
        }
        m_nameAd = p_nameAd;
        m_sizeAd = p_sizeAd;
        dbLocal.getInstance().SetRewardShown();
        ShowReady();
    }
    //====================================================================
    /** Seconds until the next rewarded ad may show; 0 when it may now. */
    public int RewardGetTimeToShowing() { return Math.max(0, m_rewardNextShowAvailable - Now()); }
    //====================================================================
    @Override protected void LoadUnit(int p_timeOut) { ((ExampleReward) mc_adUnit).Load(p_timeOut); }
    @Override protected void ShowUnit(int p_showTime) { ((ExampleReward) mc_adUnit).Show(p_showTime); }
    @Override protected void OnClosed() { LoadNext(); }
    @Override public void OnExampleAdUnitRewarded() { NotifierAdUnitType.getInstance().Rewarded(m_nameAd, m_sizeAd); }
}
