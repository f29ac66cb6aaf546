package com.dravevo.purchase;

/**
 * What the game is told of its purchases. The game implements it (in C#, through the Java bridge).
 * Product types are EProductType's indexes: 0 consumable, 1 non-consumable, 2 subscription.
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
    /** A purchase verified by the purchase server. */
    void OnBuyDone(int p_productType, String p_idProduct, int p_quantity, int p_purchaseState,
                   int p_acknowledged, String p_purchaseToken, String p_orderId, String p_purchaseTime,
                   int p_consumptionState, int p_purchaseType, String p_developerPayload);
    /** A paid purchase the purchase server did not verify: its reason. */
    void OnBuyError(String p_error);
    /** One restored purchase. */
    void OnAddRestorePurchasesData(int p_productType, String p_idProduct, int p_quantity, int p_purchaseState,
                                   int p_acknowledged, String p_purchaseToken);
    /** A restore request of one type that failed: its reason. */
    void OnRestoreError(String p_error);
    void OnAddRestorePurchasesDataFinish(boolean p_isDone);
}
