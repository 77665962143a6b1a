/* Stand-in for the vivo ad SDK (not served anywhere); only what this project calls. */
package com.vivo.mobilead.util;

public class VOpenLog {
    public static boolean enabled;

    public static void setEnableLog(boolean enable) {
        enabled = enable;
    }
}
