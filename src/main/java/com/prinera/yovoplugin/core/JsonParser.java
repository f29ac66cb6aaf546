package com.prinera.yovoplugin.core;

import java.util.ArrayList;

public class JsonParser
{
    //====================================================================
    public static String IsOK(String p_json) { return ""; }
    //====================================================================
    public static void SetQuratorInit(String p_json) { }
    //====================================================================
    public static ArrayList<String> ParseScenarioNew(String p_json) { return new ArrayList<String>(); }
    //====================================================================
    public static void CreateRulesInScenario(String p_scenario) { }
    //====================================================================
    public static void SetRewardData(String p_json) { }
}
