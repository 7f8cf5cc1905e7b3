// Stand-in for the cocos2d-x Lua bridge (a whole engine, not rebuilt here). There is no Lua, so each
// call to a Lua global is made visible as a log line under the tag Cocos2dxLuaJavaBridge: the
// function's name, a space, then the string it is given.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
	public static final String TAG = "Cocos2dxLuaJavaBridge";

	public static void callLuaGlobalFunctionWithString(String luaFunctionName, String value) {
		// Only logs; cocos2d-x calls the Lua global.
		Log.i(TAG, luaFunctionName + " " + value);
	}
}
