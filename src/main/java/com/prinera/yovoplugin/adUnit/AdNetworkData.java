package com.prinera.yovoplugin.adUnit;

public class AdNetworkData
{
    private static AdNetworkData mc_this = null;
    //====================================================================
    public String m_unityGameId = "";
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
    public void AddAdmob(String bannerId, String interstitialId, String videoId, String bannerWidth, String bannerHeight,
                         String qoetient, String costBanner, String costInterstitial, String costVideo, String timeOut) { }
    public void AddUnityAds(String bannerId, String interstitialId, String videoId, String bannerWidth, String bannerHeight,
                            String qoetient, String costBanner, String costInterstitial, String costVideo, String timeOut) { }
    public void AddAppLovin(String bannerId, String interstitialId, String videoId, String bannerWidth, String bannerHeight,
                            String qoetient, String costBanner, String costInterstitial, String costVideo, String timeOut) { }
    public void AddFacebook(String bannerId, String interstitialId, String videoId, String bannerWidth, String bannerHeight,
                            String qoetient, String costBanner, String costInterstitial, String costVideo, String timeOut) { }
    public void AddHuAds(String bannerId, String interstitialId, String videoId, String bannerWidth, String bannerHeight,
                         String qoetient, String costBanner, String costInterstitial, String costVideo, String timeOut) { }
    //====================================================================
    public void SetParams(boolean ADMOB, boolean APPLOVIN, boolean FACEBOOK, boolean HUAWEI, boolean MAIL,
                          boolean UNITY, boolean WG, boolean WORD) { }
}
