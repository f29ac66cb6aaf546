package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import com.prinera.yovoplugin.channels.AChannelLoadVIdeo;
import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.core.DevInfo;

import java.io.File;

/**
 * An own rewarded ad (networks MAIL, WG, WORD): a video from the ad server, loaded into the
 * plug-in's folder and played full screen by YRewardView; the reward comes when its countdown
 * ends.
 */
public class YReward extends YAdUnit
{
    public YReward(EAdNetworkType p_adNetworkType) { super(p_adNetworkType, EAdUnitType._REWARD); }
    //====================================================================
    @Override protected File MediaFolder() { return AChannelLoadVIdeo.m_folder; }
    //====================================================================
    @Override
    public void Show(int p_timeToClose)
    {
        ChannelHandler.getInstance().mc_yRewardActive = this;
        YRewardView.Show(DevInfo.getInstance().m_activity, mi_listener, m_clickUrl, m_mediaPath, p_timeToClose);
        mi_listener.OnExampleAdUnitShowing();
    }
}
