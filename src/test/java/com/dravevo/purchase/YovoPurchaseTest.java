/*
 * Drives YovoPurchase through PurchaseGame the way a game calls it, and checks both the callbacks
 * and the requests the purchase server receives. Each test starts a fresh StandInServer and stops
 * it afterwards, so Requests starts empty and counts only that test's traffic.
 * BillingClient.PayNextFlow marks the next purchase flow as paid; without it a buy fails, and
 * TestGame resets that flag with each new activity. Tests chain their calls in order: Ready first,
 * then buys, then restores or clears that use the token BuyDone left in m_token.
 */
package com.dravevo.purchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import com.prinera.yovoplugin.TestGame;

import standin.StandInServer;

/** The purchase calls as a game makes them, against the billing stand-in and the purchase server. */
@RunWith(RobolectricTestRunner.class)
public class YovoPurchaseTest
{
    /**
     * The host name whose recorded requests Requests returns.
     */
    private static final String _HOST = "inapp.adplugin.example";
    private StandInServer mc_server;
    //====================================================================
    @Before public void SetUp() throws Exception { mc_server = StandInServer.Start(); }
    @After public void TearDown() { mc_server.Stop(); }
    //====================================================================
    private List<Map<String, String>> Requests() { return mc_server.Requests(_HOST); }
    //====================================================================
    @Test public void InitConnects() throws Exception
    {
        PurchaseGame l_game = new PurchaseGame();
        l_game.mc_purchase.Init();
        assertTrue(l_game.Wait("Connected true"));
    }
    //====================================================================
    @Test public void ProductsAreListedByType() throws Exception
    {
        PurchaseGame l_game = new PurchaseGame().Ready();
        // Marks where the Get calls' events begin, so the lines from Ready are left out of the
        // comparison.
        int l_first = l_game.ml_events.size();
        l_game.mc_purchase.GetProductConsumable();
        l_game.mc_purchase.GetProductNonConsumable();
        l_game.mc_purchase.GetProductSubscription();

        // The Get calls do not create the product info again.
        assertEquals(1, l_game.Count("ProductInfo true"));
        // Each type lists its products and then its finish line, in the order the Get calls were
        // made.
        assertEquals(Arrays.asList("Product 0 coin", "ProductFinish 0", "Product 1 noads", "ProductFinish 1",
                "Product 2 vip", "ProductFinish 2"), l_game.ml_events.subList(l_first, l_game.ml_events.size()));
    }
    //====================================================================
    @Test public void UnpaidFailsAndPaidIsConsumedAndVerified() throws Exception
    {
        PurchaseGame l_game = new PurchaseGame().Ready();
        l_game.mc_purchase.BuyConsumable("coin");
        assertTrue(l_game.Wait("BuyFailed 0 coin"));
        // A failed buy is still reported: one request reaches the server, carrying ProductType 0
        // and ProductId coin.
        assertTrue(TestGame.WaitFor(() -> Requests().size() == 1, 5000));
        assertEquals("0", Requests().get(0).get("ProductType"));
        assertEquals("coin", Requests().get(0).get("ProductId"));

        // Marks the next flow as paid; every paid buy in these tests calls this first.
        BillingClient.PayNextFlow();
        l_game.mc_purchase.BuyConsumable("coin");
        assertTrue(l_game.Wait("BuyDone 0 coin"));
        // This checks verification: the token handed to the game must appear in some request sent
        // to the server.
        assertTrue(Requests().stream().anyMatch(r -> l_game.m_token.equals(r.get("PurchaseToken"))));

        l_game.mc_purchase.RestorePurchases();
        // There is no wait before this check: with the coin consumed there is nothing to restore,
        // so the finish is already the last line when RestorePurchases returns.
        assertEquals("RestoreFinish true", l_game.ml_events.get(l_game.ml_events.size() - 1));
    }
    //====================================================================
    /** A ready game that has paid for the non-consumable and the subscription. */
    private PurchaseGame PaidNoadsAndVip() throws Exception
    {
        PurchaseGame l_game = new PurchaseGame().Ready();
        BillingClient.PayNextFlow();
        l_game.mc_purchase.BuyNonConsumable("noads");
        assertTrue(l_game.Wait("BuyDone 1 noads"));
        // a paid subscription is acknowledged and verified like a non-consumable
        BillingClient.PayNextFlow();
        l_game.mc_purchase.BuySubscription("vip");
        assertTrue(l_game.Wait("BuyDone 2 vip"));
        return l_game;
    }
    //====================================================================
    @Test public void RestoreAfterBuyHandsOnOwnedPurchases() throws Exception
    {
        PurchaseGame l_game = PaidNoadsAndVip();
        // m_token now holds the token of vip, which was bought last, and the server must have seen
        // it together with ProductId vip.
        assertTrue(Requests().stream().anyMatch(r -> "vip".equals(r.get("ProductId")) && l_game.m_token.equals(r.get("PurchaseToken"))));

        l_game.mc_purchase.RestorePurchases();
        assertTrue(l_game.Wait("RestoreFinish true"));
        // The Restored lines must come before the finish, not after it.
        int l_finish = l_game.ml_events.indexOf("RestoreFinish true");
        assertTrue(l_game.ml_events.subList(0, l_finish).containsAll(Arrays.asList("Restored 1 noads ack 1", "Restored 2 vip ack 1")));
    }
    //====================================================================
    @Test public void ConsumeClearRemovesThePurchase() throws Exception
    {
        PurchaseGame l_game = new PurchaseGame().Ready();
        BillingClient.PayNextFlow();
        l_game.mc_purchase.BuyNonConsumable("noads");
        assertTrue(l_game.Wait("BuyDone 1 noads"));

        l_game.mc_purchase.ProductConsumeClear(l_game.m_token);
        // A 100 ms wait that keeps the main looper running, so the clear can complete before the
        // restore starts.
        TestGame.WaitFor(() -> false, 100);
        int l_requests = Requests().size();
        l_game.mc_purchase.RestorePurchases();
        // Checked without a wait: with nothing owned, the restore finishes at once, lists no
        // purchases and sends no request.
        assertTrue(l_game.ml_events.contains("RestoreFinish true"));
        assertFalse(l_game.ml_events.toString().contains("Restored"));
        assertEquals(l_requests, Requests().size());
    }
    //====================================================================
    @Test public void RestoreCounterWaitsForEveryTypeAndIgnoresASecondCall() throws Exception
    {
        PurchaseGame l_game = PaidNoadsAndVip();
        int l_requests = Requests().size();

        // The second call comes while the first is still counting its types, and it adds no
        // request and no finish.
        l_game.mc_purchase.RestorePurchases();
        l_game.mc_purchase.RestorePurchases();
        assertTrue(l_game.Wait("RestoreFinish true"));
        // Waits 300 ms more, so a late second finish or an extra request would be caught.
        TestGame.WaitFor(() -> false, 300);
        // Two new requests in all, so only the first of the two calls sent any.
        assertEquals(l_requests + 2, Requests().size());
        assertEquals(1, l_game.Count("RestoreFinish true"));
        int l_finish = l_game.ml_events.indexOf("RestoreFinish true");
        assertTrue(l_game.ml_events.subList(0, l_finish).containsAll(Arrays.asList("Restored 1 noads ack 1", "Restored 2 vip ack 1")));

        l_game.mc_purchase.RestorePurchases();
        // After a finish, a new call restores again, giving a second finish and two more requests.
        assertTrue(TestGame.WaitFor(() -> l_game.Count("RestoreFinish true") == 2, 5000));
        assertEquals(l_requests + 4, Requests().size());
    }
    //====================================================================
    @Test public void ServerUnreachableReportsErrorsAndStillFinishesRestore() throws Exception
    {
        PurchaseGame l_game = new PurchaseGame().Ready();
        // A socket opened on a free port and closed at once leaves a port where nothing listens;
        // the HTTP proxy port is pointed at it so that the server calls which follow fail.
        try (ServerSocket l_closed = new ServerSocket(0))
        {
            System.setProperty("http.proxyPort", String.valueOf(l_closed.getLocalPort()));
        }
        BillingClient.PayNextFlow();
        l_game.mc_purchase.BuyNonConsumable("noads");
        // The error text varies, so only the prefix is searched for across the whole list.
        assertTrue(TestGame.WaitFor(() -> l_game.ml_events.toString().contains("BuyError"), 5000));

        l_game.mc_purchase.RestorePurchases();
        assertTrue(l_game.Wait("RestoreFinish true"));
        // A restore whose server calls fail still ends with RestoreFinish true, and it also
        // reports a RestoreError.
        assertTrue(l_game.ml_events.toString().contains("RestoreError"));
    }
}
