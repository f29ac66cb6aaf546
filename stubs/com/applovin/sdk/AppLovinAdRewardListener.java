package com.applovin.sdk;

import java.util.Map;

/** STAND-IN for the AppLovin SDK's reward listener (the SDK is not part of this project). */
public interface AppLovinAdRewardListener
{
    void userRewardVerified(AppLovinAd p_ad, Map<String, String> p_response);
    void userOverQuota(AppLovinAd p_ad, Map<String, String> p_response);
    void userRewardRejected(AppLovinAd p_ad, Map<String, String> p_response);
    void validationRequestFailed(AppLovinAd p_ad, int p_responseCode);
    void userDeclinedToViewAd(AppLovinAd p_ad);
}
