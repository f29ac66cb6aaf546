/*
 * Drives the own network's interstitial and reward adapters directly, with no scenario, against
 * StandInServer. The tests cover the ad request, the shown view and its countdown close control,
 * the click intent, the saved video file, and the three ways a load can fail. Each test first
 * calls StartGame, which builds the plug-in and then ThreadTimer. All events go in order into the
 * one m_recorder, so tests compare whole event lists. The last test checks that Qurator holds back
 * reward rules while the video folder cannot be made.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.TestGame;
import com.prinera.yovoplugin.channels.AChannelLoadVIdeo;
import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.Qurator;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitialPrineRa;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardPrineRa;
import com.prinera.yovoplugin.scenario.Rule;
import com.prinera.yovoplugin.scenario.ScenarioReward;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/**
 * The own ad network, driven as a scenario drives it through its adapters
 * (ExampleInterstitialPrineRa, ExampleRewardPrineRa), against the stand-in ad server.
 * ThreadTimer counts the close countdowns in real seconds.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnAdsTest
{
    private Activity m_activity;
    private StandInServer m_server;
    /**
     * JUnit makes a new test instance for each test method, so each test starts with an empty
     * recorder.
     */
    private final TestGame.Unit m_recorder = new TestGame.Unit();

    @Before public void SetUp() throws Exception
    {
        m_activity = TestGame.NewActivity();
        m_server = StandInServer.Start();
    }

    @After public void TearDown() throws Exception
    {
        m_server.Stop();
        TestGame.StopTimer();
    }

    /** The game's start: the plug-in (which makes its folder) and its timer. */
    private PrineRa StartGame()
    {
        // The plug-in is built before ThreadTimer.Init. The last test depends on this constructor
        // trying to make the video folder.
        PrineRa l_prineRa = new PrineRa(m_activity, new TestGame(), false, false, "id", 0, "com.game", "1", "1", 1, false, 0);
        ThreadTimer.Init(13);
        return l_prineRa;
    }

    private boolean Has(String p_event) { return m_recorder.ml_events.contains(p_event); }

    private List<String> Events(String... p_events) { return Arrays.asList(p_events); }

    /** The shown ad's close control, or null. */
    private TextView CloseControl()
    {
        ArrayList<View> l_views = new ArrayList<View>();
        // findViewsWithText with FIND_VIEWS_WITH_CONTENT_DESCRIPTION matches views whose content
        // description contains mk_close, ignoring case. The first match is taken as the close
        // control.
        m_activity.getWindow().getDecorView().findViewsWithText(l_views, YAdView.mk_close, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return l_views.isEmpty() ? null : (TextView) l_views.get(0);
    }

    /**
     * The first child of the close control's parent is the ad content. The tests click it for the
     * interstitial and read its VideoView for the reward.
     */
    private static View Content(TextView p_close) { return ((ViewGroup) p_close.getParent()).getChildAt(0); }

    private static boolean IsAppPaused()
    {
        // Reads the private m_isAppPause through TestGame.Get by reflection, and wraps any checked
        // exception so the helper can sit inside a WaitFor lambda.
        try { return (boolean) TestGame.Get(ThreadTimer.class, ThreadTimer.getInstance(), "m_isAppPause"); }
        catch (Exception a_e) { throw new RuntimeException(a_e); }
    }

    @Test public void interstitialIsShownAndClosedAfterItsCountdown() throws Exception
    {
        StartGame();
        ExampleInterstitialPrineRa l_ad = new ExampleInterstitialPrineRa(m_recorder, EAdNetworkType._MAIL);
        l_ad.Load(5);
        assertTrue(TestGame.WaitFor(() -> Has("Loaded"), 5000));
        // The adapter reports the cross data id before Loaded.
        assertEquals(Events("CrossData 1 ad-4-1", "Loaded"), m_recorder.ml_events);
        Map<String, String> l_request = m_server.Requests("ads.adplugin.example").get(0);
        // The request carries the network and ad type as numbers: here 4 and 1 for this _MAIL
        // interstitial.
        assertEquals("4", l_request.get("AdNetworkId"));
        assertEquals("1", l_request.get("AdTypeId"));
        // the time-out of a load that has ended reports nothing
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(2, m_recorder.ml_events.size());

        l_ad.Show(2);
        assertNotNull(ChannelHandler.getInstance().mc_yInterstitialActive);
        TextView l_close = CloseControl();
        // The countdown shown starts at the value passed to Show, here 2.
        assertEquals("2", l_close.getText().toString());
        // A click on the content opens the ad's link with ACTION_VIEW and records Clicked, but
        // does not close the ad.
        Content(l_close).performClick();
        Intent l_intent = shadowOf(m_activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, l_intent.getAction());
        assertEquals("https://www.example.com/ad-4-1", l_intent.getDataString());
        assertEquals(Events("CrossData 1 ad-4-1", "Loaded", "Showing", "Clicked"), m_recorder.ml_events);

        // ThreadTimer counts only while the view holds the app paused; at 0 the ad closes
        assertTrue(TestGame.WaitFor(() -> Has("Destroy"), 4000));
        assertEquals(Events("CrossData 1 ad-4-1", "Loaded", "Showing", "Clicked", "Closed", "Destroy"), m_recorder.ml_events);
        assertNull(CloseControl());
        assertNull(ChannelHandler.getInstance().mc_yInterstitialActive);
        assertTrue(TestGame.WaitFor(() -> !IsAppPaused(), 1000));
    }

    @Test public void rewardIsEarnedWhenItsVideoCountdownEnds() throws Exception
    {
        StartGame();
        ExampleRewardPrineRa l_ad = new ExampleRewardPrineRa(m_recorder, EAdNetworkType._WG);
        l_ad.Load(0);
        assertTrue(TestGame.WaitFor(() -> Has("Loaded"), 5000));
        // The video is saved in the plug-in's folder under the cross data id plus ".mp4".
        File l_video = new File(AChannelLoadVIdeo.m_folder, "ad-6-2.mp4");
        assertTrue(l_video.isFile());

        l_ad.Show(1);
        assertNotNull(ChannelHandler.getInstance().mc_yRewardActive);
        TextView l_close = CloseControl();
        assertEquals(l_video.getPath(), shadowOf((VideoView) Content(l_close)).getVideoPath());
        assertTrue(TestGame.WaitFor(() -> Has("Destroy"), 3000));
        // Rewarded comes before Closed, once the 1-second countdown ends.
        assertEquals(Events("CrossData 2 ad-6-2", "Loaded", "Showing", "Rewarded", "Closed", "Destroy"), m_recorder.ml_events);
        assertNull(ChannelHandler.getInstance().mc_yRewardActive);
    }

    @Test public void anOwnAdStillClosesAfterTheGamePausesAndResumes() throws Exception
    {
        PrineRa l_game = StartGame();
        ExampleRewardPrineRa l_ad = new ExampleRewardPrineRa(m_recorder, EAdNetworkType._MAIL);
        l_ad.Load(0);
        assertTrue(TestGame.WaitFor(() -> Has("Loaded"), 5000));
        l_ad.Show(1);
        // Pauses and resumes straight away. The test expects the ad still to reward, destroy
        // itself and clear the app pause flag.
        l_game.ApplicationPause(true);      // the player leaves the game and comes back
        l_game.ApplicationPause(false);
        assertTrue(TestGame.WaitFor(() -> Has("Destroy"), 3000));
        assertTrue(Has("Rewarded"));
        assertTrue(TestGame.WaitFor(() -> !IsAppPaused(), 1000));
    }

    @Test public void loadFailsOnServerErrorFailedRequestAndTimeOut() throws Exception
    {
        StartGame();
        // the ad server has no ad of a network it does not serve
        new ExampleInterstitialPrineRa(m_recorder, EAdNetworkType._ADMOB).Load(0);
        assertTrue(TestGame.WaitFor(() -> !m_recorder.ml_events.isEmpty(), 5000));
        assertEquals(Events("Failed _SERVER_ERROR"), m_recorder.ml_events);

        // nothing listens where the request goes
        int l_port;
        // The port comes from a socket closed at the end of this statement, so nothing listens on
        // it. The next load is expected to fail with _NETWORK_ERROR.
        try (ServerSocket l_closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) { l_port = l_closed.getLocalPort(); }
        System.setProperty("http.proxyPort", String.valueOf(l_port));
        new ExampleInterstitialPrineRa(m_recorder, EAdNetworkType._WORD).Load(0);
        assertTrue(TestGame.WaitFor(() -> m_recorder.ml_events.size() == 2, 5000));
        assertEquals("Failed _NETWORK_ERROR", m_recorder.ml_events.get(1));

        // a server that never answers: the time-out ends the load
        try (ServerSocket l_silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")))
        {
            System.setProperty("http.proxyPort", String.valueOf(l_silent.getLocalPort()));
            // The load time here is 2. One second later nothing is reported, and at two seconds of
            // main-looper time the load ends with _TIMEOUT.
            new ExampleRewardPrineRa(m_recorder, EAdNetworkType._MAIL).Load(2);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(2, m_recorder.ml_events.size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("Failed _TIMEOUT", m_recorder.ml_events.get(2));
        }
    }

    @Test public void quratorHoldsRewardRulesUntilTheVideoFolderExists() throws Exception
    {
        // a file where the plug-in's folder should be: the folder cannot be made
        File l_folder = new File(m_activity.getFilesDir(), AChannelLoadVIdeo.mk_folderName);
        // A plain file is put where the folder belongs, so the folder cannot be made and
        // m_isVideoPath stays false.
        l_folder.delete();
        assertTrue(l_folder.createNewFile());
        StartGame().ScenarioInit(false, false, true);
        assertFalse(AChannelLoadVIdeo.m_isVideoPath);

        // the rules the game's start falls back to (dbLocal's stored ones) wait in Qurator
        Qurator.getInstance().OnScenarioGetError(EAdUnitType._REWARD, "");
        ArrayList<Rule> l_held = Qurator.getInstance().md_scenarioRulesAdType.get(EAdUnitType._REWARD);
        assertFalse(l_held.isEmpty());
        assertTrue(ScenarioReward.getInstance().ml_rules.isEmpty());

        assertTrue(l_folder.delete());
        AChannelLoadVIdeo.CreateFolder(m_activity);
        assertTrue(AChannelLoadVIdeo.m_isVideoPath);
        // Once the folder exists, the same call hands the held rules to ScenarioReward and removes
        // the held entry.
        Qurator.getInstance().OnScenarioGetError(EAdUnitType._REWARD, "");
        assertNull(Qurator.getInstance().md_scenarioRulesAdType.get(EAdUnitType._REWARD));
        assertEquals(l_held.size(), ScenarioReward.getInstance().ml_rules.size());
    }
}
