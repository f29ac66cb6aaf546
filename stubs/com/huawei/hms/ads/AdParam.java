package com.huawei.hms.ads;

/**
 * STAND-IN for the HUAWEI Ads SDK's request parameters (the SDK is not part of this project):
 * they carry nothing here; they are built as the adapters build them.
 */
public final class AdParam
{
    /** Load error code of the SDK: no ad to answer with. */
    public static final int ERROR_CODE_NO_AD = 3;

    private AdParam() { }

    public static final class Builder
    {
        public AdParam build() { return new AdParam(); }
    }
}
