/*
 * Sends one purchase-related request to the server and routes the answer back. The constructor
 * stores the command and product type and builds the default form parameters. Exactly one of
 * BuyPurchase, RestorePurchase (after one or more AddProduct calls) or ShowPurchase is then
 * called: it appends its own pairs and starts the request. OnHttpDone and OnHttpError pass the
 * reply to Parse according to the command. Restore channels also update the static m_countWait,
 * which is shared by every instance and decides when the client gets the restore-finished
 * callback.
 */
package com.dravevo.purchase.network;

import android.os.AsyncTask;

import com.android.billingclient.api.Purchase;
import com.dravevo.purchase.YovoPurchase;
import com.dravevo.purchase.common.EProductType;
import com.dravevo.purchase.common.EWwwCommand;
import com.prinera.yovoplugin.common.EKeys;
import com.prinera.yovoplugin.core.DevInfo;

public class ChannelPurchase extends ChannelBase implements IChannelBase
{
    /**
     * Keys used by the form parameters; ProductId and PurchaseToken also serve as keys in the JSON
     * objects that AddProduct writes.
     */
    private static final String _DATA = "Data";
    private static final String _DEVELOPER_PAY_LOAD = "DeveloperPayload";   // DeveloperPayload
    private static final String _ID_PRODUCT = "ProductId";  // ProductId
    private static final String _ORDER_ID = "OrderId";
    private static final String _PRODUCT_TYPE = "ProductType";
    private static final String _PURCHASE_STATE ="PurchaseState";
    private static final String _PURCHASE_TIME = "PurchaseTime";   // PurchaseTime
    private static final String _PURCHASE_TOKEN = "PurchaseToken";  // PurchaseToken
    //========================================================================
    public static int m_countWait = -1;
    //====================================================================
    private String m_productJson = "";
    /**
     * Form body as key=value pairs joined by &. It starts with the defaults set in the
     * constructor, and each send method appends its own pairs before posting.
     */
    private String m_postParams = "";
    private EProductType me_productType;
    /**
     * Selects both the request command and which result handler OnHttpDone and OnHttpError run.
     */
    private EWwwCommand me_wwwCommand;
    //========================================================================
    public ChannelPurchase(EWwwCommand p_wwwCommand, EProductType p_productType)
    {
        // Only restore channels join the shared wait count, which starts at -1.
        // RestorePurchasesFinish undoes this increment when the request ends.
        if (p_wwwCommand == EWwwCommand._RERSTORE_PURCHASES)
            ++m_countWait;

        this.me_wwwCommand = p_wwwCommand;
        this.me_productType = p_productType;

        this.m_postParams = GetPostParamsDefault();
    }
    //====================================================================
    private String GetPostParamsDefault()
    {
        // Key names come from EKeys and values from the DevInfo singleton, so DevInfo must be
        // initialized before any channel is built.
        return EKeys.GetString(EKeys._BUNDLE)+ "=" + DevInfo.getInstance().m_packageName + "&" +
                EKeys.GetString(EKeys._CLIENT_ID) + "=" + DevInfo.getInstance()._CLIENT_ID + "&" +
                EKeys.GetString(EKeys._OPERATING_SYSTEM) + "="  + DevInfo.getInstance()._OPERATING_SYSTEM;
    }
    @Override
    public void OnHttpDone(String p_brief)
    {
        // Restore results are parsed and then counted as finished, while buy results are only
        // parsed. Any other command is ignored.
        switch (me_wwwCommand)
        {
            case _RERSTORE_PURCHASES:
                new Parse().OnRestoreDone(this.me_productType, p_brief);
                RestorePurchasesFinish();
                break;
            case _BUY_PURCHASED:
                new Parse().OnBuyDone(this.me_productType, p_brief);
                break;
            default: break;
        }
    }
    @Override
    public void OnHttpError(String p_brief)
    {
        // Mirrors OnHttpDone, so a failed restore also lowers the wait count instead of leaving it
        // raised.
        switch (me_wwwCommand)
        {
            case _RERSTORE_PURCHASES:
                new Parse().OnRestoreError(p_brief);
                RestorePurchasesFinish();
                break;
            case _BUY_PURCHASED:
                new Parse().OnBuyError(p_brief);
                break;
            default: break;
        }
    }
    //====================================================================
    public static void OnRestorePurchasesFinish()
    {
        // Fires the client's finish callback once the count drops below 1, then resets the count
        // to -1. With one restore channel, the constructor takes -1 to 0 and its finish takes 0 to
        // -1, so the callback fires. Because this method is public it can also be called with no
        // channel pending; -1 already passes the test.
        if (m_countWait < 1)
        {
            YovoPurchase.getInstance().mi_onClient.OnAddRestorePurchasesDataFinish(true);
            m_countWait = -1;
        }
    }

    private static void RestorePurchasesFinish()
    {
        // The decrement must come before the check, because the check reads the updated count.
        --m_countWait;

        OnRestorePurchasesFinish();
    }
    //====================================================================
    public void BuyPurchase(Purchase p_purchase)
    {
        // Appends the order id, product id, time, state, token and payload taken from the billing
        // Purchase to the default params.
        m_postParams = m_postParams + "&" +
                _ORDER_ID+"="+p_purchase.getOrderId() + "&" +
                _ID_PRODUCT+"="+p_purchase.getSku() + "&" +
                _PURCHASE_TIME+"="+p_purchase.getPurchaseTime() + "&" +
                _PURCHASE_STATE+"="+p_purchase.getPurchaseState() + "&" +
                _PURCHASE_TOKEN+"="+p_purchase.getPurchaseToken() + "&" +
                _DEVELOPER_PAY_LOAD+"="+p_purchase.getDeveloperPayload();

        // Hands the command, the finished params and this object to the base class, then starts
        // the request on AsyncTask's shared thread pool. An AsyncTask can be executed only once,
        // so each instance sends one request.
        super.Prepare("http://inapp.adplugin.example/", true, me_wwwCommand, m_postParams, this);
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    //====================================================================
    public void AddProduct(Purchase p_prod)
    {
        // Builds the Data JSON array in pieces: the first call opens it with "[" and later calls
        // add a "," separator. Two products give
        // [{"ProductId":"a","PurchaseToken":"t1"},{"ProductId":"b","PurchaseToken":"t2"}] once
        // RestorePurchase closes the array.
        if (m_productJson.length() > 0)
        {
            m_productJson += ",";
        }
        else
        {
            m_productJson = "[";
        }

        m_productJson += "{" + "\""+_ID_PRODUCT + "\":" + "\"" + p_prod.getSku()+ "\"" + "," +
                "\"" + _PURCHASE_TOKEN + "\":" + "\"" + p_prod.getPurchaseToken()+ "\"" +
                "}";
    }
    //====================================================================
    public void RestorePurchase()
    {
        // Closes the array opened by AddProduct, so all products must be added before this call.
        // The list is sent as the Data parameter.
        m_productJson += "]";
        m_postParams = m_postParams + "&" +
                _DATA+"="+m_productJson;

        super.Prepare("http://inapp.adplugin.example/", true, me_wwwCommand, m_postParams, this);
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    //====================================================================
    public void ShowPurchase(String p_productId)
    {
        // Sends the product type as its EProductType index, together with the given product id.
        m_postParams += "&" + _PRODUCT_TYPE + "=" + EProductType.GetIndex(this.me_productType) +
                "&" + _ID_PRODUCT + "=" + p_productId;

        super.Prepare("http://inapp.adplugin.example/", true, me_wwwCommand, m_postParams, this);
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
    //=================================================================================================

}
