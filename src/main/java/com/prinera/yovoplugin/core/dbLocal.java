/*
 * Persists plugin settings in the app's private SharedPreferences file "YovoSharedPreferences".
 * These cover the first-start and client-ID permission flags, the client ID, the available ad
 * network list, per-ad-unit scenario rules, the session ID and period, the reward volume and the
 * reward limits. The single instance, created on the first getInstance call, reads through
 * m_dbRead and stages writes on one shared editor, m_dbWrite. The private Default setters only
 * stage a value, while the public setters call them and then commit. The constructor seeds all
 * defaults once per SDK version, and the reward setters also update
 * ScenarioReward.m_rewardNextShowAvailable in memory.
 */
package com.prinera.yovoplugin.core;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.scenario.ScenarioReward;

import java.util.UUID;

public class dbLocal
{
    private static dbLocal mc_this = null;

    private SharedPreferences m_dbRead = null;
    /**
     * One editor shared by all setters. A commit writes every change staged on it so far,
     * including changes staged by other methods that did not commit.
     */
    private SharedPreferences.Editor m_dbWrite = null;

    //////////////////////////////////////////////////////////////////////////////////////////////////

    public static final String mk_isClienIdUsing = "mk_isClienIdUsing";
    private static final String mk_isFirstStart = "mk_isFirstStart";
    private static final String mk_cliebtIDLocal = "mk_cliebtIDLocal";

    /**
     * Built-in JSON network list. SetAdNetworkAvailableDefault stores it when given an empty
     * string, and GetAdNetworkAvailable returns it when the key is missing.
     */
    private String mk_adNetworksValue = "[{\"Id\":0,\"AdTypes\":[0,1,2]},{\"Id\":1,\"AdTypes\":[0,1,2]},{\"Id\":2,\"AdTypes\":[0,1,2]},{\"Id\":3,\"AdTypes\":[0,1,2]},{\"Id\":4,\"AdTypes\":[0,1,2]},{\"Id\":5,\"AdTypes\":[2]},{\"Id\":6,\"AdTypes\":[0,1,2]}]";
    public static final String mk_adNetworks = "AdNetworks";
    public static final String mk_sessionID = "SessionID";
    public static final String mk_sessionPeriod = "SessionPeriod";
    /**
     * Prefix joined with EAdUnitType.GetString to form one key per ad unit type.
     */
    private String mk_scenarioRules = "ScenarioRules_";
    /**
     * Key under which the reward volume integer is stored.
     */
    private String mk_rewardIsSound = "mk_rewardIsSound";
    private String mk_rewardFileID = "mk_rewardFileID";

    /**
     * Reward limit keys; a negative per-day maximum disables the limit in IsRewardAvailable.
     */
    public static final String mk_rewardCountPerDayMax = "RewardedCountPerDayMax";
    public static final String mk_rewardCountShowing24 = "RewardedCountShowing24";
    public static final String mk_rewardMinimumPeriod = "RewardedMinimumPeriod";

    //////////////////////////////////////////////////////////////////////////////////////////////////

    private dbLocal()
    {
        // DevInfo's m_activity must be set before the first getInstance call, since the
        // preferences are obtained from it.
        m_dbRead = DevInfo.getInstance().m_activity.getSharedPreferences("YovoSharedPreferences", Context.MODE_PRIVATE);
        m_dbWrite = m_dbRead.edit();

        String l_sdk = DevInfo.getInstance()._SDK_VERSION_FULL;

        // The marker key is tied to the full SDK version, so defaults are seeded on the first run
        // of each SDK version. Seeding overwrites every seeded key; the client ID is not among
        // them.
        String l_sdkFirstStart = "yovo_dbLocal_" + l_sdk;

        if(m_dbRead.contains(l_sdkFirstStart) == false)
        {
            m_dbWrite.putBoolean(l_sdkFirstStart, true);

            // SetFirstStart and SetRequestPermissionClienID_Selected commit at once, which also
            // writes the marker already staged on the shared editor.
            SetFirstStart(true);
            SetRequestPermissionClienID_Selected(false);

            SetSessionPeriodDefault(13);
            SetSessionIDDefault("");

            SetAdNetworkAvailableDefault("");

            SetScenarioRulesDefault(EAdUnitType._BANNER, "{\"AdTypeId\":0,\"Rules\":[{\"Id\":0,\"AdNetworkId\":3,\"Limit\":-1,\"Value\":0,\"ShowTime\":50,\"AdUnitPrice\":2,\"AdBlocks\":null},{\"Id\":0,\"AdNetworkId\":3,\"Limit\":1,\"Value\":0,\"ShowTime\":40,\"AdUnitPrice\":1,\"AdBlocks\":null},{\"Id\":0,\"AdNetworkId\":3,\"Limit\":1,\"Value\":0,\"ShowTime\":30,\"AdUnitPrice\":0,\"AdBlocks\":null}]}");
            SetScenarioRulesDefault(EAdUnitType._INTERSTITIAL, "{\"AdTypeId\":1,\"Rules\":[{\"Id\":0,\"AdNetworkId\":3,\"Limit\":-1,\"Value\":0,\"ShowTime\":3,\"AdUnitPrice\":2,\"AdBlocks\":null},{\"Id\":0,\"AdNetworkId\":3,\"Limit\":1,\"Value\":0,\"ShowTime\":3,\"AdUnitPrice\":1,\"AdBlocks\":null},{\"Id\":0,\"AdNetworkId\":3,\"Limit\":1,\"Value\":0,\"ShowTime\":3,\"AdUnitPrice\":0,\"AdBlocks\":null}]}");
            SetScenarioRulesDefault(EAdUnitType._REWARD, "{\"AdTypeId\":2,\"Rules\":[{\"Id\":0,\"AdNetworkId\":3,\"Limit\":-1,\"Value\":0,\"ShowTime\":30,\"AdUnitPrice\":2,\"AdBlocks\":null},{\"Id\":0,\"AdNetworkId\":3,\"Limit\":1,\"Value\":0,\"ShowTime\":30,\"AdUnitPrice\":1,\"AdBlocks\":null},{\"Id\":0,\"AdNetworkId\":3,\"Limit\":1,\"Value\":0,\"ShowTime\":30,\"AdUnitPrice\":0,\"AdBlocks\":null}]}");

            // Reward defaults commit immediately, which also writes the session, network and
            // scenario values staged above.
            SetRewardDataDefault();
            SetRewardVolume(21);

            // Writes the reward volume, the only value staged after the last committing call.
            m_dbWrite.commit();
        }
    }

