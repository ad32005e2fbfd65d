// Stand-in for the Xiaomi game center SDK: pay result listener.
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
	void finishPayProcess(int code);
}
