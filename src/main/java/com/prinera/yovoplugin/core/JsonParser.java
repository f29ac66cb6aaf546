/*
 * Reads the servers' JSON answers and spreads their content over shared singletons. IsOK and
 * GetData separate OK answers from error or malformed ones. SetQuratorInit fills Qurator's
 * per-ad-type network lists and stores the session, networks and reward limits in dbLocal.
 * ParseScenarioNew splits the scenarios into strings, and one CreateRulesInScenario call per
 * string turns each into a flat Rule list in Qurator.md_scenarioRulesAdType. Every public method
 * swallows JSONException, so a bad answer never reaches the caller, but whatever was written
 * before the failure stays written.
 */
package com.prinera.yovoplugin.core;

import com.prinera.yovoplugin.common.EAdNetworkType;
import com.prinera.yovoplugin.common.EAdUnitType;
import com.prinera.yovoplugin.common.EContentRating;
import com.prinera.yovoplugin.scenario.Rule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the servers' answers, {"Status":"OK","Data":...} or {"Status":"Error","Message":...}.
 * The scenario server's init Data: {"SessionID":"..","SessionPeriod":13,"ContentRating":0,
 * "AdNetworks":[{"Id":0,"AdTypes":[0,1,2]},..],"RewardedCountPerDayMax":-1,"RewardedCountShowing24":0,
 * "RewardedMinimumPeriod":61,"RewardedNextShow":0,"Scenarios":[{"AdTypeId":0,"Rules":[..]},..]}.
 */
