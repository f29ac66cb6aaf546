package com.prinera.yovoplugin.common;

/**
 * Keys of the parameters that every request to the plug-in servers posts.
 */
public enum EKeys
{
    _BUNDLE, _CLIENT_ID, _OPERATING_SYSTEM;
    //====================================================================
    public static int GetIndex(EKeys p_key) { return p_key.ordinal(); }
    //====================================================================
    public static EKeys GetName(int p_index) { return values()[p_index]; }
    //====================================================================
    public static String GetString(EKeys p_key)
    {
        switch (p_key)
        {
            case _BUNDLE: return "Bundle";
            case _CLIENT_ID: return "ClientId";
            default: return "OperatingSystem";
        }
    }
}
