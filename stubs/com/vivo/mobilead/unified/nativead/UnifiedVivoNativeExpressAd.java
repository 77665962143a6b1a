/* Stand-in for the vivo ad SDK (not served anywhere); only what this project calls. */
package com.vivo.mobilead.unified.nativead;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;

/** A teal express view, sized in dp by the params' express width or height. */
public class UnifiedVivoNativeExpressAd {
    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoNativeExpressAdListener listener;

    public UnifiedVivoNativeExpressAd(Activity activity, AdParams params, UnifiedVivoNativeExpressAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        StandIn.answer(params, () -> {
            VivoNativeExpressView view = new VivoNativeExpressView(activity);
            float dp = activity.getResources().getDisplayMetrics().density;
            FrameLayout.LayoutParams size = new FrameLayout.LayoutParams(
                    params.nativeExpressWidth > 0 ? (int) (params.nativeExpressWidth * dp) : FrameLayout.LayoutParams.WRAP_CONTENT,
                    params.nativeExpressHeight > 0 ? (int) (params.nativeExpressHeight * dp) : FrameLayout.LayoutParams.WRAP_CONTENT);
            view.addView(StandIn.view(activity, Color.rgb(0, 105, 92), "Native express",
                    () -> listener.onAdShow(view), () -> listener.onAdClick(view),
                    () -> listener.onAdClose(view)), size);
            listener.onAdReady(view);
        }, listener::onAdFailed);
    }
}
