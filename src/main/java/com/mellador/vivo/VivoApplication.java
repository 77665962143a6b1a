/*
 * Turns the app's whole-process lifecycle into foreground and background events, and sets up the
 * vivo SDK in the main process only. Process ON_START and ON_STOP are passed through EngineBridge
 * to whatever AppStatusCallback VivoSdk holds at that moment; the first ON_START is the launch and
 * is not reported. The vivo app id is read from an asset JSON at supplier.vivo.appid, and the
 * union SDK is initialised only when that id is non-empty. Ad setup, the privacy notice to vivo
 * and account login wait until the privacy-accepted callback fires while an activity is current.
 */
package com.mellador.vivo;

import android.app.Activity;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.vivo.mobilead.util.VOpenLog;
import com.vivo.unionsdk.open.VivoConfigInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;
import com.mellador.common.BaseApplication;
import com.mellador.common.CommonSdk;
import com.mellador.common.callback.CommonSdkCallback;
import com.mellador.vivo.bridge.EventNames;
import com.mellador.vivo.bridge.EngineBridge;
import com.mellador.vivo.callback.AppStatusCallback;
import com.mellador.vivo.ads.ActivityWindowHook;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * vivo application
 */
public class VivoApplication extends BaseApplication implements LifecycleObserver {

    /**
     * Set by the first ON_START so that later ON_START events count as returns from background; it
     * is an instance field, so it starts false only in a new application object.
     */
    public boolean hasStarted = false;

    /**
     * ProcessLifecycleOwner sends ON_STOP once no activity of the process is started; if no
     * callback is registered, null is passed to the bridge.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private void onAppBackgrounded() {
        AppStatusCallback callback = VivoSdk.getAppStatusCallback();
        EngineBridge.invokeCallback("AppStatusCallback", callback, "appStatusCallback", EventNames.background);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private void onAppForegrounded() {
        // the first start is the launch, not a return from background
        if (!hasStarted) {
            hasStarted = true;
            return;
        }
        AppStatusCallback callback = VivoSdk.getAppStatusCallback();
        EngineBridge.invokeCallback("AppStatusCallback", callback, "appStatusCallback", EventNames.foreground);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        VOpenLog.setEnableLog(true);

        // Application.onCreate runs in every process of the app; comparing with the package name
        // keeps the setup below to the main process.
        String processName = EngineBridge.getProcessName(this);
        if (processName.equals(this.getPackageName())) {
            EngineBridge.setAppContext(this);

            registerActivityLifecycleCallbacks(new ActivityWindowHook());

            String config = EngineBridge.readAssetText("supplierconfig.json");
            String appId = "";
            // A missing key or malformed JSON is caught and leaves appId empty, which skips SDK
            // initialisation below.
            try {
                appId = new JSONObject(config)
                        .getJSONObject("supplier")
                        .getJSONObject("vivo").getString("appid");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (!TextUtils.isEmpty(appId)) {
                VivoConfigInfo vivoConfigInfo = new VivoConfigInfo();
                // Tells the SDK at startup whether privacy was already accepted in an earlier run.
                vivoConfigInfo.setPassPrivacy(CommonSdk.isPrivacyAccept());
                VivoUnionSDK.initSdk(this, appId, false, vivoConfigInfo);
            }

            CommonSdk.getInstance().registerCommonCallback(new CommonSdkCallback() {
                @Override
                public void onRequestPermissionsSuccess() {

                }

                @Override
                public void onRequestPermissionsFail() {

                }

                @Override
                public void onAuthSuccess() {

                }

                @Override
                public void onAuthCancel() {

                }

                @Override
                public void onRequestFailAndNeverAsk() {

                }

                @Override
                public void onPrivacyAccept() {
                    // With no current activity, this acceptance does nothing: ad init, the notice
                    // to vivo and login are all skipped.
                    final Activity activity = EngineBridge.getActivity();
                    if (activity != null) {
                        VivoSdk.init();
                        VivoUnionSDK.onPrivacyAgreed(activity);
                        VivoSdk.getVivoId(); // 获取VivoId
                    }
                }
            });
        }
    }
}
