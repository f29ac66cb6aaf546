/*
 * Wraps an HMS RewardAd as an ExampleReward. The constructor creates the ad at once. Load runs on
 * the UI thread, rebuilds the ad if a failure or close has destroyed it, and requests an ad unless
 * one is already loaded. Show hands the SDK a fresh status listener from SetRewardCallback. That
 * listener forwards the opened and rewarded events, and on close or show failure it destroys the
 * ad, so the next Load builds a new one.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.reward.Reward;
import com.huawei.hms.ads.reward.RewardAd;
import com.huawei.hms.ads.reward.RewardAdLoadListener;
import com.huawei.hms.ads.reward.RewardAdStatusListener;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

//--------------------------------------------------------------------------------------------------
// ExampleRewardHuAds: class for auxiliary method to receive messages from other classes on reward
//--------------------------------------------------------------------------------------------------

public class ExampleRewardHuAds extends ExampleReward {
  //---------------------------
  // Variables
  private RewardAd m_reward = null;
  /**
   * Slot id used by each RewardAd built in Create.
   */
  private String m_adUnitId = "";

  //---------------------------
  // Constructor
  public ExampleRewardHuAds(IExampleAdUnit callback, String adUnitId) {
    super(callback);
    m_adUnitId = adUnitId;
    // m_adUnitId must be assigned before this call, because Create reads it.
    Create("");
  }

  //---------------------------
  // Destroy
  private void Destroy() {
    // Setting the field to null is what makes Load's null check build a new ad. This method
    // expects m_reward to be non-null.
    m_reward.destroy();
  	m_reward = null;
  }

  //---------------------------
  // SetRewardCallback
  private RewardAdStatusListener SetRewardCallback() {
    // Each call returns a new listener, and Show attaches it to that one display.
    return new RewardAdStatusListener() {
      // Events when an ad slot is opened
      @Override
      public void onRewardAdOpened() {
        m_callback.OnExampleAdUnitShowing();
      }

      // Events when an ad slot fails to be displayed
      @Override
      public void onRewardAdFailedToShow(int errorCode) {
        // The lock is set first. The HMS show error code is then passed unchanged to
        // OnAdFailedToLoad, which uses it directly as a plugin error index.
        Destroy();
        SetLock();
        OnAdFailedToLoad(errorCode);
      }

      // Events when an ad slot is closed
      @Override
      public void onRewardAdClosed() {
        // The ad is released before the closed and destroy callbacks fire.
        Destroy();
        m_callback.OnExampleAdUnitClosed();
        m_callback.OnExampleAdUnitDestroy();
      }

      // Send a reward to user.
      @Override
      public void onRewarded(Reward reward) {
        m_callback.OnExampleAdUnitRewarded();
      }
    };
  }

  //---------------------------
  // Create
  @Override
  public void Create(String extra) {
    // Replaces any current ad object without destroying it.
    m_reward = new RewardAd(DevInfo.getInstance().m_activity, m_adUnitId);
  }

  //---------------------------
  // Load
  @Override
  public void Load(int _closingTime) {
    // Lock
    if (!IsLock()) {
      // Load
      DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
        public void run() {
          // Recreates the ad after Destroy has cleared the field.
          if (m_reward == null) {
            Create("");
          }

          // An already-loaded ad leaves the status unchanged and raises no callback.
          if (!m_reward.isLoaded()) {
            me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;

            // Create a reward listener
            SetRewardCallback();

            // Listen for reward ad loading
            m_reward.loadAd(new AdParam.Builder().build(), new RewardAdLoadListener() {
              // Failed to load ads
              @Override
              public void onRewardAdFailedToLoad(int errorCode) {
                // Order on failure: release the ad, set the lock, mark it failed, then report. The
                // raw HMS code serves as the plugin index.
                Destroy();
                SetLock();
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
                m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(errorCode), EAdUnitLoadFailed.GetString(errorCode));
              }

              // Ad loading succeeded
              @Override
              public void onRewardedLoaded() {
                me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
                m_callback.OnExampleAdUnitLoaded();
              }
            });
          }
        }
      });
    }
    else {
      // With the lock set, the failure is reported at once on the calling thread, and no request
      // is made.
      OnAdFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
    }
  }

  @Override
  protected void OnAdFailedToLoad(int errorCode) {
    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
    m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(errorCode), EAdUnitLoadFailed.GetString(errorCode));
  }

  //---------------------------
  // Show
  @Override
  public void Show(int _closingTime) {
    // Show
    DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
      public void run() {
        if (m_reward != null && m_reward.isLoaded()) {
          // Nothing happens if no ad is loaded.
          m_reward.show(DevInfo.getInstance().m_activity, SetRewardCallback());
        }
      }
    });
  }
}
