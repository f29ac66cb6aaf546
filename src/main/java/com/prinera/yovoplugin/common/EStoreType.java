package com.prinera.yovoplugin.common;

/**
 * The store the game is published in, by the int the game passes to PrineRa: 0 Google Play,
 * 1 Huawei AppGallery; any other value gives _NONE.
 */
public enum EStoreType
{
    _GOOGLE_PLAY, _HUAWEI, _NONE;
    //====================================================================
    public static int GetIndex(EStoreType p_type) { return p_type.ordinal(); }
    //====================================================================
    public static EStoreType GetName(int p_index)
    {
        return (p_index >= 0 && p_index < 2) ? values()[p_index] : _NONE;
    }
    //====================================================================
    public static String GetString(EStoreType p_type) { return p_type.name(); }
}
