/*
 * Keeps a main-thread Handler and the currently active interstitial and reward adapters in one
 * instance. Init must run before getInstance returns anything but null.
 */
package com.prinera.yovoplugin.channels;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.scenario.ScenarioBanner;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitial;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YReward;

public class ChannelHandler
{
    private static ChannelHandler mc_this = null;
    //====================================================================
    public YInterstitial mc_yInterstitialActive = null;
    public YReward mc_yRewardActive = null;
    //====================================================================
    public Handler m_handler = new Handler(Looper.getMainLooper())
    {
        // handleMessage always runs on the main looper, so a 707 posted from the timer's thread
        // reaches ScenarioBanner on the UI thread; any other what value is ignored.
        @Override public void handleMessage(@NonNull Message msg)
        {
            // 707 (ThreadTimer): the shown banner's time is over; the next one by the rules follows
            if (msg.what == 707)
                ScenarioBanner.getInstance().OnShowTimeOver();
        }
    };
    //====================================================================
    private ChannelHandler() { }
    //====================================================================
    public static void Init()
    {
        // Repeated calls keep the first instance and its active adapters.
        if (mc_this == null)
            mc_this = new ChannelHandler();
    }
    //====================================================================
    public static ChannelHandler getInstance() { return mc_this; }
}
