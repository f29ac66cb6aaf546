/*
 * Feeds scenario-server JSON to JsonParser and Qurator.OnInitDone, and checks the rules Qurator
 * keeps for each ad type and what dbLocal stores. SetUp builds a fresh PrineRa through
 * TestGame.NewActivity, so each test starts with no rules in memory. TearDown runs the main looper
 * once and stops the timer that ThreadTimer.Init may have started.
 */
package com.prinera.yovoplugin.core;

import static org.junit.Assert.*;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.TestGame;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EContentRating;
import com.prinera.yovoplugin.scenario.Rule;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** How the scenario server's answers become rules, and what a bad one leaves. */
@RunWith(RobolectricTestRunner.class)
public class CoreJsonParserTest
{
    @Before public void SetUp() throws Exception
    {
        new PrineRa(TestGame.NewActivity(), new TestGame(), true, true, "p", 0, "com.example.game", "35", "1.0", 1, false, 0);
    }

    @After public void TearDown() throws Exception
    {
        TestGame.WaitFor(() -> true, 0);
        TestGame.StopTimer();
    }

    /**
     * Builds one rule whose network id is p_id % 8 and whose show time is 10 * p_id; for example,
     * Rule(4, ...) gives AdNetworkId 4 and ShowTime 40.
     */
    private static String Rule(int p_id, String p_blocks)
    {
        return "{\"Id\":" + p_id + ",\"AdNetworkId\":" + (p_id % 8) + ",\"Limit\":1,\"ShowTime\":" + (10 * p_id) + ",\"AdBlocks\":" + p_blocks + "}";
    }

    private static ArrayList<Rule> Rules(EAdUnitType p_type) { return Qurator.getInstance().md_scenarioRulesAdType.get(p_type); }

    @Test public void AdBlocksAreTakenInOrderAndTheScenarioIsStored()
    {
        // Rule 9 holds blocks 2 and 3, block 3 holds block 4, and rule 5 has an empty block list.
        String l_blocks = "[" + Rule(2, "null") + "," + Rule(3, "[" + Rule(4, "null") + "]") + "]";
        String l_scenario = "{\"AdTypeId\":1,\"Rules\":[" + Rule(1, "null") + "," + Rule(9, l_blocks) + "," + Rule(5, "[]") + "]}";
        JsonParser.CreateRulesInScenario(l_scenario);

        ArrayList<Rule> l_rules = Rules(EAdUnitType._INTERSTITIAL);
        int[] l_ids = new int[l_rules.size()];
        for (int i = 0; i < l_ids.length; i++) l_ids[i] = l_rules.get(i).Id;
        // Each rule with blocks is replaced by its blocks, down to the deepest level, so rule 9
        // becomes 2 and 4. A rule with null or [] as its blocks stays as itself, as rules 1 and 5
        // do.
        assertArrayEquals(new int[] {1, 2, 4, 5}, l_ids);
        assertEquals(40, l_rules.get(2).ShowTime);
        assertEquals(4, l_rules.get(2).AdNetworkId);
        // The scenario is stored as the exact text that was received.
        assertEquals(l_scenario, dbLocal.getInstance().GetScenarioRules(EAdUnitType._INTERSTITIAL));
    }

    @Test public void AnUnknownTypeOrBadJsonAddsNothing()
    {
        String l_stored = dbLocal.getInstance().GetScenarioRules(EAdUnitType._BANNER);
        // Three answers that add nothing: AdTypeId 7, text cut off partway, and a second rule with
        // only an Id, which also keeps the valid rule 1 out.
        JsonParser.CreateRulesInScenario("{\"AdTypeId\":7,\"Rules\":[" + Rule(1, "null") + "]}");
        JsonParser.CreateRulesInScenario("{\"AdTypeId\":0,\"Rules\":[" + Rule(1, "null"));
        JsonParser.CreateRulesInScenario("{\"AdTypeId\":0,\"Rules\":[" + Rule(1, "null") + ",{\"Id\":2}]}");
        for (EAdUnitType l_type : new EAdUnitType[] {EAdUnitType._BANNER, EAdUnitType._INTERSTITIAL, EAdUnitType._REWARD})
            assertNull(Rules(l_type));
        // The stored banner scenario is left as it was.
        assertEquals(l_stored, dbLocal.getInstance().GetScenarioRules(EAdUnitType._BANNER));

        assertEquals("", JsonParser.IsOK("{\"Status\":\"OK\",\"Data\":{}}"));
        assertEquals("no game", JsonParser.IsOK("{\"Status\":\"Error\",\"Message\":\"no game\"}"));
        // An answer that is not JSON gives some non-empty text, so it counts as not OK.
        assertNotEquals("", JsonParser.IsOK("<html>502</html>"));
        // An Error status gives no scenarios, even when Data contains Scenarios.
        assertTrue(JsonParser.ParseScenarioNew("{\"Status\":\"Error\",\"Data\":{\"Scenarios\":[{}]}}").isEmpty());
    }

    @Test public void AnInitAnswerSkipsUnknownNetworksAndTypes()
    {
        // A period of 13 is stored first, so the check below shows that the answer replaced it.
        ThreadTimer.Init(13);
        Qurator.getInstance().OnInitDone(EAdUnitType._All, "{\"Status\":\"OK\",\"Data\":{\"AdNetworks\":[{\"Id\":9,\"AdTypes\":[0]},"
                + "{\"Id\":2,\"AdTypes\":[0,5]}],\"SessionID\":\"s\",\"SessionPeriod\":2,\"ContentRating\":1,\"Scenarios\":[]}}");
        // Network 9 is skipped and network 2 is kept with its type 5 ignored, which leaves the one
        // banner network.
        assertEquals(1, Qurator.getInstance().ml_quratorAdNetworksAvailableBanner.size());
        // The answer's SessionPeriod of 2 is stored as 5.
        assertEquals(5, dbLocal.getInstance().GetSessionPeriod());
        // ContentRating 1 becomes _CHILDREN.
        assertEquals(EContentRating._CHILDREN, DevInfo.getInstance().me_contentRating);
        // an answer without scenarios: the stored ones wait for their scenario
        assertEquals(3, Rules(EAdUnitType._BANNER).size());
    }
}
