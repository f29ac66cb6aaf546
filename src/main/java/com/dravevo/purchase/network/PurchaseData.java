/*
 * Holds one purchase as returned by the server: product id, quantity, state, acknowledgement,
 * product type and token. All of these are set once by the public constructor and read through
 * getters. The int fields keep the numeric codes from the response as they are.
 */
package com.dravevo.purchase.network;

public class PurchaseData
{
	/**
	 * Field defaults are 0 or an empty string. The private no-argument constructor keeps outside
	 * code from creating an object that holds only these defaults.
	 */
	protected int  m_acknowledged = 0;
	protected String m_idProduct = "";
	protected int m_productType = 0;
	protected int m_purchaseState = 0;
	protected int m_quantity = 0;
	/**
	 * Unlike the other fields, the token is private, so subclasses can read it only through
	 * GetPurchaseToken.
	 */
	private String m_purchaseToken = "";
	//====================================================================
	private PurchaseData() {  }
	//====================================================================
	public PurchaseData(String p_idProduct, int p_quantity, int p_purchaseState, int p_acknowledged,
							int p_productType, String p_purchaseToken)
	{
		this.m_idProduct = p_idProduct;
		this.m_quantity = p_quantity;
		this.m_purchaseState = p_purchaseState;
		this.m_acknowledged = p_acknowledged;
		
		this.m_productType = p_productType;
		this.m_purchaseToken = p_purchaseToken;
	}
	//====================================================================
	public String GetProductId() { return m_idProduct; }
	//====================================================================
	public int GetQuantity() { return m_quantity; }
	//====================================================================
	public int GetPurchaseState() { return m_purchaseState; }
	//====================================================================
	public int GetAcknowledged() { return m_acknowledged; }
	//====================================================================
	public int GetProductType() { return m_productType; }
	//====================================================================
	public String GetPurchaseToken() { return m_purchaseToken; }
	//====================================================================
}
