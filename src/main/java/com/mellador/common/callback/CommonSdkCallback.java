/*
 * Outcomes CommonSdk reports; of these, the shown code calls only onPrivacyAccept.
 */
package com.mellador.common.callback;

/**
 * Results of the common SDK's prompts.
 */
public interface CommonSdkCallback {
    void onRequestPermissionsSuccess();

    void onRequestPermissionsFail();

    void onAuthSuccess();

    void onAuthCancel();

    void onRequestFailAndNeverAsk();

    void onPrivacyAccept();
}
