/* Stand-in for the Unity engine's activity (not served anywhere); only what this project calls. */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Unlike Unity's, this creates no player view.
        UnityPlayer.currentActivity = this;
        super.onCreate(savedInstanceState);
    }
}
