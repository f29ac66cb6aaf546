package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.function.Consumer;

/**
 * STAND-IN for the Unity Ads SDK (the SDK is not part of this project). One state per process:
 * the listeners, the game id given to initialize and the placements ready to show. Loading a
 * placement (UnityAdsImplementation.load) answers every listener on the main looper: ready, or
 * NOT_INITIALIZED before initialize, INITIALIZE_FAILED for an empty game id, INVALID_ARGUMENT for
 * an empty placement. show plays a ready placement: start, finish COMPLETED (SKIPPED when a test's
 * own call, SkipNextShow, has the player skip it); then the placement is loaded again.
 */
public final class UnityAds
{
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INITIALIZE_FAILED, INVALID_ARGUMENT }

    private static UnityAds mc_this = null;

    private final Handler m_handler = new Handler(Looper.getMainLooper());
    private final ArrayList<IUnityAdsListener> ml_listeners = new ArrayList<IUnityAdsListener>();
    private final HashSet<String> ml_ready = new HashSet<String>();
    /** null until initialize. */
    private String m_gameId = null;
    private boolean m_skipNextShow = false;

    //====================================================================
    private UnityAds() { }
    //====================================================================
    private static UnityAds getInstance()
    {
        if (mc_this == null)
            mc_this = new UnityAds();
        return mc_this;
    }
    //====================================================================
    public static void addListener(IUnityAdsListener p_listener) { getInstance().ml_listeners.add(p_listener); }
    //====================================================================
    public static void initialize(Activity p_activity, String p_gameId, boolean p_testMode, boolean p_enablePerPlacementLoad)
    {
        getInstance().m_gameId = p_gameId;
    }
    //====================================================================
    public static void SkipNextShow() { getInstance().m_skipNextShow = true; }
    //====================================================================
    public static boolean isReady(String p_placementId) { return getInstance().ml_ready.contains(p_placementId); }
    //====================================================================
    public static void show(Activity p_activity, String p_placementId)
    {
        if (!getInstance().ml_ready.remove(p_placementId))
            return;
        FinishState l_finish = getInstance().m_skipNextShow ? FinishState.SKIPPED : FinishState.COMPLETED;
        getInstance().m_skipNextShow = false;
        Tell(l -> l.onUnityAdsStart(p_placementId));
        Tell(l -> l.onUnityAdsFinish(p_placementId, l_finish));
        Load(p_placementId);
    }
    //====================================================================
    /** Loads a placement: what UnityAdsImplementation.load does. */
    public static void Load(String p_placementId)
    {
        UnityAds l_this = getInstance();
        l_this.m_handler.post(() -> {
            UnityAdsError l_error = (l_this.m_gameId == null) ? UnityAdsError.NOT_INITIALIZED
                    : l_this.m_gameId.isEmpty() ? UnityAdsError.INITIALIZE_FAILED
                    : p_placementId.isEmpty() ? UnityAdsError.INVALID_ARGUMENT : null;
            if (l_error == null)
            {
                l_this.ml_ready.add(p_placementId);
                Tell(l -> l.onUnityAdsReady(p_placementId));
            }
            else
                Tell(l -> l.onUnityAdsError(l_error, p_placementId));
        });
    }
    //====================================================================
    /** Plays one event to every listener, on the main looper. */
    private static void Tell(Consumer<IUnityAdsListener> p_event)
    {
        UnityAds l_this = getInstance();
        l_this.m_handler.post(() -> {
            for (IUnityAdsListener l_listener : new ArrayList<IUnityAdsListener>(l_this.ml_listeners))
                p_event.accept(l_listener);
        });
    }
}
