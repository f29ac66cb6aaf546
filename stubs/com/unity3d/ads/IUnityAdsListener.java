package com.unity3d.ads;

/** STAND-IN for the Unity Ads SDK's listener (the SDK is not part of this project). */
public interface IUnityAdsListener
{
    void onUnityAdsReady(String p_placementId);
    void onUnityAdsStart(String p_placementId);
    void onUnityAdsFinish(String p_placementId, UnityAds.FinishState p_finishState);
    /** p_placementId: the placement whose load failed. */
    void onUnityAdsError(UnityAds.UnityAdsError p_error, String p_placementId);
}
