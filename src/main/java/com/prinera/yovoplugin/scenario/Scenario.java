package com.prinera.yovoplugin.scenario;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EGravity;

import java.util.ArrayList;

public class Scenario
{
    public static EGravity m_gravity = EGravity._BOTTON;
    public boolean m_adUnitIsUse = false;
    public ArrayList<Rule> ml_rules = new ArrayList<Rule>();
    public ArrayList<EAdNetworkType> ml_adNetworksAvailable = new ArrayList<EAdNetworkType>();
    //====================================================================
    public void SetScenario(ArrayList<Rule> p_rules, ArrayList<EAdNetworkType> p_adNetworksAvailable)
    {
        ml_rules = p_rules;
        ml_adNetworksAvailable = p_adNetworksAvailable;
    }
}
