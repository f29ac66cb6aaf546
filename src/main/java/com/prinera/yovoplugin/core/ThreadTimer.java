/*
 * Keeps a one-second tick on a background daemon thread that counts the app's active time, reports
 * session time, and runs the banner, interstitial and reward countdowns. Settings arrive through
 * the static setters, which post messages with codes 701 to 706 to m_handler. The handler writes
 * each value into the single instance on its own thread, and the tick loop reads those values.
 * While the app is not paused, each tick adds a second of active time, sends session time through
 * Channels every m_sessionSendPeriod seconds and counts down a visible banner. While paused, it
 * counts down the interstitial timer, or else the reward timer, and posts the remaining seconds to
 * the matching view. Init must run before getInstance returns an instance, and Stop reports the
 * full active time and ends the thread.
 */
package com.prinera.yovoplugin.core;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YInterstitialView;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YRewardView;

public class ThreadTimer implements Runnable
{
    private static ThreadTimer mc_this = null;

    //////////////////////////////////////////////////////////////////////////////////////////////////

    public static Handler m_handler = new Handler()
    {
        // Runs on the Looper of the thread that first initialized this class, because the
        // no-argument Handler constructor binds to the current thread's Looper. A setter's value
        // reaches the tick loop only after this thread processes the message, in posting order.
        @Override public void handleMessage(@NonNull Message msg)
        {
            // a setting sent after Stop, or still queued when it cleared the timer, has nothing to set
            if (mc_this == null)
                return;

            switch (msg.what)
            {
                case 701:
                    // obj carries the autoboxed Boolean posted by ApplicationPause.
                    mc_this.m_isAppPause = (boolean) msg.obj;
                    break;

                case 702:
                    mc_this.m_sessionSendPeriod = msg.arg1;
                    break;

                case 703:
                    mc_this.m_interstitialTimer = msg.arg1;
                    // Setting a value also arms the countdown, and the tick loop decrements it
                    // only while the app is paused.
                    mc_this.m_isInterstitialTimer = true;
                    break;

                case 704:
                    mc_this.m_rewardTimer = msg.arg1;
                    mc_this.m_isRewardTimer = true;
                    break;

                case 705:
                    mc_this.m_bannerTime = msg.arg1;
                    // Arms the banner countdown. It counts only on unpaused ticks while the banner
                    // is not hidden.
                    mc_this.m_isBannerActive = true;
                    break;

                case 706:
                    // BannerSetHide sends 0 for hide and 1 for show, so an arg1 of 0 means hidden.
                    mc_this.m_isBannerHide = msg.arg1 == 0;
                    break;
            }
        }
    };

    //////////////////////////////////////////////////////////////////////////////////////////////////

    private Thread m_thread = null;
    private long m_secWait = 1000; // 1000ms

    /**
     * Total active seconds, raised only by unpaused ticks through GetActiveTimeInSecond(1).
     */
    private int m_activeTimeSecond = 0;

    /**
     * Sum of the periods already reported. The tick loop sends this value rather than the raw
     * active time.
     */
    private int m_sessionTime = 0;
    /**
     * Default period in seconds, replaced by the argument to Init and later by SetSessionPeriod.
     */
    private int m_sessionSendPeriod = 13;

    private boolean m_isInterstitialTimer = false;
    private int m_interstitialTimer = 0;

    private boolean m_isRewardTimer = false;
    private int m_rewardTimer = 0;

    private boolean m_isBannerActive = false;
    private boolean m_isBannerHide = false;
    private int m_bannerTime = 0;

    /**
     * Cleared by Stop; the loop checks it only after each sleep.
     */
    private boolean m_isRun = true;

    private boolean m_isAppPause = false;

    //////////////////////////////////////////////////////////////////////////////////////////////////

    public static void Init(int a_sessionSendPeriod)
    {
        // Only the first call creates the instance and starts its thread. Later calls, even with
        // another period, change nothing until Stop clears the instance.
        if(mc_this == null)
        {
            mc_this = new ThreadTimer();
            mc_this.m_sessionSendPeriod = a_sessionSendPeriod;
        }
    }

