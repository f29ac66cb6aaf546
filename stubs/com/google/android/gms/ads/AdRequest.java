package com.google.android.gms.ads;

/**
 * STAND-IN for the Google Mobile Ads SDK's ad request (the SDK is not part of this project):
 * a request carries nothing here; it is built as the adapters build it.
 */
public final class AdRequest
{
    private AdRequest() { }

    public static final class Builder
    {
        public AdRequest build() { return new AdRequest(); }
    }
}
