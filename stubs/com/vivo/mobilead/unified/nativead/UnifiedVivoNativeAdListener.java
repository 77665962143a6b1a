/* Stand-in for the vivo ad SDK (not served anywhere); only what this project calls. */
package com.vivo.mobilead.unified.nativead;

import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.List;

public interface UnifiedVivoNativeAdListener {
    void onAdReady(List<NativeResponse> responses);

    void onAdFailed(VivoAdError error);

    void onAdClick(NativeResponse response);
}
