package com.facebook.ads;

/** STAND-IN for the Audience Network SDK's banner size (the SDK is not part of this project): 50 or 90 dp high. */
public final class AdSize
{
    public static final AdSize BANNER_HEIGHT_50 = new AdSize();
    public static final AdSize BANNER_HEIGHT_90 = new AdSize();

    private AdSize() { }
}
