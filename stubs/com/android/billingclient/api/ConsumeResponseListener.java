package com.android.billingclient.api;

/**
 * STAND-IN for Google Play Billing's ConsumeResponseListener.
 */
public interface ConsumeResponseListener
{
    void onConsumeResponse(BillingResult p_billingResult, String p_purchaseToken);
}
