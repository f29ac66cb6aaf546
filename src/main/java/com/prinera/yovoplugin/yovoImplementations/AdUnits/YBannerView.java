package com.prinera.yovoplugin.yovoImplementations.AdUnits;

public class YBannerView
{
    private static YBannerView mc_this = null;
    //====================================================================
    private YBannerView() { }
    //====================================================================
    public static void Init(boolean p_isUseBackground, int p_colorBackground)
    {
        if (mc_this == null)
            mc_this = new YBannerView();
    }
    //====================================================================
    public static YBannerView getInstance() { return mc_this; }
    //====================================================================
    public void BannerSetBackground(boolean p_use) { }
    public void BannerSetBackgroundColor(int p_color) { }
    public void SetFonStatus(boolean p_isShow) { }
}
