// Stand-in for the Cocos2d-x engine's Java-to-JavaScript bridge. There is no JS engine here: the
// script is logged under the tag "Cocos2dxJavascriptJavaBridge", so a run or a test can read what
// the game was told.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJavascriptJavaBridge";

    public static void evalString(String script) {
        Log.i(TAG, script);
    }
}
