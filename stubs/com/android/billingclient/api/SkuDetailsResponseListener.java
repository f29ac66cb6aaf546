package com.android.billingclient.api;

import java.util.List;

/**
 * STAND-IN for Google Play Billing's SkuDetailsResponseListener.
 */
public interface SkuDetailsResponseListener
{
    void onSkuDetailsResponse(BillingResult p_billingResult, List<SkuDetails> p_skuDetailsList);
}
