/*
 * Drives the ad, purchase and car-wash plug-ins from one Robolectric test on a real activity, in a
 * fixed order, and prints every callback. The test class is both plug-ins' client, so each
 * callback goes through Answer, which bumps m_answers. Asynchronous steps snapshot m_answers
 * before a call. Wait then idles the main looper until enough new callbacks arrive or time runs
 * out. The server from StandInServer.Start is stopped in a finally block. The car-wash steps need
 * no waiting.
 */
package game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.dravevo.carwash.GCar;
import com.dravevo.purchase.YovoPurchase;
import com.prinera.yovoplugin.PrineRa;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * The game's part, as a Unity game plays it through its Java bridge: it starts the three plug-ins
 * on its activity, makes their calls in order and prints every callback it gets. Robolectric is
 * the Android host; the stand-in server plays the plug-ins' servers.
 * Run: mvn -q test -Pexample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameExample implements com.prinera.yovoplugin.core.IOnClient, com.dravevo.purchase.IOnClient
{
    /**
     * Kept as a field because Play calls AppQuit on it after the purchase and car-wash steps, long
     * after PlayAds returns.
     */
    private PrineRa m_ads = null;
    /**
     * The number of callbacks received so far, counted by Answer. It is never reset, so waits
     * compare it against a snapshot taken just before the call they wait on.
     */
    private int m_answers = 0;

    /**
     * The steps run in order: ads, then purchases, then car wash, then the ad plug-in's AppQuit.
     * An exception in any step skips the rest but still reaches the finally block.
     */
    @Test
    public void Play() throws Exception
    {
        // Started before the activity so the plug-ins' first requests have a server to reach.
        StandInServer l_server = StandInServer.Start();
        // setup() moves the activity through its create, start and resume steps before any plug-in
        // gets it.
        Activity l_activity = Robolectric.buildActivity(Activity.class).setup().get();
        try
        {
            PlayAds(l_activity);
            PlayPurchases(l_activity);
            PlayCarWash(l_activity);
            Say("game", "quits");
            m_ads.AppQuit();
            // Counts the requests the server recorded under that key, read after AppQuit so any
            // sent on quit are included.
            Say("game", "session times sent: " + l_server.Requests("session.adplugin.example").size());
        }
        finally
        {
            // Runs even when a step throws, so the server never outlives the test.
            l_server.Stop();
        }
    }
    //====================================================================
    private void PlayAds(Activity p_activity) throws Exception
    {
        // This object is passed as the ad client, so the ad callbacks at the end of the class
        // receive this plug-in's events.
        m_ads = new PrineRa(p_activity, this, false, true, "player-1", 0, "com.example.game", "35", "1.0", 2, false, 0);
        m_ads.AddNetworkAdmob("admob-banner", "", "admob-video", "", "", "", "", "", "", "5");
        m_ads.AddNetworkAppLovin("applovin-banner", "", "applovin-video", "", "", "", "", "", "", "5");
        m_ads.AddNetworkFacebook("fb-banner", "fb-interstitial", "fb-video", "", "", "", "", "", "", "5");
        m_ads.AddNetworkHuAds("", "hu-interstitial", "hu-video", "", "", "", "", "", "", "5");
        m_ads.AddNetworkUnityAds("unity-game", "", "rewardedVideo", "", "", "", "", "", "", "5");
        // Configuration happens before ScenarioInit and OnStart, and every network is added before
        // its parameters are set.
        m_ads.SetNetworksParams(true, true, true, true, true, true, true, true);
        m_ads.ScenarioInit(true, true, true);
        m_ads.CreateBannerXml(true, 4, true, "#202020");
        m_ads.OnStart();
        Say("game", "ads started");

        m_ads.Start();
        // Robolectric's latest shown dialog, or null if Start showed none; only a shown dialog
        // gets its positive button clicked.
        AlertDialog l_dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (l_dialog != null)
        {
            Say("game", "the player allows the client ID");
            l_dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        }

        // A predicate that is never true makes Wait pump the main looper for the full 3 s, which
        // gives the ads time to load.
        Wait(3000, () -> false);
        Say("game", "banner height " + m_ads.BannerGetHeight() + " px");
        m_ads.BannerSetGravity(1);
        m_ads.BannerSetBackgroundColor("#3050A0");
        m_ads.BannerHide();
        Say("game", "banner hidden");
        m_ads.BannerShow();

        // The period is set to 0 before the loop, then three show attempts follow.
        m_ads.InterstitialSetPeriodShow(0);
        for (int i = 0; i < 3; i++)     // the scenario's interstitial rules, in order
        {
            Wait(2000, () -> false);
            int l_before = m_answers;
            // Each shown interstitial waits up to 10 s for at least two more callbacks; with
            // m_answers at 4 before the call, it waits until 6. A refused show moves straight to
            // the next attempt.
            boolean l_shown = m_ads.InterstitialShow();
            Say("game", "interstitial shown: " + l_shown);
            if (l_shown)
                Wait(10000, () -> m_answers >= l_before + 2);
        }

        // Returns as soon as the reward's time to showing reaches 0, or gives up after 5 s and
        // calls RewardShow anyway.
        Wait(5000, () -> m_ads.RewardGetTimeToShowing() == 0);
        int l_before = m_answers;
        m_ads.RewardShow(true, "coins", "100");
        // Waits for three callbacks after the call; from a snapshot of 10, it waits until
        // m_answers reaches 13.
        Wait(5000, () -> m_answers >= l_before + 3);
        Say("game", "next reward in " + m_ads.RewardGetTimeToShowing() + " s");

        // A pause directly followed by a resume, with no looper run between them.
        m_ads.ApplicationPause(true);
        m_ads.ApplicationPause(false);
        PrineRa.Log(true, false, "Game", "Level", "a crash report");
        // Pumps the looper for 6 s so work queued by the pause, resume and log can finish before
        // the purchase steps.
        Wait(6000, () -> false);
    }
    //====================================================================
    private void PlayPurchases(Activity p_activity) throws Exception
    {
        // Built with this same object as its purchase client; the constructor also makes it the
        // instance that getInstance returns.
        YovoPurchase l_purchase = new YovoPurchase(p_activity, this);
        l_purchase.AddProductConsumable("coin");
        l_purchase.AddProductNonConsumable("noads");
        l_purchase.AddProductSubscription("vip");
        // Products are added before Init and CreateProductInfo, and the three Get calls come only
        // after 3 s of looper time.
        l_purchase.Init();
        l_purchase.CreateProductInfo();
        Wait(3000, () -> false);
        l_purchase.GetProductConsumable();
        l_purchase.GetProductNonConsumable();
        l_purchase.GetProductSubscription();

        int l_before = m_answers;
        l_purchase.BuyConsumable("coin");
        // Any single new callback ends the wait, whether it is OnBuyDone, OnBuyFailed or
        // OnBuyError.
        Wait(5000, () -> m_answers > l_before);

        // A fresh snapshot, because the buy may still have delivered callbacks after its wait
        // ended.
        int l_restore = m_answers;
        l_purchase.RestorePurchases();
        Wait(5000, () -> m_answers > l_restore);
    }
    //====================================================================
    private void PlayCarWash(Activity p_activity)
    {
        // Every GCar call here returns synchronously, so this step needs no Wait.
        GCar l_car = new GCar();
        l_car.init(p_activity, 2f);
        l_car.initBody(10, 20, "body_back.png", "body_front.png", 1);
        l_car.initEyes(30, 40, "eye_back.png", "eye_front.png", 2);
        l_car.initWheel(14, 60, "wheel.png", 3);
        l_car.setStrokeWidth(6);
        Say("carwash", "car made");

        // Washing mode is set before the washing tools are used. The wisp stroke runs before the
        // sprayer stroke, so the sprayer rinses the foam the wisp just laid.
        l_car.setWashingMode("wheel_dirt.png", "dirt_sprayer.png", "dirt_wisp.png", "foam.png");
        Stroke(l_car, GCar.WASHING_WISP_TOOL, 24, 94, 160, "wisp: foam over the dirt");
        Stroke(l_car, GCar.WASHING_SPRAYER_TOOL, 24, 94, 160, "sprayer: the foam is rinsed off");
        Stroke(l_car, GCar.WASHING_BRUSH_TOOL, 20, 134, 80, "brush: the wheel is cleaned");

        // Auto-washing is set after the manual strokes and before drawWater.
        l_car.setAutoWashingMode("water.png");
        l_car.drawWater(40, 30);
        Say("carwash", "auto washing: water drawn");

        // setPaintingMode comes before setSticker. In GBody the sticker canvases that setSticker
        // clears are created only by setPaintingMode.
        l_car.setPaintingMode("body_back.png", 0, 1, 0, 1);
        l_car.setColor(1, 0, 0, 1);
        Stroke(l_car, GCar.PAINTING_BRUSH_TOOL, 24, 80, 120, "painted red");
        l_car.setSticker("sticker.png");
        Stroke(l_car, GCar.PAINTING_STICKER_TOOL, 24, 60, 120, "sticker laid");

        l_car.setBodyPosition(20, 30);
        l_car.setEyePosition(40, 50, 0);
        l_car.setWheelPosition(24, 70, 0);
        Say("carwash", "parts moved");
    }
    //====================================================================
    private static void Stroke(GCar p_car, int p_tool, float p_x, float p_y, float p_toX, String p_what)
    {
        // One horizontal drag at a fixed y, from p_x to p_toX. The tool is set before touchDown so
        // the whole stroke uses it.
        p_car.setTool(p_tool);
        p_car.touchDown(p_x, p_y);
        p_car.touchDragg(p_toX, p_y);
        p_car.touchUp(p_toX, p_y);
        Say("carwash", p_what);
    }
    //====================================================================
    /** Runs the game's main looper until p_done holds or p_ms have passed. */
    private static boolean Wait(long p_ms, BooleanSupplier p_done) throws InterruptedException
    {
        // A deadline in wall-clock milliseconds. Because of the do-while, the looper is idled at
        // least once even when p_ms is 0.
        long l_end = System.currentTimeMillis() + p_ms;
        do
        {
            shadowOf(Looper.getMainLooper()).idle();
            // Checked right after each idle, so a condition met by the callbacks just run returns
            // true without sleeping.
            if (p_done.getAsBoolean())
                return true;
            Thread.sleep(20);
        }
        while (System.currentTimeMillis() < l_end);
        // Reached only at the deadline. Every caller ignores the result and simply goes on.
        return false;
    }
    //====================================================================
    private static void Say(String p_who, String p_what) { System.out.println("[" + p_who + "] " + p_what); }
    /**
     * The single place m_answers changes. Every client callback below funnels through here.
     */
    private void Answer(String p_what) { m_answers++; Say("callback", p_what); }
    //====================================================================
    // ads: com.prinera.yovoplugin.core.IOnClient
    @Override public void OnAdUnitShowing(int p_adUnitType) { Answer("OnAdUnitShowing " + p_adUnitType); }
    @Override public void OnAdUnitClosed(int p_adUnitType) { Answer("OnAdUnitClosed " + p_adUnitType); }
    @Override public void OnAdUnitFailedToShow(int p_adUnitType) { Answer("OnAdUnitFailedToShow " + p_adUnitType); }
    @Override public void OnAdUnitRewarded(String p_nameAd, String p_sizeAd) { Answer("OnAdUnitRewarded " + p_nameAd + " " + p_sizeAd); }
    @Override public void OnAdUnitCrossData(int p_adType, String p_crossData) { Answer("OnAdUnitCrossData " + p_adType + " " + p_crossData); }
    //====================================================================
    // purchases: com.dravevo.purchase.IOnClient
    @Override public void OnYovoPurchase(boolean p_isConnected) { Answer("OnYovoPurchase " + p_isConnected); }
    @Override public void OnCreateProductInfo(boolean p_isDone) { Answer("OnCreateProductInfo " + p_isDone); }
    @Override public void OnGetProductType(int p_productType, String p_sku, String p_title, String p_description,
                                           String p_originalPrice, String p_price, String p_priceCurrencyCode,
                                           String p_iconUrl, String p_freeTrialPeriod, String p_subscriptionPeriod,
                                           String p_introductoryPrice, String p_introductoryPricePeriod, String p_originalJson)
    { Answer("OnGetProductType " + p_productType + " " + p_sku + " " + p_price + " " + p_priceCurrencyCode); }
    @Override public void OnGetProductTypeFinish(int p_productType) { Answer("OnGetProductTypeFinish " + p_productType); }
    @Override public void OnBuyFailed(int p_productType, String p_idProduct) { Answer("OnBuyFailed " + p_productType + " " + p_idProduct); }
    @Override public void OnBuyDone(int p_productType, String p_idProduct, int p_quantity, int p_purchaseState,
                                    int p_acknowledged, String p_purchaseToken, String p_orderId, String p_purchaseTime,
                                    int p_consumptionState, int p_purchaseType, String p_developerPayload)
    {
        Answer("OnBuyDone " + p_productType + " " + p_idProduct + " order " + p_orderId);
    }
    @Override public void OnBuyError(String p_error) { Answer("OnBuyError " + p_error); }
    @Override public void OnAddRestorePurchasesData(int p_productType, String p_idProduct, int p_quantity, int p_purchaseState,
                                                    int p_acknowledged, String p_purchaseToken)
    { Answer("OnAddRestorePurchasesData " + p_productType + " " + p_idProduct); }
    @Override public void OnRestoreError(String p_error) { Answer("OnRestoreError " + p_error); }
    @Override public void OnAddRestorePurchasesDataFinish(boolean p_isDone) { Answer("OnAddRestorePurchasesDataFinish " + p_isDone); }
}
