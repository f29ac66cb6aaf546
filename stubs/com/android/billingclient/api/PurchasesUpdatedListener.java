package com.android.billingclient.api;

import java.util.List;

/**
 * STAND-IN for Google Play Billing's PurchasesUpdatedListener: the outcome of a purchase flow.
 */
public interface PurchasesUpdatedListener
{
    void onPurchasesUpdated(BillingResult p_billingResult, List<Purchase> p_purchases);
}
