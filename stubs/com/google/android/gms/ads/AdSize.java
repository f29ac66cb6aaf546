package com.google.android.gms.ads;

/**
 * STAND-IN for the Google Mobile Ads SDK's banner size (the SDK is not part of this project):
 * the two sizes the banner adapter chooses between (320x50 and 468x60 dp).
 */
public final class AdSize
{
    public static final AdSize BANNER = new AdSize();
    public static final AdSize FULL_BANNER = new AdSize();

    private AdSize() { }
}
