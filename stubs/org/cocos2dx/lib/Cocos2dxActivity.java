/* Stand-in for the Cocos engine's activity (not served anywhere); only what this project calls. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

/**
 * Unlike Cocos, which queues runnables onto its GL render thread.
 */
public class Cocos2dxActivity extends Activity {
    private static Cocos2dxActivity sContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        sContext = this;
        super.onCreate(savedInstanceState);
    }

    /** No GL thread here: the runnable runs at once. */
    public void runOnGLThread(Runnable runnable) {
        runnable.run();
    }
}
