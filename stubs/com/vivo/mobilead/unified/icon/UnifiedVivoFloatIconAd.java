/* Stand-in for the vivo ad SDK (not served anywhere); only what this project calls. */
package com.vivo.mobilead.unified.icon;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.LoadedOnce;

/** An orange icon floated over the right edge of the activity's content. */
public class UnifiedVivoFloatIconAd extends LoadedOnce {
    private final AdParams params;
    private final UnifiedVivoFloatIconAdListener listener;
    private View icon;

    public UnifiedVivoFloatIconAd(Activity activity, AdParams params, UnifiedVivoFloatIconAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        load(params, listener::onAdReady, listener::onAdFailed);
    }

    public void showAd(Activity activity) {
        if (!takeLoaded(listener::onAdFailed)) {
            return;
        }
        icon = StandIn.view(activity, Color.rgb(230, 81, 0), "Icon", listener::onAdShow, listener::onAdClick, () -> {
            removeIcon();
            listener.onAdClose();
        });
        activity.addContentView(icon, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void destroy() {
        unload();
        removeIcon();
    }

    private void removeIcon() {
        if (icon != null && icon.getParent() != null) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
        icon = null;
    }
}
