package com.prinera.yovoplugin.core;

import android.app.Activity;

import com.prinera.yovoplugin.BuildConfig;
import com.prinera.yovoplugin.common.EContentRating;
import com.prinera.yovoplugin.common.EDisplayOrientation;
import com.prinera.yovoplugin.common.EStoreType;

public class DevInfo
{
    private static DevInfo mc_this = null;
    //====================================================================
    public Activity m_activity = null;
    public IOnClient mi_onClient = null;
    public boolean m_isDebug = false;
    public boolean m_isTesting = false;
    public String _CLIENT_ID = "";
    public int _OPERATING_SYSTEM = 0;
    public String m_packageName = "";
    public String m_versionApi = "";
    public String m_versionApp = "";
    public int m_tryCount = 1;
    public boolean m_isUseSimulationId = false;
    public EStoreType me_storeType = EStoreType._NONE;
    public String _SDK_VERSION_FULL = BuildConfig.VERSION_NAME + BuildConfig.VERSION_CODE;
    public EContentRating me_contentRating = EContentRating._GENERAL;
    public DisplayInfo mc_displayInfo = new DisplayInfo();
    //====================================================================
    public class DisplayInfo
    {
        public EDisplayOrientation _ORIENTATION = EDisplayOrientation._PORTRAIT;
        public int _BANNER_HEIGHT = 50;
        public float GetBannerHeightPixel() { return _BANNER_HEIGHT; }
    }
    //====================================================================
    private DevInfo() { }
    //====================================================================
    public static DevInfo getInstance() { return mc_this; }
    //====================================================================
    public static void Init(Activity p_activity, IOnClient p_onClient, boolean p_isDebug, boolean p_isTest,
                            String p_CLIENT_ID, int p_OperatingSystem, String p_packageName,
                            String p_versionApi, String p_versionApp, int p_tryCount,
                            boolean p_isUseSimulationId, EStoreType p_storeType)
    {
        mc_this = new DevInfo();
        mc_this.m_activity = p_activity;
        mc_this.mi_onClient = p_onClient;
    }
    //====================================================================
    public boolean ShowRequestPermissionClientID() { return false; }
    //====================================================================
    public void CreateID() { }
}
