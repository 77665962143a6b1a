/* Stand-in for the Unity engine's player (not served anywhere); only what this project calls. */
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** Prints and keeps each message the game's scripts would receive. */
public class UnityPlayer {
    public static Activity currentActivity;
    public static final List<String> messages = new ArrayList<>();

    /**
     * Unlike Unity's, which reaches a scene object, this only records.
     */
    public static void UnitySendMessage(String gameObject, String method, String args) {
        String message = gameObject + "." + method + "(" + args + ")";
        System.out.println("Unity received " + message);
        messages.add(message);
    }
}
