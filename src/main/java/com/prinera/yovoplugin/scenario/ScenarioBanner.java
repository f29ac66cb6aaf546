package com.prinera.yovoplugin.scenario;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.exampleNetworks.AExample;
import com.prinera.yovoplugin.exampleNetworks.ExampleBanner;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YBannerView;

import java.util.ArrayList;

/**
 * The banner: shown at Scenario.m_gravity for its rule's ShowTime (ThreadTimer's banner timer);
 * when that time is over (707 through ChannelHandler) the next banner by the rules is loaded and
 * replaces it. The shown banner stays until the next one has loaded.
 */
public class ScenarioBanner extends Scenario
{
    private static ScenarioBanner mc_this = null;
    public boolean m_startAwake = false;
    //====================================================================
    private boolean m_isShowWanted = false;     // the game wants a banner on screen
    private ExampleBanner mc_shownUnit = null;  // the banner on screen (or hidden by the game)
    private boolean m_isTimeOver = false;       // its ShowTime has run out
    //====================================================================
    private ScenarioBanner() { super(EAdUnitType._BANNER); }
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
    /** With m_startAwake the first banner is shown as soon as it has loaded. */
    @Override
    public void SetScenario(ArrayList<Rule> p_rules, ArrayList<EAdNetworkType> p_adNetworksAvailable)
    {
        if (m_startAwake && mc_shownUnit == null)
            m_isShowWanted = true;
        super.SetScenario(p_rules, p_adNetworksAvailable);
    }
    //====================================================================
    public void Show()
    {
        m_isShowWanted = true;
        ThreadTimer.BannerSetHide(false);
        if (mc_shownUnit != null && !m_isTimeOver)
            mc_shownUnit.ShowNext();
        else if (m_isReady)
            ShowReady();
        else
            Restart();
    }
    //====================================================================
    public void Hide()
    {
        m_isShowWanted = false;
        if (mc_shownUnit != null)
            mc_shownUnit.Hide();
        ThreadTimer.BannerSetHide(true);
        if (YBannerView.getInstance() != null)
            YBannerView.getInstance().SetBackgroundStatus(false);
    }
    //====================================================================
    public void SetGravity(int p_gravity)
    {
        m_gravity = EGravity.GetName(p_gravity);
        for (AExample l_unit : md_adUnits.values())
            if (l_unit != null)
                ((ExampleBanner) l_unit).SetGravity(m_gravity);
        if (YBannerView.getInstance() != null)
            YBannerView.getInstance().UpdateLayout();
    }
    //====================================================================
    /** ChannelHandler's 707: the shown banner's time is over; the next one by the rules follows. */
    public void OnShowTimeOver()
    {
        m_isTimeOver = true;
        if (m_isReady)
            OnReady();
        else
            LoadNext();
    }
    //====================================================================
    @Override protected void LoadUnit(int p_timeOut) { ((ExampleBanner) mc_adUnit).Load(p_timeOut); }
    //====================================================================
    @Override protected void ShowUnit(int p_showTime)
    {
        ExampleBanner l_unit = (ExampleBanner) mc_adUnit;
        if (mc_shownUnit != null && mc_shownUnit != l_unit)
            mc_shownUnit.Hide();
        mc_shownUnit = l_unit;
        m_isTimeOver = false;
        l_unit.Show(p_showTime);
    }
    //====================================================================
    @Override protected void OnReady()
    {
        if (m_isShowWanted && (mc_shownUnit == null || m_isTimeOver))
            ShowReady();
    }
    //====================================================================
    @Override protected void OnNothingToShow()
    {
        if (m_isShowWanted)
            NotifierAdUnitType.getInstance().FailedToShow(EAdUnitType._BANNER);
    }
}