public class JsonParser
{
    /**
     * Key names read only here; the other keys come from dbLocal's mk_ constants.
     */
    private static final String _STATUS = "Status";
    private static final String _DATA = "Data";
    private static final String _MESSAGE = "Message";
    private static final String _CONTENT_RATING = "ContentRating";
    private static final String _REWARD_NEXT_SHOW = "RewardedNextShow";
    private static final String _SCENARIOS = "Scenarios";
    private static final String _AD_TYPE_ID = "AdTypeId";
    private static final String _RULES = "Rules";
    private static final String _AD_BLOCKS = "AdBlocks";
    //====================================================================
    /** "" for an OK answer, else the reason. */
    public static String IsOK(String p_json)
    {
        try
        {
            // optString gives "" for a missing key, so an answer without Status is not OK.
            // {"Status":"Error"} without Message returns "Status Error", and an answer with
            // neither key returns "Status ".
            JSONObject l_answer = new JSONObject(p_json);
            if (l_answer.optString(_STATUS).equals("OK"))
                return "";
            String l_message = l_answer.optString(_MESSAGE);
            return l_message.isEmpty() ? "Status " + l_answer.optString(_STATUS) : l_message;
        }
        catch (JSONException a_e)
        {
            // A malformed answer also gives non-empty text, so every caller that tests for ""
            // treats it as an error.
            return "bad answer: " + a_e.getMessage();
        }
    }
    //====================================================================
    private static JSONObject GetData(String p_json) throws JSONException
    {
        // Turning a non-OK answer into a JSONException lets callers handle error answers and
        // malformed JSON in one catch; a missing or non-object Data throws too.
        String l_error = IsOK(p_json);
        if (!l_error.isEmpty())
            throw new JSONException(l_error);
        return new JSONObject(p_json).getJSONObject(_DATA);
    }
    //====================================================================
    /** The init answer's session, networks, content rating and reward data; without it the stored networks. */
    public static void SetQuratorInit(String p_json)
    {
        dbLocal l_db = dbLocal.getInstance();
        try
        {
            JSONObject l_data = GetData(p_json);

            // A missing AdNetworks throws before anything is changed, and the catch then rebuilds
            // Qurator's lists from the stored networks.
            JSONArray l_adNetworks = l_data.getJSONArray(dbLocal.mk_adNetworks);
            SetAdNetworksAvailable(l_adNetworks.toString());
            // The networks are stored before the session fields are read, so if SessionID or
            // SessionPeriod is missing, the fallback in the catch reloads the networks just stored
            // here.
            l_db.SetAdNetworkAvailable(l_adNetworks.toString());

            l_db.SetSessionID(l_data.getString(dbLocal.mk_sessionID));
            l_db.SetSessionPeriod(l_data.getInt(dbLocal.mk_sessionPeriod));
            // ThreadTimer gets the period read back from dbLocal, not the raw answer value.
            ThreadTimer.SetSessionPeriod(l_db.GetSessionPeriod());

            // optInt yields 0 when ContentRating is missing, so that case gets EContentRating's
            // name for 0.
            DevInfo.getInstance().me_contentRating = EContentRating.GetName(l_data.optInt(_CONTENT_RATING));

            // Parses the whole answer again; SetRewardData catches its own failures, so missing
            // reward fields leave the reward data unchanged and never reach the fallback below.
            SetRewardData(p_json);
        }
        catch (JSONException a_e)
        {
            // If the stored string is not valid JSON, the lists end up empty, since
            // SetAdNetworksAvailable clears them first.
            SetAdNetworksAvailable(l_db.GetAdNetworkAvailable());
        }
    }
    //====================================================================
    /** [{"Id":0,"AdTypes":[0,1,2]},..] into Qurator's three lists. */
    private static void SetAdNetworksAvailable(String p_adNetworks)
    {
        Qurator l_qurator = Qurator.getInstance();
        // All three lists are emptied first, so they hold only this input; a JSONException midway
        // keeps the entries added before it.
        l_qurator.ml_quratorAdNetworksAvailableBanner.clear();
        l_qurator.ml_quratorAdNetworksAvailableInterstitial.clear();
        l_qurator.ml_quratorAdNetworksAvailableReward.clear();
        try
        {
            JSONArray l_adNetworks = new JSONArray(p_adNetworks);
            for (int i = 0; i < l_adNetworks.length(); i++)
            {
                JSONObject l_adNetwork = l_adNetworks.getJSONObject(i);
                // An Id that EAdNetworkType.GetName maps to null makes the loop below skip all its
                // AdTypes; a missing Id or AdTypes ends the whole parse.
                EAdNetworkType l_type = EAdNetworkType.GetName(l_adNetwork.getInt("Id"));
                JSONArray l_adTypes = l_adNetwork.getJSONArray("AdTypes");
                for (int j = 0; l_type != null && j < l_adTypes.length(); j++)
                {
                    // Ad-type indexes that map to none of the three cases are ignored, and a
                    // network listed twice is added twice.
                    switch (EAdUnitType.GetName(l_adTypes.getInt(j)))
                    {
                        case _BANNER: l_qurator.ml_quratorAdNetworksAvailableBanner.add(l_type); break;
                        case _INTERSTITIAL: l_qurator.ml_quratorAdNetworksAvailableInterstitial.add(l_type); break;
                        case _REWARD: l_qurator.ml_quratorAdNetworksAvailableReward.add(l_type); break;
                        default: break;
                    }
                }
            }
        }
        catch (JSONException a_e)
        {
        }
    }
    //====================================================================
    /** The scenario strings of an OK answer; none for any other. */
    public static ArrayList<String> ParseScenarioNew(String p_json)
    {
        ArrayList<String> l_scenarios = new ArrayList<String>();
        try
        {
            // Each element must be an object; its re-serialised text is what CreateRulesInScenario
            // later parses.
            JSONArray l_array = GetData(p_json).getJSONArray(_SCENARIOS);
            for (int i = 0; i < l_array.length(); i++)
                l_scenarios.add(l_array.getJSONObject(i).toString());
        }
        catch (JSONException a_e)
        {
            // Any failure empties the list, so the caller gets all scenarios or none.
            l_scenarios.clear();
        }
        return l_scenarios;
    }
    //====================================================================
    /** {"AdTypeId":0,"Rules":[..]} -> the Rules of its ad type in Qurator, kept in dbLocal for the next start. */
    public static void CreateRulesInScenario(String p_scenario)
    {
        try
        {
            JSONObject l_scenario = new JSONObject(p_scenario);
            EAdUnitType l_adUnitType = EAdUnitType.GetName(l_scenario.getInt(_AD_TYPE_ID));
            // An unknown ad type leaves Qurator and dbLocal untouched.
            if (l_adUnitType == EAdUnitType._ERROR)
                return;

            ArrayList<Rule> l_rules = new ArrayList<Rule>();
            // If any rule lacks AdNetworkId, the exception comes before the put, so the previous
            // rules of this ad type stay in Qurator and dbLocal.
            AddRules(l_scenario.getJSONArray(_RULES), l_rules);

            // Replaces the whole rule list of this ad type, while dbLocal gets the raw scenario
            // text rather than the flattened rules.
            Qurator.getInstance().md_scenarioRulesAdType.put(l_adUnitType, l_rules);
            dbLocal.getInstance().SetScenarioRules(l_adUnitType, p_scenario);
        }
        catch (JSONException a_e)
        {
        }
    }
    //====================================================================
    /** A rule with AdBlocks stands for the rules of its blocks, in order. */
    private static void AddRules(JSONArray p_rules, ArrayList<Rule> p_list) throws JSONException
    {
        for (int i = 0; i < p_rules.length(); i++)
        {
            JSONObject l_json = p_rules.getJSONObject(i);
            JSONArray l_blocks = l_json.optJSONArray(_AD_BLOCKS);
            // Blocks are flattened depth-first in place: [{"AdBlocks":[A,B]},C] yields A, B, C. A
            // rule with an empty AdBlocks array is read as an ordinary rule and must then have
            // AdNetworkId.
            if (l_blocks != null && l_blocks.length() > 0)
            {
                AddRules(l_blocks, p_list);
                continue;
            }
            Rule l_rule = new Rule();
            l_rule.Id = l_json.optInt("Id");
            // AdNetworkId is the only required field; without it the whole scenario is dropped.
            l_rule.AdNetworkId = l_json.getInt("AdNetworkId");
            // A missing Limit becomes -1, the same as Rule's default for no limit; the other
            // optional fields default to 0.
            l_rule.Limit = l_json.optInt("Limit", -1);
            l_rule.Value = l_json.optInt("Value");
            l_rule.ShowTime = l_json.optInt("ShowTime");
            l_rule.AdUnitPrice = l_json.optInt("AdUnitPrice");
            p_list.add(l_rule);
        }
    }
    //====================================================================
    /** The reward limits of an OK answer -> dbLocal. */
    public static void SetRewardData(String p_json)
    {
        try
        {
            JSONObject l_data = GetData(p_json);
            // Nothing is stored unless all three count fields are present; only RewardedNextShow
            // may be missing, and it then passes 0.
            dbLocal.getInstance().SetRewardData(
                    l_data.getInt(dbLocal.mk_rewardCountPerDayMax),
                    l_data.getInt(dbLocal.mk_rewardCountShowing24),
                    l_data.getInt(dbLocal.mk_rewardMinimumPeriod),
                    l_data.optInt(_REWARD_NEXT_SHOW));
        }
        catch (JSONException a_e)
        {
        }
    }
}
