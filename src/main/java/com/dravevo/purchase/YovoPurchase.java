/*
 * The purchase plug-in's entry point. Each public call forwards to a PurchaseClienGoogle created
 * in the constructor. The constructor also stores this object in a static field. Parse reaches the
 * game's callbacks through getInstance().mi_onClient, so the most recently constructed instance's
 * client gets every answer.
 */
package com.dravevo.purchase;

import android.app.Activity;

import com.dravevo.purchase.client.PurchaseClienGoogle;
import com.dravevo.purchase.client.PurchaseClient;

/**
 * The in-app purchase plug-in's start: the game creates it with its activity and its client, then
 * makes every call of the store through it. Every answer goes to the client (IOnClient).
 */
public class YovoPurchase
{
    /**
     * Null until the first constructor call, and overwritten by each later one.
     */
    private static YovoPurchase mc_this = null;
    //====================================================================
    public Activity m_activity = null;
    /**
     * Public because Parse reads it through getInstance to deliver buy and restore answers.
     */
    public IOnClient mi_onClient = null;
    /**
     * One store client per instance, never replaced after construction.
     */
    private PurchaseClient mc_purchaseClient = null;
    //====================================================================
    private YovoPurchase() { }
    //====================================================================
    public YovoPurchase(Activity p_activity, IOnClient p_onClient)
    {
        // Set first, so getInstance already returns this object while the rest of the constructor
        // runs.
        mc_this = this;
        m_activity = p_activity;
        mi_onClient = p_onClient;
        mc_purchaseClient = new PurchaseClienGoogle();
    }
    //====================================================================
    public static YovoPurchase getInstance() { return mc_this; }
    //====================================================================
    public void Init() { mc_purchaseClient.Init(); }
    //====================================================================
    public void AddProductConsumable(String p_idProduct) { mc_purchaseClient.AddProductConsumable(p_idProduct); }
    /**
     * Non-consumable and consumable ids also go into the store client's shared in-app list;
     * subscriptions do not.
     */
    public void AddProductNonConsumable(String p_idProduct) { mc_purchaseClient.AddProductNonConsumable(p_idProduct); }
    public void AddProductSubscription(String p_idProduct) { mc_purchaseClient.AddProductSubscription(p_idProduct); }
    //====================================================================
    public void CreateProductInfo() { mc_purchaseClient.CreateProductInfo(); }
    //====================================================================
    public void GetProductConsumable() { mc_purchaseClient.GetProductConsumable(); }
    public void GetProductNonConsumable() { mc_purchaseClient.GetProductNonConsumable(); }
    public void GetProductSubscription() { mc_purchaseClient.GetProductSubscription(); }
    //====================================================================
    public void BuyConsumable(String p_idProduct) { mc_purchaseClient.BuyConsumable(p_idProduct); }
    /**
     * Each buy type forwards to its own client method, so the id should be registered under the
     * matching product type.
     */
    public void BuyNonConsumable(String p_idProduct) { mc_purchaseClient.BuyNonConsumable(p_idProduct); }
    public void BuySubscription(String p_idProduct) { mc_purchaseClient.BuySubscription(p_idProduct); }
    //====================================================================
    public void RestorePurchases() { mc_purchaseClient.RestorePurchases(); }
    //====================================================================
    public void ProductConsumeClear(String p_purchaseToken) { mc_purchaseClient.ProductConsumeClear(p_purchaseToken); }
}
