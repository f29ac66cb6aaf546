/*
 * Checks how the interstitial and reward scenarios walk their rules. Each test calls SetScenario
 * on the singleton with a rule list and a list of available networks. It then reads m_ruleIndex,
 * mc_adUnit, m_isReady and m_isLoading to see which adapter the walk chose and whether it loaded.
 * Rules are built with R, which sets only the network index and Limit. Networks are added through
 * PrineRa as a game would add them. Events are read from m_game, the game object the plug-in
 * reports to.
 */
package com.prinera.yovoplugin.scenario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.prinera.yovoplugin.common.EAdNetworkType.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.TestGame;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.core.dbLocal;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitialFacebook;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitialHuAds;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitialPrineRa;
import com.prinera.yovoplugin.exampleNetworks.ExampleReward;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardAdmob;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardPrineRa;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The rule walk of a scenario, with rules set as Qurator hands them over. */
@RunWith(RobolectricTestRunner.class)
public class ScenarioWalkTest
{
    private TestGame m_game = new TestGame();
    private PrineRa m_plugin;
    private ScenarioInterstitial m_interstitial;

    @Before
    public void SetUp() throws Exception
    {
        m_plugin = new PrineRa(TestGame.NewActivity(), m_game, false, true, "client-7", 0, "com.game", "1", "1", 1, false, 0);
        ThreadTimer.Init(100);
        m_interstitial = ScenarioInterstitial.getInstance();
    }

    @After
    public void TearDown() throws Exception { TestGame.StopTimer(); }

    /**
     * A null network becomes AdNetworkId 9, which the first test uses as a network that does not
     * exist. Limit is how many shows the rule gives before the walk moves on; the existing
     * comments mark -1 as no limit.
     */
    private static Rule R(EAdNetworkType p_network, int p_limit)
    {
        Rule l_rule = new Rule();
        l_rule.AdNetworkId = p_network == null ? 9 : EAdNetworkType.GetIndex(p_network);
        l_rule.Limit = p_limit;
        return l_rule;
    }

    /**
     * Returns a growable ArrayList copy rather than the fixed-size view that Arrays.asList gives.
     */
    private static <T> ArrayList<T> L(T... p_items) { return new ArrayList<T>(Arrays.asList(p_items)); }

    /**
     * Adds Facebook or Huawei with p_id in the second and third id slots. An empty id makes Huawei
     * answer with no ad.
     */
    private void Add(boolean p_isFacebook, String p_id)
    {
        if (p_isFacebook)
            m_plugin.AddNetworkFacebook("", p_id, p_id, "", "", "", "", "", "", "5");
        else
            m_plugin.AddNetworkHuAds("", p_id, p_id, "", "", "", "", "", "", "5");
    }

    /** Shows the next interstitial, waits for its close; the unit it came from. */
    private Object ShowOne() throws Exception
    {
        // Captures the unit before showing, because after the close the scenario may already hold
        // the next one. The close count is read first so that the wait below fires only on this
        // show's close.
        assertTrue(TestGame.WaitFor(() -> m_interstitial.m_isReady, 3000));
        Object l_unit = m_interstitial.mc_adUnit;
        int l_closed = Count("Closed 1");
        assertTrue(m_plugin.InterstitialShow());
        assertTrue(TestGame.WaitFor(() -> Count("Closed 1") > l_closed, 3000));
        return l_unit;
    }

    private int Count(String p_event) { return java.util.Collections.frequency(new ArrayList<String>(m_game.ml_events), p_event); }

    @Test
    public void RulesThatCannotServeArePassedOver() throws Exception
    {
        m_plugin.AddNetworkAdmob("", "admob-int", "", "", "", "", "", "", "", "5");
        Add(true, "fb-int");
        // The fifth flag is false; the first test's comment counts MAIL as switched off here.
        m_plugin.SetNetworksParams(true, true, true, true, false, true, true, true);

        // no such network, WORD not available, MAIL switched off, Huawei not added, Admob has no
        // interstitial: Facebook serves
        m_interstitial.SetScenario(L(R(null, 1), R(_WORD, 1), R(_MAIL, 1), R(_HUAWEI, 1), R(_ADMOB, 1), R(_FACEBOOK, 1)),
                L(_MAIL, _HUAWEI, _ADMOB, _FACEBOOK, _WG));
        // Index 5 is the last rule. The five rules before it are skipped inside SetScenario
        // itself, since this is read with no wait.
        assertEquals(5, m_interstitial.m_ruleIndex);
        assertTrue(m_interstitial.mc_adUnit instanceof ExampleInterstitialFacebook);

        // an own network needs no adding
        m_interstitial.SetScenario(L(R(_WG, 1)), L(_WG));
        assertTrue(m_interstitial.mc_adUnit instanceof ExampleInterstitialPrineRa);
    }

    @Test
    public void LimitMovesOnAndTheWalkWrapsRound() throws Exception
    {
        Add(true, "fb-int");
        Add(false, "hu-int");
        // Facebook has Limit 2, so shows one and two come from Facebook and show three from
        // Huawei. The fourth show wraps round to Facebook.
        m_interstitial.SetScenario(L(R(_FACEBOOK, 2), R(_HUAWEI, 1)), L(_FACEBOOK, _HUAWEI));
        assertTrue(ShowOne() instanceof ExampleInterstitialFacebook);
        assertTrue(ShowOne() instanceof ExampleInterstitialFacebook);
        assertTrue(ShowOne() instanceof ExampleInterstitialHuAds);
        assertTrue(ShowOne() instanceof ExampleInterstitialFacebook);

        // -1: no limit
        m_interstitial.SetScenario(L(R(_HUAWEI, -1), R(_FACEBOOK, 1)), L(_FACEBOOK, _HUAWEI));
        // The Facebook rule is never reached, because a Limit of -1 keeps the walk on Huawei.
        assertTrue(ShowOne() instanceof ExampleInterstitialHuAds);
        assertTrue(ShowOne() instanceof ExampleInterstitialHuAds);
    }

