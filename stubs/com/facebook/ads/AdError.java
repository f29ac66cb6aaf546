package com.facebook.ads;

/**
 * STAND-IN for the Audience Network SDK's error (the SDK is not part of this project): the code
 * a failed load answers with (1000 network, 1001 no fill, 1002 too frequent, 2000 server, 2001
 * internal).
 */
public final class AdError
{
    static final int NO_FILL_ERROR_CODE = 1001;

    private final int m_errorCode;

    public AdError(int p_errorCode) { m_errorCode = p_errorCode; }

    public int getErrorCode() { return m_errorCode; }
}
