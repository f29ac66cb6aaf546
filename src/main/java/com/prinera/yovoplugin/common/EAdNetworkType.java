package com.prinera.yovoplugin.common;

/**
 * Ad networks, by the ids of the scenario's AdNetworkId and of dbLocal's network list, in
 * SetNetworksParams order. MAIL, WG and WORD are served by the plug-in's own ad units.
 */
public enum EAdNetworkType
{
    _ADMOB, _APPLOVIN, _FACEBOOK, _HUAWEI, _MAIL, _UNITY, _WG, _WORD;
    //====================================================================
    public static int GetIndex(EAdNetworkType p_type) { return p_type.ordinal(); }
    //====================================================================
    /** Returns null for an id that names no network. */
    public static EAdNetworkType GetName(int p_index)
    {
        return (p_index >= 0 && p_index < values().length) ? values()[p_index] : null;
    }
    //====================================================================
    public static String GetString(EAdNetworkType p_type) { return p_type.name().substring(1); }
    //====================================================================
    public static String GetString(int p_index)
    {
        EAdNetworkType l_type = GetName(p_index);
        return l_type == null ? "UNKNOWN" : GetString(l_type);
    }
}
