/*
 * Feeds the purchase server's answers straight to Parse and JsonParser, with no billing flow or
 * network involved. A PurchaseGame is built only so that its reset and its registration with
 * YovoPurchase give Parse's callbacks somewhere to land in ml_events.
 */
package com.dravevo.purchase.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dravevo.purchase.PurchaseGame;
import com.dravevo.purchase.common.EProductType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The purchase server's answers: Parse's error paths and JsonParser on bad input. */
@RunWith(RobolectricTestRunner.class)
public class ParseTest
{
    /**
     * An Error answer: its Message text is what the game receives after the BuyError or
     * RestoreError prefix.
     */
    private static final String _ERROR = "{\"Status\":\"Error\",\"Message\":\"refused\"}";
    //====================================================================
    @Test public void ErrorAnswersReachTheGame() throws Exception
    {
        PurchaseGame l_game = new PurchaseGame();
        new Parse().OnBuyDone(EProductType._CONSUMABLE, _ERROR);
        // Status OK with a Data object that lacks the purchase fields gives a BuyError whose text
        // begins with "bad data".
        new Parse().OnBuyDone(EProductType._CONSUMABLE, "{\"Status\":\"OK\",\"Data\":{\"pid\":\"coin\"}}");
        new Parse().OnRestoreDone(EProductType._NON_CONSUMABLE, _ERROR);

        // Events 0 and 2 are matched in full; the detail text of event 1 is checked only by its
        // start.
        assertEquals(Arrays.asList("BuyError refused", "RestoreError refused"),
                Arrays.asList(l_game.ml_events.get(0), l_game.ml_events.get(2)));
        assertTrue(l_game.ml_events.get(1).startsWith("BuyError bad data"));
    }
    //====================================================================
    @Test public void BadDataGivesNoPurchase()
    {
        // Three answers that give null rather than a purchase: text that is not JSON, Data given
        // as an array, and an object whose q is text.
        assertNull(JsonParser.GetBuy("not json"));
        assertNull(JsonParser.GetBuy("{\"Status\":\"OK\",\"Data\":[]}"));
        assertNull(JsonParser.GetBuy("{\"Data\":{\"pid\":\"coin\",\"q\":\"many\",\"ps\":1,\"a\":0,\"prt\":0,\"pt\":\"t\","
                + "\"o\":\"o\",\"t\":\"1\",\"cs\":1,\"pty\":0,\"dp\":\"\"}}"));

        // A restore answer that is not JSON gives an empty list, not null.
        assertEquals(0, JsonParser.GetRestore("not json").size());
        ArrayList<PurchaseData> l_list = JsonParser.GetRestore("{\"Data\":[{\"pid\":\"noads\",\"q\":1,\"ps\":1,"
                + "\"a\":1,\"prt\":1,\"pt\":\"t\"},{\"pid\":\"vip\"}]}");
        // The entry that holds only pid is dropped, and the complete noads entry is kept.
        assertEquals(1, l_list.size());
        assertEquals("noads", l_list.get(0).GetProductId());
    }
}
