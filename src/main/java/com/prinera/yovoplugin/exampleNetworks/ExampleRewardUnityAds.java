/*
 * Drives one UnityAds rewarded placement through a listener registered with the SDK. Create runs
 * from the constructor, registers that listener and initializes the SDK on the UI thread. SDK
 * events for m_placementId update me_isAdUnitlLoadStatusLocal, which is kept apart from the
 * inherited status the caller sees. Load reconciles the two: it asks the SDK to load, waits for
 * the next ready event, or reports loaded at once. Events for other placements are ignored, apart
 * from the finish logging.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.adUnit.AdNetworkData;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

public class ExampleRewardUnityAds extends ExampleReward {
  //---------------------------
  // Variables
  private String m_placementId = "rewardedVideo";
  /**
   * Tracks what the SDK last reported for m_placementId. It starts as _NONE and is set to _LOADING
   * when Create runs.
   */
  private EAdUnitLoadStatus me_isAdUnitlLoadStatusLocal = EAdUnitLoadStatus._NONE;

  //---------------------------
  // Constructor
  public ExampleRewardUnityAds(IExampleAdUnit callback, String placementId) {
    super(callback);
    // An empty id keeps the default "rewardedVideo".
    m_placementId = placementId.length() > 0 ? placementId : m_placementId;
    Create("");
  }

  @Override
  public void Create(String extra) {
    DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
      public void run() {
        me_isAdUnitlLoadStatusLocal = EAdUnitLoadStatus._LOADING;

        UnityAds.addListener(new IUnityAdsListener() {
          // Implement Callback Handlers
          @Override
          public void onUnityAdsReady(String placementId) {
            // Trace: Load with caller status _NONE sets it to _LOADING and calls load, then this
            // event sets the local status to _READY, and because the caller status is _LOADING it
            // also becomes _READY and OnExampleAdUnitLoaded fires. If ready comes before any Load,
            // only the local status changes, and the later Load reports loaded from its _READY
            // branch.
            if (placementId.contentEquals(m_placementId)) {
              me_isAdUnitlLoadStatusLocal = EAdUnitLoadStatus._READY;

              if (me_isAdUnitlLoadStatus == EAdUnitLoadStatus._LOADING) {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                m_callback.OnExampleAdUnitLoaded();
              }
            }
          }

          @Override
          public void onUnityAdsStart(String placementId) {
            if (placementId.contentEquals(m_placementId)) { m_callback.OnExampleAdUnitShowing(); }
          }

          @Override
          public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
            // Every finished view closes; only a completed one rewards. Skipped or errored views
            // are logged as well.
            if (finishState == UnityAds.FinishState.SKIPPED) {
              // These two logs run for every placement, before the id check.
              PrineRa.Log(false, false, this.getClass().getName(), "45414", "SKIPPED");
            } else if (finishState == UnityAds.FinishState.ERROR) {
              PrineRa.Log(false, false, this.getClass().getName(), "455563", "ERROR");
            }
            if (placementId.contentEquals(m_placementId)) {
              // After a view both statuses go back to loading, so the next Load waits for the
              // next ready event.
              me_isAdUnitlLoadStatusLocal = EAdUnitLoadStatus._LOADING;
              me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
              // Order: reward only on COMPLETED, then closed, then destroy.
              if (finishState == UnityAds.FinishState.COMPLETED) m_callback.OnExampleAdUnitRewarded();
              m_callback.OnExampleAdUnitClosed();
              m_callback.OnExampleAdUnitDestroy();
            }
          }

          @Override
          public void onUnityAdsError(UnityAds.UnityAdsError error, String placementId) {
            // Both statuses become _FAILED, so the next Load takes its first branch and asks the
            // SDK again. The SDK error's ordinal is mapped to a plugin index before it is
            // reported.
            if (placementId.contentEquals(m_placementId)) {
              me_isAdUnitlLoadStatusLocal = EAdUnitLoadStatus._FAILED;
              me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;

              int code = EAdUnitLoadFailed.ConvertionUnityAds(error.ordinal());
              m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(code), EAdUnitLoadFailed.GetString(code));
            }
          }
        });

        // The last argument turns on per-placement loading, which the explicit
        // UnityAdsImplementation.load call in Load depends on.
        UnityAds.initialize(DevInfo.getInstance().m_activity, AdNetworkData.getInstance().m_unityGameId, DevInfo.getInstance().m_isTesting, true);
      }
    });
  }

  //---------------------------
  // Load
  @Override
  public void Load(int _closingTime) {
    // The first Load, with status _NONE, and a Load after a failed placement ask the SDK for the
    // placement; other calls use the local status.
    if (me_isAdUnitlLoadStatus == EAdUnitLoadStatus._NONE || me_isAdUnitlLoadStatusLocal == EAdUnitLoadStatus._FAILED) {
      me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
      UnityAdsImplementation.load(m_placementId);
    }
    else if (me_isAdUnitlLoadStatusLocal == EAdUnitLoadStatus._LOADING) {
      // No callback fires here; the pending ready event will report loaded.
      me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
    }
    else if (me_isAdUnitlLoadStatusLocal == EAdUnitLoadStatus._READY) {
      me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
      m_callback.OnExampleAdUnitLoaded();
    }
  }

  /**
   * Left empty because failures arrive through onUnityAdsError. Load in this class never calls it.
   */
  @Override
  protected void OnAdFailedToLoad(int errorCode) {}

  //---------------------------
  // Show
  @Override
  public void Show(int _closingTime) {
    // Show
    DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
      public void run() {
        // When the placement is not ready, nothing is shown and no callback fires.
        if (UnityAds.isReady(m_placementId)) {
          UnityAds.show(DevInfo.getInstance().m_activity, m_placementId);
        }
      }
    });
  }
}
