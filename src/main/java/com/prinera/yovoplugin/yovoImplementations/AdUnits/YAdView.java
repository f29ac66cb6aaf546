package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.prinera.yovoplugin.common.IExampleAdUnit;
import com.prinera.yovoplugin.core.ThreadTimer;

/**
 * Base of the own full-screen ad views: the ad's content over the whole activity (a tap on it
 * opens the click URL) and a close control in the corner that shows the seconds left of
 * ThreadTimer's countdown and closes the ad at 0. ThreadTimer counts down only while the app is
 * paused, so the view holds that state while it shows.
 */
public abstract class YAdView
{
    public static final String mk_close = "Close";   // the close control's content description
    //====================================================================
    protected IExampleAdUnit mi_listener = null;
    private FrameLayout m_layout = null;
    private TextView m_close = null;
    //====================================================================
    protected YAdView(final Activity p_activity, IExampleAdUnit p_listener, final String p_clickUrl, View p_content, int p_timeToClose)
    {
        mi_listener = p_listener;

        p_content.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View p_view)
            {
                p_activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(p_clickUrl)));
                mi_listener.OnExampleAdUnitClicked();
            }
        });

        m_close = new TextView(p_activity);
        m_close.setText(String.valueOf(p_timeToClose));
        m_close.setContentDescription(mk_close);
        m_close.setTextColor(Color.WHITE);
        m_close.setTextSize(24);
        m_close.setPadding(32, 16, 32, 16);

        m_layout = new FrameLayout(p_activity);
        m_layout.setBackgroundColor(Color.BLACK);
        m_layout.setClickable(true);    // the game under the ad gets no touches
        m_layout.addView(p_content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        m_layout.addView(m_close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        p_activity.addContentView(m_layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ThreadTimer.ApplicationPause(true);
    }
    //====================================================================
    /** ThreadTimer's seconds left; below 1 the countdown is over. */
    protected void OnTimer(int p_seconds)
    {
        if (p_seconds > 0)
        {
            m_close.setText(String.valueOf(p_seconds));
            return;
        }
        OnCountdownEnd();
        Close();
    }
    //====================================================================
    protected void OnCountdownEnd() { }
    //====================================================================
    /** The view is off the screen: the subclass forgets it. */
    protected abstract void OnClose();
    //====================================================================
    private void Close()
    {
        ((ViewGroup) m_layout.getParent()).removeView(m_layout);
        ThreadTimer.ApplicationPause(false);
        OnClose();
        mi_listener.OnExampleAdUnitClosed();
        mi_listener.OnExampleAdUnitDestroy();
    }
}
