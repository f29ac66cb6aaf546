/*
 * Holds the product ids the game registers, sorted by type, plus lists for the store details of
 * each type. Subclasses do the store work through the abstract methods. The public ones are called
 * by the game, while the protected Create and Restore hooks cover one product type each.
 */
package com.dravevo.purchase.client;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

/**
 * Base of the store clients: the product ids the game adds, and the store's details of them.
 */
public abstract class PurchaseClient
{
    /**
     * Consumable and non-consumable ids together, in the order they were added; subscription ids
     * never enter it.
     */
    protected ArrayList<String> ml_skuINAPP = new ArrayList<String>();
    protected ArrayList<String> ml_skuConsumable = new ArrayList<String>();
    protected ArrayList<String> ml_skuNonConsumable = new ArrayList<String>();
    protected ArrayList<String> ml_skuSubscription = new ArrayList<String>();

    /**
     * Protected and never touched by this class, so only subclasses fill or read these details.
     */
    protected ArrayList<SkuDetails> ml_skuConsumableSkuDetails = new ArrayList<SkuDetails>();
    protected ArrayList<SkuDetails> ml_skuNonConsumableSkuDetails = new ArrayList<SkuDetails>();
    protected ArrayList<SkuDetails> ml_skuSubscriptionSkuDetails = new ArrayList<SkuDetails>();
    //====================================================================
    public void AddProductConsumable(String idProduct)
    {
        // Each id goes into two lists. Duplicates are not checked, so adding "coin" twice stores
        // it twice in both.
        ml_skuConsumable.add(idProduct);
        ml_skuINAPP.add(idProduct);
    }
    //====================================================================
    public void AddProductNonConsumable(String idProduct)
    {
        ml_skuNonConsumable.add(idProduct);
        ml_skuINAPP.add(idProduct);
    }
    //====================================================================
    public void AddProductSubscription(String idProduct) { ml_skuSubscription.add(idProduct); }
    //====================================================================
    public abstract void Init();
    /**
     * The public entry points come first. The protected ones split CreateProductInfo and
     * RestorePurchases into one step per product type.
     */
    public abstract void CreateProductInfo();
    protected abstract void CreateProductInfoConsumable();
    protected abstract void CreateProductInfoNonConsumable();
    protected abstract void CreateProductInfoSubscription();
    public abstract void GetProductConsumable();
    public abstract void GetProductNonConsumable();
    public abstract void GetProductSubscription();
    public abstract void BuyConsumable(String idProduct);
    public abstract void BuyNonConsumable(String idProduct);
    public abstract void BuySubscription(String idProduct);
    public abstract void ProductConsumeClear(String purchaseToken);
    public abstract void RestorePurchases();
    protected abstract void RestorePurchasesConsumable();
    protected abstract void RestorePurchasesNonConsumable();
    protected abstract void RestorePurchasesSubscription();
}
