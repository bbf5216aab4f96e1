package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Cocos2d-x engine's JS bridge (org.cocos2dx.lib, native in the engine, not served).
 * evalString does not run the script: it hands the text on to {@link #scripts}, where a run or a test
 * reads what the game script receives.
 */
public class Cocos2dxJavascriptJavaBridge {
    public static final List<String> scripts = Collections.synchronizedList(new ArrayList<String>());

    public static int evalString(String value) {
        scripts.add(value);
        return 0;
    }
}
