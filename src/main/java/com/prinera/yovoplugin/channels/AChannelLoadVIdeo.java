package com.prinera.yovoplugin.channels;

import android.app.Activity;

public class AChannelLoadVIdeo
{
    public static boolean m_isVideoPath = false;
    //====================================================================
    public static void CreateFolder(Activity p_activity) { }
}
