/* Stand-in for the vivo ad SDK (not served anywhere); only what this project calls. */
package com.vivo.mobilead.model;

/** The app's privacy switches. */
public abstract class VCustomController {
    public abstract boolean isCanUseImsi();

    public abstract boolean isCanUseWifiState();
}
