/* Stand-in for the vivo ad SDK (not served anywhere); only what this project calls. */
package com.vivo.mobilead.model;

/** Where the player returns to after leaving through an ad. */
public class BackUrlInfo {
    public final String backUrl;
    public final String btnName;

    public BackUrlInfo(String backUrl, String btnName) {
        this.backUrl = backUrl;
        this.btnName = btnName;
    }
}
