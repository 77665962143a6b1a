/* Stand-in for the vivo ad SDK (not served anywhere); only what this project calls. */
package com.vivo.mobilead.unified.nativead;

import android.view.View;

/** One loaded feed ad: its material, and the view the app built for it. */
public class NativeResponse {
    private final String title;
    private final String desc;
    private final UnifiedVivoNativeAdListener listener;

    public NativeResponse(String title, String desc, UnifiedVivoNativeAdListener listener) {
        this.title = title;
        this.desc = desc;
        this.listener = listener;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    /** A click on the registered view is reported to the listener. */
    public void registerView(View adView) {
        adView.setOnClickListener(v -> listener.onAdClick(this));
    }
}
