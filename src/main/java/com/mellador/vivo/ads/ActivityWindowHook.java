/*
 * Of the lifecycle calls, only created and destroyed do work, and any activity whose class is not
 * the entry class is ignored. Each creation of the entry activity, including a recreation after
 * rotation, resets the bridge to the new instance and replaces its window callback with a dynamic
 * proxy whose handler, ExitKeyHandler, is given the previous callback.
 */
package com.mellador.vivo.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.Window;

import com.mellador.vivo.bridge.EngineBridge;
import com.mellador.vivo.bridge.ExitKeyHandler;

import java.lang.reflect.Proxy;

/**
 * Joins the game's entry activity to EngineBridge: when it is created it becomes the bridge's
 * activity, with the engine detected so that events reach Unity or Cocos, and its window callback
 * is wrapped so the back key opens the exit dialog. The activity is cleared when it is destroyed.
 */
public class ActivityWindowHook implements Application.ActivityLifecycleCallbacks {
    /**
     * Looked up once, on the first activity.
     */
    public String entryClassName;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Worked out from whichever activity is created first, then reused for every later
        // activity.
        if (entryClassName == null) {
            entryClassName = EngineBridge.getEntryClassName(activity);
        }
        if (!activity.getClass().getName().equals(entryClassName)) {
            return;
        }
        // findActivity only detects the engine while no activity is cached
        EngineBridge.clearActivity();
        EngineBridge.findActivity();
        // setActivity comes last, so the bridge ends up holding this activity whatever
        // findActivity found.
        EngineBridge.setActivity(activity);

        Window window = activity.getWindow();
        Window.Callback callback = window.getCallback();
        // The proxy implements only Window.Callback; the original callback goes to ExitKeyHandler
        // with the activity.
        window.setCallback((Window.Callback) Proxy.newProxyInstance(Window.Callback.class.getClassLoader(),
                new Class<?>[]{Window.Callback.class}, new ExitKeyHandler(activity, callback)));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Identity check: destroying any other activity, or an older entry instance after a newer
        // one has been set, leaves the bridge alone.
        if (activity == EngineBridge.getActivity()) {
            EngineBridge.clearActivity();
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
