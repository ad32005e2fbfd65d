/*
 * Manager.post calls it once per request from its worker thread, not the UI thread.
 */
package com.wz.senddata.cj;

// 服务器应答回调, 无应答时为null
public interface ResultInterface {
	void result(String result);
}
