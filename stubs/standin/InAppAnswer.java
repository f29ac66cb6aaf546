package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * STAND-IN: the purchase server (inapp.adplugin.example of ChannelPurchase). It tells its three
 * requests apart by their fields. A show (ProductType, ProductId) is recorded and answered OK with
 * the product id. A buy (ProductId, PurchaseToken, OrderId, PurchaseTime, PurchaseState,
 * DeveloperPayload) is answered with a Data object; a restore (Data: a JSON array of ProductId /
 * PurchaseToken) with a Data array; both with the keys purchase.network.JsonParser reads:
 * pid q ps a prt pt o t cs pty dp, made from the posted fields. A buy is posted after the plug-in
 * consumed or acknowledged it (a 1); a restored purchase is purchased (ps 1) and acknowledged once
 * its buy was posted here. Neither post names the product type (prt -1: the plug-in hands on its
 * own) nor a consumption (cs 0); every purchase is one item (q 1) of the plain purchase type (pty 0).
 */
public class InAppAnswer implements StandInServer.IAnswer
{
    private static final String _HOST = "inapp.adplugin.example";
    //====================================================================
    @Override
    public Object Answer(StandInServer p_server, String p_path, Map<String, String> p_params) throws Exception
    {
        if (p_params.containsKey("ProductType"))
            return StandInServer.Need(p_params, "ProductId");
        if (p_params.containsKey("Data"))
            return Restore(p_server, StandInServer.Need(p_params, "Data"));

        int l_state;
        try { l_state = Integer.parseInt(StandInServer.Need(p_params, "PurchaseState")); }
        catch (NumberFormatException a_e) { throw new StandInServer.BadRequest("bad PurchaseState"); }

        return Item(StandInServer.Need(p_params, "ProductId"), l_state, 1, StandInServer.Need(p_params, "PurchaseToken"))
                .put("o", StandInServer.Need(p_params, "OrderId"))
                .put("t", StandInServer.Need(p_params, "PurchaseTime"))
                .put("cs", 0)
                .put("pty", 0)
                .put("dp", p_params.getOrDefault("DeveloperPayload", ""));
    }
    //====================================================================
    private static JSONArray Restore(StandInServer p_server, String p_data) throws Exception
    {
        JSONArray l_asked;
        try { l_asked = new JSONArray(p_data); }
        catch (JSONException a_e) { throw new StandInServer.BadRequest("bad Data"); }

        JSONArray l_answer = new JSONArray();
        for (int i = 0; i < l_asked.length(); i++)
        {
            JSONObject l_purchase = l_asked.getJSONObject(i);
            String l_token = l_purchase.getString("PurchaseToken");
            boolean l_isVerified = false;
            for (Map<String, String> l_request : p_server.Requests(_HOST))
                l_isVerified |= l_token.equals(l_request.get("PurchaseToken"));
            l_answer.put(Item(l_purchase.getString("ProductId"), 1, l_isVerified ? 1 : 0, l_token));
        }
        return l_answer;
    }
    //====================================================================
    private static JSONObject Item(String p_idProduct, int p_state, int p_acknowledged, String p_token)
            throws JSONException
    {
        return new JSONObject().put("pid", p_idProduct).put("q", 1).put("ps", p_state)
                .put("a", p_acknowledged).put("prt", -1).put("pt", p_token);
    }
}
