/*
 * Drives the banner, interstitial and rewarded jobs end to end, through the same PrineRa calls a
 * game makes, while StandInServer serves the scenarios. SetUp builds a fresh plug-in for each test
 * in a fixed order: add all five networks, set the network flags, initialise the three scenarios,
 * lay out the banner, then OnStart. The tests then poll m_game for callback events with
 * TestGame.WaitFor. The number after an event name tells the ad kinds apart: the banner test waits
 * on "Showing 0", the interstitial test on "Showing 1", the reward test on "Showing 2".
 */
package com.prinera.yovoplugin.scenario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinAdView;
import com.google.android.gms.ads.AdView;
import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.TestGame;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardUnityAds;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** Banner, interstitial and rewarded ads as a game calls them, with the scenarios of the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ScenarioJobsTest
{
    /**
     * Receives every callback of the plug-in, because it is the game object handed to the
     * constructor in SetUp; Count and Has read its ml_events.
     */
    private TestGame m_game = new TestGame();
    private Activity m_activity;
    /**
     * Started in SetUp before the plug-in exists and stopped in TearDown, so each test runs
     * against a newly started server.
     */
    private StandInServer m_server;
    private PrineRa m_plugin;

    @Before
    public void SetUp() throws Exception
    {
        m_activity = TestGame.NewActivity();
        m_server = StandInServer.Start();
        m_plugin = new PrineRa(m_activity, m_game, false, true, "client-1", 0, "com.game", "1", "1", 1, false, 0);
        m_plugin.AddNetworkAdmob("admob-b", "", "admob-v", "", "", "", "", "", "", "5");
        m_plugin.AddNetworkAppLovin("lovin-b", "", "lovin-v", "", "", "", "", "", "", "5");
        m_plugin.AddNetworkFacebook("fb-b", "fb-i", "fb-v", "", "", "", "", "", "", "5");
        m_plugin.AddNetworkHuAds("", "hu-i", "hu-v", "", "", "", "", "", "", "5");
        m_plugin.AddNetworkUnityAds("unity-game", "", "rewardedVideo", "", "", "", "", "", "", "5");
        // Every flag is true, so no network is switched off here; ScenarioWalkTest sets one to
        // false to exclude a network.
        m_plugin.SetNetworksParams(true, true, true, true, true, true, true, true);
        m_plugin.ScenarioInit(true, true, true);
        // The "#FF0000" given here is what the banner test reads back as Color.RED on the
        // background strip, at TOP gravity.
        m_plugin.CreateBannerXml(true, 1, true, "#FF0000");
        // Called last, after networks and scenarios are set; the banner test's first wait depends
        // on the state this leaves, with the first rule's banner shown once the scenario arrives.
        m_plugin.OnStart();
    }

    @After
    public void TearDown() throws Exception { m_server.Stop(); TestGame.StopTimer(); }

    /**
     * Looks only at the direct children of the content view and compares classes exactly, not with
     * instanceof. So Find(View.class) returns the plain strip view and never the AdView subclass.
     * Returns null when no child matches.
     */
    private View Find(Class<?> p_class)
    {
        ViewGroup l_content = m_activity.findViewById(android.R.id.content);
        for (int i = 0; i < l_content.getChildCount(); i++)
            if (l_content.getChildAt(i).getClass() == p_class)
                return l_content.getChildAt(i);
        return null;
    }

    /**
     * Casts to FrameLayout.LayoutParams, so it throws ClassCastException for a view placed in any
     * other kind of layout.
     */
    private static int Gravity(View p_view) { return ((FrameLayout.LayoutParams) p_view.getLayoutParams()).gravity; }

    /**
     * Counts over a copy of ml_events, so the scan does not run over the live list while callbacks
     * may still be adding to it.
     */
    private int Count(String p_event) { return java.util.Collections.frequency(new ArrayList<String>(m_game.ml_events), p_event); }

    @Test
    public void BannerShowsMovesHidesAndIsReplaced() throws Exception
    {
        // start awake: the first rule's banner (Admob) shows when the scenario arrives, at the top
        assertTrue(TestGame.WaitFor(() -> m_game.Has("Showing 0"), 5000));
        View l_admob = Find(AdView.class);
        View l_strip = Find(View.class);
        assertEquals(View.VISIBLE, l_admob.getVisibility());
        assertEquals(Gravity.TOP | Gravity.CENTER_HORIZONTAL, Gravity(l_admob));
        assertEquals(View.VISIBLE, l_strip.getVisibility());
        // The strip is sized to the banner height the plug-in reports, truncated to int.
        assertEquals((int) m_plugin.BannerGetHeight(), l_strip.getLayoutParams().height);
        assertEquals(Gravity.TOP, Gravity(l_strip));
        assertEquals(Color.RED, ((ColorDrawable) l_strip.getBackground()).getColor());

        // Gravity and colour changes take effect at once: the asserts follow with no wait, and
        // both the AdView and the strip move to BOTTOM.
        m_plugin.BannerSetGravity(4);
        m_plugin.BannerSetBackgroundColor("#0000FF");
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, Gravity(l_admob));
        assertEquals(Gravity.BOTTOM, Gravity(l_strip));
        assertEquals(Color.BLUE, ((ColorDrawable) l_strip.getBackground()).getColor());
        m_plugin.BannerSetBackground(false);
        assertEquals(View.GONE, l_strip.getVisibility());

        m_plugin.BannerHide();
        assertEquals(View.GONE, l_admob.getVisibility());
        // While the banner is hidden, turning the background back on leaves the strip GONE; only
        // BannerShow makes both visible again.
        m_plugin.BannerSetBackground(true);
        assertEquals(View.GONE, l_strip.getVisibility());
        m_plugin.BannerShow();
        assertEquals(View.VISIBLE, l_admob.getVisibility());
        assertEquals(View.VISIBLE, l_strip.getVisibility());
        // Two shows so far: the one from the start and the one from BannerShow. The rotation below
        // counts on from 2.
        assertEquals(2, Count("Showing 0"));

        // its ShowTime runs out (ThreadTimer -> 707): Admob again (Limit 2), then the next rule's AppLovin
        ThreadTimer.BannerStartingTimer(1);
        // The first timer run stays on Admob and makes count 3. The second run moves to AppLovin
        // and makes count 4.
        assertTrue(TestGame.WaitFor(() -> Count("Showing 0") == 3, 5000));
        ThreadTimer.BannerStartingTimer(1);
        assertTrue(TestGame.WaitFor(() -> Count("Showing 0") == 4, 5000));
        assertEquals(View.VISIBLE, Find(AppLovinAdView.class).getVisibility());
        // The old Admob view is only checked to be GONE, not to be removed from the layout.
        assertEquals(View.GONE, l_admob.getVisibility());
    }

    @Test
    public void InterstitialShowsOutsideItsPeriod() throws Exception
    {
        ScenarioInterstitial l_interstitial = ScenarioInterstitial.getInstance();
        // The period is set before the first show; the first show still succeeds because nothing
        // has been shown yet.
        m_plugin.InterstitialSetPeriodShow(60);
        assertTrue(TestGame.WaitFor(() -> l_interstitial.m_isReady, 5000));
        assertTrue(m_plugin.InterstitialShow());
        assertTrue(TestGame.WaitFor(() -> m_game.Has("Closed 1") && m_game.Has("Showing 1"), 5000));

        // the next one loads after the close, but waits for the period
        assertTrue(TestGame.WaitFor(() -> l_interstitial.m_isReady, 5000));
        // The next ad is ready but refused, because it falls inside the 60-second period set
        // above.
        assertFalse(m_plugin.InterstitialShow());
        // Passing 60 seconds of active time lets that period run out, and the same ready ad then
        // shows.
        ThreadTimer.getInstance().GetActiveTimeInSecond(60);
        assertTrue(m_plugin.InterstitialShow());
    }

    @Test
    public void RewardIsEarnedAndWaitsForTheMinimumPeriod() throws Exception
    {
        ScenarioReward l_reward = ScenarioReward.getInstance();
        assertTrue(TestGame.WaitFor(() -> l_reward.m_isReady, 5000));
        // Zero means a reward can show right now, since none has been shown yet.
        assertEquals(0, m_plugin.RewardGetTimeToShowing());
        m_plugin.RewardShow(true, "coins", "100");
        assertTrue(TestGame.WaitFor(() -> m_game.Has("Closed 2"), 5000));
        assertTrue(m_game.Has("Showing 2"));
        assertTrue(m_game.Has("Rewarded coins 100"));
        int l_wait = m_plugin.RewardGetTimeToShowing();     // the server's minimum period: 30 s
        // The lower bound of 25 leaves room for time already counted between the close and this
        // read.
        assertTrue(l_wait > 25 && l_wait <= 30);

        // Limit 1: the next rule's Unity ad (the game id and placement the game added), after the period
        assertTrue(TestGame.WaitFor(() -> l_reward.m_isReady, 5000));
        assertTrue(l_reward.mc_adUnit instanceof ExampleRewardUnityAds);
        m_plugin.RewardShow(true, "gems", "5");
        // Checked without a wait: while the minimum period runs, the refusal arrives synchronously
        // inside RewardShow.
        assertTrue(m_game.Has("FailedToShow 2"));
        // Adds exactly the 30-second period, after which the wait reads 0 and the Unity ad can
        // show.
        ThreadTimer.getInstance().GetActiveTimeInSecond(30);
        assertEquals(0, m_plugin.RewardGetTimeToShowing());
        m_plugin.RewardShow(true, "gems", "5");
        assertTrue(TestGame.WaitFor(() -> m_game.Has("Rewarded gems 5"), 5000));
    }
}
