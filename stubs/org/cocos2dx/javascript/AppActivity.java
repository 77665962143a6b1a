/* Stand-in for a Cocos Creator game's entry activity (not served anywhere). */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
}
