package com.dravevo.purchase.network;

import com.dravevo.purchase.common.EProductType;

public class Parse
{
    //====================================================================
    public void OnBuyDone(EProductType p_productType, String p_brief) { }
    public void OnBuyError(String p_brief) { }
    public void OnRestoreDone(EProductType p_productType, String p_brief) { }
    public void OnRestoreError(String p_brief) { }
}
