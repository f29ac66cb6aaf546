/*
 * Wraps a Facebook RewardedVideoAd as an ExampleReward and turns the SDK's listener events into
 * IExampleAdUnit callbacks. Load builds a fresh ad with this object as its listener, and the SDK
 * then answers through onAdLoaded or onError, which move me_isAdUnitlLoadStatus to _READY or
 * _FAILED. Show has an effect only after a successful load. Closing the video destroys the ad and
 * reports closed and then destroy to the callback.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardData;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.S2SRewardedVideoAdListener;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;

//--------------------------------------------------------------------------------------------------
// ExampleRewardFacebook: class for auxiliary method to receive messages from other classes on reward
//--------------------------------------------------------------------------------------------------

public class ExampleRewardFacebook extends ExampleReward implements S2SRewardedVideoAdListener {
  //---------------------------
  // Variables
  private RewardedVideoAd m_reward = null;
  /**
   * Placement id given to each new RewardedVideoAd; it is set once, in the constructor.
   */
  private String m_adUnitId = "";

  //---------------------------
  // Constructor
  public ExampleRewardFacebook(IExampleAdUnit callback, String adUnitId) {
    super(callback);
    this.m_adUnitId = adUnitId;
  }

  //---------------------------
  // Load
  @Override
  public void Create(String extra) {}

  /**
   * An ad that is already loaded is kept, and the call returns without any callback. An unloaded
   * ad is destroyed before a new one is built, so only one SDK ad object is held at a time.
   */
  @Override
  public void Load(int _closingTime) {
    if (!IsLock()) {
      if (m_reward != null) {
        if (m_reward.isAdLoaded()) {
          return;
        }
        m_reward.destroy();
        m_reward = null;
      }

      me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;

      m_reward = new RewardedVideoAd(DevInfo.getInstance().m_activity, m_adUnitId);

      // The config sends every load result to this object's onAdLoaded or onError, and attaches
      // reward data to the request.
      RewardedVideoAd.RewardedVideoLoadAdConfig loadAdConfig = m_reward.buildLoadAdConfig()
        .withAdListener(this)
        .withFailOnCacheFailureEnabled(true)
        .withRVChainEnabled(true)
        .withRewardData(new RewardData("YOUR_USER_ID", "YOUR_REWARD", 10))
        .build();

      m_reward.loadAd(loadAdConfig);
    }
    else {
      OnAdFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
    }
  }

  /**
   * The Facebook error code is first mapped to a plugin index by ConvertionFB, and that index then
   * gives the name and text sent to the callback.
   */
  @Override
  protected void OnAdFailedToLoad(int errorCode) {
    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;

    int code = EAdUnitLoadFailed.ConvertionFB(errorCode);
    m_callback.OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed.GetName(code), EAdUnitLoadFailed.GetString(code));
  }

  //---------------------------
  // Show
  @Override
  public void Show(int _closingTime) {
    // Show
    DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
      public void run() {

        if (m_reward != null && m_reward.isAdLoaded()) {
          // An invalidated ad is skipped without any callback, so the caller gets no showing or
          // closed event.
          if (m_reward.isAdInvalidated()) {
            return;
          }

          m_reward.show();
        }
      }
    });
  }

  //---------------------------
  // On Ad Loaded
  @Override
  public void onAdLoaded(Ad ad) {
    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
    m_callback.OnExampleAdUnitLoaded();
  }

  /**
   * The lock is set before the failure is reported, so while it stays set each later Load fails at
   * once with the local lock error.
   */
  @Override
  public void onError(Ad ad, AdError adError) {
    SetLock();
    OnAdFailedToLoad(adError.getErrorCode());
  }

  //---------------------------
  // On Ad Show
  @Override
  public void onLoggingImpression(Ad ad) {
    // The impression log is used as the showing signal.
    m_callback.OnExampleAdUnitShowing();
  }

  //---------------------------
  // On Ad Clicked
  @Override
  public void onAdClicked(Ad ad) {
    m_callback.OnExampleAdUnitClicked();
  }

  //---------------------------
  // On Ad Completed / Closed
  @Override
  public void onRewardedVideoCompleted() {
    m_callback.OnExampleAdUnitRewarded();
  }

  /**
   * The ad is destroyed before the callbacks run, so the closed and destroy events come after the
   * SDK object is released.
   */
  @Override
  public void onRewardedVideoClosed() {
    m_reward.destroy();
    m_callback.OnExampleAdUnitClosed();
    m_callback.OnExampleAdUnitDestroy();
  }

  //---------------------------
  // On Reward Server
  @Override
  public void onRewardServerSuccess() {
  }

  /**
   * Server-side reward results are ignored; the reward reaches the callback only through
   * onRewardedVideoCompleted.
   */
  @Override
  public void onRewardServerFailed() {
  }
}
