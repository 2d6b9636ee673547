package com.welravio.latest.mehndidesigns.offiline.utils;

import android.app.Activity;
import android.app.Application;


import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.HashMap;
import java.util.Map;

/**
 * The application: activities reach it through the static instance for ads and web headers.
 */
public class MyApp extends Application {

    public static MyApp instance;
    public Map<String, String> extraHeaders = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public AdRequest getAdRequest() {
        return new AdRequest.Builder().build();
    }

    public InterstitialAd createInterstitialAd(Activity activity) {
        return new InterstitialAd(activity);
    }

    /**
     * Headers sent with every page that the in-app web view loads.
     */
    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }
}
