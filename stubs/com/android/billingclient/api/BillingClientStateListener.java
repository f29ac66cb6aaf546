package com.android.billingclient.api;

/**
 * STAND-IN for Google Play Billing's BillingClientStateListener.
 */
public interface BillingClientStateListener
{
    void onBillingSetupFinished(BillingResult p_billingResult);
    void onBillingServiceDisconnected();
}
