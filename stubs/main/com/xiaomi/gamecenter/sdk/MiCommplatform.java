// Stand-in for the Xiaomi game center SDK (sign-in and billing), which is not served here.
// Sign-in answers 0 with an account; pay answers unpaid (-18003, failed). Only code among the tests pays.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.UUID;

public class MiCommplatform {
	protected static MiCommplatform instance = new MiCommplatform();

	public static void Init(Context context, MiAppInfo appInfo) {
		Log.i("MiCommplatform", "Init " + appInfo.getAppId());
	}

	public static MiCommplatform getInstance() {
		return instance;
	}

	public void miLogin(Activity activity, OnLoginProcessListener listener) {
		listener.finishLoginProcess(0, new MiAccountInfo("mi-" + UUID.randomUUID(), UUID.randomUUID().toString()));
	}

	public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
		Log.i("MiCommplatform", "miUniPay " + buyInfo.getProductCode() + ": unpaid");
		listener.finishPayProcess(-18003);
	}
}
