// Stand-in for the cocos2d-x engine's activity (a whole engine, not rebuilt here). There is no GL
// surface and no GL thread, so runOnGLThread runs the task on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
	public void runOnGLThread(Runnable runnable) {
		// cocos2d-x queues the task on the GL thread.
		runOnUiThread(runnable);
	}
}