    private void SetSessionIDDefault(String a_sessionID)
    {
        m_dbWrite.putString(mk_sessionID, a_sessionID);
    }

    private void SetSessionPeriodDefault(int a_sessionPeriod)
    {
        // Periods of 5 or less are stored as 5; for example, 3 becomes 5 and 13 stays 13.
        a_sessionPeriod = (a_sessionPeriod <= 5) ? 5 : a_sessionPeriod;

        m_dbWrite.putInt(mk_sessionPeriod, a_sessionPeriod);
    }

    private void SetAdNetworkAvailableDefault(@NonNull String a_adNetworkAvailable)
    {
        // An empty string selects the built-in list, so this method never stores an empty list.
        if (a_adNetworkAvailable.isEmpty())
        {
            m_dbWrite.putString (mk_adNetworks, mk_adNetworksValue);
        }
        else
        {
            m_dbWrite.putString (mk_adNetworks, a_adNetworkAvailable);
        }
    }

    private void SetScenarioRulesDefault(EAdUnitType a_adUnitType, @NonNull String a_scenario)
    {
        // An empty scenario leaves the stored rules untouched, so SetScenarioRules with an empty
        // string writes nothing new.
        if (a_scenario.isEmpty())
        {
            return;
        }
        else
        {
            m_dbWrite.putString(mk_scenarioRules + EAdUnitType.GetString(a_adUnitType), a_scenario);
        }
    }

