/*
 * Provides the game-side IOnClient that records ad callbacks as text lines, together with the
 * static helpers all the tests here use. NewActivity is the entry point for each test game: it
 * stops any session timer, writes each RESETS field back to its first value, and nulls the mc_this
 * field of each SINGLETONS class by reflection, then builds an activity. WaitFor is how tests
 * wait, because it keeps running the main looper while it polls. Unit records one ad unit's events
 * in the same way, and Get and Set are the reflection helpers the resets use.
 */
package com.prinera.yovoplugin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.IOnClient;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper: the game's side. Robolectric keeps static fields from one test to the next, so
 * NewActivity first puts the plug-ins' singletons back to their first state.
 */
public class TestGame implements IOnClient
{
    public final List<String> ml_events = Collections.synchronizedList(new ArrayList<String>());

    /** Statics that hold state between tests: (class, field, first value). */
    private static final Object[][] RESETS = {
            {"com.prinera.yovoplugin.PrineRa", "m_isCreated", false},
            {"com.prinera.yovoplugin.channels.AChannelLoadVIdeo", "m_isVideoPath", false},
            {"com.prinera.yovoplugin.channels.AChannelLoadVIdeo", "m_folder", null},
            {"com.prinera.yovoplugin.scenario.ScenarioReward", "m_rewardNextShowAvailable", 0},
            {"com.prinera.yovoplugin.scenario.Scenario", "m_gravity", com.prinera.yovoplugin.common.EGravity._BOTTON},
            {"com.dravevo.purchase.network.ChannelPurchase", "m_countWait", -1},
            {"com.android.billingclient.api.BillingClient", "m_payNextFlow", false},
            {"com.facebook.ads.AdSettings", "m_isMixedAudience", false},
    };
    /** Singletons: every static field named mc_this is cleared. */
    private static final String[] SINGLETONS = {
            "com.prinera.yovoplugin.core.DevInfo", "com.prinera.yovoplugin.core.dbLocal",
            "com.prinera.yovoplugin.core.Qurator", "com.prinera.yovoplugin.core.NotifierAdUnitType",
            "com.prinera.yovoplugin.channels.Channels", "com.prinera.yovoplugin.channels.ChannelHandler",
            "com.prinera.yovoplugin.adUnit.AdNetworkData", "com.prinera.yovoplugin.scenario.ScenarioBanner",
            "com.prinera.yovoplugin.scenario.ScenarioInterstitial", "com.prinera.yovoplugin.scenario.ScenarioReward",
            "com.prinera.yovoplugin.yovoImplementations.AdUnits.YBannerView", "com.dravevo.purchase.YovoPurchase",
            "com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitialView",
            "com.prinera.yovoplugin.yovoImplementations.AdUnits.YRewardView",
            // the ad SDK stand-ins that keep one state per process
            "com.google.android.gms.ads.MobileAds", "com.unity3d.ads.UnityAds",
    };

