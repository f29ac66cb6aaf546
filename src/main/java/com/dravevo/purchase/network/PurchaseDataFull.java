/*
 * Extends the base purchase record with order id, purchase time, consumption state, purchase type
 * and developer payload, the extra fields GetBuy reads for a single purchase. The constructor
 * passes its first six arguments straight to the base constructor and stores the other five
 * itself. Getters expose the added values; none of them can change after construction.
 */
package com.dravevo.purchase.network;

public class PurchaseDataFull extends PurchaseData
{
    //====================================================================
    private String m_orderId = "";
    /**
     * The time is kept as the string the response holds; it is not parsed to a number.
     */
    private String m_purchaseTime = "";
    private int m_consumptionState = 0;
    private int m_purchaseType = 0;
    private String m_developerPayload = "";
    //====================================================================
    public PurchaseDataFull(String p_idProduct, int p_quantity, int p_purchaseState,
                            int p_acknowledged, int p_productType, String p_purchaseToken,
                            String p_orderId, String p_purchaseTime,
                            int p_consumptionState, int p_purchaseType,
                            String p_developerPayload)
    {
        // Argument order here must match the base constructor: id, quantity, state, acknowledged,
        // type, token.
        super(p_idProduct, p_quantity, p_purchaseState, p_acknowledged, p_productType,
                p_purchaseToken);

        this.m_orderId = p_orderId;
        this.m_purchaseTime = p_purchaseTime;
        this.m_consumptionState = p_consumptionState;
        this.m_purchaseType = p_purchaseType;
        this.m_developerPayload = p_developerPayload;
    }
    //====================================================================
    public String GetOrderId() { return m_orderId; }
    //====================================================================
    public String GetPurchaseTime() { return m_purchaseTime; }
    //====================================================================
    public int GetConsumptionState() { return  m_consumptionState; }
    //====================================================================
    public int GetPurchaseType() { return  m_purchaseType; }
    //====================================================================
    public String GetDeveloperPayload() { return m_developerPayload; }
    //====================================================================
}
