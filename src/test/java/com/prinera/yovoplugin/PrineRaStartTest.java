/*
 * Starts PrineRa the way a game does, and checks what the start leaves in dbLocal, Qurator,
 * ScenarioBanner and DevInfo, and in the requests StandInServer records for each host. NewGame
 * goes through TestGame.NewActivity, so the statics start over with each plug-in, while what
 * dbLocal stored stays available to the next NewGame in the same test; the fallback test depends
 * on that. Some tests run with no server and with the proxy pointed at a closed port, so every
 * request fails. TearDown ends the timer thread, stops the server and clears both proxy
 * properties, so no later test inherits them.
 */
package com.prinera.yovoplugin;

import static org.junit.Assert.*;

import android.app.AlertDialog;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EDisplayOrientation;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.Qurator;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.core.dbLocal;
import com.prinera.yovoplugin.scenario.Rule;
import com.prinera.yovoplugin.scenario.ScenarioBanner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

/** The ad plug-in's start as a game runs it: scenario request, client ID, session time, crash report. */
@RunWith(RobolectricTestRunner.class)
public class PrineRaStartTest
{
    private StandInServer m_server = null;

    @After public void TearDown() throws Exception
    {
        // Ends ThreadTimer without letting it send a session time into the next test.
        TestGame.StopTimer();
        if (m_server != null) m_server.Stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * Each call builds a new plug-in; the client id and the simulation flag are the only inputs
     * that differ between tests.
     */
    private static PrineRa NewGame(String p_clientId, boolean p_simulation) throws Exception
    {
        PrineRa l_plugin = new PrineRa(TestGame.NewActivity(), new TestGame(), true, true, p_clientId, 0,
                "com.example.game", "35", "1.0", 1, p_simulation, 0);
        l_plugin.AddNetworkAdmob("b", "i", "v", "320", "50", "1", "1", "1", "1", "5");
        l_plugin.SetNetworksParams(true, true, true, true, true, true, true, true);
        l_plugin.ScenarioInit(true, false, false);
        return l_plugin;
    }

    /** OnStart, then the network ids of the banner scenario's rules once it has them. */
    private static List<Integer> StartedBannerNetworks(PrineRa p_plugin) throws Exception
    {
        p_plugin.OnStart();
        // The rules arrive after OnStart returns; WaitFor runs the main looper for up to 8 s until
        // the banner scenario has some.
        assertTrue(TestGame.WaitFor(() -> ScenarioBanner.getInstance().ml_rules.size() > 0, 8000));
        List<Integer> l_ids = new ArrayList<Integer>();
        for (Rule l_rule : ScenarioBanner.getInstance().ml_rules)
            l_ids.add(l_rule.AdNetworkId);
        return l_ids;
    }

    /**
     * These device qualifiers give the screen size, the landscape orientation and the density that
     * the banner height and orientation checks depend on.
     */
    @Config(qualifiers = "sw600dp-land-xhdpi")
    @Test public void OnStartTakesTheScenarioServersAnswer() throws Exception
    {
        m_server = StandInServer.Start();
        PrineRa l_plugin = NewGame("player-1", false);
        assertEquals(Arrays.asList(0, 1, 2), StartedBannerNetworks(l_plugin));  // AdBlocks taken in order
        // the player has not answered yet: a stored random id, not the game's
        String l_id = dbLocal.getInstance().GetClientID();
        assertEquals(36, l_id.length());
        // The stored id is already used in the first request sent to the scenario host.
        assertEquals(l_id, m_server.Requests("q5.adplugin.example").get(0).get("ClientId"));

        Qurator l_qurator = Qurator.getInstance();
        assertEquals(Arrays.asList(EAdNetworkType._ADMOB, EAdNetworkType._APPLOVIN, EAdNetworkType._FACEBOOK),
                ScenarioBanner.getInstance().ml_adNetworksAvailable);
        // Each ad type keeps its own network list: the first banner network is missing from the
        // interstitial list.
        assertFalse(l_qurator.ml_quratorAdNetworksAvailableInterstitial.contains(EAdNetworkType._ADMOB));
        assertTrue(l_qurator.ml_quratorAdNetworksAvailableReward.contains(EAdNetworkType._UNITY));
        // a type not in use keeps its rules until it is
        assertEquals(3, l_qurator.md_scenarioRulesAdType.get(EAdUnitType._INTERSTITIAL).size());

        dbLocal l_db = dbLocal.getInstance();
        // The session id is the client id followed by -1.
        assertEquals(l_id + "-1", l_db.GetSessionID());
        // The stored session period is the answer's 5.
        assertEquals(5, l_db.GetSessionPeriod());
        assertTrue(l_db.GetAdNetworkAvailable().contains("\"Id\":7"));
        assertTrue(l_db.GetScenarioRules(EAdUnitType._BANNER).contains("AdBlocks\":[{"));
        // The reward minimum period is written to the YovoSharedPreferences file as 30.
        assertEquals(30, DevInfo.getInstance().m_activity.getSharedPreferences("YovoSharedPreferences", 0)
                .getInt(dbLocal.mk_rewardMinimumPeriod, 0));
        // a tablet (90 dp banner) in landscape, 2 pixels a dp
        assertEquals(180, l_plugin.BannerGetHeight(), 0.01);
        assertEquals(EDisplayOrientation._LANDSCAPE, DevInfo.getInstance().mc_displayInfo._ORIENTATION);
    }

    @Test public void WithoutAnAnswerTheStoredRulesAreUsed() throws Exception
    {
        // Opening a socket on a free port and closing it leaves a port with no listener; with the
        // proxy set to it, every request of this start fails.
        try (ServerSocket l_closed = new ServerSocket(0))
        {
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(l_closed.getLocalPort()));
        }
        // first start, server down: dbLocal's own rules and network list
        assertEquals(Arrays.asList(3, 3, 3), StartedBannerNetworks(NewGame("player-2", false)));
        // The fallback network list includes a network that the server's answer later leaves out.
        assertTrue(Qurator.getInstance().ml_quratorAdNetworksAvailableBanner.contains(EAdNetworkType._HUAWEI));

        // This start, made with the server up, stores an answer for the next start to fall back
        // on.
        m_server = StandInServer.Start();
        StartedBannerNetworks(NewGame("player-2", false));
        // the server answers Error (no client id): the rules and networks of the last answer
        PrineRa l_plugin = NewGame("player-2", false);
        // The id is cleared after NewGame and before OnStart, so this start's request goes out
        // with an empty id.
        DevInfo.getInstance()._CLIENT_ID = "";
        assertEquals(Arrays.asList(0, 1, 2), StartedBannerNetworks(l_plugin));
        assertFalse(Qurator.getInstance().ml_quratorAdNetworksAvailableBanner.contains(EAdNetworkType._HUAWEI));
    }