    //====================================================================
    /** A fresh game activity, with the plug-ins as a new process finds them. */
    public static Activity NewActivity() throws Exception
    {
        // The timer is stopped first because its thread keeps running after its singleton is
        // dropped, so clearing the field alone would not end it.
        StopTimer();
        // Each RESETS row holds a class name, a field name and a first value; a class or field
        // that no longer exists makes Class.forName or getDeclaredField throw, and NewActivity
        // then fails. Boxed values such as 0, false and -1 are unboxed by Field.set into primitive
        // fields.
        for (Object[] l_reset : RESETS)
            Set(Class.forName((String) l_reset[0]), (String) l_reset[1], l_reset[2]);
        // Nulling mc_this leaves no instance from the previous test for the plug-ins' code to
        // find.
        for (String l_class : SINGLETONS)
            Set(Class.forName(l_class), "mc_this", null);
        // setup takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
    //====================================================================
    /** Ends a running ThreadTimer's thread without sending its session time. */
    public static void StopTimer() throws Exception
    {
        Class<?> l_timer = Class.forName("com.prinera.yovoplugin.core.ThreadTimer");
        // A null object reads the static field.
        Object l_this = Get(l_timer, null, "mc_this");
        // When no timer is running, there is nothing to stop.
        if (l_this != null)
        {
            // The run flag is cleared and the thread interrupted, but the thread is not joined, so
            // it may still be ending when this returns.
            Set(l_timer, l_this, "m_isRun", false);
            ((Thread) Get(l_timer, l_this, "m_thread")).interrupt();
            // mc_this is nulled, as it is for the other singletons.
            Set(l_timer, "mc_this", null);
        }
    }
    //====================================================================
    /** Runs the main looper until p_done holds; false after p_timeoutMs. */
    public static boolean WaitFor(BooleanSupplier p_done, long p_timeoutMs) throws InterruptedException
    {
        long l_end = System.currentTimeMillis() + p_timeoutMs;
        while (true)
        {
            // Each round first runs every task queued on the main looper, so the condition is
            // checked at least once even with a timeout of 0. WaitFor(() -> true, 0) therefore
            // just drains the looper, and WaitFor(() -> false, n) is an n ms pause that keeps the
            // looper running.
            shadowOf(Looper.getMainLooper()).idle();
            if (p_done.getAsBoolean())
                return true;
            if (System.currentTimeMillis() > l_end)
                return false;
            // Polls every 20 ms, so a 100 ms timeout gives about six rounds before it returns
            // false.
            Thread.sleep(20);
        }
    }
    //====================================================================
    /** The scenario's side of one ad unit: every event as one line. */
    public static class Unit implements IExampleAdUnit
    {
        /**
         * Events in arrival order, one line per callback; Failed lines carry only the failure
         * value, not the message.
         */
        public final List<String> ml_events = Collections.synchronizedList(new ArrayList<String>());

        @Override public void OnExampleAdUnitShowing() { ml_events.add("Showing"); }
        @Override public void OnExampleAdUnitClicked() { ml_events.add("Clicked"); }
        @Override public void OnExampleAdUnitLoaded() { ml_events.add("Loaded"); }
        @Override public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed p_failed, String p_message) { ml_events.add("Failed " + p_failed); }
        @Override public void OnExampleAdUnitClosed() { ml_events.add("Closed"); }
        @Override public void OnExampleAdUnitRewarded() { ml_events.add("Rewarded"); }
        @Override public void OnExampleAdUnitDestroy() { ml_events.add("Destroy"); }
        @Override public void OnExampleAdUnitCrossData(int p_adType, String p_crossName) { ml_events.add("CrossData " + p_adType + " " + p_crossName); }
    }
    //====================================================================
    public boolean Has(String p_event) { return ml_events.contains(p_event); }
    //====================================================================
    private static void Set(Class<?> p_class, String p_field, Object p_value) throws Exception
    {
        // A null object means a static field.
        Set(p_class, null, p_field, p_value);
    }
    private static void Set(Class<?> p_class, Object p_object, String p_field, Object p_value) throws Exception
    {
        Field l_field = p_class.getDeclaredField(p_field);
        l_field.setAccessible(true);
        // Final fields are skipped without an error, so a final entry in the lists keeps its
        // value.
        if (Modifier.isFinal(l_field.getModifiers()))
            return;
        l_field.set(p_object, p_value);
    }
    public static Object Get(Class<?> p_class, Object p_object, String p_field) throws Exception
    {
        Field l_field = p_class.getDeclaredField(p_field);
        l_field.setAccessible(true);
        // Also reads private fields; a null object reads a static one.
        return l_field.get(p_object);
    }
    //====================================================================
    // IOnClient: every callback is recorded as one line
    @Override public void OnAdUnitShowing(int p_adUnitType) { ml_events.add("Showing " + p_adUnitType); }
    @Override public void OnAdUnitClosed(int p_adUnitType) { ml_events.add("Closed " + p_adUnitType); }
    @Override public void OnAdUnitFailedToShow(int p_adUnitType) { ml_events.add("FailedToShow " + p_adUnitType); }
    @Override public void OnAdUnitRewarded(String p_nameAd, String p_sizeAd) { ml_events.add("Rewarded " + p_nameAd + " " + p_sizeAd); }
    @Override public void OnAdUnitCrossData(int p_adType, String p_crossData) { ml_events.add("CrossData " + p_adType + " " + p_crossData); }
}
