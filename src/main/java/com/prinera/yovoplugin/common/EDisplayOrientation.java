/*
 * Turns the display rotation that DevInfo reads at start-up into a named orientation.
 */
package com.prinera.yovoplugin.common;

import android.view.Surface;

public enum EDisplayOrientation
{
    /**
     * The indexes 0 to 3 match the Surface.ROTATION_* values they come from; for example,
     * ROTATION_90 (1) gives _LANDSCAPE (1).
     */
    _PORTRAIT, _LANDSCAPE, _PORTRAIT_REVERSE, _LANDSCAPE_REVERSE;
    //====================================================================
    public static int GetIndex(EDisplayOrientation p_orientation) { return p_orientation.ordinal(); }
    //====================================================================
    /** Takes a Surface.ROTATION_* value. */
    public static EDisplayOrientation GetName(int p_rotation)
    {
        switch (p_rotation)
        {
            case Surface.ROTATION_90: return _LANDSCAPE;
            case Surface.ROTATION_180: return _PORTRAIT_REVERSE;
            case Surface.ROTATION_270: return _LANDSCAPE_REVERSE;
            // ROTATION_0 and any unknown value give _PORTRAIT.
            default: return _PORTRAIT;
        }
    }
    //====================================================================
    public static String GetString(EDisplayOrientation p_orientation) { return p_orientation.name(); }
}
