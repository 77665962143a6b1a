/*
 * Shows the activity_auth_tip layout; clicking its auth_tip_close view finishes the activity, so
 * the activity beneath it returns to the front.
 */
package com.mellador.vivo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.mellador.vivo.R;

/**
 * Tells the player that the vivo account must complete real-name verification; its button closes
 * it.
 */
public class WonderAuthTipActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_tip);
        findViewById(R.id.auth_tip_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
