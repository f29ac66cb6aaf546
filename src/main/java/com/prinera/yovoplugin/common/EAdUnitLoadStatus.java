/*
 * Load states of an ad unit, with helpers for the index, the lookup and the printable name.
 */
package com.prinera.yovoplugin.common;

public enum EAdUnitLoadStatus
{
    /**
     * GetName indexes values() directly, so only 0 to 4 are valid and any other index throws.
     */
    _NONE, _LOADING, _READY, _FAILED, _SHOWING;
    //====================================================================
    public static int GetIndex(EAdUnitLoadStatus p_status) { return p_status.ordinal(); }
    //====================================================================
    public static EAdUnitLoadStatus GetName(int p_index) { return values()[p_index]; }
    //====================================================================
    public static String GetString(EAdUnitLoadStatus p_status) { return p_status.name(); }
}
