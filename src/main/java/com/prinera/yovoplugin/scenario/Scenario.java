package com.prinera.yovoplugin.scenario;

import android.os.Handler;
import android.os.Looper;

import com.prinera.yovoplugin.adUnit.AdNetworkData;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.exampleNetworks.AExample;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base of the banner, interstitial and reward scenarios. It walks its rules in order: a rule whose
 * network is not available, is switched off or not added by the game, or has no adapter for this
 * ad type is passed over; the current rule's unit is loaded with its network's time-out; after
 * Limit shows (-1: never) or a failed load the next rule follows, wrapping round. When every rule
 * in a row has failed, the walk rests until the next Show. One unit per network is kept and reused.
 * A load with no answer within its network's time-out counts as failed; load answers of another
 * unit than the current one, or late ones, are dropped (UnitAnswers). The scenario tells the game
 * through NotifierAdUnitType.
 */
public abstract class Scenario implements IExampleAdUnit
{
    public static EGravity m_gravity = EGravity._BOTTON;
    public boolean m_adUnitIsUse = false;
    public ArrayList<Rule> ml_rules = new ArrayList<Rule>();
    public ArrayList<EAdNetworkType> ml_adNetworksAvailable = new ArrayList<EAdNetworkType>();
    //====================================================================
    protected EAdUnitType me_adUnitType;
    protected HashMap<EAdNetworkType, AExample> md_adUnits = new HashMap<EAdNetworkType, AExample>();
    protected AExample mc_adUnit = null;        // the current rule's unit; null: no rule can serve
    protected EAdNetworkType me_adNetwork = null;
    protected int m_ruleIndex = -1;
    protected int m_showCount = 0;              // shows under the current rule
    protected boolean m_isLoading = false;
    protected boolean m_isReady = false;        // loaded, not yet shown
    private int m_failCount = 0;                // failed loads in a row
    private int m_loadCount = 0;                // numbers the loads, so that a time-out knows its own
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    //====================================================================
    protected Scenario(EAdUnitType p_adUnitType) { me_adUnitType = p_adUnitType; }
    //====================================================================
    protected abstract void LoadUnit(int p_timeOut);
    protected abstract void ShowUnit(int p_showTime);
    //====================================================================
    public void SetScenario(ArrayList<Rule> p_rules, ArrayList<EAdNetworkType> p_adNetworksAvailable)
    {
        ml_rules = p_rules;
        ml_adNetworksAvailable = p_adNetworksAvailable;
        m_failCount = 0;
        m_ruleIndex = -1;
        NextRule();
    }
    //====================================================================
    /** ThreadTimer's active seconds. */
    protected static int Now() { return ThreadTimer.getInstance().GetActiveTimeInSecond(0); }
    //====================================================================
    /** The unit of a network for this ad type (made once), or null when the rule is passed over. */
    private AExample GetAdUnit(EAdNetworkType p_network)
    {
        if (p_network == null || !ml_adNetworksAvailable.contains(p_network) || !AdNetworkData.getInstance().IsUsable(p_network))
            return null;
        if (!md_adUnits.containsKey(p_network))
            md_adUnits.put(p_network, AdUnitFactory.Create(me_adUnitType, p_network, new UnitAnswers(p_network)));
        return md_adUnits.get(p_network);
    }
    //====================================================================
    /** On to the next rule that can serve, wrapping round, and load its unit. */
    protected void NextRule()
    {
        int l_count = ml_rules.size();
        for (int i = 1; i <= l_count; i++)
        {
            int l_index = (m_ruleIndex + i) % l_count;
            EAdNetworkType l_network = EAdNetworkType.GetName(ml_rules.get(l_index).AdNetworkId);
            AExample l_unit = GetAdUnit(l_network);
            if (l_unit != null)
            {
                m_ruleIndex = l_index;
                m_showCount = 0;
                mc_adUnit = l_unit;
                me_adNetwork = l_network;
                Load();
                return;
            }
        }
        m_ruleIndex = -1;
        mc_adUnit = null;
        m_isReady = false;
    }
    //====================================================================
    private void Load()
    {
        m_isReady = false;
        m_isLoading = true;
        final int l_load = ++m_loadCount;
        int l_timeOut = AdNetworkData.getInstance().GetTimeOut(me_adNetwork);
        if (l_timeOut > 0)
            m_handler.postDelayed(new Runnable() { public void run() {
                if (m_isLoading && l_load == m_loadCount)
                    OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed._TIMEOUT, EAdUnitLoadFailed.GetString(EAdUnitLoadFailed._TIMEOUT));
            }}, l_timeOut * 1000L);
        LoadUnit(l_timeOut);
    }
    //====================================================================
    /** After a show: the same rule again, or the next one once Limit shows are done. */
    protected void LoadNext()
    {
        if (mc_adUnit == null || m_isLoading || m_isReady)
            return;
        int l_limit = ml_rules.get(m_ruleIndex).Limit;
        if (l_limit != -1 && m_showCount >= l_limit)
            NextRule();
        else
            Load();
    }
    //====================================================================
    /** Nothing ready: start loading again unless a load is under way. */
    protected void Restart()
    {
        if (m_isLoading)
            return;
        m_failCount = 0;
        if (mc_adUnit == null)
            NextRule();
        else
            Load();
    }
    //====================================================================
    /** Shows the loaded unit for the rule's ShowTime. */
    protected void ShowReady()
    {
        m_isReady = false;
        m_showCount++;
        ShowUnit(ml_rules.get(m_ruleIndex).ShowTime);
    }
    //====================================================================
    protected void OnReady() { }
    protected void OnNothingToShow() { }
    protected void OnClosed() { }
    //====================================================================
    // IExampleAdUnit: what the current unit reports
    @Override public void OnExampleAdUnitLoaded()
    {
        m_isLoading = false;
        m_isReady = true;
        m_failCount = 0;
        OnReady();
    }
    //====================================================================
    @Override public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed p_adUnitLoadFailed, String p_errorMessage)
    {
        m_isLoading = false;
        m_isReady = false;
        m_failCount++;
        if (m_failCount < ml_rules.size())
            NextRule();
        else
            OnNothingToShow();
    }
    //====================================================================
    @Override public void OnExampleAdUnitShowing() { NotifierAdUnitType.getInstance().Showing(me_adUnitType); }
    //====================================================================
    @Override public void OnExampleAdUnitClosed()
    {
        NotifierAdUnitType.getInstance().Closed(me_adUnitType);
        OnClosed();
    }
    //====================================================================
    @Override public void OnExampleAdUnitCrossData(int p_adType, String p_crossName)
    {
        NotifierAdUnitType.getInstance().CrossData(p_adType, p_crossName);
    }
    //====================================================================
    @Override public void OnExampleAdUnitRewarded() { }
    @Override public void OnExampleAdUnitClicked() { }
    @Override public void OnExampleAdUnitDestroy() { }
    //====================================================================
    /** What one network's unit reports: its load answers count only while it is the current load. */
    private class UnitAnswers implements IExampleAdUnit
    {
        private final EAdNetworkType me_network;
        UnitAnswers(EAdNetworkType p_network) { me_network = p_network; }
        private boolean IsCurrentLoad() { return m_isLoading && me_network == me_adNetwork; }
        //----------------------------------------------------------------
        @Override public void OnExampleAdUnitLoaded() { if (IsCurrentLoad()) Scenario.this.OnExampleAdUnitLoaded(); }
        @Override public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed p_adUnitLoadFailed, String p_errorMessage)
        {
            if (IsCurrentLoad())
                Scenario.this.OnExampleAdUnitFailedToLoad(p_adUnitLoadFailed, p_errorMessage);
        }
        @Override public void OnExampleAdUnitShowing() { Scenario.this.OnExampleAdUnitShowing(); }
        @Override public void OnExampleAdUnitClicked() { Scenario.this.OnExampleAdUnitClicked(); }
        @Override public void OnExampleAdUnitClosed() { Scenario.this.OnExampleAdUnitClosed(); }
        @Override public void OnExampleAdUnitRewarded() { Scenario.this.OnExampleAdUnitRewarded(); }
        @Override public void OnExampleAdUnitDestroy() { Scenario.this.OnExampleAdUnitDestroy(); }
        @Override public void OnExampleAdUnitCrossData(int p_adType, String p_crossName) { Scenario.this.OnExampleAdUnitCrossData(p_adType, p_crossName); }
    }
}
