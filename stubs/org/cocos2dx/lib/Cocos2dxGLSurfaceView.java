// Stand-in for the Cocos2d-x engine's GL view (org.cocos2dx.lib.Cocos2dxGLSurfaceView). No
// renderer runs here; a plain background colour marks the area where the game would draw.
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        setBackgroundColor(0xFF1B2A49);
        setFocusableInTouchMode(true);
    }
}
