/* Stand-in for the vivo account SDK (not served anywhere); only what this project calls. */
package com.vivo.unionsdk.open;

public interface VivoRealNameInfoCallback {
    void onGetRealNameInfoSucc(boolean isRealname, int age);

    void onGetRealNameInfoFailed();
}
