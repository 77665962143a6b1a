/* Stand-in for the vivo ad SDK (not served anywhere); only what this project calls. */
package com.vivo.mobilead.manager;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface VInitCallback {
    void failed(VivoAdError error);

    void suceess();
}
