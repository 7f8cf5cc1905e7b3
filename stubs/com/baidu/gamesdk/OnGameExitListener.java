// Stand-in for the Baidu game SDK (a sign-in and billing service that can't be had here).
package com.baidu.gamesdk;

/** Told when the player confirms leaving the game in the SDK's exit dialog. */
public interface OnGameExitListener {
	void onGameExit();
}
