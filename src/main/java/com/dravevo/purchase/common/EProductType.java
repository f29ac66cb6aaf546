package com.dravevo.purchase.common;

/**
 * Product types; the index is what the game and the purchase server use (0, 1, 2; _NONE -1).
 */
public enum EProductType
{
    _NONE, _CONSUMABLE, _NON_CONSUMABLE, _SUBSCRIPTION;
    //====================================================================
    public static int GetIndex(EProductType p_type) { return p_type.ordinal() - 1; }
    //====================================================================
    public static EProductType GetName(int p_index)
    {
        return (p_index >= 0 && p_index < 3) ? values()[p_index + 1] : _NONE;
    }
    //====================================================================
    public static String GetString(EProductType p_type) { return p_type.name(); }
}
