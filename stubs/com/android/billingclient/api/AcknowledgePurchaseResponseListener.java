package com.android.billingclient.api;

/**
 * STAND-IN for Google Play Billing's AcknowledgePurchaseResponseListener.
 */
public interface AcknowledgePurchaseResponseListener
{
    void onAcknowledgePurchaseResponse(BillingResult p_billingResult);
}
