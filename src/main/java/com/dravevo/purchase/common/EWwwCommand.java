package com.dravevo.purchase.common;

/**
 * What a request to a plug-in server does: the purchase server's commands and the ad plug-in's.
 */
public enum EWwwCommand
{
    _SHOW_PURCHASE, _BUY_PURCHASED, _RERSTORE_PURCHASES,
    _QURATOR_INIT, _SESSION_TIME, _CRASH_REPORT, _YOVO_ADS;
    //====================================================================
    public static int GetIndex(EWwwCommand p_command) { return p_command.ordinal(); }
    //====================================================================
    public static EWwwCommand GetName(int p_index) { return values()[p_index]; }
    //====================================================================
    public static String GetString(EWwwCommand p_command) { return p_command.name(); }
}
