/*
 * Show loads the video path into a VideoView and starts playback. It wraps the view in YAdView's
 * overlay, keeps it in mc_this and starts ThreadTimer's reward countdown. Each 704 message's arg1
 * reaches OnTimer through the main-looper handler. When the count reaches 0 or less, the listener
 * hears Rewarded, through OnCountdownEnd, before the view closes and mc_this is cleared.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.VideoView;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.ThreadTimer;

/**
 * The own rewarded ad on screen: its video, played full screen, with the close control counting
 * down ThreadTimer's 704 messages; the reward comes when the countdown ends.
 */
public class YRewardView extends YAdView
{
    /**
     * Only the last shown view gets the timer messages.
     */
    private static YRewardView mc_this = null;
    //====================================================================
    public static Handler m_handler = new Handler(Looper.getMainLooper())
    {
        @Override public void handleMessage(@NonNull Message msg)
        {
            // 704: the seconds left of the shown rewarded ad
            if (msg.what == 704 && mc_this != null)
                mc_this.OnTimer(msg.arg1);
        }
    };
    //====================================================================
    private YRewardView(Activity p_activity, IExampleAdUnit p_listener, String p_clickUrl, VideoView p_video, int p_timeToClose)
    {
        super(p_activity, p_listener, p_clickUrl, p_video, p_timeToClose);
    }
    //====================================================================
    public static void Show(Activity p_activity, IExampleAdUnit p_listener, String p_clickUrl, String p_videoPath, int p_timeToClose)
    {
        VideoView l_video = new VideoView(p_activity);
        l_video.setVideoPath(p_videoPath);
        // Playback is started here, before the overlay is built and added to the activity.
        l_video.start();

        mc_this = new YRewardView(p_activity, p_listener, p_clickUrl, l_video, p_timeToClose);
        // Runs after mc_this is set, so no 704 message comes while it is still null.
        ThreadTimer.SetRewardTimer(p_timeToClose);
    }
    //====================================================================
    @Override protected void OnCountdownEnd() { mi_listener.OnExampleAdUnitRewarded(); }
    //====================================================================
    @Override protected void OnClose() { mc_this = null; }
}
