package com.android.billingclient.api;

/**
 * STAND-IN for Google Play Billing's BillingFlowParams: the product a purchase flow sells.
 */
public class BillingFlowParams
{
    SkuDetails mc_skuDetails = null;
    //====================================================================
    public static Builder newBuilder() { return new Builder(); }
    //====================================================================
    public static final class Builder
    {
        private final BillingFlowParams mc_params = new BillingFlowParams();
        public Builder setSkuDetails(SkuDetails p_skuDetails) { mc_params.mc_skuDetails = p_skuDetails; return this; }
        /**
         * An unset product stays null here; Play Billing's build throws instead.
         */
        public BillingFlowParams build() { return mc_params; }
    }
}
