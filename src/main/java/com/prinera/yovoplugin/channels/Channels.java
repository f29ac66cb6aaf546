package com.prinera.yovoplugin.channels;

import android.os.AsyncTask;

import com.dravevo.purchase.common.EWwwCommand;
import com.dravevo.purchase.network.ChannelBase;
import com.dravevo.purchase.network.IChannelBase;
import com.prinera.yovoplugin.BuildConfig;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EKeys;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.JsonParser;
import com.prinera.yovoplugin.core.Qurator;
import com.prinera.yovoplugin.core.dbLocal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

/**
 * The ad plug-in's requests to its servers: scenario init, session time, crash report and own ads. Each
 * request is one ChannelBase posting the EKeys params.
 */
public class Channels
{
    private static Channels mc_this = null;
    //====================================================================
    private boolean m_isAppQuit = false;    // the app quits: a request is sent before the process ends
    //====================================================================
    private Channels() { }
    //====================================================================
    public static void Init()
    {
        if (mc_this == null)
            mc_this = new Channels();
    }
    //====================================================================
    public static Channels getInstance() { return mc_this; }
    //====================================================================
    /** One more posted field: "&key=value". */
    public static String Param(EKeys p_key, String p_value)
    {
        try { return "&" + EKeys.GetString(p_key) + "=" + URLEncoder.encode(p_value, "UTF-8"); }
        catch (UnsupportedEncodingException a_e) { throw new IllegalStateException(a_e); }     // every JVM has UTF-8
    }
    //====================================================================
    /** The fields every request posts: bundle, client ID, operating system. */
    private static String GetPostParamsDefault()
    {
        return Param(EKeys._BUNDLE, DevInfo.getInstance().m_packageName).substring(1) +
                Param(EKeys._CLIENT_ID, DevInfo.getInstance()._CLIENT_ID) +
                Param(EKeys._OPERATING_SYSTEM, String.valueOf(DevInfo.getInstance()._OPERATING_SYSTEM));
    }
    //====================================================================
    /** One request of the ad plug-in: the default fields and p_params; the answer to p_listener. */
    public void Send(String p_url, EWwwCommand p_command, String p_params, IChannelBase p_listener)
    {
        String l_params = GetPostParamsDefault() + p_params;

        ChannelBase l_channel = new ChannelBase();
        l_channel.Prepare(p_url, true, p_command, l_params, p_listener);
        l_channel.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        if (m_isAppQuit)
        {
            // the process ends right after: wait until the request has been sent
            try
            {
                l_channel.get((long) Math.max(1, DevInfo.getInstance().m_tryCount) *
                        (BuildConfig._HTTP_CONNECT_TIMEOUT + BuildConfig._HTTP_READ_TIMEOUT), TimeUnit.MILLISECONDS);
            }
            catch (Exception a_e)
            {
            }
        }
    }
    //====================================================================
    public void SendQuratorInit(final EAdUnitType p_adUnitType, boolean p_isStart)
    {
        Send(BuildConfig._URL_QURATOR, EWwwCommand._QURATOR_INIT,
                Param(EKeys._AD_TYPE_ID, String.valueOf(EAdUnitType.GetIndex(p_adUnitType))) +
                Param(EKeys._IS_START, String.valueOf(p_isStart)),
                new IChannelBase()
                {
                    @Override public void OnHttpDone(String p_brief)
                    {
                        String l_error = JsonParser.IsOK(p_brief);
                        if (l_error.isEmpty())
                            Qurator.getInstance().OnInitDone(p_adUnitType, p_brief);
                        else
                            Qurator.getInstance().OnInitError(p_adUnitType, l_error);
                    }
                    @Override public void OnHttpError(String p_brief)
                    {
                        Qurator.getInstance().OnInitError(p_adUnitType, p_brief);
                    }
                });
    }
    //====================================================================
    public void SendSessionTime(int p_sessionTime)
    {
        Send(BuildConfig._URL_SESSION, EWwwCommand._SESSION_TIME,
                Param(EKeys._SESSION_ID, dbLocal.getInstance().GetSessionID()) +
                Param(EKeys._SESSION_TIME, String.valueOf(p_sessionTime)),
                null);
    }
    //====================================================================
    public void SendCrashReport(String p_tag, String p_value)
    {
        Send(BuildConfig._URL_CRASH_REPORT, EWwwCommand._CRASH_REPORT,
                Param(EKeys._TAG, p_tag) + Param(EKeys._VALUE, p_value),
                null);
    }
    //====================================================================
    /** The app quits: the requests from now on (the final session time) are sent before the process ends. */
    public static void AppQuit()
    {
        mc_this.m_isAppQuit = true;
    }
}
