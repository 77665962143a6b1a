/*
 * Intercepts a window's key events through a dynamic proxy, so that the back key opens the vivo
 * union SDK exit dialog instead of reaching the activity. Every call on the proxied
 * Window.Callback arrives at invoke. A back-key press is consumed and answered with
 * VivoUnionSDK.exit. Everything else, including the back-key release, is forwarded to the wrapped
 * callback.
 */
package com.mellador.vivo.bridge;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.Window;

import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ExitKeyHandler implements InvocationHandler {
    /**
     * Only checked for null; the dialog and finish use EngineBridge.getActivity(), so that
     * activity must be set.
     */
    public WeakReference<Activity> activityRef;
    public Window.Callback wrappedCallback;

    public ExitKeyHandler(Activity activity, Window.Callback wrappedCallback) {
        this.wrappedCallback = wrappedCallback;
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if ("dispatchKeyEvent".equals(method.getName())) {
            if (args != null && args.length > 0) {
                KeyEvent keyEvent = (KeyEvent) args[0];
                int keyCode = keyEvent.getKeyCode();
                int action = keyEvent.getAction();
                if (keyCode == KeyEvent.KEYCODE_BACK && action == KeyEvent.ACTION_DOWN) {
                    if (activityRef != null) {
                        VivoUnionSDK.exit(EngineBridge.getActivity(), new VivoExitCallback() {
                            @Override
                            public void onExitConfirm() {
                                EngineBridge.getActivity().finish();
                            }

                            @Override
                            public void onExitCancel() {

                            }
                        });
                        // Consuming the down event keeps the wrapped callback from handling it.
                        return true;
                    }
                }
            }
        }
        return method.invoke(this.wrappedCallback, args);
    }
}
