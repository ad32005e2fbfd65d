/*
 * Runnable that packs eventType and requesttype into a JSON object and submits it through IAPJni's
 * HTTP helper, keyed by eventType. Fields left unset go out as empty strings.
 */
package org.cocos2dx.cpp;

import org.json.JSONException;
import org.json.JSONObject;

// 后台请求线程
public class HttpThread implements Runnable {
	private String eventType = "";
	private String requesttype = "";

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	public void setRequesttype(String requesttype) {
		this.requesttype = requesttype;
	}

	@Override
	public void run() {
		try {
			JSONObject json = new JSONObject();
			json.put("eventType", eventType);
			json.put("requesttype", requesttype);
			IAPJni.getHttp().httpSubmit(eventType, json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
