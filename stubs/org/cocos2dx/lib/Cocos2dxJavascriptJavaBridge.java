/* Stand-in for the Cocos engine's JavaScript bridge (not served anywhere); only what this project calls. */
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

/** Prints and keeps each script the game's JavaScript would run. */
public class Cocos2dxJavascriptJavaBridge {
    /**
     * Cocos instead runs scripts in its JavaScript engine.
     */
    public static final List<String> scripts = new ArrayList<>();

    public static int evalString(String script) {
        System.out.println("Cocos evaluated " + script);
        scripts.add(script);
        return 0;
    }
}
