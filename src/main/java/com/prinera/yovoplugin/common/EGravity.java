package com.prinera.yovoplugin.common;

/**
 * Banner positions, by the ints the game passes to CreateBannerXml: 0 top left ... 5 bottom right.
 * Any other value gives _BOTTON.
 */
public enum EGravity
{
    _TOP_LEFT, _TOP, _TOP_RIGHT, _BOTTON_LEFT, _BOTTON, _BOTTON_RIGHT;
    //====================================================================
    public static int GetIndex(EGravity p_gravity) { return p_gravity.ordinal(); }
    //====================================================================
    public static EGravity GetName(int p_index)
    {
        return (p_index >= 0 && p_index < values().length) ? values()[p_index] : _BOTTON;
    }
    //====================================================================
    public static String GetString(EGravity p_gravity) { return p_gravity.name(); }
}
