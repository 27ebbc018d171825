/* Stand-in for the Cocos2d-x engine activity (outside code that cannot be had here):
 * sets up a layout holding a GL surface view, without a renderer or a GL thread. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    private GLSurfaceView mGLSurfaceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine also loads its native library before this.
        Cocos2dxHelper.init(this);
        FrameLayout layout = new FrameLayout(this);
        mGLSurfaceView = new GLSurfaceView(this);
        layout.addView(mGLSurfaceView);
        setContentView(layout);
    }

    public GLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }
}
