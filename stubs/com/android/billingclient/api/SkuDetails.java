package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

/**
 * STAND-IN for Google Play Billing's SkuDetails: a product as the store lists it, computed from its
 * id and type (price in USD from the id's length, a month's period for subscriptions).
 */
public class SkuDetails
{
    final String m_type;
    private final String m_sku;
    private final String m_price;
    private final String m_subscriptionPeriod;
    private final String m_originalJson;
    //====================================================================
    SkuDetails(String p_sku, String p_type)
    {
        m_sku = p_sku;
        m_type = p_type;
        // The price is made up, not a Play Store one: 99 cents plus a dollar per id length mod 5,
        // so a 7-character id gives 299 cents, shown as $2.99.
        long l_micros = (99 + 100L * (p_sku.length() % 5)) * 10000L;
        m_price = String.format(Locale.US, "$%.2f", l_micros / 1e6);
        m_subscriptionPeriod = BillingClient.SkuType.SUBS.equals(p_type) ? "P1M" : "";
        try
        {
            m_originalJson = new JSONObject().put("productId", p_sku).put("type", p_type)
                    .put("title", getTitle()).put("description", getDescription()).put("price", m_price)
                    .put("price_amount_micros", l_micros).put("price_currency_code", "USD")
                    .put("subscriptionPeriod", m_subscriptionPeriod).toString();
        }
        catch (JSONException a_e) { throw new IllegalStateException(a_e); }
    }
    //====================================================================
    public String getSku() { return m_sku; }
    public String getTitle() { return m_sku; }
    public String getDescription() { return m_type + " product " + m_sku; }
    public String getOriginalPrice() { return m_price; }
    public String getPrice() { return m_price; }
    public String getPriceCurrencyCode() { return "USD"; }
    public String getIconUrl() { return ""; }
    public String getFreeTrialPeriod() { return ""; }
    public String getSubscriptionPeriod() { return m_subscriptionPeriod; }
    public String getIntroductoryPrice() { return ""; }
    public String getIntroductoryPricePeriod() { return ""; }
    public String getOriginalJson() { return m_originalJson; }
}
