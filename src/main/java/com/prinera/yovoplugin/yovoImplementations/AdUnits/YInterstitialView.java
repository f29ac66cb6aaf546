/*
 * Show decodes the image file into an ImageView, hands it to YAdView's overlay, keeps the new view
 * in mc_this and starts ThreadTimer's interstitial countdown. The main-looper handler passes each
 * 703 message's arg1 to that view's OnTimer. When OnClose clears mc_this, later messages are
 * ignored.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.ThreadTimer;

/**
 * The own interstitial on screen: its image, full screen, with the close control counting down
 * ThreadTimer's 703 messages.
 */
public class YInterstitialView extends YAdView
{
    /**
     * Holds one view at a time; a new Show replaces it.
     */
    private static YInterstitialView mc_this = null;
    //====================================================================
    public static Handler m_handler = new Handler(Looper.getMainLooper())
    {
        // Runs on the main looper, so OnTimer's view changes happen on the UI thread.
        @Override public void handleMessage(@NonNull Message msg)
        {
            // 703: the seconds left of the shown interstitial
            if (msg.what == 703 && mc_this != null)
                mc_this.OnTimer(msg.arg1);
        }
    };
    //====================================================================
    private YInterstitialView(Activity p_activity, IExampleAdUnit p_listener, String p_clickUrl, ImageView p_image, int p_timeToClose)
    {
        super(p_activity, p_listener, p_clickUrl, p_image, p_timeToClose);
    }
    //====================================================================
    public static void Show(Activity p_activity, IExampleAdUnit p_listener, String p_clickUrl, String p_imagePath, int p_timeToClose)
    {
        ImageView l_image = new ImageView(p_activity);
        l_image.setImageBitmap(BitmapFactory.decodeFile(p_imagePath));

        // Set before the timer starts, so the first 703 message already finds this view.
        mc_this = new YInterstitialView(p_activity, p_listener, p_clickUrl, l_image, p_timeToClose);
        ThreadTimer.SetInterstitialTimer(p_timeToClose);
    }
    //====================================================================
    @Override protected void OnClose() { mc_this = null; }
}
