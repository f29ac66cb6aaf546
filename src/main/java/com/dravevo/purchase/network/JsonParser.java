/*
 * Turns server response text into purchase records. GetBuy reads one object under "Data" into a
 * PurchaseDataFull, and GetRestore reads an array under "Data" into PurchaseData items. Both map
 * the same short keys to constructor arguments by position, and IsOK forwards to the core plugin
 * parser.
 */
package com.dravevo.purchase.network;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {
    //========================================================================
    public static String IsOK(String p_json)
    {
        // The full name is needed because this class has the same simple name, JsonParser.
        return com.prinera.yovoplugin.core.JsonParser.IsOK(p_json);
    }
    //========================================================================
    public static PurchaseDataFull GetBuy(String p_json)
    {
        try
        {
            // Keys map in constructor order: pid, q, ps, a, prt and pt fill the base fields, and
            // o, t, cs, pty and dp fill the extended ones. Invalid JSON, a missing key or a wrong
            // type yields null.
            JSONObject jsonObject = (new JSONObject(p_json)).getJSONObject("Data");
            return new PurchaseDataFull(jsonObject.getString("pid"),
                    jsonObject.getInt("q"),
                    jsonObject.getInt("ps"),
                    jsonObject.getInt("a"),
                    jsonObject.getInt("prt"),
                    jsonObject.getString("pt"),
                    jsonObject.getString("o"),
                    jsonObject.getString("t"),
                    jsonObject.getInt("cs"),
                    jsonObject.getInt("pty"),
                    jsonObject.getString("dp"));
        }
        catch (JSONException e) { return null; }
    }

    public static ArrayList<PurchaseData> GetRestore(String p_json)
    {
        ArrayList<PurchaseData> params = new ArrayList<>();
        try {
            // On a parse error the loop stops and the entries read so far are returned. Bad input
            // gives an empty list, never null.
            JSONArray eventsArray = (new JSONObject(p_json)).getJSONArray("Data");
            for(int i = 0; i < eventsArray.length(); i++){
                JSONObject jsonObject = eventsArray.getJSONObject(i);
                params.add(new PurchaseData(jsonObject.getString("pid"),
                        jsonObject.getInt("q"),
                        jsonObject.getInt("ps"),
                        jsonObject.getInt("a"),
                        jsonObject.getInt("prt"),
                        jsonObject.getString("pt")));
            }
        }
        catch (JSONException e) {  }
        return params;
    }
    //========================================================================
}