    @Test
    public void AFailedLoadMovesOnAndAllFailedRests() throws Exception
    {
        Add(false, "");     // Huawei answers no ad
        Add(true, "fb-int");
        m_interstitial.SetScenario(L(R(_HUAWEI, 1), R(_FACEBOOK, 1)), L(_FACEBOOK, _HUAWEI));
        assertTrue(ShowOne() instanceof ExampleInterstitialFacebook);
        // After Facebook's one show the walk returns to Huawei. Huawei's first load failed and the
        // unit is now locked, so the walk passes straight to Facebook again.
        assertTrue(ShowOne() instanceof ExampleInterstitialFacebook);    // round to Huawei, locked now

        // every rule fails: the walk rests; a show finds nothing and tries once more
        m_interstitial.SetScenario(L(R(_HUAWEI, 1)), L(_HUAWEI));
        assertTrue(TestGame.WaitFor(() -> !m_interstitial.m_isLoading, 3000));
        // The show is refused, and FailedToShow 1 is already recorded when the call returns. The
        // show also starts one more load, which again ends without an ad.
        assertFalse(m_plugin.InterstitialShow());
        assertTrue(m_game.Has("FailedToShow 1"));
        assertTrue(TestGame.WaitFor(() -> !m_interstitial.m_isLoading, 3000));
        assertFalse(m_interstitial.m_isReady);
    }

    @Test
    public void RewardKeepsTheDailyCount() throws Exception
    {
        Add(false, "hu-video");
        dbLocal.getInstance().SetRewardData(1, 0, 0, 0);    // one a day, no period
        ScenarioReward l_reward = ScenarioReward.getInstance();
        // With a Limit of -1 the same rule serves both shows, so the second refusal can come only
        // from the daily count.
        l_reward.SetScenario(L(R(_HUAWEI, -1)), L(_HUAWEI));
        assertTrue(TestGame.WaitFor(() -> l_reward.m_isReady, 3000));
        m_plugin.RewardShow(true, "coins", "100");
        assertTrue(TestGame.WaitFor(() -> m_game.Has("Rewarded coins 100"), 3000));

        assertTrue(TestGame.WaitFor(() -> l_reward.m_isReady, 3000));
        m_plugin.RewardShow(true, "coins", "100");
        // Checked without a wait: the daily limit refuses the show synchronously.
        assertTrue(m_game.Has("FailedToShow 2"));
    }

    @Test
    public void ASilentUnitIsPassedOverAfterItsTimeOut() throws Exception
    {
        m_plugin.AddNetworkUnityAds("unity-game", "", "rewardedVideo", "", "", "", "", "", "", "5");
        m_plugin.AddNetworkAdmob("", "", "admob-video", "", "", "", "", "", "", "5");
        ScenarioReward l_reward = ScenarioReward.getInstance();
        // Unity's network never answers
        l_reward.md_adUnits.put(_UNITY, new ExampleReward(null) {
            @Override public void Create(String p_adUnitId) { }
            @Override public void Load(int p_timeToLoad) { }
            @Override public void Show(int p_timeToClose) { }
            @Override protected void OnAdFailedToLoad(int p_errorCode) { }
        });
        l_reward.SetScenario(L(R(_UNITY, 1), R(_ADMOB, 1)), L(_UNITY, _ADMOB));
        // After 4 seconds of main-looper time the load is still pending. One more second passes
        // the time-out, and the walk moves on to the Admob rule.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(l_reward.m_isLoading);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(TestGame.WaitFor(() -> l_reward.m_isReady, 3000));
        assertTrue(l_reward.mc_adUnit instanceof ExampleRewardAdmob);
    }

    @Test
    public void ALoadAnswerOfAnotherUnitIsDropped() throws Exception
    {
        m_plugin.AddNetworkUnityAds("unity-game", "", "rewardedVideo", "", "", "", "", "", "", "5");
        // Ten a day, so the daily count does not block the load that follows the first show.
        dbLocal.getInstance().SetRewardData(10, 0, 0, 0);
        ScenarioReward l_reward = ScenarioReward.getInstance();
        l_reward.SetScenario(L(R(_UNITY, 1), R(_MAIL, 1)), L(_UNITY, _MAIL));
        assertTrue(TestGame.WaitFor(() -> l_reward.m_isReady, 3000));

        // the own ad server never answers; Unity's placement is ready again after its view
        try (ServerSocket l_silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
        {
            // The proxy points at a socket that is bound but never answers. The MAIL rule's load,
            // which comes next after Unity's Limit of 1, therefore hangs.
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(l_silent.getLocalPort()));
            m_plugin.RewardShow(true, "coins", "1");
            // The Unity placement becomes ready again on its own. Its load answer now belongs to a
            // unit the scenario no longer holds, so m_isReady must stay false.
            assertTrue(TestGame.WaitFor(() -> UnityAds.isReady("rewardedVideo"), 3000));
            assertTrue(l_reward.mc_adUnit instanceof ExampleRewardPrineRa);
            assertFalse(l_reward.m_isReady);
        }
        finally
        {
            // Cleared in finally, so HTTP in later tests is not routed to the closed socket.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
