package com.prinera.yovoplugin.common;

/**
 * Content rating of the game, by the ContentRating index of the scenario server's init answer:
 * 0 general, 1 children.
 */
public enum EContentRating
{
    _GENERAL, _CHILDREN;
    //====================================================================
    public static int GetIndex(EContentRating p_rating) { return p_rating.ordinal(); }
    //====================================================================
    public static EContentRating GetName(int p_index) { return p_index == 1 ? _CHILDREN : _GENERAL; }
    //====================================================================
    public static String GetString(EContentRating p_rating) { return p_rating.name(); }
}
