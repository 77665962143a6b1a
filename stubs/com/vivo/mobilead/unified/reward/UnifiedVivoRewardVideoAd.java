/* Stand-in for the vivo ad SDK (not served anywhere); only what this project calls. */
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.StandIn;
import com.vivo.mobilead.unified.base.LoadedOnce;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * A green dialog whose video "plays" for PLAY_MILLIS; the reward is verified only when it has
 * played to the end while still open.
 */
public class UnifiedVivoRewardVideoAd extends LoadedOnce {
    public static final long PLAY_MILLIS = 3000;

    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;

    public UnifiedVivoRewardVideoAd(Activity activity, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        load(params, listener::onAdReady, listener::onAdFailed);
    }

    public void showAd(Activity activity) {
        if (!takeLoaded(listener::onAdFailed)) {
            return;
        }
        Dialog dialog = StandIn.dialog(activity, Color.rgb(46, 125, 50), "Reward video",
                listener::onAdShow, listener::onAdClick, listener::onAdClose);
        StandIn.MAIN.postDelayed(() -> {
            if (dialog.isShowing()) {
                if (mediaListener != null) {
                    mediaListener.onVideoCompletion();
                }
                listener.onRewardVerify();
            }
        }, PLAY_MILLIS);
    }
}
