/*
 * Acts as the single entry point a host app uses to drive the ad plugin; most methods hand work
 * straight to the plugin's singletons. The constructor performs one-time setup of channels, device
 * info, local database and handler. The host then registers ad network data and flags, calls
 * OnStart to start the session timer and request initial data, and Start to create the client ID.
 * After that it controls banner, interstitial and reward scenarios through thin forwarding
 * methods. ApplicationPause and AppQuit tie the app lifecycle to the timer, and AppQuit ends the
 * process.
 */
package com.prinera.yovoplugin;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import com.prinera.yovoplugin.adUnit.AdNetworkData;
import com.prinera.yovoplugin.channels.AChannelLoadVIdeo;
import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.channels.Channels;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.common.EStoreType;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.core.IOnClient;
import com.prinera.yovoplugin.core.NotifierAdUnitType;
import com.prinera.yovoplugin.core.ThreadTimer;
import com.prinera.yovoplugin.core.dbLocal;
import com.prinera.yovoplugin.scenario.Scenario;
import com.prinera.yovoplugin.scenario.ScenarioBanner;
import com.prinera.yovoplugin.scenario.ScenarioInterstitial;
import com.prinera.yovoplugin.scenario.ScenarioReward;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YBannerView;

public class PrineRa
{
    /**
     * Process-wide flag so the setup in the public constructor runs only once. Later instances
     * skip it, and the flag resets only when the process ends, as it does in AppQuit.
     */
    private static boolean m_isCreated = false;
    //====================================================================
    private PrineRa() { }
    //====================================================================
    public PrineRa
    (
        Activity activity, IOnClient p_onClient, boolean p_isDebug, boolean p_isTest,
        String p_CLIENT_ID, int p_OperatingSystem, String p_packageName, String p_versionApi,
        String p_versionApp, int p_tryCount, boolean p_isUseSimulationId, int storeTypeValue
    )
    {
        // Setup steps run in this fixed order. DevInfo receives the store type converted from its
        // int value through EStoreType.GetName.
        if (!m_isCreated)
        {
            m_isCreated = true;
            Channels.Init();
            NotifierAdUnitType.getInstance();
            DevInfo.Init(activity, p_onClient , p_isDebug, p_isTest, p_CLIENT_ID, p_OperatingSystem,
                    p_packageName, p_versionApi, p_versionApp, p_tryCount, p_isUseSimulationId,
                    EStoreType.GetName(storeTypeValue));
            dbLocal.getInstance();
            ChannelHandler.Init();
            // A failure to create the folder is swallowed, so setup still completes.
            try {
                AChannelLoadVIdeo.CreateFolder(activity); /// создать каталог плагина
            }
            catch (Exception e){
            }
        }
    }
    //====================================================================
    private static void Log(String p_tag, String p_tag2, String p_value)
    {
        // Writes to the Android error log under a tag built from p_tag2 with a fixed prefix.
        Log.e("YOVO_J: " + p_tag2, p_value);
    }
    //====================================================================
    public static void Log
    (
        boolean p_sendReport,
        boolean p_ok,
        String p_tag1,
        String p_tag2,
        String p_val
    )
    {
        // Reports are sent only when p_sendReport is set, and p_ok picks the middle marker.
        // Log(true, false, "Buy", "Parse", v) sends key "Buy_!!!_Parse" with value v. Nothing is
        // written to the local log here.
        if (p_sendReport)
            Channels.getInstance().SendCrashReport(p_tag1 + "_" + (p_ok ? "???" : "!!!") + "_" + p_tag2, p_val);
    }
    //====================================================================
    // Network Admob
    public void AddNetworkAdmob
    (
        String bannerId,
        String interstitialId,
        String videoId,
        String bannerWidth,
        String bannerHeight,
        String qoetient,
        String costBanner,
        String costInterstitial,
        String costVideo,
        String timeOut)
    {
        // Each Add* method forwards its ten strings unchanged and in the same order to the
        // matching AdNetworkData adder. Sizes, costs and timeouts stay strings at this level.
        AdNetworkData.getInstance().AddAdmob(
                bannerId,
                interstitialId,
                videoId,
                bannerWidth,
                bannerHeight,
                qoetient,
                costBanner,
                costInterstitial,
                costVideo,
                timeOut
        );
    }
    //====================================================================
    // Network Unity Ads
    public void AddNetworkUnityAds
    (
        String bannerId,
        String interstitialId,
        String videoId,
        String bannerWidth,
        String bannerHeight,
        String qoetient,
        String costBanner,
        String costInterstitial,
        String costVideo,
        String timeOut)
    {
        AdNetworkData.getInstance().AddUnityAds(
                bannerId,
                interstitialId,
                videoId,
                bannerWidth,
                bannerHeight,
                qoetient,
                costBanner,
                costInterstitial,
                costVideo,
                timeOut
        );
    }
    //====================================================================
    // Network AppLovin
    public void AddNetworkAppLovin
    (
        String bannerId,
        String interstitialId,
        String videoId,
        String bannerWidth,
        String bannerHeight,
        String qoetient,
        String costBanner,
        String costInterstitial,
        String costVideo,
        String timeOut)
    {
        AdNetworkData.getInstance().AddAppLovin(
                bannerId,
                interstitialId,
                videoId,
                bannerWidth,
                bannerHeight,
                qoetient,
                costBanner,
                costInterstitial,
                costVideo,
                timeOut
        );
    }
    //====================================================================
    // Network Facebook
    public void AddNetworkFacebook
    (
        String bannerId,
        String interstitialId,
        String videoId,
        String bannerWidth,
        String bannerHeight,
        String qoetient,
        String costBanner,
        String costInterstitial,
        String costVideo,
        String timeOut)
    {
        AdNetworkData.getInstance().AddFacebook(
                bannerId,
                interstitialId,
                videoId,
                bannerWidth,
                bannerHeight,
                qoetient,
                costBanner,
                costInterstitial,
                costVideo,
                timeOut
        );
    }
    //====================================================================
    // Network Huawei
    public void AddNetworkHuAds
    (
        String bannerId,
        String interstitialId,
        String videoId,
        String bannerWidth,
        String bannerHeight,
        String qoetient,
        String costBanner,
        String costInterstitial,
        String costVideo,
        String timeOut)
    {
        AdNetworkData.getInstance().AddHuAds(
                bannerId,
                interstitialId,
                videoId,
                bannerWidth,
                bannerHeight,
                qoetient,
                costBanner,
                costInterstitial,
                costVideo,
                timeOut
        );
    }
    //====================================================================
    public void SetNetworksParams(boolean ADMOB, boolean APPLOVIN, boolean FACEBOOK,
                                  boolean HUAWEI, boolean MAIL, boolean UNITY, boolean WG,
                                  boolean WORD)

