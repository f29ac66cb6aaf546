package com.prinera.yovoplugin.scenario;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EGravity;

import java.util.ArrayList;

public class Scenario
{
    public static EGravity m_gravity = EGravity._BOTTON;
    public boolean m_adUnitIsUse = false;
    //====================================================================
    public void SetScenario(ArrayList<Rule> p_rules, ArrayList<EAdNetworkType> p_adNetworksAvailable) { }
}
