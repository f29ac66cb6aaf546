package com.dravevo.purchase;

/**
 * What the game is told of its purchases. The game implements it (in C#, through the Java bridge).
 */
public interface IOnClient
{
    void OnYovoPurchase(boolean p_isConnected);
    void OnCreateProductInfo(boolean p_isDone);
    void OnGetProductType(int p_productType, String p_sku, String p_title, String p_description,
                          String p_originalPrice, String p_price, String p_priceCurrencyCode,
                          String p_iconUrl, String p_freeTrialPeriod, String p_subscriptionPeriod,
                          String p_introductoryPrice, String p_introductoryPricePeriod, String p_originalJson);
    void OnGetProductTypeFinish(int p_productType);
    void OnBuyFailed(int p_productType, String p_idProduct);
    void OnAddRestorePurchasesDataFinish(boolean p_isDone);
}
