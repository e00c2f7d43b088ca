package com.insthub.BeeFramework;

import android.app.Application;

/**
 * The application base: keeps the running instance for code that has no Context of its own.
 */
public class BeeFrameworkApp extends Application {
    private static BeeFrameworkApp instance;

    public static BeeFrameworkApp getInstance() {
        // Null until onCreate has run.
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
