package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN: the answer of the ad plug-in's scenario server (BuildConfig._URL_QURATOR, host
 * q5.adplugin.example), which is not part of this project. The init Data is computed from the
 * request: the session period, content rating, reward limits and available networks come from
 * scenarios.json beside this file, the session id from the posted ClientId and a count of its
 * starts (IsStart), and the scenarios are those of the asked AdTypeId (3: all types).
 */
public class QuratorAnswer implements StandInServer.IAnswer
{
    private final String m_data;    // scenarios.json
    private final Map<String, Integer> md_starts = new HashMap<String, Integer>();
    //====================================================================
    public QuratorAnswer() throws java.io.IOException
    {
        try (InputStream l_in = QuratorAnswer.class.getResourceAsStream("scenarios.json"))
        {
            m_data = new String(StandInServer.ReadAll(l_in), StandardCharsets.UTF_8);
        }
    }
    //====================================================================
    @Override
    public Object Answer(StandInServer p_server, String p_path, Map<String, String> p_params) throws Exception
    {
        String l_clientId = StandInServer.Need(p_params, "ClientId");
        int l_adTypeId = Integer.parseInt(p_params.getOrDefault("AdTypeId", "3"));

        int l_start;
        synchronized (md_starts)
        {
            l_start = md_starts.getOrDefault(l_clientId, 0);
            if (l_start == 0 || "true".equals(p_params.get("IsStart")))
                md_starts.put(l_clientId, ++l_start);
        }

        JSONObject l_answer = new JSONObject(m_data);
        l_answer.put("SessionID", l_clientId + "-" + l_start);

        JSONArray l_all = l_answer.getJSONArray("Scenarios");
        JSONArray l_scenarios = new JSONArray();
        for (int i = 0; i < l_all.length(); i++)
            if (l_adTypeId == 3 || l_all.getJSONObject(i).getInt("AdTypeId") == l_adTypeId)
                l_scenarios.put(l_all.getJSONObject(i));
        l_answer.put("Scenarios", l_scenarios);
        return l_answer;
    }
}
