package com.google.android.gms.ads;

/**
 * STAND-IN for the Google Mobile Ads SDK's load error (the SDK is not part of this project):
 * the code the SDK answers a failed load with (0 internal, 1 invalid request, 2 network, 3 no fill).
 */
public final class LoadAdError
{
    public static final int ERROR_CODE_NO_FILL = 3;

    private final int m_code;

    public LoadAdError(int p_code) { m_code = p_code; }

    public int getCode() { return m_code; }
}
