/*
 * Sends three form posts to the game's redeem server, for a lottery draw, a phone contact and a
 * redeem code, and hands the reply text to a ResultInterface. Each public method names a page and
 * its fields. post adds the device's ANDROID_ID as deviceId and sends on a new thread, so the
 * callback runs off the UI thread.
 */
package com.wz.senddata.cj;

import android.content.Context;
import android.provider.Settings;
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

// 抽奖, 联系方式, 兑换码 请求
public class Manager {
	private static final String url = "http://redeem.example:13777/";

	public static void sendLotteryRequest(Context context, String gameId, ResultInterface ri) {
		post(context, "lottery.php", ri, "gameId", gameId);
	}

	public static void sendContactInfoRequest(Context context, String gameId, String phone,
			ResultInterface ri) {
		post(context, "contact.php", ri, "gameId", gameId, "phone", phone);
	}

	public static void sendRedeemcodeRequest(Context context, String code, ResultInterface ri) {
		post(context, "redeemcode.php", ri, "code", code);
	}

	// 后台线程提交表单, 返回应答文本
	private static void post(Context context, final String page, final ResultInterface ri,
			final String... fields) {
		// The ID is read here on the calling thread, so the worker only needs the resulting
		// string.
		final String deviceId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		new Thread() {
			public void run() {
				String result = null;
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("deviceId", deviceId));
					// fields alternates name and value, e.g. "gameId", id, "phone", p; an odd
					// count throws here and ends as a failed post.
					for (int i = 0; i < fields.length; i += 2) {
						params.add(new BasicNameValuePair(fields[i], fields[i + 1]));
					}
					HttpPost httpRequest = new HttpPost(url + page);
					httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
					HttpResponse httpResponse = new DefaultHttpClient().execute(httpRequest);
					// Any other status leaves result null, as does an exception.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
					}
				} catch (Exception e) {
					Log.e("Manager", e.toString());
				}
				// Reached after a success or a caught failure, so the caller hears back with null
				// when the post did not work.
				ri.result(result);
			}
		}.start();
	}
}
