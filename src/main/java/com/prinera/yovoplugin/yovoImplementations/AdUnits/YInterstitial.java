package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.core.DevInfo;

import java.io.File;

/**
 * An own interstitial (networks MAIL, WG, WORD): an image from the ad server, shown full screen
 * by YInterstitialView until its close control, counted down by ThreadTimer, closes it at 0.
 */
public class YInterstitial extends YAdUnit
{
    public YInterstitial(EAdNetworkType p_adNetworkType) { super(p_adNetworkType, EAdUnitType._INTERSTITIAL); }
    //====================================================================
    @Override protected File MediaFolder() { return DevInfo.getInstance().m_activity.getCacheDir(); }
    //====================================================================
    @Override
    public void Show(int p_timeToClose)
    {
        ChannelHandler.getInstance().mc_yInterstitialActive = this;
        YInterstitialView.Show(DevInfo.getInstance().m_activity, mi_listener, m_clickUrl, m_mediaPath, p_timeToClose);
        mi_listener.OnExampleAdUnitShowing();
    }
}
