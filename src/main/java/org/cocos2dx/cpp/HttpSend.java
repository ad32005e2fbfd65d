/*
 * Encrypts a JSON string and POSTs it as the single form field "data". If the reply is 200 and
 * non-empty, it decrypts the body and reads the first object of a JSON array. The codeID, time1
 * and time2 values from that object are pushed into native time-window settings through IAPJni.
 * httpSubmit blocks on the network, so callers must run it off the main thread. No result is
 * returned, and any failure is only logged.
 */
package org.cocos2dx.cpp;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class HttpSend {

	/**
	 * 提交url参数
	 */
	private static final String url = "http://redeem.example:13777/event_tf.php";

	/**
	 * One MCrypt instance is shared by the encrypt and decrypt steps of every call on this
	 * HttpSend.
	 */
	private MCrypt mcrypt = new MCrypt();// 数据加密对象

	// Http提交
	public void httpSubmit(String actType, String jsonStr) {

		// Without a network the call returns silently: no request, no parse, no native update.
		if(!IAPUtil.isNetworkAvailable())	return;

		HttpPost httpRequest = new HttpPost(url);

		httpRequest.addHeader("charset", "UTF-8");// 设置请求头信息UTF-8

		try {

			Log.e("httpSubmit-Request:",jsonStr);

			// The encrypted bytes are hex-encoded so they can travel as a plain text form value.
			String postStr = MCrypt.bytesToHex(mcrypt.encrypt(jsonStr));// 加密

			List<NameValuePair> params = new ArrayList<NameValuePair>(); // 存入请求参数
			params.add(new BasicNameValuePair("data", postStr));

			// 发出HTTP请求
			httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));

			// 得到HTTP（HttpClient接口的实现类）对象
			HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);

			Log.e("getStatusCode", String.valueOf(httpResponse.getStatusLine().getStatusCode()));
			// 若状态码为200 ok
			if (httpResponse.getStatusLine().getStatusCode() == 200) {

				// 取出响应字符串
				String strResult = EntityUtils.toString(httpResponse.getEntity());
				// Newlines are stripped so decrypt receives the body as one unbroken string.
				strResult = strResult.replaceAll("\n","");// 去除\n

				Log.e("httpSubmit-result",strResult);// 打印响应数据
				// An empty body is skipped. A non-200 status also skips parsing, and every
				// exception, including a decrypt failure, ends in the catch below.
				if (!"".equals(strResult)) {
					String trueResult = new String(mcrypt.decrypt(strResult));
					parseResult(actType, trueResult);
					Log.e("httpSubmit-trueResult",trueResult);						
				}

			}
		} catch (Exception e) {
			Log.e("Exception",e.toString());
		}
	}
	// 解析请求返回数据
	public void parseResult(String actType, String jsonStr) {
		try {
			// The length check is what actually rejects an empty reply.
			if (jsonStr != "" && jsonStr.length() > 0) {

				JSONArray jsonArray = new JSONArray(jsonStr);
				if (jsonArray.length() > 0) {
					JSONObject itemData = jsonArray.getJSONObject(0);

					// The first element needs codeID as a string holding an integer, plus integer
					// time1 and time2. A missing key or a non-numeric codeID throws and is
					// swallowed by the catch.
					String codeId = itemData.getString("codeID");
					int beginTime = itemData.getInt("time1");
					int endTime = itemData.getInt("time2");
					Log.e("parseResult-codeId",codeId);
					int code = Integer.parseInt(codeId);
					// Example: actType "2" with codeID "2" and time1 100 calls setLoginDayTime(2,
					// 100, time2). Any codeID other than 2 sends flag 1 with the same times to
					// both setters, whatever actType is.
					if (code == 2) {
						// 是不是下载/活动
						if (Integer.parseInt(actType) == 1) {
							Log.e("beginTime1", String.valueOf(beginTime));
							IAPJni.setActivityTime(2, beginTime, endTime);
						} else if (Integer.parseInt(actType) == 2) {
							Log.e("beginTime2", String.valueOf(beginTime));
							IAPJni.setLoginDayTime(2, beginTime, endTime);
						}
					} else {
						IAPJni.setActivityTime(1, beginTime, endTime);
						IAPJni.setLoginDayTime(1, beginTime, endTime);
						Log.e("关闭","endTime");
					}

				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
