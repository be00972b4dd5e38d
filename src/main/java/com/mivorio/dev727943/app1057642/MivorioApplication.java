/*
 * Publishes the application object in a static field during onCreate; getInstance gives null until
 * that has run.
 */
package com.mivorio.dev727943.app1057642;

import android.app.Application;

/**
 * The application object, kept where code without a context of its own can reach it.
 */
public class MivorioApplication extends Application {
    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
