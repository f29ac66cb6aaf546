package com.prinera.yovoplugin.channels;

import com.prinera.yovoplugin.common.EAdUnitType;

public class Channels
{
    private static Channels mc_this = null;
    //====================================================================
    private Channels() { }
    //====================================================================
    public static void Init()
    {
        if (mc_this == null)
            mc_this = new Channels();
    }
    //====================================================================
    public static Channels getInstance() { return mc_this; }
    //====================================================================
    public void SendQuratorInit(EAdUnitType p_adUnitType, boolean p_isStart) { }
    //====================================================================
    public void SendSessionTime(int p_sessionTime) { }
    //====================================================================
    public void SendCrashReport(String p_tag, String p_value) { }
    //====================================================================
    public static void AppQuit() { }
}
