/* Stand-in for the vivo ad SDK (not served anywhere); only what this project calls. */
package com.vivo.mobilead.unified.base;

import java.util.function.Consumer;

/** An ad that each show uses up: it has to be loaded again before the next show. */
public abstract class LoadedOnce {
    private boolean loaded;

    protected void load(AdParams params, Runnable ready, Consumer<VivoAdError> failed) {
        StandIn.answer(params, () -> {
            loaded = true;
            ready.run();
        }, failed);
    }

    /** True once per load; a show without a load fails. */
    protected boolean takeLoaded(Consumer<VivoAdError> failed) {
        if (!loaded) {
            failed.accept(new VivoAdError(40219, "ad not loaded"));
            return false;
        }
        loaded = false;
        return true;
    }

    protected void unload() {
        loaded = false;
    }
}
