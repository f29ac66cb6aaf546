package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.dravevo.purchase.common.EWwwCommand;
import com.dravevo.purchase.network.IChannelBase;
import com.prinera.yovoplugin.BuildConfig;
import com.prinera.yovoplugin.channels.AChannelLoadVIdeo;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EKeys;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * Base of the own full-screen ad units (YInterstitial, YReward): Load asks the ad server for an
 * ad of the unit's network and ad type, then loads the ad's media into MediaFolder(); the
 * listener hears loaded, or failed when the server answers an error, the request fails or
 * nothing has come within the time-out.
 */
public abstract class YAdUnit
{
    private EAdNetworkType me_adNetworkType;
    private EAdUnitType me_adUnitType;
    protected IExampleAdUnit mi_listener = null;
    //====================================================================
    protected String m_clickUrl = "";
    protected String m_mediaPath = "";
    private Request mc_request = null;     // the load under way; answers of an earlier one are dropped
    private Handler m_handler = new Handler(Looper.getMainLooper());
    //====================================================================
    protected YAdUnit(EAdNetworkType p_adNetworkType, EAdUnitType p_adUnitType)
    {
        me_adNetworkType = p_adNetworkType;
        me_adUnitType = p_adUnitType;
    }
    //====================================================================
    public void AddListner(IExampleAdUnit p_listener) { mi_listener = p_listener; }
    //====================================================================
    /** p_timeToLoad: seconds until the load fails with _TIMEOUT; 0 or less sets no time-out. */
    public void Load(int p_timeToLoad)
    {
        mc_request = new Request();

        Channels.getInstance().Send(BuildConfig._URL_YOVO_ADS, EWwwCommand._YOVO_ADS,
                Channels.Param(EKeys._AD_NETWORK_ID, String.valueOf(EAdNetworkType.GetIndex(me_adNetworkType))) +
                Channels.Param(EKeys._AD_TYPE_ID, String.valueOf(EAdUnitType.GetIndex(me_adUnitType))),
                mc_request);

        if (p_timeToLoad > 0)
            m_handler.postDelayed(mc_request, p_timeToLoad * 1000L);
    }
    //====================================================================
    public abstract void Show(int p_timeToClose);
    //====================================================================
    /** Where the ad's media is kept. */
    protected abstract File MediaFolder();
    //====================================================================
    /** One load: the ad server's answer, then the media's; run() is its time-out. */
    private class Request implements IChannelBase, Runnable
    {
        private boolean m_isAnswered = false;  // the ad server has answered; its media is loading
        //----------------------------------------------------------------
        @Override public void run() { Failed(EAdUnitLoadFailed._TIMEOUT, "no ad within the time-out"); }
        //----------------------------------------------------------------
        @Override public void OnHttpDone(String p_brief)
        {
            if (mc_request != this)
                return;

            if (m_isAnswered)
            {
                m_mediaPath = p_brief;
                mc_request = null;
                m_handler.removeCallbacks(this);
                mi_listener.OnExampleAdUnitLoaded();
                return;
            }

            String l_error = JsonParser.IsOK(p_brief);
            if (!l_error.isEmpty())
            {
                Failed(EAdUnitLoadFailed._SERVER_ERROR, l_error);
                return;
            }

            try
            {
                JSONObject l_data = new JSONObject(p_brief).getJSONObject("Data");
                m_clickUrl = l_data.getString("ClickUrl");
                m_isAnswered = true;

                String l_crossData = l_data.optString("CrossData");
                if (!l_crossData.isEmpty())
                    mi_listener.OnExampleAdUnitCrossData(EAdUnitType.GetIndex(me_adUnitType), l_crossData);

                new AChannelLoadVIdeo(l_data.getString("MediaUrl"), MediaFolder(), this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            catch (JSONException a_e)
            {
                Failed(EAdUnitLoadFailed._SERVER_ERROR, a_e.getMessage());
            }
        }
        //----------------------------------------------------------------
        @Override public void OnHttpError(String p_brief) { Failed(EAdUnitLoadFailed._NETWORK_ERROR, p_brief); }
        //----------------------------------------------------------------
        private void Failed(EAdUnitLoadFailed p_error, String p_message)
        {
            if (mc_request != this)
                return;

            mc_request = null;
            m_handler.removeCallbacks(this);
            mi_listener.OnExampleAdUnitFailedToLoad(p_error, p_message);
        }
    }
}
