/*
 * Listener for the app moving to the foreground or background.
 */
package com.mellador.vivo.callback;

public interface AppStatusCallback {
    void onForeground();

    void onBackground();
}
