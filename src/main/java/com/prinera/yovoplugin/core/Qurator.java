/*
 * Turns scenario data received as strings into ad rules and hands them to the banner, interstitial
 * and reward scenario singletons. Every callback ends in ParseScenarioNew, which passes the string
 * to JsonParser. When no new-format scenario comes back, it rebuilds rules from the scenarios
 * stored by dbLocal for the given ad unit type, or for all three types when the type is _All.
 * ScenarioUpdate then gives each scenario the rules pending for it in md_scenarioRulesAdType,
 * together with its list of available networks, and clears that entry. OnInitDone also hands the
 * init data to JsonParser before parsing, and the error callbacks run the same path with an empty
 * string.
 */
package com.prinera.yovoplugin.core;

import com.prinera.yovoplugin.channels.AChannelLoadVIdeo;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.scenario.Rule;
import com.prinera.yovoplugin.scenario.ScenarioBanner;
import com.prinera.yovoplugin.scenario.ScenarioInterstitial;
import com.prinera.yovoplugin.scenario.ScenarioReward;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Single shared instance reached through getInstance; the constructor is private.
 */
public class Qurator
{
    private static Qurator mc_this = null;

    //////////////////////////////////////////////////////////////////////////////////////////////////

    // Сценарии, которые пришли от СВ, но они не были распарсены но были заигнорономы из-за отсутствия

    public HashMap<EAdUnitType, ArrayList<Rule>> md_scenarioRulesAdType = new HashMap<EAdUnitType, ArrayList<Rule>>();

    //////////////////////////////////////////////////////////////////////////////////////////////////

    public ArrayList<EAdNetworkType> ml_quratorAdNetworksAvailableBanner = new ArrayList<EAdNetworkType>();
    /**
     * Network lists passed along with the rules to ScenarioInterstitial and ScenarioReward in
     * ScenarioUpdate; the banner list above plays the same role for ScenarioBanner.
     */
    public ArrayList<EAdNetworkType> ml_quratorAdNetworksAvailableInterstitial = new ArrayList<EAdNetworkType>();
    public ArrayList<EAdNetworkType> ml_quratorAdNetworksAvailableReward = new ArrayList<EAdNetworkType>();

