/*
 * Turns the purchase server's text answers into calls on the game's client. A buy either reaches
 * OnBuyDone with the parsed fields or OnBuyError with a reason. A restore sends one
 * OnAddRestorePurchasesData per returned purchase, or OnRestoreError. Every call finds the client
 * through YovoPurchase's static instance.
 */
package com.dravevo.purchase.network;

import com.dravevo.purchase.IOnClient;
import com.dravevo.purchase.YovoPurchase;
import com.dravevo.purchase.common.EProductType;

/**
 * The purchase server's answers to a buy and a restore, handed on to the game.
 */
public class Parse
{
    //====================================================================
    public void OnBuyDone(EProductType p_productType, String p_brief)
    {
        // An empty string means the server reported success; anything else is the error to pass
        // on.
        String l_error = JsonParser.IsOK(p_brief);
        PurchaseDataFull l_data = l_error.isEmpty() ? JsonParser.GetBuy(p_brief) : null;
        if (l_data == null)
        {
            // Both failures become OnBuyError: a parse that returns null gives "bad data: " plus
            // the raw text, and a server error passes its own message.
            OnBuyError(l_error.isEmpty() ? "bad data: " + p_brief : l_error);
            return;
        }
        // The enum becomes the game's index here, so _CONSUMABLE is sent as 0.
        Client().OnBuyDone(EProductType.GetIndex(p_productType), l_data.GetProductId(), l_data.GetQuantity(),
                l_data.GetPurchaseState(), l_data.GetAcknowledged(), l_data.GetPurchaseToken(),
                l_data.GetOrderId(), l_data.GetPurchaseTime(), l_data.GetConsumptionState(),
                l_data.GetPurchaseType(), l_data.GetDeveloperPayload());
    }
    //====================================================================
    public void OnBuyError(String p_brief) { Client().OnBuyError(p_brief); }
    //====================================================================
    public void OnRestoreDone(EProductType p_productType, String p_brief)
    {
        String l_error = JsonParser.IsOK(p_brief);
        if (!l_error.isEmpty())
        {
            OnRestoreError(l_error);
            return;
        }
        // One callback per restored purchase; an empty list sends none, and no finish callback is
        // made here.
        for (PurchaseData l_data : JsonParser.GetRestore(p_brief))
            Client().OnAddRestorePurchasesData(EProductType.GetIndex(p_productType), l_data.GetProductId(),
                    l_data.GetQuantity(), l_data.GetPurchaseState(), l_data.GetAcknowledged(),
                    l_data.GetPurchaseToken());
    }
    //====================================================================
    public void OnRestoreError(String p_brief) { Client().OnRestoreError(p_brief); }
    //====================================================================
    private static IOnClient Client() { return YovoPurchase.getInstance().mi_onClient; }
}
