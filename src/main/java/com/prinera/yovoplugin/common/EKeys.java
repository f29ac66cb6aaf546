/*
 * Maps each post parameter to the field name the server reads; Channels.Param builds "&Name=value"
 * from GetString.
 */
package com.prinera.yovoplugin.common;

/**
 * Keys of the parameters that the requests to the plug-in servers post: every request posts the
 * first three.
 */
public enum EKeys
{
    /**
     * The indexes come from this order, while the posted names come only from GetString.
     */
    _BUNDLE, _CLIENT_ID, _OPERATING_SYSTEM, _AD_NETWORK_ID, _AD_TYPE_ID, _IS_START, _SESSION_ID, _SESSION_TIME, _TAG, _VALUE;
    //====================================================================
    public static int GetIndex(EKeys p_key) { return p_key.ordinal(); }
    //====================================================================
    public static EKeys GetName(int p_index) { return values()[p_index]; }
    //====================================================================
    public static String GetString(EKeys p_key)
    {
        // For example, Param(_SESSION_TIME, "120") posts "&SessionTime=120".
        switch (p_key)
        {
            case _BUNDLE: return "Bundle";
            case _CLIENT_ID: return "ClientId";
            case _OPERATING_SYSTEM: return "OperatingSystem";
            case _AD_NETWORK_ID: return "AdNetworkId";
            case _AD_TYPE_ID: return "AdTypeId";
            case _IS_START: return "IsStart";
            case _SESSION_ID: return "SessionID";
            case _SESSION_TIME: return "SessionTime";
            case _TAG: return "Tag";
            // Covers _VALUE and any key without its own case, so a new constant posts as "Value"
            // until it gets one.
            default: return "Value";
        }
    }
}
