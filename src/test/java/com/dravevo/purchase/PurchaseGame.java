/*
 * Plays the game's side of YovoPurchase in tests by turning each purchase callback into one text
 * line in ml_events, which tests then wait on, count or compare in order. The constructor takes a
 * fresh activity from TestGame.NewActivity, starts PrineRa on it, and only then builds
 * YovoPurchase with this object as its listener. Ready runs the setup order the purchase tests
 * need: register the three products, Init, wait for the connection, CreateProductInfo, then wait
 * for the product info. Wait relies on TestGame.WaitFor, which keeps running the main looper, so
 * callbacks posted there arrive while the test waits.
 */
package com.dravevo.purchase;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.TestGame;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test helper: the game's side of the purchase plug-in. It starts the ad plug-in first (the purchase
 * channels read its DevInfo), then YovoPurchase, and records every callback as one line.
 */
public class PurchaseGame implements IOnClient
{
    /**
     * Lines are kept in arrival order, and tests compare sublists and indexes, so the order of the
     * adds is what they check.
     */
    public final List<String> ml_events = Collections.synchronizedList(new ArrayList<String>());
    public final YovoPurchase mc_purchase;
    /**
     * Empty until a BuyDone arrives; each BuyDone overwrites it, so it holds only the latest
     * purchase's token.
     */
    public String m_token = "";
    //====================================================================
    public PurchaseGame() throws Exception
    {
        // NewActivity resets the plug-ins' statics, YovoPurchase's own singleton among them, so it
        // has to run before anything here is created.
        Activity l_activity = TestGame.NewActivity();
        new PrineRa(l_activity, new TestGame(), false, false, "id", 0, "com.game", "1", "1", 1, false, 0);
        mc_purchase = new YovoPurchase(l_activity, this);
    }
    //====================================================================
    /** Connected, with the products coin, noads and vip loaded. */
    public PurchaseGame Ready() throws Exception
    {
        // The type numbers in the resulting events are 0 for coin, 1 for noads and 2 for vip, as
        // the tests' expected lines show.
        mc_purchase.AddProductConsumable("coin");
        mc_purchase.AddProductNonConsumable("noads");
        mc_purchase.AddProductSubscription("vip");
        mc_purchase.Init();
        assertTrue(Wait("Connected true"));
        mc_purchase.CreateProductInfo();
        assertTrue(Wait("ProductInfo true"));
        return this;
    }
    //====================================================================
    public boolean Wait(String p_event) throws InterruptedException
    {
        // Returns false after 5000 ms instead of throwing, so callers wrap it in assertTrue.
        return TestGame.WaitFor(() -> ml_events.contains(p_event), 5000);
    }
    //====================================================================
    public int Count(String p_event) { return Collections.frequency(ml_events, p_event); }
    //====================================================================
    @Override public void OnYovoPurchase(boolean p_isConnected) { ml_events.add("Connected " + p_isConnected); }
    @Override public void OnCreateProductInfo(boolean p_isDone) { ml_events.add("ProductInfo " + p_isDone); }
    @Override public void OnGetProductType(int p_productType, String p_sku, String p_title, String p_description,
            String p_originalPrice, String p_price, String p_priceCurrencyCode, String p_iconUrl,
            String p_freeTrialPeriod, String p_subscriptionPeriod, String p_introductoryPrice,
            String p_introductoryPricePeriod, String p_originalJson)
    {
        // Only the type and the sku are kept; the tests match on nothing else.
        ml_events.add("Product " + p_productType + " " + p_sku);
    }
    @Override public void OnGetProductTypeFinish(int p_productType) { ml_events.add("ProductFinish " + p_productType); }
    @Override public void OnBuyFailed(int p_productType, String p_idProduct) { ml_events.add("BuyFailed " + p_productType + " " + p_idProduct); }
    @Override public void OnBuyDone(int p_productType, String p_idProduct, int p_quantity, int p_purchaseState,
            int p_acknowledged, String p_purchaseToken, String p_orderId, String p_purchaseTime,
            int p_consumptionState, int p_purchaseType, String p_developerPayload)
    {
        // The token is stored before the event is added, so a test that has seen the BuyDone line
        // reads this purchase's token.
        m_token = p_purchaseToken;
        ml_events.add("BuyDone " + p_productType + " " + p_idProduct);
    }
    @Override public void OnBuyError(String p_error) { ml_events.add("BuyError " + p_error); }
    @Override public void OnAddRestorePurchasesData(int p_productType, String p_idProduct, int p_quantity,
            int p_purchaseState, int p_acknowledged, String p_purchaseToken)
    {
        // The acknowledged flag is part of the line, so tests can look for "ack 1".
        ml_events.add("Restored " + p_productType + " " + p_idProduct + " ack " + p_acknowledged);
    }
    @Override public void OnRestoreError(String p_error) { ml_events.add("RestoreError " + p_error); }
    @Override public void OnAddRestorePurchasesDataFinish(boolean p_isDone) { ml_events.add("RestoreFinish " + p_isDone); }
}
