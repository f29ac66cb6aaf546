package com.android.billingclient.api;

/**
 * STAND-IN for Google Play Billing's ConsumeParams: the token of the purchase to consume.
 */
public class ConsumeParams
{
    String m_purchaseToken = "";
    //====================================================================
    public static Builder newBuilder() { return new Builder(); }
    //====================================================================
    public static final class Builder
    {
        private final ConsumeParams mc_params = new ConsumeParams();
        public Builder setPurchaseToken(String p_token) { mc_params.m_purchaseToken = p_token; return this; }
        public ConsumeParams build() { return mc_params; }
    }
}
