/* Stand-in for the vivo ad SDK (not served anywhere); only what this project calls. */
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

/** Init succeeds for a non-empty media id; until then every load fails. */
public class VivoAdManager {
    private static final VivoAdManager INSTANCE = new VivoAdManager();

    public boolean initialized;
    public VAdConfig config;

    public static VivoAdManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, VAdConfig config, VInitCallback callback) {
        this.config = config;
        initialized = config.mediaId != null && !config.mediaId.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (initialized) {
                callback.suceess();
            } else {
                callback.failed(new VivoAdError(402, "media id is empty"));
            }
        });
    }
}
