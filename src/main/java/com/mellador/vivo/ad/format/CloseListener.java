/*
 * Called from a feed view's close control, which NativeAd.createView wires up.
 */
package com.mellador.vivo.ad.format;

/**
 * Told when the user closes an ad view.
 */
public interface CloseListener {
    void onAdClose();
}
