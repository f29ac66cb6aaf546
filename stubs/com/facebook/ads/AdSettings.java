package com.facebook.ads;

/**
 * STAND-IN for the Audience Network SDK's settings (the SDK is not part of this project): whether
 * the app's audience includes children, for the ads asked for after.
 */
public final class AdSettings
{
    private static boolean m_isMixedAudience = false;

    private AdSettings() { }

    public static void setMixedAudience(boolean p_isMixedAudience) { m_isMixedAudience = p_isMixedAudience; }
    public static boolean isMixedAudience() { return m_isMixedAudience; }
}
