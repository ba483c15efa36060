/*
 * Application subclass that, on process start, stores itself in a static field and creates the
 * AppOpenAdManager. The three static ad flags start false.
 */
package com.zentetro.oryxvpn;

import android.app.Application;

import app.ads.AppOpenAdManager;

public class MyApp extends Application {
    public static MyApp instance;
    public static boolean adsEnabled;
    public static boolean adsInitialized;
    public static boolean loadingStarted;
    public static AppOpenAdManager adManager;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        adManager = new AppOpenAdManager();
    }
}
