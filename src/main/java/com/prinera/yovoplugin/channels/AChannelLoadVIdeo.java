/*
 * CreateFolder sets up the shared media folder under the app's files, and each instance then
 * performs a single download as an AsyncTask. doInBackground fetches the URL on a worker thread
 * and leaves its outcome in m_brief, and onPostExecute passes that text on the main thread to
 * OnHttpDone or OnHttpError. The folder given to the constructor is separate from m_folder, though
 * a caller can pass m_folder once CreateFolder has run.
 */
package com.prinera.yovoplugin.channels;

import android.app.Activity;
import android.net.Uri;
import android.os.AsyncTask;

import com.dravevo.purchase.network.IChannelBase;
import com.prinera.yovoplugin.BuildConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The plug-in's folder in the app's files, which keeps the videos of the own rewarded ads
 * (m_isVideoPath: the folder exists), and one download of an own ad's media: an instance loads
 * one URL into a file of the given folder on a worker thread and hands the file's path (or the
 * reason it failed) to its listener on the main thread.
 */
public class AChannelLoadVIdeo extends AsyncTask<Void, Void, Boolean>
{
    public static final String mk_folderName = "yovoplugin";
    //====================================================================
    public static boolean m_isVideoPath = false;
    public static File m_folder = null;
    //====================================================================
    private String m_url = "";
    private File m_file = null;
    private IChannelBase mi_listener = null;
    /**
     * Carries the result from the worker thread to the main thread: the saved file's path, "HTTP
     * <code>" or the exception text.
     */
    private String m_brief = "";
    //====================================================================
    public static void CreateFolder(Activity p_activity)
    {
        m_folder = new File(p_activity.getFilesDir(), mk_folderName);
        // mkdirs also returns false when the folder already exists, so isDirectory, not the result
        // of mkdirs, decides m_isVideoPath.
        m_folder.mkdirs();
        m_isVideoPath = m_folder.isDirectory();
    }
    //====================================================================
    public AChannelLoadVIdeo(String p_url, File p_folder, IChannelBase p_listener)
    {
        m_url = p_url;
        m_file = new File(p_folder, Uri.parse(p_url).getLastPathSegment());
        mi_listener = p_listener;
    }
    //====================================================================
    @Override
    protected Boolean doInBackground(Void... p_voids)
    {
        HttpURLConnection l_connection = null;
        try
        {
            l_connection = (HttpURLConnection) new URL(m_url).openConnection();
            l_connection.setConnectTimeout(BuildConfig._HTTP_CONNECT_TIMEOUT);
            l_connection.setReadTimeout(BuildConfig._HTTP_READ_TIMEOUT);

            int l_code = l_connection.getResponseCode();
            // Any code but 200 fails without writing a file; for example, a 404 reports "HTTP
            // 404".
            if (l_code != HttpURLConnection.HTTP_OK)
            {
                m_brief = "HTTP " + l_code;
                return false;
            }

            try (InputStream l_in = l_connection.getInputStream(); OutputStream l_out = new FileOutputStream(m_file))
            {
                byte[] l_buffer = new byte[8192];
                for (int n; (n = l_in.read(l_buffer)) > 0; )
                    l_out.write(l_buffer, 0, n);
            }
            m_brief = m_file.getPath();
            return true;
        }
        catch (Exception a_e)
        {
            m_brief = a_e.toString();
            return false;
        }
        finally
        {
            // Runs on every path, including the early return for a non-200 code.
            if (l_connection != null)
                l_connection.disconnect();
        }
    }
    //====================================================================
    @Override
    protected void onPostExecute(Boolean p_isDone)
    {
        if (p_isDone)
            mi_listener.OnHttpDone(m_brief);
        else
            mi_listener.OnHttpError(m_brief);
    }
}
