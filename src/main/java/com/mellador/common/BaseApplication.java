/*
 * Starts the common SDK as the process starts, before any activity, so its lifecycle hook sees the
 * first resume.
 */
package com.mellador.common;

import android.app.Application;

/**
 * The game's Application base: starts the common SDK, which asks for privacy consent on the first
 * activity.
 */
public class BaseApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CommonSdk.getInstance().init(this);
    }
}
