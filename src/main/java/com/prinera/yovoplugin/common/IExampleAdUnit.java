/*
 * Callbacks an ad unit adapter fires as its ad loads, shows, pays a reward, closes or is
 * destroyed.
 */
package com.prinera.yovoplugin.common;

/**
 * What an ad unit adapter reports to its scenario.
 */
public interface IExampleAdUnit
{
    void OnExampleAdUnitShowing();
    void OnExampleAdUnitClicked();
    void OnExampleAdUnitLoaded();
    /**
     * Gives the shared error index together with the network's own message.
     */
    void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed p_adUnitLoadFailed, String p_errorMessage);
    void OnExampleAdUnitClosed();
    void OnExampleAdUnitRewarded();
    void OnExampleAdUnitDestroy();
    void OnExampleAdUnitCrossData(int p_adType, String p_crossName);
}
