package com.mellador.vivo.bridge;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;

import com.mellador.vivo.R;

/**
 * Holds a single dialog for the current activity. The first cancelable value is kept for all later
 * shows on that activity; a show on another activity, such as one recreated, makes a new dialog.
 */
public class LoadingDialog {

    public LoadingDialog() {
    }

    public static LoadingDialog getInstance() {
        return LoadingDialog.InstanceHolder.getInstance();
    }

    public AlertDialog dialog;

    public void show() {
        showDialog(true);
    }

    public void showDialog(boolean cancelable) {
        if (EngineBridge.getActivity() == null) return;
        // Repeated show requests while the dialog is visible are ignored, so dismiss() only needs
        // to be called once.
        if (dialog != null && dialog.getOwnerActivity() == EngineBridge.getActivity() && dialog.isShowing()) {
            return;
        }
        // The dialog is created once per activity. A later call with a different cancelable value
        // does not change it.
        if (dialog == null || dialog.getOwnerActivity() != EngineBridge.getActivity()) {
            dialog = new AlertDialog.Builder(EngineBridge.getActivity())
                    .setView(LayoutInflater.from(EngineBridge.getActivity())
                            .inflate(R.layout.loading, null))
                    .setCancelable(cancelable)
                    .create();
            dialog.setOwnerActivity(EngineBridge.getActivity());
            // The transparent window background leaves only the inflated loading layout visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Holder-class idiom: INSTANCE is created on first access, and class initialisation makes that
     * thread-safe.
     */
    public static final class InstanceHolder {
        public static final LoadingDialog INSTANCE = new LoadingDialog();

        public static LoadingDialog getInstance() {
            return INSTANCE;
        }
    }
}
