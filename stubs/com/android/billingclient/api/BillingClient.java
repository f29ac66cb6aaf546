package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * STAND-IN for Google Play Billing's BillingClient (the Play Store is not part of this project).
 * The connection answers OK; a product query answers one SkuDetails per asked id; a shown purchase
 * flow answers USER_CANCELED: the player does not pay. Only a test's own call (PayNextFlow) makes
 * the next flow paid: then the listener gets OK with a new purchase, owned by this client until it
 * is consumed. Answers of async calls come on the main looper.
 */
public class BillingClient
{
    public static final class BillingResponseCode
    {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class SkuType
    {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    public static final class Builder
    {
        private PurchasesUpdatedListener mi_listener = null;
        public Builder enablePendingPurchases() { return this; }
        public Builder setListener(PurchasesUpdatedListener p_listener) { mi_listener = p_listener; return this; }
        /**
         * Checks neither the listener nor enablePendingPurchases, both of which Play Billing's
         * build requires and throws without.
         */
        public BillingClient build() { return new BillingClient(mi_listener); }
    }
    //====================================================================
    private static boolean m_payNextFlow = false;
    //====================================================================
    private final PurchasesUpdatedListener mi_listener;
    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final ArrayList<Purchase> ml_owned = new ArrayList<Purchase>();
    private int m_orderCount = 0;
    //====================================================================
    private BillingClient(PurchasesUpdatedListener p_listener) { mi_listener = p_listener; }
    //====================================================================
    public static Builder newBuilder(Context p_context) { return new Builder(); }
    //====================================================================
    /** A test's own call: the player pays in the next purchase flow. */
    public static void PayNextFlow() { m_payNextFlow = true; }
    //====================================================================
    public void startConnection(BillingClientStateListener p_listener)
    {
        // Always answers OK and never reports a disconnect, unlike a Play Store connection.
        m_handler.post(() -> p_listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK)));
    }
    //====================================================================
    public void querySkuDetailsAsync(SkuDetailsParams p_params, SkuDetailsResponseListener p_listener)
    {
        // Invents one product per asked id; Play Billing leaves out ids the Play Store does not
        // list.
        List<SkuDetails> l_list = new ArrayList<SkuDetails>();
        for (String l_sku : p_params.ml_skus)
            l_list.add(new SkuDetails(l_sku, p_params.m_type));
        m_handler.post(() -> p_listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), l_list));
    }
    //====================================================================
    public BillingResult launchBillingFlow(Activity p_activity, BillingFlowParams p_params)
    {
        boolean l_isPaid = m_payNextFlow;
        m_payNextFlow = false;

        SkuDetails l_sku = p_params.mc_skuDetails;
        int l_code = BillingResponseCode.USER_CANCELED;
        List<Purchase> l_purchases = null;
        // Without PayNextFlow no purchase screen shows and the flow answers USER_CANCELED; a paid
        // flow for a still-owned id answers ITEM_ALREADY_OWNED.
        if (l_isPaid && Owned(l_sku.getSku()) != null)
            l_code = BillingResponseCode.ITEM_ALREADY_OWNED;
        else if (l_isPaid)
        {
            Purchase l_purchase = new Purchase(l_sku.getSku(), l_sku.m_type, ++m_orderCount);
            ml_owned.add(l_purchase);
            l_code = BillingResponseCode.OK;
            l_purchases = Collections.singletonList(l_purchase);
        }
        BillingResult l_result = new BillingResult(l_code);
        List<Purchase> l_answer = l_purchases;
        m_handler.post(() -> mi_listener.onPurchasesUpdated(l_result, l_answer));
        return new BillingResult(BillingResponseCode.OK);
    }
    //====================================================================
    public void consumeAsync(ConsumeParams p_params, ConsumeResponseListener p_listener)
    {
        // Answers OK even for a token no owned purchase has, where Play Billing reports an error.
        ml_owned.remove(OwnedToken(p_params.m_purchaseToken));
        m_handler.post(() -> p_listener.onConsumeResponse(new BillingResult(BillingResponseCode.OK), p_params.m_purchaseToken));
    }
    //====================================================================
    public void acknowledgePurchase(AcknowledgePurchaseParams p_params, AcknowledgePurchaseResponseListener p_listener)
    {
        Purchase l_purchase = OwnedToken(p_params.m_purchaseToken);
        if (l_purchase != null)
            l_purchase.m_isAcknowledged = true;
        m_handler.post(() -> p_listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK)));
    }
    //====================================================================
    public Purchase.PurchasesResult queryPurchases(String p_type)
    {
        List<Purchase> l_list = new ArrayList<Purchase>();
        for (Purchase l_purchase : ml_owned)
            if (l_purchase.m_type.equals(p_type))
                l_list.add(l_purchase);
        return new Purchase.PurchasesResult(l_list);
    }
    //====================================================================
    private Purchase Owned(String p_sku)
    {
        for (Purchase l_purchase : ml_owned)
            if (l_purchase.getSku().equals(p_sku))
                return l_purchase;
        return null;
    }
    //====================================================================
    private Purchase OwnedToken(String p_token)
    {
        for (Purchase l_purchase : ml_owned)
            if (l_purchase.getPurchaseToken().equals(p_token))
                return l_purchase;
        return null;
    }
}
