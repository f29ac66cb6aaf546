package com.dravevo.purchase;

import android.app.Activity;

public class YovoPurchase
{
    private static YovoPurchase mc_this = null;
    //====================================================================
    public Activity m_activity = null;
    public IOnClient mi_onClient = null;
    //====================================================================
    public static YovoPurchase getInstance() { return mc_this; }
}
