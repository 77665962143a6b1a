/*
 * Reports SDK initialization outcome with a success flag and message.
 */
package com.mellador.vivo.callback;

public interface SdkInitCallback {
    void onSdkInit(boolean success, String msg);
}
