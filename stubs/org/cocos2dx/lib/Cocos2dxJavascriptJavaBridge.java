// Stand-in for the Cocos2d-x engine's JS bridge: instead of running the script line in the JS
// engine it prints it and keeps it, which is the script side as the tests and the start see it.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.List;

public class Cocos2dxJavascriptJavaBridge {

    public static final List<String> evaluated = new ArrayList<>();

    /**
     * Always returns 0 here, whereas the engine's version is a native call into its script engine.
     */
    public static int evalString(String value) {
        evaluated.add(value);
        System.out.println("script <- " + value);
        return 0;
    }
}