    {
        // Flags are passed in the same positional order. Callers must keep that order, since all
        // eight parameters are booleans and a swap would not be caught.
        AdNetworkData.getInstance().SetParams(ADMOB, APPLOVIN, FACEBOOK, HUAWEI, MAIL, UNITY, WG, WORD);
    }
    //====================================================================
    public void OnStart()
    {
        // Starts the timer with the session period stored in the local database, then asks for
        // initialization data for all ad unit types.
        ThreadTimer.Init(dbLocal.getInstance().GetSessionPeriod());
        Channels.getInstance().SendQuratorInit(EAdUnitType._All,true);
    }
    //========================================================================
    public void ApplicationPause(boolean p_onPause)
    {
        // an own ad on screen keeps the timer paused: its close countdown runs only while paused
        ChannelHandler l_handler = ChannelHandler.getInstance();
        // Skips the call when the timer has no instance yet; ThreadTimer.Init is called from
        // OnStart.
        if (ThreadTimer.getInstance() != null) //приложение уже запущено
            ThreadTimer.ApplicationPause(p_onPause || l_handler.mc_yInterstitialActive != null || l_handler.mc_yRewardActive != null);
    }
    //========================================================================
    public void AppQuit()
    {
        // Channels shut down before the timer stops. killProcess then ends the process, so nothing
        // after it runs and all static state, including m_isCreated, is lost.
        Channels.AppQuit();
        if (ThreadTimer.getInstance() != null) //приложение уже запущено
            ThreadTimer.getInstance().Stop();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
    //====================================================================
    public void ScenarioInit(boolean p_isBanner, boolean p_isInterstitial, boolean p_isReward)
    {
        // Each scenario receives its own enable flag.
        ScenarioBanner.Init(p_isBanner);
        ScenarioInterstitial.Init(p_isInterstitial);
        ScenarioReward.Init(p_isReward);
    }
    //====================================================================
    public void Start()
    {
        // When ShowRequestPermissionClientID returns false, the ID is created at once; otherwise
        // it is not created here.
        if (!DevInfo.getInstance().ShowRequestPermissionClientID())
            DevInfo.getInstance().CreateID();
    }
    //====================================================================
    public float BannerGetHeight()
    {
        // The height comes in pixels from the display info that DevInfo holds.
        return DevInfo.getInstance().mc_displayInfo.GetBannerHeightPixel();
    }
    //====================================================================
    public void BannerHide() { ScenarioBanner.getInstance().Hide(); }
    //====================================================================
    public void BannerSetBackground(boolean p_use) { YBannerView.getInstance().BannerSetBackground(p_use); }
    //====================================================================
    public void BannerSetBackgroundColor(String p_hexFrom)
    {
        // Color.parseColor accepts #RRGGBB, #AARRGGBB or a named color, and throws
        // IllegalArgumentException for anything else.
        YBannerView.getInstance().BannerSetBackgroundColor(Color.parseColor(p_hexFrom));
    }
    //====================================================================
    public void BannerSetGravity(int p_gravity) { ScenarioBanner.getInstance().SetGravity(p_gravity); }
    //====================================================================
    public void BannerShow()
    {
        // After Show, background visibility follows whether the banner scenario marks its ad unit
        // as in use.
        ScenarioBanner.getInstance().Show();
        YBannerView.getInstance().SetBackgroundStatus(ScenarioBanner.getInstance().m_adUnitIsUse);
    }
    //====================================================================
    public void CreateBannerXml
    (
        final boolean p_startAwake,
        final int p_titlePositionMAIN_GRAVITY,
        final boolean p_isUseBackground,
        final String p_hexColorBackground
    )
    {
        // Gravity is stored on the shared Scenario base, converted from its int value through
        // EGravity.GetName.
        Scenario.m_gravity = EGravity.GetName(p_titlePositionMAIN_GRAVITY);
        ScenarioBanner.getInstance().m_startAwake = p_startAwake;
        YBannerView.Init(p_isUseBackground, Color.parseColor(p_hexColorBackground));
        // The background starts shown only when the banner unit is in use and the banner starts
        // awake.
        YBannerView.getInstance().SetBackgroundStatus(ScenarioBanner.getInstance().m_adUnitIsUse && p_startAwake);
    }
    //========================================================================
    public void InterstitialSetPeriodShow(int period_SECONDS) { ScenarioInterstitial.getInstance().SetPeriodShow(period_SECONDS);  }
    //====================================================================
    public boolean InterstitialShow()
    {
        // Returns whatever the interstitial scenario reports from Show.
        return ScenarioInterstitial.getInstance().Show();
    }
    //====================================================================
    public void RewardShow
    (
        final boolean p_is,
        final String nameAd,
        final String sizeAd
    )
    {
        // Passes the flag, name and size straight to the reward scenario.
        ScenarioReward.getInstance().Show( p_is , nameAd, sizeAd);
    }
    //========================================================================
    public int RewardGetTimeToShowing(){ return  ScenarioReward.getInstance().RewardGetTimeToShowing();}
    //====================================================================
}
