package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

/** Sends a line of script to the engine. */
public class Cocos2dxJavascriptJavaBridgeWrapper {
    /**
     * Runs the string as script in the engine; nothing is returned.
     */
    public static void evalString(String js) {
        Cocos2dxJavascriptJavaBridge.evalString(js);
    }
}
