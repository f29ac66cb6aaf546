package com.android.billingclient.api;

import java.util.List;

/**
 * STAND-IN for Google Play Billing's Purchase: a paid product (state 1, purchased) with its order id
 * and token made from the product id, the client's order count and the time of purchase.
 */
public class Purchase
{
    final String m_type;
    boolean m_isAcknowledged = false;
    private final String m_sku;
    private final String m_orderId;
    private final String m_purchaseToken;
    private final long m_purchaseTime = System.currentTimeMillis();
    //====================================================================
    Purchase(String p_sku, String p_type, int p_order)
    {
        m_sku = p_sku;
        m_type = p_type;
        m_orderId = "GPA.0000-" + p_order;
        m_purchaseToken = p_sku + "." + p_order + "." + m_purchaseTime;
    }
    //====================================================================
    public String getSku() { return m_sku; }
    public String getOrderId() { return m_orderId; }
    public String getPurchaseToken() { return m_purchaseToken; }
    public long getPurchaseTime() { return m_purchaseTime; }
    public int getPurchaseState() { return 1; }
    public String getDeveloperPayload() { return ""; }
    public boolean isAcknowledged() { return m_isAcknowledged; }
    //====================================================================
    /** The owned purchases of one type. */
    public static class PurchasesResult
    {
        private final List<Purchase> ml_purchases;
        PurchasesResult(List<Purchase> p_purchases) { ml_purchases = p_purchases; }
        public List<Purchase> getPurchasesList() { return ml_purchases; }
    }
}