    public static ThreadTimer getInstance()
    {
        // Returns null before Init and after Stop.
        return mc_this;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    public static void ApplicationPause(boolean a_isPause)
    {
        // The value is applied later on the handler's thread, not during this call; the other
        // setters below work the same way.
        Message message = new Message();

        message.what = 701;
        message.obj = a_isPause;

        m_handler.sendMessage(message);
    }

    public static void SetSessionPeriod(int a_sessionPeriod)
    {
        Message message = new Message();

        message.what = 702;
        message.arg1 = a_sessionPeriod;

        m_handler.sendMessage(message);
    }

    public static void SetInterstitialTimer(int a_sec)
    {
        Message message = new Message();

        message.what = 703;
        message.arg1 = a_sec;

        m_handler.sendMessage(message);
    }

    public static void SetRewardTimer(int a_sec)
    {
        Message message = new Message();

        message.what = 704;
        message.arg1 = a_sec;

        m_handler.sendMessage(message);
    }

    public static void BannerStartingTimer(int a_sec)
    {
        Message message = new Message();

        message.what = 705;
        message.arg1 = a_sec;

        m_handler.sendMessage(message);
    }

    public static void BannerSetHide(boolean a_isHide)
    {
        Message message = new Message();

        message.what = 706;
        message.arg1 = (a_isHide) ? 0 : 1;

        m_handler.sendMessage(message);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    private ThreadTimer()
    {
        // Starting the thread in the constructor means ticks begin as soon as Init creates the
        // instance. As a daemon thread it does not keep the process alive.
        m_thread = new Thread(this);
        m_thread.setDaemon(true);
        m_thread.start();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    public synchronized int GetActiveTimeInSecond(int a_addSec)
    {
        // Synchronized so that the tick loop's additions and readers such as
        // dbLocal.SetRewardData, which pass 0 to read without adding, see one consistent count.
        m_activeTimeSecond += a_addSec;

        return m_activeTimeSecond;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    public synchronized void Stop()
    {
        // Works on the static instance, so a call made twice or before Init does nothing.
        if(mc_this != null)
        {
            // The full active time, including seconds not yet sent.
            Channels.getInstance().SendSessionTime(mc_this.m_activeTimeSecond);

            mc_this.m_isRun = false;

            try
            {
                // Interrupting wakes the sleeping loop, which catches the InterruptedException,
                // sees that m_isRun is false and exits.
                mc_this.m_thread.interrupt();

                // With the instance cleared, the handler drops any later settings and Init can
                // create a fresh timer.
                mc_this = null;
            }
            catch(Exception a_e)
            {

            }
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void run()
    {
        // An InterruptedException from the sleep is swallowed, so the loop ends only when m_isRun
        // is false.
        while(m_isRun)
        {
            try
            {
                // A tick is one second of sleep plus the work below, so the counts run slightly
                // behind wall-clock time.
                Thread.sleep(m_secWait);

                // Таймеры

                if(m_isAppPause == false)
                {
                    // Таймер ожидания отправки времени сессии

                    int l_timeSession = GetActiveTimeInSecond(1) - m_sessionTime;

                    // Example with a period of 13: at active time 13 the gap is 13, so
                    // m_sessionTime becomes 13 and 13 is sent; at 26 it becomes 26. Only one
                    // period is added per tick, so a gap left larger than a newly lowered period
                    // closes over several ticks.
                    if (l_timeSession >= m_sessionSendPeriod)
                    {
                        m_sessionTime += m_sessionSendPeriod;

                        Channels.getInstance().SendSessionTime(m_sessionTime);
                    }

                    // Показ баннера

                    if (m_isBannerActive == true && m_isBannerHide == false)
                    {
                        // Example: BannerStartingTimer(3) sends 707 to ChannelHandler after three
                        // unpaused ticks with the banner shown; hidden or paused ticks do not
                        // count.
                        m_bannerTime--;

                        // Testing for less than 1 also ends a countdown started with 0 or a
                        // negative value on its first tick.
                        if (m_bannerTime < 1)
                        {
                            m_isBannerActive = false;

                            Message message = new Message();
                            message.what = 707;
                            ChannelHandler.getInstance().m_handler.sendMessage(message);
                        }
                    }
                }
                else
                {
                    // Транслируем готовность после паузы таймеров

                    if (m_isInterstitialTimer == true)
                    {
                        // The interstitial countdown takes precedence. The reward countdown
                        // advances only on paused ticks when no interstitial countdown is armed.
                        m_interstitialTimer--;

                        Message message = new Message();
                        message.what = 703;
                        message.arg1 = m_interstitialTimer;
                        // Each tick reports the remaining seconds, including the final 0, before
                        // the countdown is disarmed; for example, SetInterstitialTimer(2) yields
                        // messages carrying 1 and then 0.
                        YInterstitialView.m_handler.sendMessage(message);

                        if (m_interstitialTimer < 1)
                        {
                            m_isInterstitialTimer = false;
                        }
                    }
                    else if (m_isRewardTimer == true)
                    {
                        m_rewardTimer--;

                        Message message = new Message();
                        message.what = 704;
                        message.arg1 = m_rewardTimer;
                        // Reported the same way as the interstitial countdown, with code 704 sent
                        // to YRewardView's handler.
                        YRewardView.m_handler.sendMessage(message);

                        if (m_rewardTimer < 1)
                        {
                            m_isRewardTimer = false;
                        }
                    }
                }
            }
            catch(InterruptedException a_e)
            {

            }
        }
    }
}