    private static String AnswerDialog(String p_clientId, int p_button) throws Exception
    {
        // Start shows a dialog, and the button that is clicked decides which id DevInfo keeps.
        NewGame(p_clientId, false).Start();
        AlertDialog l_dialog = ShadowAlertDialog.getLatestAlertDialog();
        l_dialog.getButton(p_button).performClick();
        assertTrue(TestGame.WaitFor(() -> !l_dialog.isShowing(), 2000));
        NewGame(p_clientId, false).Start();     // asked once only
        // The latest dialog is still the first one, so the second Start showed none.
        assertSame(l_dialog, ShadowAlertDialog.getLatestAlertDialog());
        return DevInfo.getInstance()._CLIENT_ID;
    }

    @Test public void StartUsesTheGamesIdWhenAllowed() throws Exception
    {
        assertEquals("player-3", AnswerDialog("player-3", AlertDialog.BUTTON_POSITIVE));
        NewGame("player-3", true).Start();      // a simulated id is never sent
        assertEquals(36, DevInfo.getInstance()._CLIENT_ID.length());
    }

    @Test public void StartUsesAStoredRandomIdWhenDenied() throws Exception
    {
        // Denying gives a 36-character id, the same one that dbLocal stores.
        String l_id = AnswerDialog("player-4", AlertDialog.BUTTON_NEGATIVE);
        assertEquals(36, l_id.length());
        assertEquals(l_id, dbLocal.getInstance().GetClientID());

        // a later start sends the stored id from its first request on, before Start
        m_server = StandInServer.Start();
        StartedBannerNetworks(NewGame("player-4", false));
        assertEquals(l_id, m_server.Requests("q5.adplugin.example").get(0).get("ClientId"));
    }

