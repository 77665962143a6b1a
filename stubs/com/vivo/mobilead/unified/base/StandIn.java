/* Stand-in for the vivo ad SDK (not served anywhere); only what this project calls. */
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vivo.mobilead.manager.VivoAdManager;

import java.util.function.Consumer;

/**
 * What every stand-in ad shares. A load answers on the main looper: ready only after a successful
 * VivoAdManager.init and with a position id, failed otherwise. A shown ad is a solid placeholder
 * with a word (tag "ad", the click target) and a close control (tag "close").
 */
public final class StandIn {
    public static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void answer(AdParams params, Runnable ready, Consumer<VivoAdError> failed) {
        MAIN.post(() -> {
            if (!VivoAdManager.getInstance().initialized) {
                failed.accept(new VivoAdError(402, "ad SDK not initialized"));
            } else if (params.positionId == null || params.positionId.isEmpty()) {
                failed.accept(new VivoAdError(40218, "no position id"));
            } else {
                ready.run();
            }
        });
    }

    /** onShow runs each time the placeholder is attached to a window. */
    public static LinearLayout view(Context context, int color, String word,
                                    Runnable onShow, Runnable onClick, Runnable onClose) {
        LinearLayout box = new LinearLayout(context);
        box.setBackgroundColor(color);
        TextView text = new TextView(context);
        text.setText(word);
        text.setTextColor(Color.WHITE);
        text.setTag("ad");
        text.setOnClickListener(v -> onClick.run());
        Button close = new Button(context);
        close.setText("X");
        close.setTag("close");
        close.setOnClickListener(v -> onClose.run());
        box.addView(text);
        box.addView(close);
        box.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return box;
    }

    /** A full-screen ad: the placeholder in a dialog that its close control dismisses. */
    public static Dialog dialog(Activity activity, int color, String word,
                                Runnable onShow, Runnable onClick, Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(view(activity, color, word, onShow, onClick, () -> {
            dialog.dismiss();
            onClose.run();
        }));
        dialog.show();
        return dialog;
    }
}
