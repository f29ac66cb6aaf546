/*
 * GetName accepts only the three real unit types, and GetString(int) goes through it, so any other
 * id ends on _ERROR.
 */
package com.prinera.yovoplugin.common;

/**
 * Ad unit types. The index is the AdTypeId of the scenario JSON; GetString names the dbLocal keys.
 */
public enum EAdUnitType
{
    /**
     * _All and _ERROR hold indexes 3 and 4, but GetName never returns _All.
     */
    _BANNER, _INTERSTITIAL, _REWARD, _All, _ERROR;
    //====================================================================
    public static int GetIndex(EAdUnitType p_type) { return p_type.ordinal(); }
    //====================================================================
    public static EAdUnitType GetName(int p_index)
    {
        // For example, GetName(3) gives _ERROR, not _All, so GetString(3) is "Error"; GetName(-1)
        // gives _ERROR too.
        return (p_index >= 0 && p_index < 3) ? values()[p_index] : _ERROR;
    }
    //====================================================================
    public static String GetString(EAdUnitType p_type)
    {
        switch (p_type)
        {
            case _BANNER: return "Banner";
            case _INTERSTITIAL: return "Interstitial";
            case _REWARD: return "Reward";
            case _All: return "All";
            default: return "Error";
        }
    }
    //====================================================================
    public static String GetString(int p_index) { return GetString(GetName(p_index)); }
}
