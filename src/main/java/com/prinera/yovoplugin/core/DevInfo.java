/*
 * Holds the start-up values the game passes to Init, the display facts and the client ID that
 * Channels posts with every request. Init replaces the instance, stores the values, builds
 * DisplayInfo from the activity and resolves the client ID at once. On the first start
 * ShowRequestPermissionClientID asks the player in a dialog. The answer is stored in dbLocal and
 * the ID is resolved again, so requests sent before the answer carry the earlier ID.
 */
package com.prinera.yovoplugin.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.prinera.yovoplugin.BuildConfig;
import com.prinera.yovoplugin.common.EContentRating;
import com.prinera.yovoplugin.common.EDisplayOrientation;
import com.prinera.yovoplugin.common.EStoreType;

/**
 * What the game gave at start-up, the device's display and the client ID that every request
 * carries.
 */
public class DevInfo
{
    /**
     * Null until Init runs; getInstance does not create it.
     */
    private static DevInfo mc_this = null;
    //====================================================================
    public Activity m_activity = null;
    public IOnClient mi_onClient = null;
    public boolean m_isDebug = false;
    public boolean m_isTesting = false;
    /**
     * The ID actually posted: CreateID sets it either to the game's id or to the value SetClientID
     * returns.
     */
    public String _CLIENT_ID = "";
    public int _OPERATING_SYSTEM = 0;
    public String m_packageName = "";
    public String m_versionApi = "";
    public String m_versionApp = "";
    /**
     * While the app quits, Channels waits up to max(1, m_tryCount) times the connect plus read
     * time-outs for each request.
     */
    public int m_tryCount = 1;
    public boolean m_isUseSimulationId = false;
    public EStoreType me_storeType = EStoreType._NONE;
    public String _SDK_VERSION_FULL = BuildConfig.VERSION_NAME + BuildConfig.VERSION_CODE;
    public EContentRating me_contentRating = EContentRating._GENERAL;
    public DisplayInfo mc_displayInfo = null;
    private String m_clientIdGame = "";     // the id the game gave
    //====================================================================
    public class DisplayInfo
    {
        public EDisplayOrientation _ORIENTATION = EDisplayOrientation._PORTRAIT;
        public int _BANNER_HEIGHT = 50;     // dp: 50 on phones, 90 on tablets
        //================================================================
        private DisplayInfo()
        {
            // Read once here; later rotations do not update it.
            _ORIENTATION = EDisplayOrientation.GetName(m_activity.getWindowManager().getDefaultDisplay().getRotation());
            // A smallest width of 600 dp or more counts as a tablet: 600 dp gives 90, while a 411
            // dp phone gives 50.
            _BANNER_HEIGHT = (m_activity.getResources().getConfiguration().smallestScreenWidthDp >= 600) ? 90 : 50;
        }
        //================================================================
        public float GetBannerHeightPixel()
        {
            // Converts dp to pixels: 50 dp at density 2.625 is 131.25 px.
            return _BANNER_HEIGHT * m_activity.getResources().getDisplayMetrics().density;
        }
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
        // Each call builds a new instance and drops every earlier value.
        mc_this = new DevInfo();
        mc_this.m_activity = p_activity;
        mc_this.mi_onClient = p_onClient;
        mc_this.m_isDebug = p_isDebug;
        mc_this.m_isTesting = p_isTest;
        mc_this._CLIENT_ID = p_CLIENT_ID;
        mc_this.m_clientIdGame = p_CLIENT_ID;
        mc_this._OPERATING_SYSTEM = p_OperatingSystem;
        mc_this.m_packageName = p_packageName;
        mc_this.m_versionApi = p_versionApi;
        mc_this.m_versionApp = p_versionApp;
        mc_this.m_tryCount = p_tryCount;
        mc_this.m_isUseSimulationId = p_isUseSimulationId;
        mc_this.me_storeType = p_storeType;
        // Must come after m_activity is set, because the DisplayInfo constructor reads it; as an
        // inner class, DisplayInfo uses this instance's fields.
        mc_this.mc_displayInfo = mc_this.new DisplayInfo();
        mc_this.CreateID();     // the player's stored choice holds from the first request on
    }
    //====================================================================
    /** On the first start asks the player whether the client ID may be used; false when it did not ask. */
    public boolean ShowRequestPermissionClientID()
    {
        if (!dbLocal.getInstance().IsFirstStart())
            return false;

        // The dialog is posted to the UI thread, so this method returns true before the player
        // answers.
        m_activity.runOnUiThread(new Runnable()
        {
            @Override public void run()
            {
                // The dialog is not cancelable, so only Allow or Deny close it and a choice is
                // always stored.
                new AlertDialog.Builder(m_activity)
                        .setTitle("Client ID")
                        .setMessage("May this game use your client ID for its ads?")
                        .setCancelable(false)
                        .setPositiveButton("Allow", new DialogInterface.OnClickListener()
                        {
                            @Override public void onClick(DialogInterface p_dialog, int p_which) { OnRequestPermissionClientID(true); }
                        })
                        .setNegativeButton("Deny", new DialogInterface.OnClickListener()
                        {
                            @Override public void onClick(DialogInterface p_dialog, int p_which) { OnRequestPermissionClientID(false); }
                        })
                        .show();
            }
        });
        return true;
    }
    //====================================================================
    private void OnRequestPermissionClientID(boolean p_isUse)
    {
        dbLocal.getInstance().SetRequestPermissionClienID_Selected(p_isUse);
        // The flag is cleared only after an answer, so a start that ends with the dialog still
        // open asks again next time.
        dbLocal.getInstance().SetFirstStart(false);
        CreateID();
    }
    //====================================================================
    /** The game's id where the player allowed it and it is not simulated, else the stored or a new random one. */
    public void CreateID()
    {
        dbLocal l_db = dbLocal.getInstance();

        // All three conditions must hold: if the player allowed it but m_isUseSimulationId is set,
        // or the game id is empty, the else branch still runs.
        if (l_db.GetRequestPermissionClienID_Selected() && !m_isUseSimulationId && !m_clientIdGame.isEmpty())
            _CLIENT_ID = m_clientIdGame;
        else
            _CLIENT_ID = l_db.SetClientID(l_db.ClientIDCreateRND(), true);
    }
}
