package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.channels.ChannelHandler;
import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitLoadFailed;
import com.prinera.yovoplugin.common.EAdUnitLoadStatus;
import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.yovoImplementations.AdUnits.YReward;

//--------------------------------------------------------------------------------------------
// ExampleRewardPrineRa: class for auxiliary method to receive messages from other classes on
//   reward in an agreed manner
//--------------------------------------------------------------------------------------------

public class ExampleRewardPrineRa extends ExampleReward {
  //---------------------------
  // Variables
  private YReward m_reward = null;

  //---------------------------
  // Constructor
  public ExampleRewardPrineRa(IExampleAdUnit callback, EAdNetworkType eAdNetworkType) {
    super(callback);
    // The YReward is built for the given network type, and Create then registers the forwarding
    // listener before any Load.
    m_reward = new YReward(eAdNetworkType);
    Create("");
  }

  //---------------------------
  // OnAdFailedToLoad
  private void OnAdFailedToLoad(EAdUnitLoadFailed code, String message) {
    // Status is marked failed before the caller hears of the error.
    me_isAdUnitlLoadStatus = EAdUnitLoadStatus._FAILED;
    m_callback.OnExampleAdUnitFailedToLoad(code, message);
  }

  //---------------------------
  // Create
  @Override
  public void Create(String extra) {
    // Register our listener
    m_reward.AddListner(new IExampleAdUnit() {
      //-----------------------------------------------
      // OnExampleAdUnitClicked notifies about a click on the AdUnit
      @Override
      public void OnExampleAdUnitClicked() {
        // Events from YReward are passed on to m_callback. Destroy, failure and loaded also update
        // state first.
        m_callback.OnExampleAdUnitClicked();
      }

      //-----------------------------------------------
      // OnExampleAdUnitClosed is called if it is closed voluntarily or forcibly
      @Override
      public void OnExampleAdUnitClosed() {
        m_callback.OnExampleAdUnitClosed();
      }

      //-----------------------------------------------
      // OnExampleAdUnitCrossData for passing non-standard data
      @Override
      public void OnExampleAdUnitCrossData(int key, String data) {
        m_callback.OnExampleAdUnitCrossData(key, data);
      }

      //-----------------------------------------------
      // OnExampleAdUnitDestroy called immediately before destruction AdUnit
      @Override
      public void OnExampleAdUnitDestroy() {
        // The channel handler's active reward reference is cleared before the caller learns of the
        // destruction.
        ChannelHandler.getInstance().mc_yRewardActive = null;
        m_callback.OnExampleAdUnitDestroy();
      }

      //-----------------------------------------------
      // OnExampleAdUnitFailedToLoad is called whenever there is an error
      @Override
      public void OnExampleAdUnitFailedToLoad(EAdUnitLoadFailed code, String message) {
        // Any failure from YReward sets the lock, so later Load calls fail locally while it holds.
        SetLock();
        OnAdFailedToLoad(code, message);
      }

      //-----------------------------------------------
      // OnExampleAdUnitLoaded notifies about successful loading AdUnit
      @Override
      public void OnExampleAdUnitLoaded() {
        me_isAdUnitlLoadStatus = EAdUnitLoadStatus._READY;
        m_callback.OnExampleAdUnitLoaded();
      }

      //-----------------------------------------------
      // OnExampleAdUnitRewarded is notified of an AdUnit on a reward
      @Override
      public void OnExampleAdUnitRewarded() {
        m_callback.OnExampleAdUnitRewarded();
      }

      //-----------------------------------------------
      // OnExampleAdUnitShowing is fired when AdUnit is displayed
      @Override
      public void OnExampleAdUnitShowing() {
        m_callback.OnExampleAdUnitShowing();
      }
    });
  }

  //---------------------------
  // Load
  @Override
  public void Load(int _closingTime) {
    if (!IsLock()) {
      // Status turns to loading before delegating; YReward's loaded or failed event moves it on.
      me_isAdUnitlLoadStatus = EAdUnitLoadStatus._LOADING;
      m_reward.Load(_closingTime);
    }
    else {
      OnAdFailedToLoad(EAdUnitLoadFailed.GetIndex(EAdUnitLoadFailed._ERROR_IS_LOCK_LOCAL));
    }
  }

  @Override
  protected void OnAdFailedToLoad(int errorCode) {
    OnAdFailedToLoad(EAdUnitLoadFailed.GetName(errorCode), EAdUnitLoadFailed.GetString(errorCode));
  }

  //---------------------------
  // Show
  @Override
  public void Show(final int _closingTime) {
    // Show is posted to the UI thread; _closingTime is final so the runnable can capture it.
    DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
      public void run() {
        m_reward.Show(_closingTime);
      }
    });
  }
}
