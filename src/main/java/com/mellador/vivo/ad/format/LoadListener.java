/*
 * BaseAd calls one method once per load, then drops the listener.
 */
package com.mellador.vivo.ad.format;

/**
 * Told once when a requested load completes or fails.
 */
public interface LoadListener {
    void onLoaded();

    void onFailed();
}
