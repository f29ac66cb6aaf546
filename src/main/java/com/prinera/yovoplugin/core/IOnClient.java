package com.prinera.yovoplugin.core;

/**
 * What the game is told of its ads. The game implements it (in C#, through the Java bridge);
 * the plug-in calls it only through NotifierAdUnitType. Ad types are EAdUnitType indexes.
 */
public interface IOnClient
{
    void OnAdUnitShowing(int p_adUnitType);
    void OnAdUnitClosed(int p_adUnitType);
    void OnAdUnitFailedToShow(int p_adUnitType);
    void OnAdUnitRewarded(String p_nameAd, String p_sizeAd);
    void OnAdUnitCrossData(int p_adType, String p_crossData);
}