    @Test public void SessionTimeIsSentEachPeriodPausedAndAtQuit() throws Exception
    {
        m_server = StandInServer.Start();
        PrineRa l_plugin = NewGame("player-6", false);
        // OnStart starts the session timer whose reports the checks below read.
        l_plugin.OnStart();
        // the answer's period (5 s) replaces the stored one (13 s)
        assertTrue(TestGame.WaitFor(() -> m_server.Requests("session.adplugin.example").size() > 0, 8000));
        Map<String, String> l_first = m_server.Requests("session.adplugin.example").get(0);
        assertEquals("5", l_first.get("SessionTime"));
        assertEquals(dbLocal.getInstance().GetClientID() + "-1", l_first.get("SessionID"));

        l_plugin.ApplicationPause(true);
        // A short wait, so the pause is handled before the snapshot is taken.
        TestGame.WaitFor(() -> false, 100);
        int l_paused = ThreadTimer.getInstance().GetActiveTimeInSecond(0);
        TestGame.WaitFor(() -> false, 2200);
        // 2.2 s later the active time has not moved, so a paused timer does not count.
        assertEquals(l_paused, ThreadTimer.getInstance().GetActiveTimeInSecond(0));
        l_plugin.ApplicationPause(false);
        // After the resume, the time must grow within 2.5 s.
        assertTrue(TestGame.WaitFor(() -> ThreadTimer.getInstance().GetActiveTimeInSecond(0) > l_paused, 2500));

        l_plugin.ApplicationPause(true);
        l_plugin.AppQuit();     // the final time is sent before the process ends
        TestGame.WaitFor(() -> true, 0);    // the pause, still queued, finds the timer stopped
        List<Map<String, String>> l_sent = m_server.Requests("session.adplugin.example");
        // The last report sent carries more time than the paused snapshot.
        assertTrue(Integer.parseInt(l_sent.get(l_sent.size() - 1).get("SessionTime")) > l_paused);
        // AppQuit ends the process, as Robolectric's ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test public void LogWithReportSendsACrashReport() throws Exception
    {
        m_server = StandInServer.Start();
        NewGame("player-7", false);
        // With its first flag false, this log sends no report; the next one, with the first flag
        // true, sends one.
        PrineRa.Log(false, true, "Ads", "Load", "not sent");
        PrineRa.Log(true, false, "Ads", "Load", "at Load & Show");
        assertTrue(TestGame.WaitFor(() -> m_server.Requests("cr.adplugin.example").size() > 0, 5000));
        // A further 300 ms would reveal a second report if the first log had sent one.
        TestGame.WaitFor(() -> false, 300);
        List<Map<String, String>> l_reports = m_server.Requests("cr.adplugin.example");
        assertEquals(1, l_reports.size());
        // The tag is the two parts joined by _!!!_, and the value arrives unchanged, including the
        // ampersand.
        assertEquals("Ads_!!!_Load", l_reports.get(0).get("Tag"));
        assertEquals("at Load & Show", l_reports.get(0).get("Value"));
        // The report carries the client id that DevInfo holds at that moment.
        assertEquals(DevInfo.getInstance()._CLIENT_ID, l_reports.get(0).get("ClientId"));
    }
}
