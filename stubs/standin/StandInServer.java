package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN: the plug-ins' servers (the *.adplugin.example hosts of BuildConfig and ChannelPurchase)
 * are not part of this project. This small HTTP server plays all of them on 127.0.0.1: Start() sets
 * http.proxyHost / http.proxyPort, so the code keeps its URLs and its requests arrive here with the
 * absolute URI and Host header. It answers by host, computing each answer from the posted fields,
 * and records every request. Every answer is a JSON object {"Status":"OK","Data":...}, or
 * {"Status":"Error","Message":...} when the request lacks what the answer needs.
 */
public class StandInServer
{
    /** An answer for one host: the Data of an OK answer, computed from the request. */
    public interface IAnswer
    {
        Object Answer(StandInServer p_server, String p_path, Map<String, String> p_params) throws Exception;
    }

    /** A request that lacks what its answer needs: answered with Status Error. */
    public static class BadRequest extends Exception
    {
        public BadRequest(String p_message) { super(p_message); }
    }

    private final HttpServer m_server;
    private final Map<String, IAnswer> md_answers = new HashMap<String, IAnswer>();

    /** Every request: "Host", "Path" and the posted fields. */
    public final List<Map<String, String>> ml_requests = Collections.synchronizedList(new ArrayList<Map<String, String>>());

    //====================================================================
    private StandInServer() throws java.io.IOException
    {
        md_answers.put("q5.adplugin.example", new QuratorAnswer());
        md_answers.put("session.adplugin.example", (s, path, params) -> Need(params, "SessionTime"));
        md_answers.put("cr.adplugin.example", (s, path, params) -> Need(params, "Tag"));
        md_answers.put("ads.adplugin.example", new AdsAnswer());
        md_answers.put("inapp.adplugin.example", new InAppAnswer());

        m_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        m_server.createContext("/", this::Handle);
        m_server.start();
    }
    //====================================================================
    /** Starts the server and points the JVM's HTTP proxy at it. */
    public static StandInServer Start() throws java.io.IOException
    {
        StandInServer l_server = new StandInServer();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(l_server.m_server.getAddress().getPort()));
        System.setProperty("http.nonProxyHosts", "");
        return l_server;
    }
    //====================================================================
    public void Stop()
    {
        m_server.stop(0);
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("http.nonProxyHosts");
    }
    //====================================================================
    /** The recorded requests to one host. */
    public List<Map<String, String>> Requests(String p_host)
    {
        List<Map<String, String>> l_list = new ArrayList<Map<String, String>>();
        synchronized (ml_requests)
        {
            for (Map<String, String> l_request : ml_requests)
                if (l_request.get("Host").equals(p_host))
                    l_list.add(l_request);
        }
        return l_list;
    }
    //====================================================================
    /** The value of a field the answer needs, or BadRequest. */
    public static String Need(Map<String, String> p_params, String p_key) throws BadRequest
    {
        String l_value = p_params.get(p_key);
        if (l_value == null || l_value.isEmpty())
            throw new BadRequest("missing " + p_key);
        return l_value;
    }
    //====================================================================
    private void Handle(HttpExchange p_exchange) throws java.io.IOException
    {
        String l_host = p_exchange.getRequestHeaders().getFirst("Host");
        l_host = l_host == null ? "" : l_host.replaceFirst(":\\d+$", "");
        String l_path = p_exchange.getRequestURI().getPath();

        Map<String, String> l_params = new LinkedHashMap<String, String>();
        Fields(p_exchange.getRequestURI().getRawQuery(), l_params);
        Fields(new String(ReadAll(p_exchange.getRequestBody()), StandardCharsets.UTF_8), l_params);

        Map<String, String> l_request = new LinkedHashMap<String, String>(l_params);
        l_request.put("Host", l_host);
        l_request.put("Path", l_path);
        ml_requests.add(l_request);

        int l_code = 200;
        byte[] l_body;
        String l_type = "application/json";
        try
        {
            IAnswer l_answer = md_answers.get(l_host);
            if (l_answer == null)
                throw new BadRequest("unknown host " + l_host);
            Object l_data = l_answer.Answer(this, l_path, l_params);
            if (l_data instanceof byte[])
            {
                l_body = (byte[]) l_data;
                l_type = "application/octet-stream";
            }
            else
            {
                l_body = ("{\"Status\":\"OK\",\"Data\":" + (l_data instanceof String ? org.json.JSONObject.quote((String) l_data) : String.valueOf(l_data)) + "}")
                        .getBytes(StandardCharsets.UTF_8);
            }
        }
        catch (BadRequest a_e)
        {
            l_body = ("{\"Status\":\"Error\",\"Message\":" + org.json.JSONObject.quote(a_e.getMessage()) + "}").getBytes(StandardCharsets.UTF_8);
        }
        catch (Exception a_e)
        {
            l_code = 500;
            l_body = String.valueOf(a_e).getBytes(StandardCharsets.UTF_8);
        }

        p_exchange.getResponseHeaders().set("Content-Type", l_type);
        p_exchange.sendResponseHeaders(l_code, l_body.length);
        try (OutputStream l_out = p_exchange.getResponseBody())
        {
            l_out.write(l_body);
        }
    }
    //====================================================================
    private static void Fields(String p_raw, Map<String, String> p_params)
    {
        if (p_raw == null || p_raw.isEmpty())
            return;
        for (String l_pair : p_raw.split("&"))
        {
            int l_eq = l_pair.indexOf('=');
            String l_key = l_eq < 0 ? l_pair : l_pair.substring(0, l_eq);
            String l_value = l_eq < 0 ? "" : l_pair.substring(l_eq + 1);
            p_params.put(URLDecoder.decode(l_key, StandardCharsets.UTF_8), URLDecoder.decode(l_value, StandardCharsets.UTF_8));
        }
    }
    //====================================================================
    public static byte[] ReadAll(InputStream p_in) throws java.io.IOException
    {
        ByteArrayOutputStream l_bytes = new ByteArrayOutputStream();
        p_in.transferTo(l_bytes);
        return l_bytes.toByteArray();
    }
}
