/* Stand-in for the vivo account SDK (not served anywhere); only what this project calls. */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String uuid, String token, String handNum);

    void onVivoAccountLoginCancel();

    void onVivoAccountLogout(int code);
}
