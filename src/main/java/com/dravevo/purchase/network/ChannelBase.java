/*
 * Sends one HTTP request for either plug-in as an AsyncTask. Prepare must run before
 * executeOnExecutor, since it sets the URL, method, parameters and listener that doInBackground
 * reads. The worker retries until it gets an HTTP 200 or runs out of tries, keeping only the last
 * attempt's answer or error. onPostExecute hands that text to the listener on the main thread.
 */
package com.dravevo.purchase.network;

import android.os.AsyncTask;

import com.dravevo.purchase.common.EWwwCommand;
import com.prinera.yovoplugin.BuildConfig;
import com.prinera.yovoplugin.core.DevInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * One HTTP request of either plug-in: Prepare sets it up, executeOnExecutor sends it on a worker
 * thread, tried up to DevInfo's try count, and the answer goes to the listener on the main thread.
 */
public class ChannelBase extends AsyncTask<Void, Void, Boolean>
{
    private String m_url = "";
    /**
     * True sends m_params as a form POST body; false appends them to the URL as a query string.
     */
    private boolean m_isPost = true;
    private String m_params = "";
    protected EWwwCommand me_command = null;
    private IChannelBase mi_listener = null;
    /**
     * Holds the response body on success, or the last failure's text.
     */
    private String m_brief = "";
    //====================================================================
    public void Prepare(String p_url, boolean p_isPost, EWwwCommand p_command, String p_params, IChannelBase p_listener)
    {
        this.m_url = p_url;
        this.m_isPost = p_isPost;
        this.me_command = p_command;
        this.m_params = p_params;
        this.mi_listener = p_listener;
    }
    //====================================================================
    @Override
    protected Boolean doInBackground(Void... p_voids)
    {
        // At least one try even when the configured count is 0 or negative; 0 gives 1, 3 gives 3.
        int l_tryCount = Math.max(1, DevInfo.getInstance().m_tryCount);

        for (int i = 0; i < l_tryCount; i++)
        {
            HttpURLConnection l_connection = null;
            try
            {
                // For GET, a "?" is always appended, so empty parameters give "url?".
                l_connection = (HttpURLConnection) new URL(m_isPost ? m_url : m_url + "?" + m_params).openConnection();
                l_connection.setConnectTimeout(BuildConfig._HTTP_CONNECT_TIMEOUT);
                l_connection.setReadTimeout(BuildConfig._HTTP_READ_TIMEOUT);

                if (m_isPost)
                {
                    l_connection.setRequestMethod("POST");
                    l_connection.setDoOutput(true);
                    l_connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    // The body stream is closed before getResponseCode, which finishes sending the
                    // request.
                    try (OutputStream l_out = l_connection.getOutputStream())
                    {
                        l_out.write(m_params.getBytes(StandardCharsets.UTF_8));
                    }
                }

                int l_code = l_connection.getResponseCode();
                // Only 200 counts as success; any other code, 201 or 204 included, is retried like
                // a failure.
                if (l_code == HttpURLConnection.HTTP_OK)
                {
                    m_brief = Read(l_connection.getInputStream());
                    return true;
                }
                // Overwritten on every failed try, so the listener sees only the last attempt's
                // reason.
                m_brief = "HTTP " + l_code;
            }
            catch (Exception a_e)
            {
                // Any exception, such as a timeout or a bad URL, ends this attempt only and moves
                // on to the next try.
                m_brief = a_e.toString();
            }
            finally
            {
                // Disconnects after every attempt, whether it succeeded, failed or threw.
                if (l_connection != null)
                    l_connection.disconnect();
            }
        }
        return false;
    }
    //====================================================================
    private static String Read(InputStream p_in) throws java.io.IOException
    {
        ByteArrayOutputStream l_bytes = new ByteArrayOutputStream();
        byte[] l_buffer = new byte[4096];
        // Copies until read reports the end of the stream, 4096 bytes at a time.
        for (int n; (n = p_in.read(l_buffer)) > 0; )
            l_bytes.write(l_buffer, 0, n);
        p_in.close();
        return l_bytes.toString("UTF-8");
    }
    //====================================================================
    @Override
    protected void onPostExecute(Boolean p_isDone)
    {
        // Without a listener the result is dropped.
        if (mi_listener == null)
            return;
        if (p_isDone)
            mi_listener.OnHttpDone(m_brief);
        else
            mi_listener.OnHttpError(m_brief);
    }
}
