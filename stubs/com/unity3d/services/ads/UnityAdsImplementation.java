package com.unity3d.services.ads;

import com.unity3d.ads.UnityAds;

/**
 * STAND-IN for the Unity Ads SDK's per-placement loading (the SDK is not part of this project):
 * load asks the stand-in UnityAds for the placement.
 */
public final class UnityAdsImplementation
{
    private UnityAdsImplementation() { }

    public static void load(String p_placementId) { UnityAds.Load(p_placementId); }
}
