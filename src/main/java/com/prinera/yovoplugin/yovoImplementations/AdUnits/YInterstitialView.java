package com.prinera.yovoplugin.yovoImplementations.AdUnits;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

public class YInterstitialView
{
    public static Handler m_handler = new Handler(Looper.getMainLooper())
    {
        @Override public void handleMessage(@NonNull Message msg) { }
    };
}