    private Qurator()
    {
        // A null value marks that no rules are pending for that type. ScenarioUpdate skips null
        // entries and writes null back after applying rules.
        md_scenarioRulesAdType.put(EAdUnitType._BANNER, null);
        md_scenarioRulesAdType.put(EAdUnitType._INTERSTITIAL, null);
        md_scenarioRulesAdType.put(EAdUnitType._REWARD, null);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    private void ParseScenarioNew(EAdUnitType a_adUnitType, String a_rawScenarios)
    {
        // Распарсить данные о сценариях для этого типа РО

        ArrayList<String> l_scenarios = JsonParser.ParseScenarioNew(a_rawScenarios);

        // Becomes true when new-format scenarios were parsed, or when the type is _ERROR and
        // nothing was parsed; it is then handed to ScenarioUpdate.
        boolean l_scenariosAddedToRules = false;

        // Сценарии нового формата

        if(l_scenarios.size() > 0)
        {
            for(int i = 0; i < l_scenarios.size(); i++)
            {
                // Преобразовать распарсеный сценарий в Правила, помимо этого преобразуются внутри и Блоки, если таковые есть

                JsonParser.CreateRulesInScenario(l_scenarios.get(i));
            }

            l_scenariosAddedToRules = true;
        }
        else
        {
            // Если получили ошибку, тогда берем старые сценарии

            if(a_adUnitType != EAdUnitType._ERROR)
            {
                // _All restores the stored scenarios of all three unit types in banner,
                // interstitial, reward order; any other type restores only its own stored
                // scenario.
                if(a_adUnitType == EAdUnitType._All)
                {
                    JsonParser.CreateRulesInScenario(dbLocal.getInstance().GetScenarioRules(EAdUnitType._BANNER));
                    JsonParser.CreateRulesInScenario(dbLocal.getInstance().GetScenarioRules(EAdUnitType._INTERSTITIAL));
                    JsonParser.CreateRulesInScenario(dbLocal.getInstance().GetScenarioRules(EAdUnitType._REWARD));
                }
                else
                {
                    JsonParser.CreateRulesInScenario(dbLocal.getInstance().GetScenarioRules(a_adUnitType));
                }
            }
            else
            {
                // _ERROR with nothing parsed restores no stored scenarios, so ScenarioUpdate can
                // only apply rules that are already pending in the map.
                l_scenariosAddedToRules = true;
            }
        }

        ScenarioUpdate(a_adUnitType, l_scenariosAddedToRules);
    }

    /**
     * For each unit type, rules are applied only when that scenario is in use, the requested type
     * is that type or _All, and rules are pending. Afterwards the entry is set to null so the same
     * rules are not applied twice. Rules for a scenario that is not in use stay in the map for a
     * later call.
     */
    private void ScenarioUpdate(EAdUnitType a_adUnitType, boolean a_scenariosAddedToRules)
    {
        // Если у нас получили какие то данные от СВ или остались старые правила, то инициализируем их в сценариях, если сценарии вообще используются

        if(ScenarioBanner.getInstance().m_adUnitIsUse == true)
        {
            if(a_adUnitType == EAdUnitType._All || a_adUnitType == EAdUnitType._BANNER)
            {
                if(md_scenarioRulesAdType.get(EAdUnitType._BANNER) != null)
                {
                    ScenarioBanner.getInstance().SetScenario(md_scenarioRulesAdType.get(EAdUnitType._BANNER), ml_quratorAdNetworksAvailableBanner);
                    md_scenarioRulesAdType.put(EAdUnitType._BANNER, null);
                }
            }
        }

        if(ScenarioInterstitial.getInstance().m_adUnitIsUse == true)
        {
            if(a_adUnitType == EAdUnitType._All || a_adUnitType == EAdUnitType._INTERSTITIAL)
            {
                if(md_scenarioRulesAdType.get(EAdUnitType._INTERSTITIAL) != null)
                {
                    ScenarioInterstitial.getInstance().SetScenario(md_scenarioRulesAdType.get(EAdUnitType._INTERSTITIAL), ml_quratorAdNetworksAvailableInterstitial);
                    md_scenarioRulesAdType.put(EAdUnitType._INTERSTITIAL, null);
                }
            }
        }

        if(ScenarioReward.getInstance().m_adUnitIsUse == true)
        {
            if(a_adUnitType == EAdUnitType._All || a_adUnitType == EAdUnitType._REWARD)
            {
                // Reward rules additionally wait in the map until m_isVideoPath is true at the
                // time of some later call.
                if(AChannelLoadVIdeo.m_isVideoPath == true)
                {
                    if (md_scenarioRulesAdType.get(EAdUnitType._REWARD) != null)
                    {
                        ScenarioReward.getInstance().SetScenario(md_scenarioRulesAdType.get(EAdUnitType._REWARD), ml_quratorAdNetworksAvailableReward);
                        md_scenarioRulesAdType.put(EAdUnitType._REWARD, null);
                    }
                }
            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    public static Qurator getInstance()
    {
        // Created on the first call; every later call returns the same instance.
        if(mc_this == null)
        {
            mc_this = new Qurator();
        }

        return mc_this;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    public void OnInitDone(EAdUnitType a_adUnitType, String a_quratorInitData)
    {
        // The raw init data is stored first, and then scenarios are parsed from the same string.
        JsonParser.SetQuratorInit(a_quratorInitData);

        ParseScenarioNew(a_adUnitType, a_quratorInitData);
    }

    public void OnInitError(EAdUnitType a_adUnitType, String a_quratorInitData)
    {
        // The error text is ignored. An empty string drives the init path, so SetQuratorInit
        // receives an empty string and the scenarios come from the stored rules if the parser
        // finds none.
        OnInitDone(a_adUnitType, "");
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    public void OnRewardDataDone(String a_rewardData)
    {
        // Raw reward data goes straight to the parser; no scenario update follows.
        JsonParser.SetRewardData(a_rewardData);
    }

    public void OnRewardDataError(String a_errorMessage)
    {

    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    public void OnScenarioGetDone(EAdUnitType a_adUnitType, String a_scenarioData)
    {
        ParseScenarioNew(a_adUnitType, a_scenarioData);
    }

    public void OnScenarioGetError(EAdUnitType a_adUnitType, String a_errorMessage)
    {
        // The error message is dropped. With an empty string, the stored scenarios are restored
        // when the parser returns none, unless the type is _ERROR.
        ParseScenarioNew(a_adUnitType, "");
    }
}
