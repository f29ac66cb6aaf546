/*
 * Maps an ad type and a network to a new adapter instance, choosing first by ad type and then by
 * network; for interstitial and reward, the own-network check comes before the named networks.
 * Scenario.GetAdUnit calls Create once per network and caches the result, null included, so a
 * combination without an adapter keeps its rule passed over without asking again. Every call
 * builds a fresh object; reuse is left to the caller.
 */
package com.prinera.yovoplugin.scenario;

import com.prinera.yovoplugin.adUnit.AdNetworkData;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.exampleNetworks.AExample;
import com.prinera.yovoplugin.exampleNetworks.ExampleBannerAdmob;
import com.prinera.yovoplugin.exampleNetworks.ExampleBannerAppLovin;
import com.prinera.yovoplugin.exampleNetworks.ExampleBannerFacebook;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitialFacebook;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitialHuAds;
import com.prinera.yovoplugin.exampleNetworks.ExampleInterstitialPrineRa;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardAdmob;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardAppLovin;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardFacebook;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardHuAds;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardPrineRa;
import com.prinera.yovoplugin.exampleNetworks.ExampleRewardUnityAds;

/**
 * The one place that turns a rule's network and an ad type into its exampleNetworks adapter, with
 * that network's unit id from AdNetworkData. Banners: Admob, AppLovin, Facebook (at
 * Scenario.m_gravity). Interstitials: Facebook, Huawei, own networks. Rewarded: Admob, AppLovin,
 * Facebook, Huawei, Unity, own networks. Own networks (MAIL, WG, WORD) take their EAdNetworkType.
 */
public class AdUnitFactory
{
    //====================================================================
    private AdUnitFactory() { }
    //====================================================================
    /** The adapter, or null when the network has none for this ad type. */
    public static AExample Create(EAdUnitType p_adUnitType, EAdNetworkType p_network, IExampleAdUnit p_callback)
    {
        // The unit id is looked up on every call, including when the result is null or when an own
        // network takes its network type instead of an id.
        String l_id = AdNetworkData.getInstance().GetAdUnitId(p_network, p_adUnitType);
        boolean l_isOwn = AdNetworkData.IsOwn(p_network);

        switch (p_adUnitType)
        {
            // Banners have no own-network branch, so MAIL, WG and WORD get null here. Gravity is
            // read from the static Scenario.m_gravity at creation; later changes reach existing
            // banners through ScenarioBanner.SetGravity.
            case _BANNER:
                switch (p_network)
                {
                    case _ADMOB: return new ExampleBannerAdmob(p_callback, l_id, Scenario.m_gravity);
                    case _APPLOVIN: return new ExampleBannerAppLovin(p_callback, l_id, Scenario.m_gravity);
                    case _FACEBOOK: return new ExampleBannerFacebook(p_callback, l_id, Scenario.m_gravity);
                    default: return null;
                }
            case _INTERSTITIAL:
                // Because IsOwn is tested first, own networks never reach the switch, so a case
                // added there for one of them would never run.
                if (l_isOwn)
                    return new ExampleInterstitialPrineRa(p_callback, p_network);
                switch (p_network)
                {
                    case _FACEBOOK: return new ExampleInterstitialFacebook(p_callback, l_id);
                    case _HUAWEI: return new ExampleInterstitialHuAds(p_callback, l_id);
                    // Admob, AppLovin and Unity interstitials, among others, come back as null.
                    default: return null;
                }
            case _REWARD:
                if (l_isOwn)
                    return new ExampleRewardPrineRa(p_callback, p_network);
                switch (p_network)
                {
                    case _ADMOB: return new ExampleRewardAdmob(p_callback, l_id);
                    case _APPLOVIN: return new ExampleRewardAppLovin(p_callback, l_id);
                    case _FACEBOOK: return new ExampleRewardFacebook(p_callback, l_id);
                    case _HUAWEI: return new ExampleRewardHuAds(p_callback, l_id);
                    case _UNITY: return new ExampleRewardUnityAds(p_callback, l_id);
                    default: return null;
                }
            default:
                return null;
        }
    }
}