    private void SetRewardDataDefault(int a_rewardCountPerDayMax, int a_rewardCountShowing24, int a_rewardMinimumPeriod, int a_secondsSinceStart)
    {
        // Sets the in-memory next-show time without adding active time; SetRewardData adds it
        // before calling here. This value is not written to preferences.
        ScenarioReward.m_rewardNextShowAvailable = a_secondsSinceStart;

        m_dbWrite.putInt(mk_rewardCountPerDayMax, a_rewardCountPerDayMax);
        m_dbWrite.putInt(mk_rewardCountShowing24, a_rewardCountShowing24);
        m_dbWrite.putInt(mk_rewardMinimumPeriod, a_rewardMinimumPeriod);
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    public static dbLocal getInstance()
    {
        if(mc_this == null)
        {
            mc_this = new dbLocal();
        }

        return mc_this;
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////

    public boolean IsFirstStart()
    {
        // Reads true when the key has never been written.
        return m_dbRead.getBoolean(mk_isFirstStart, true);
    }

    public void SetFirstStart(boolean a_isFirstStart)
    {
        m_dbWrite.putBoolean(mk_isFirstStart, a_isFirstStart);
        m_dbWrite.commit();
    }

    public boolean GetRequestPermissionClienID_Selected()
    {
        return m_dbRead.getBoolean(mk_isClienIdUsing, false);
    }

    public void SetRequestPermissionClienID_Selected(boolean a_isUse)
    {
        m_dbWrite.putBoolean(mk_isClienIdUsing, a_isUse);
        m_dbWrite.commit();
    }

    /**
     * Creates a new random UUID string on each call; it is not stored here.
     */
    public String ClientIDCreateRND()
    {
        return UUID.randomUUID().toString();
    }

    public String GetClientID()
    {
        String l_clientID = "";

        if(m_dbRead.contains(mk_cliebtIDLocal))
        {
            // Returns an empty string when no client ID is stored.
            l_clientID = m_dbRead.getString(mk_cliebtIDLocal, "");
        }

        return l_clientID;
    }

    public String SetClientID(String a_clientID, boolean a_assignClientIDIfEmpty)
    {
        // false overwrites the stored ID; true writes only when the stored ID is missing or empty.
        // Either way the stored value is returned, so with "abc" stored, SetClientID("xyz", true)
        // returns "abc".
        if(a_assignClientIDIfEmpty == false)
        {
            m_dbWrite.putString(mk_cliebtIDLocal, a_clientID);
            m_dbWrite.commit();
        }
        else
        {
            String l_ClientId = m_dbRead.getString(mk_cliebtIDLocal, "");

            if (l_ClientId.isEmpty() == true)
            {
                m_dbWrite.putString(mk_cliebtIDLocal, a_clientID);
                m_dbWrite.commit();
            }
        }

        return m_dbRead.getString(mk_cliebtIDLocal, "");
    }

    public void SetRewardVolume(int a_rewardVolume)
    {
        // Only stages the value; SetRewardVolumeCommit or a later commit writes it.
        m_dbWrite.putInt(mk_rewardIsSound, a_rewardVolume);
    }

    public void SetRewardVolumeCommit(int a_rewardVolume)
    {
        SetRewardVolume(a_rewardVolume);
        m_dbWrite.commit();
    }

    public int GetRewardVolume()
    {
        // 21 matches the default seeded by the constructor.
        return m_dbRead.getInt(mk_rewardIsSound, 21);
    }

    public String GetAdNetworkAvailable()
    {
        return m_dbRead.getString(mk_adNetworks, mk_adNetworksValue);
    }

    public void SetAdNetworkAvailable(String a_adNetworkAvailable)
    {
        SetAdNetworkAvailableDefault(a_adNetworkAvailable);
        m_dbWrite.commit();
    }

    public String GetScenarioRules(EAdUnitType a_adUnitType)
    {
        // Returns an empty string when no scenario was stored for that type.
        return m_dbRead.getString(mk_scenarioRules + EAdUnitType.GetString(a_adUnitType), "");
    }

    public void SetScenarioRules(EAdUnitType a_adUnitType, String a_scenario)
    {
        SetScenarioRulesDefault(a_adUnitType, a_scenario);
        m_dbWrite.commit();
    }

    public int GetSessionPeriod()
    {
        // Yields 10 when the key is missing, while the constructor seeds 13.
        return m_dbRead.getInt(mk_sessionPeriod, 10);
    }

    public void SetSessionPeriod(int a_sessionPeriod)
    {
        SetSessionPeriodDefault(a_sessionPeriod);
        m_dbWrite.commit();
    }

    public String GetSessionID()
    {
        return m_dbRead.getString(mk_sessionID, "");
    }

    public void SetSessionID(String a_sessionID)
    {
        SetSessionIDDefault(a_sessionID);
        m_dbWrite.commit();
    }

    public void SetRewardData(int a_countPerDayMax, int a_countShowing24, int a_minimumPeriod, int a_secondsSinceStart)
    {
        // Adds the timer's active seconds to the offset, so the next-show time is measured in
        // active time. ThreadTimer.Init must have run first, because getInstance returns null
        // before it.
        SetRewardDataDefault(a_countPerDayMax, a_countShowing24, a_minimumPeriod, a_secondsSinceStart + ThreadTimer.getInstance().GetActiveTimeInSecond(0));
        m_dbWrite.commit();
    }

    public void SetRewardShown()
    {
        // One more show in the daily count; the next may come after the minimum period.
        int l_minimumPeriod = m_dbRead.getInt(mk_rewardMinimumPeriod, 0);
        // Example: with a minimum period of 61, a count of 2 and an active time of 100, the count
        // becomes 3 and the next show is allowed from 161 active seconds. A missing maximum reads
        // as -1, which keeps the limit off.
        SetRewardData(m_dbRead.getInt(mk_rewardCountPerDayMax, -1), m_dbRead.getInt(mk_rewardCountShowing24, 0) + 1, l_minimumPeriod, l_minimumPeriod);
    }

    public boolean IsRewardAvailable()
    {
        boolean l_ret = false;

        // A missing maximum also reads as -1.
        if(m_dbRead.getInt(mk_rewardCountPerDayMax, -1) < 0)
        {
            l_ret = true; // Если значение меньше нуля - ограничения нет.
        }
        else if(m_dbRead.getInt(mk_rewardCountShowing24, -1) < m_dbRead.getInt(mk_rewardCountPerDayMax, -1))
        {
            l_ret = true; // Показов в последние 24 часа меньше чем разрешено
        }

        // Example: a maximum of 3 with 3 shows gives false, and with 2 shows it gives true. A
        // missing count reads as -1, which is below any non-negative maximum.
        return l_ret;
    }

    public void SetRewardDataDefault()
    {
        // Sets a daily maximum of -1 (no limit), a count of 0, a minimum period of 61 and a
        // next-show time of 0, then commits them at once.
        SetRewardDataDefault(-1, 0, 61, 0);
        m_dbWrite.commit();
    }
}
