package com.prinera.yovoplugin.common;

/**
 * The shared index of load errors. GetName and GetString take the SDK codes as they come
 * (Admob and HMS: 0 internal, 1 invalid request, 2 network, 3 no fill); other networks convert
 * their codes first. A code that names no entry gives _UNKNOWN.
 */
public enum EAdUnitLoadFailed
{
    _INTERNAL_ERROR, _INVALID_REQUEST, _NETWORK_ERROR, _NO_FILL, _LOAD_TOO_FREQUENTLY,
    _SERVER_ERROR, _TIMEOUT, _NOT_INITIALIZED, _ERROR_IS_LOCK_LOCAL, _UNKNOWN;
    //====================================================================
    public static int GetIndex(EAdUnitLoadFailed p_error) { return p_error.ordinal(); }
    //====================================================================
    public static EAdUnitLoadFailed GetName(int p_code)
    {
        return (p_code >= 0 && p_code < values().length) ? values()[p_code] : _UNKNOWN;
    }
    //====================================================================
    public static String GetString(EAdUnitLoadFailed p_error)
    {
        switch (p_error)
        {
            case _INTERNAL_ERROR: return "Internal error";
            case _INVALID_REQUEST: return "Invalid request";
            case _NETWORK_ERROR: return "Network error";
            case _NO_FILL: return "No fill";
            case _LOAD_TOO_FREQUENTLY: return "Load too frequently";
            case _SERVER_ERROR: return "Server error";
            case _TIMEOUT: return "Time-out";
            case _NOT_INITIALIZED: return "Not initialized";
            case _ERROR_IS_LOCK_LOCAL: return "Ad unit is locked after a failed load";
            default: return "Unknown error";
        }
    }
    //====================================================================
    public static String GetString(int p_code) { return GetString(GetName(p_code)); }
    //====================================================================
    /**
     * Audience Network codes: 1000 network, 1001 no fill, 1002 too frequent, 2000 server, 2001 internal.
     * The adapters also pass their local-lock index through here: it stays as it is.
     */
    public static int ConvertionFB(int p_code)
    {
        if (p_code == GetIndex(_ERROR_IS_LOCK_LOCAL))
            return p_code;
        switch (p_code)
        {
            case 1000: return GetIndex(_NETWORK_ERROR);
            case 1001: return GetIndex(_NO_FILL);
            case 1002: return GetIndex(_LOAD_TOO_FREQUENTLY);
            case 2000: return GetIndex(_SERVER_ERROR);
            case 2001: return GetIndex(_INTERNAL_ERROR);
            default: return GetIndex(_UNKNOWN);
        }
    }
    //====================================================================
    /** Unity Ads UnityAdsError ordinals: 0 not initialized, 1 initialize failed, 2 invalid argument. */
    public static int ConvertionUnityAds(int p_ordinal)
    {
        switch (p_ordinal)
        {
            case 0: case 1: return GetIndex(_NOT_INITIALIZED);
            case 2: return GetIndex(_INVALID_REQUEST);
            default: return GetIndex(_INTERNAL_ERROR);
        }
    }
}
