package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for Google Play Billing's SkuDetailsParams: the product ids and type of a product query.
 */
public class SkuDetailsParams
{
    List<String> ml_skus = new ArrayList<String>();
    /**
     * The type defaults to inapp here; Play Billing's build throws when no type is set.
     */
    String m_type = BillingClient.SkuType.INAPP;
    //====================================================================
    public static Builder newBuilder() { return new Builder(); }
    //====================================================================
    public static final class Builder
    {
        private final SkuDetailsParams mc_params = new SkuDetailsParams();
        public Builder setSkusList(List<String> p_skus) { mc_params.ml_skus = new ArrayList<String>(p_skus); return this; }
        public Builder setType(String p_type) { mc_params.m_type = p_type; return this; }
        public SkuDetailsParams build() { return mc_params; }
    }
}
