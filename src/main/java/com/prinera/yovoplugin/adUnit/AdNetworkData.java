package com.prinera.yovoplugin.adUnit;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitType;

import java.util.HashMap;

/**
 * What the game gave for each ad network: its unit ids per ad type and its load time-out
 * (AddNetwork*), and whether it may be used at all (SetNetworksParams). The sizes, quotient and
 * costs the game passes are read by nothing and are not kept.
 */
public class AdNetworkData
{
    private static AdNetworkData mc_this = null;
    //====================================================================
    /**
     * The Unity game id for UnityAds.initialize. Unity serves rewarded ads only here (its reward
     * adapter takes the video id as its placement), so AddUnityAds' bannerId argument, which no
     * Unity banner would read, carries the game id.
     */
    public String m_unityGameId = "";
    //====================================================================
    private HashMap<EAdNetworkType, NetworkIds> md_networks = new HashMap<EAdNetworkType, NetworkIds>();
    /** By EAdNetworkType index; a network is off only when SetNetworksParams says so. */
    private boolean[] ml_enabled = { true, true, true, true, true, true, true, true };
    //====================================================================
    private static class NetworkIds
    {
        public String m_bannerId = "";
        public String m_interstitialId = "";
        public String m_videoId = "";
        public int m_timeOut = 0;
    }
    //====================================================================
    private AdNetworkData() { }
    //====================================================================
    public static AdNetworkData getInstance()
    {
        if (mc_this == null)
            mc_this = new AdNetworkData();
        return mc_this;
    }
    //====================================================================
    private void Add(EAdNetworkType p_network, String p_bannerId, String p_interstitialId, String p_videoId, String p_timeOut)
    {
        NetworkIds l_ids = new NetworkIds();
        l_ids.m_bannerId = p_bannerId;
        l_ids.m_interstitialId = p_interstitialId;
        l_ids.m_videoId = p_videoId;
        try
        {
            l_ids.m_timeOut = Integer.parseInt(p_timeOut.trim());
        }
        catch (Exception a_e)
        {
            l_ids.m_timeOut = 0;
        }
        md_networks.put(p_network, l_ids);
    }
    //====================================================================
    public void AddAdmob(String bannerId, String interstitialId, String videoId, String bannerWidth, String bannerHeight,
                         String qoetient, String costBanner, String costInterstitial, String costVideo, String timeOut)
    {
        Add(EAdNetworkType._ADMOB, bannerId, interstitialId, videoId, timeOut);
    }
    //====================================================================
    public void AddUnityAds(String bannerId, String interstitialId, String videoId, String bannerWidth, String bannerHeight,
                            String qoetient, String costBanner, String costInterstitial, String costVideo, String timeOut)
    {
        m_unityGameId = bannerId;
        Add(EAdNetworkType._UNITY, "", interstitialId, videoId, timeOut);
    }
    //====================================================================
    public void AddAppLovin(String bannerId, String interstitialId, String videoId, String bannerWidth, String bannerHeight,
                            String qoetient, String costBanner, String costInterstitial, String costVideo, String timeOut)
    {
        Add(EAdNetworkType._APPLOVIN, bannerId, interstitialId, videoId, timeOut);
    }
    //====================================================================
    public void AddFacebook(String bannerId, String interstitialId, String videoId, String bannerWidth, String bannerHeight,
                            String qoetient, String costBanner, String costInterstitial, String costVideo, String timeOut)
    {
        Add(EAdNetworkType._FACEBOOK, bannerId, interstitialId, videoId, timeOut);
    }
    //====================================================================
    public void AddHuAds(String bannerId, String interstitialId, String videoId, String bannerWidth, String bannerHeight,
                         String qoetient, String costBanner, String costInterstitial, String costVideo, String timeOut)
    {
        Add(EAdNetworkType._HUAWEI, bannerId, interstitialId, videoId, timeOut);
    }
    //====================================================================
    /** The flags in EAdNetworkType order. */
    public void SetParams(boolean ADMOB, boolean APPLOVIN, boolean FACEBOOK, boolean HUAWEI, boolean MAIL,
                          boolean UNITY, boolean WG, boolean WORD)
    {
        ml_enabled = new boolean[] { ADMOB, APPLOVIN, FACEBOOK, HUAWEI, MAIL, UNITY, WG, WORD };
    }
    //====================================================================
    /** MAIL, WG and WORD are the plug-in's own networks: they need no AddNetwork*. */
    public static boolean IsOwn(EAdNetworkType p_network)
    {
        return p_network == EAdNetworkType._MAIL || p_network == EAdNetworkType._WG || p_network == EAdNetworkType._WORD;
    }
    //====================================================================
    /** Enabled by SetNetworksParams and, unless it is an own network, added by the game. */
    public boolean IsUsable(EAdNetworkType p_network)
    {
        return ml_enabled[EAdNetworkType.GetIndex(p_network)] && (IsOwn(p_network) || md_networks.containsKey(p_network));
    }
    //====================================================================
    /** The network's unit id for an ad type; "" when it was not added. */
    public String GetAdUnitId(EAdNetworkType p_network, EAdUnitType p_adUnitType)
    {
        NetworkIds l_ids = md_networks.get(p_network);
        if (l_ids == null)
            return "";
        switch (p_adUnitType)
        {
            case _BANNER: return l_ids.m_bannerId;
            case _INTERSTITIAL: return l_ids.m_interstitialId;
            default: return l_ids.m_videoId;
        }
    }
    //====================================================================
    /** The network's load time-out in seconds; 0 (none given) for own or not added networks. */
    public int GetTimeOut(EAdNetworkType p_network)
    {
        NetworkIds l_ids = md_networks.get(p_network);
        return l_ids == null ? 0 : l_ids.m_timeOut;
    }
}
