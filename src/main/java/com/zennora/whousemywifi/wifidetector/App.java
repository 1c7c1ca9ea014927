package com.zennora.whousemywifi.wifidetector;

import android.app.Application;

/** Gives NetUtils and PrefsStore the application context. */
public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any activity is created; NetUtils.toast and PrefsStore read it.
        instance = this;
    }
}
