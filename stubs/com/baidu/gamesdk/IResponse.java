// Stand-in for the Baidu game SDK (a sign-in and billing service that can't be had here).
package com.baidu.gamesdk;

/** The SDK's answer to a call: a result code, its description and the call's data. */
public interface IResponse<T> {
	void onResponse(int resultCode, String resultDesc, T extraData);
}
