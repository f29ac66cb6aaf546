package com.android.billingclient.api;

/**
 * STAND-IN for Google Play Billing's BillingResult: the response code of a billing call.
 */
public class BillingResult
{
    private final int m_responseCode;
    //====================================================================
    BillingResult(int p_responseCode) { m_responseCode = p_responseCode; }
    //====================================================================
    public int getResponseCode() { return m_responseCode; }
}
