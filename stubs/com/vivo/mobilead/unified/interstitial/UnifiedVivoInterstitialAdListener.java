/* Stand-in for the vivo ad SDK (not served anywhere); only what this project calls. */
package com.vivo.mobilead.unified.interstitial;

import com.vivo.mobilead.unified.base.VivoAdError;

public interface UnifiedVivoInterstitialAdListener {
    void onAdShow();

    void onAdClick();

    void onAdClose();

    void onAdReady();

    void onAdFailed(VivoAdError error);
}
