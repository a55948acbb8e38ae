/*
 * Returns results to the game by evaluating a TaptapTool.cocosCallBack(identifier, result) script
 * on the GL thread.
 */
package org.cocos2dx.javascript;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class TaptapTool {
    public static String callIdentifier = "-1";

    public static void cocosCallBack(String identifier, String result) {
        // For example, identifier "7" and result "1|-2" give TaptapTool.cocosCallBack("7","1|-2").
        Cocos2dxHelper.runOnGLThread(() -> Cocos2dxJavascriptJavaBridge.evalString(
                "TaptapTool.cocosCallBack(\"" + identifier + "\",\"" + result + "\")"));
    }
}
