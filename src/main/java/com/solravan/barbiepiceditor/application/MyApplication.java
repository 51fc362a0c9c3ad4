package com.solravan.barbiepiceditor.application;

import android.app.Application;

/**
 * The running application. Screens set isPaused on pause and clear it on resume, and request
 * interstitials through interstitialAdMobModel.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    public boolean isPaused;
    public InterstitialAdMobModel interstitialAdMobModel;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        interstitialAdMobModel = new InterstitialAdMobModel(this);
    }
}
