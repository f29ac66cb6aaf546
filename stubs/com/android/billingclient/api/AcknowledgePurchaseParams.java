package com.android.billingclient.api;

/**
 * STAND-IN for Google Play Billing's AcknowledgePurchaseParams: the token of the purchase to acknowledge.
 */
public class AcknowledgePurchaseParams
{
    String m_purchaseToken = "";
    //====================================================================
    public static Builder newBuilder() { return new Builder(); }
    //====================================================================
    public static final class Builder
    {
        private final AcknowledgePurchaseParams mc_params = new AcknowledgePurchaseParams();
        public Builder setPurchaseToken(String p_token) { mc_params.m_purchaseToken = p_token; return this; }
        /**
         * An unset token stays empty here; Play Billing's build throws instead.
         */
        public AcknowledgePurchaseParams build() { return mc_params; }
    }
}
