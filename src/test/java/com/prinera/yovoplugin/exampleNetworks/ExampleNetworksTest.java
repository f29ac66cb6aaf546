package com.prinera.yovoplugin.exampleNetworks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.prinera.yovoplugin.common.EAdNetworkType.*;
import static com.prinera.yovoplugin.common.EAdUnitLoadFailed.*;
import static com.prinera.yovoplugin.common.EAdUnitType.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.facebook.ads.AdSettings;
import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.TestGame;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EContentRating;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.scenario.AdUnitFactory;
import com.unity3d.ads.UnityAds;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Every third-party adapter, made from the networks the game added as a scenario's rule makes it,
 * runs through its SDK stand-in as the scenario drives it (Load, Show); a failed load locks the unit.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleNetworksTest
{
    private Activity m_activity;
    private PrineRa m_plugin;

    @Before
    public void SetUp() throws Exception
    {
        m_activity = TestGame.NewActivity();
        m_plugin = new PrineRa(m_activity, new TestGame(), false, false, "id", 0, "com.game", "1", "1", 1, false, 0);
        ThreadTimer.Init(13);
    }

    @After
    public void TearDown() throws Exception { TestGame.StopTimer(); }

    //====================================================================
    /** The game adds every network with these unit ids (Unity Ads: its game id, then the placement). */
    private void AddNetworks(String p_id, String p_unityGameId)
    {
        m_plugin.AddNetworkAdmob(p_id, p_id, p_id, "320", "50", "1", "0", "0", "0", "30");
        m_plugin.AddNetworkAppLovin(p_id, p_id, p_id, "320", "50", "1", "0", "0", "0", "30");
        m_plugin.AddNetworkFacebook(p_id, p_id, p_id, "320", "50", "1", "0", "0", "0", "30");
        m_plugin.AddNetworkHuAds(p_id, p_id, p_id, "320", "50", "1", "0", "0", "0", "30");
        m_plugin.AddNetworkUnityAds(p_unityGameId, "", p_id, "320", "50", "1", "0", "0", "0", "30");
    }
    /** The adapter of a network and ad type, as a scenario's rule makes it. */
    private static AExample Make(Object p_type, Object p_network, IExampleAdUnit p_callback)
    {
        return AdUnitFactory.Create((EAdUnitType) p_type, (EAdNetworkType) p_network, p_callback);
    }
    private static void Load(AExample p_unit)
    {
        if (p_unit instanceof ExampleBanner) ((ExampleBanner) p_unit).Load(30);
        else if (p_unit instanceof ExampleInterstitial) ((ExampleInterstitial) p_unit).Load(30);
        else ((ExampleReward) p_unit).Load(30);
    }
    private static void Show(AExample p_unit)
    {
        if (p_unit instanceof ExampleBanner) ((ExampleBanner) p_unit).Show(30);
        else if (p_unit instanceof ExampleInterstitial) ((ExampleInterstitial) p_unit).Show(30);
        else ((ExampleReward) p_unit).Show(30);
    }
    /** The SDK's banner view that the adapter put into the activity (the first view of a class of that SDK). */
    private static View FindSdkView(View p_view, String p_package)
    {
        if (p_view.getClass().getName().startsWith(p_package))
            return p_view;
        if (p_view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) p_view).getChildCount(); i++)
            {
                View l_found = FindSdkView(((ViewGroup) p_view).getChildAt(i), p_package);
                if (l_found != null)
                    return l_found;
            }
        return null;
    }

    //====================================================================
    /** Load, show, click (banners) or reward and close (full-screen kinds), through each stand-in. */
    @Test
    public void EveryAdapterLoadsAndShowsThroughItsSdk() throws Exception
    {
        AddNetworks("unit-1", "1234567");
        Object[][] l_rows = {
                {_BANNER, _ADMOB, "com.google", "Loaded Showing Clicked"},
                {_BANNER, _APPLOVIN, "com.applovin", "Loaded Showing Clicked"},
                {_BANNER, _FACEBOOK, "com.facebook", "Loaded Showing Clicked"},
                {_REWARD, _ADMOB, null, "Loaded Showing Rewarded Closed Destroy"},
                {_REWARD, _APPLOVIN, null, "Loaded Showing Rewarded Closed Destroy"},
                {_INTERSTITIAL, _FACEBOOK, null, "Loaded Showing Closed Destroy"},
                {_REWARD, _FACEBOOK, null, "Loaded Showing Rewarded Closed Destroy"},
                {_INTERSTITIAL, _HUAWEI, null, "Loaded Showing Closed Destroy"},
                {_REWARD, _HUAWEI, null, "Loaded Showing Rewarded Closed Destroy"},
                // the SDK loads the shown placement again by itself: the adapter reports it ready
                {_REWARD, _UNITY, null, "Loaded Showing Rewarded Closed Destroy Loaded"},
        };
        for (Object[] l_row : l_rows)
        {
            String l_name = l_row[0] + " " + l_row[1];
            List<String> l_expected = Arrays.asList(((String) l_row[3]).split(" "));
            TestGame.Unit l_recorder = new TestGame.Unit();
            AExample l_unit = Make(l_row[0], l_row[1], l_recorder);

            Load(l_unit);
            assertTrue(l_name, TestGame.WaitFor(() -> l_recorder.ml_events.contains("Loaded"), 2000));
            Show(l_unit);
            if (l_row[2] != null)
            {
                TestGame.WaitFor(() -> l_recorder.ml_events.contains("Showing"), 2000);
                FindSdkView(m_activity.getWindow().getDecorView(), (String) l_row[2]).performClick();
            }
            TestGame.WaitFor(() -> l_recorder.ml_events.size() >= l_expected.size(), 2000);
            assertEquals(l_name, l_expected, l_recorder.ml_events);
        }
    }

    //====================================================================
    /**
     * An empty unit id: the SDK's no-fill answer reaches the scenario through EAdUnitLoadFailed, and
     * an adapter that locks refuses the next Load with _ERROR_IS_LOCK_LOCAL, asking no SDK; one that
     * does not lock asks again and reports the answer again.
     */
    @Test
    public void FailedLoadIsReportedAndLocksTheUnit() throws Exception
    {
        AddNetworks("", "");
        Object[][] l_rows = {
                {_BANNER, _ADMOB, _NO_FILL, _ERROR_IS_LOCK_LOCAL},
                {_BANNER, _FACEBOOK, _NO_FILL, _ERROR_IS_LOCK_LOCAL},
                {_REWARD, _ADMOB, _NO_FILL, _ERROR_IS_LOCK_LOCAL},
                {_INTERSTITIAL, _FACEBOOK, _NO_FILL, _ERROR_IS_LOCK_LOCAL},
                {_REWARD, _FACEBOOK, _NO_FILL, _ERROR_IS_LOCK_LOCAL},
                {_INTERSTITIAL, _HUAWEI, _NO_FILL, _ERROR_IS_LOCK_LOCAL},
                {_REWARD, _HUAWEI, _NO_FILL, _ERROR_IS_LOCK_LOCAL},
                // no SDK unit is made for an empty id: the adapter's own code 11111
                {_BANNER, _APPLOVIN, _UNKNOWN, _UNKNOWN},
                {_REWARD, _APPLOVIN, _UNKNOWN, _UNKNOWN},
                // an empty game id: INITIALIZE_FAILED, again at the next Load
                {_REWARD, _UNITY, _NOT_INITIALIZED, _NOT_INITIALIZED},
        };
        for (Object[] l_row : l_rows)
        {
            String l_name = l_row[0] + " " + l_row[1];
            TestGame.Unit l_recorder = new TestGame.Unit();
            AExample l_unit = Make(l_row[0], l_row[1], l_recorder);

            Load(l_unit);
            TestGame.WaitFor(() -> !l_recorder.ml_events.isEmpty(), 2000);
            assertEquals(l_name, Arrays.asList("Failed " + l_row[2]), l_recorder.ml_events);
            Load(l_unit);
            TestGame.WaitFor(() -> l_recorder.ml_events.size() > 1, 2000);
            TestGame.WaitFor(() -> false, 100);
            assertEquals(l_name, Arrays.asList("Failed " + l_row[2], "Failed " + l_row[3]), l_recorder.ml_events);
        }
    }

    //====================================================================
    /** The player skips a rewarded video: the ad closes, with no reward. */
    @Test
    public void ASkippedVideoClosesWithoutAReward() throws Exception
    {
        AddNetworks("unit-1", "1234567");
        Object[][] l_rows = {
                {_APPLOVIN, (Runnable) AppLovinIncentivizedInterstitial::SkipNextShow, "Loaded Showing Closed Destroy"},
                {_UNITY, (Runnable) UnityAds::SkipNextShow, "Loaded Showing Closed Destroy Loaded"},
        };
        for (Object[] l_row : l_rows)
        {
            List<String> l_expected = Arrays.asList(((String) l_row[2]).split(" "));
            TestGame.Unit l_recorder = new TestGame.Unit();
            AExample l_unit = Make(_REWARD, l_row[0], l_recorder);
            Load(l_unit);
            assertTrue(TestGame.WaitFor(() -> l_recorder.ml_events.contains("Loaded"), 2000));
            ((Runnable) l_row[1]).run();
            Show(l_unit);
            TestGame.WaitFor(() -> l_recorder.ml_events.size() >= l_expected.size(), 2000);
            TestGame.WaitFor(() -> false, 100);
            assertEquals(l_row[0].toString(), l_expected, l_recorder.ml_events);
        }
    }

    //====================================================================
    /**
     * A banner loads again in the view it has (Admob), or in a new view that takes the old one's
     * place (Facebook, which asks for child-directed ads when the content rating says children).
     */
    @Test
    public void ABannerLoadsAgain() throws Exception
    {
        AddNetworks("unit-1", "1234567");
        DevInfo.getInstance().me_contentRating = EContentRating._CHILDREN;
        for (Object[] l_row : new Object[][] {{_ADMOB, "com.google"}, {_FACEBOOK, "com.facebook"}})
        {
            TestGame.Unit l_recorder = new TestGame.Unit();
            AExample l_unit = Make(_BANNER, l_row[0], l_recorder);
            Load(l_unit);
            TestGame.WaitFor(() -> l_recorder.ml_events.contains("Loaded"), 2000);
            Load(l_unit);
            TestGame.WaitFor(() -> l_recorder.ml_events.size() >= 2, 2000);
            assertEquals(l_row[0].toString(), Arrays.asList("Loaded", "Loaded"), l_recorder.ml_events);
            View l_view = FindSdkView(m_activity.getWindow().getDecorView(), (String) l_row[1]);
            assertEquals(l_row[0].toString(), 1, ((ViewGroup) l_view.getParent()).getChildCount());
        }
        assertTrue(AdSettings.isMixedAudience());
    }
}
