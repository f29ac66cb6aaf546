/*
 * Builds one background View and two flags that decide whether it is seen. Init creates the view
 * once, and later calls only change the flag and the colour. Every setter stores its value, then
 * posts its view work to the UI thread with runOnUiThread. UpdateLayout reads the flags,
 * Scenario.m_gravity and the banner height there, at the moment it runs, not when it was posted.
 * Work that finds m_view still null is dropped, so the first layout comes from the constructor's
 * own UpdateLayout.
 */
package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.prinera.yovoplugin.common.EGravity;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.scenario.Scenario;

/**
 * The background strip behind the banner: a plain full-width View on the activity, as high as
 * the banner (DevInfo's GetBannerHeightPixel), at the top or bottom as the banner's gravity says.
 * It is seen while it is used (BannerSetBackground) and the banner is shown (SetBackgroundStatus).
 */
public class YBannerView
{
    /**
     * Null until the first Init; getInstance returns null before that.
     */
    private static YBannerView mc_this = null;
    //====================================================================
    private View m_view = null;
    /**
     * The strip is VISIBLE only when both this and m_isShow are true; otherwise it is GONE.
     */
    private boolean m_isUseBackground = false;
    private boolean m_isShow = false;
    //====================================================================
    private YBannerView()
    {
        final Activity l_activity = DevInfo.getInstance().m_activity;
        l_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                m_view = new View(l_activity);
                // Added 0 pixels high, so it takes no room until UpdateLayout gives it the
                // banner's height.
                l_activity.addContentView(m_view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0));
                UpdateLayout();
            }
        });
    }
    //====================================================================
    public static void Init(boolean p_isUseBackground, int p_colorBackground)
    {
        // A second Init keeps the same view and only overwrites the use flag and the colour.
        if (mc_this == null)
            mc_this = new YBannerView();
        mc_this.m_isUseBackground = p_isUseBackground;
        // The constructor posts the creation before this, so on the UI queue the view exists when
        // the colour is set.
        mc_this.BannerSetBackgroundColor(p_colorBackground);
    }
    //====================================================================
    public static YBannerView getInstance() { return mc_this; }
    //====================================================================
    public void BannerSetBackground(boolean p_use)
    {
        m_isUseBackground = p_use;
        UpdateLayout();
    }
    //====================================================================
    public void BannerSetBackgroundColor(final int p_color)
    {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Skips the colour if the view has not been created yet.
                if (m_view != null)
                    m_view.setBackgroundColor(p_color);
            }
        });
    }
    //====================================================================
    public void SetBackgroundStatus(boolean p_isShow)
    {
        m_isShow = p_isShow;
        UpdateLayout();
    }
    //====================================================================
    /** Puts the strip at the banner's gravity and height, seen or not. */
    public void UpdateLayout()
    {
        DevInfo.getInstance().m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (m_view == null)
                    return;
                // Only the three top gravities put the strip at the top; any other gravity puts it
                // at the bottom.
                boolean l_isTop = Scenario.m_gravity == EGravity._TOP_LEFT || Scenario.m_gravity == EGravity._TOP
                        || Scenario.m_gravity == EGravity._TOP_RIGHT;
                FrameLayout.LayoutParams l_params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        (int) DevInfo.getInstance().mc_displayInfo.GetBannerHeightPixel(), l_isTop ? Gravity.TOP : Gravity.BOTTOM);
                m_view.setLayoutParams(l_params);
                m_view.setVisibility(m_isUseBackground && m_isShow ? View.VISIBLE : View.GONE);
            }
        });
    }
}
