package com.prinera.yovoplugin.core;

public class NotifierAdUnitType
{
    private static NotifierAdUnitType mc_this = null;
    //====================================================================
    private NotifierAdUnitType() { }
    //====================================================================
    public static NotifierAdUnitType getInstance()
    {
        if (mc_this == null)
            mc_this = new NotifierAdUnitType();
        return mc_this;
    }
}
