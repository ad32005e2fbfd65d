/*
 * Device queries for the engine. Each one reads IAPJni.getContext(), so IAPJni must hold a context
 * before any of them is called.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class IAPUtil {

	// 网络是否可用
	public static boolean isNetworkAvailable() {
		ConnectivityManager cm = (ConnectivityManager) IAPJni.getContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	// 游戏版本号
	public static String getVersionName() {
		Context context = IAPJni.getContext();
		try {
			// Any lookup failure gives an empty string rather than an exception.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	// SIM卡的IMSI, 无卡时为""
	public static String getProvidersName() {
		TelephonyManager tm = (TelephonyManager) IAPJni.getContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = tm.getSubscriberId();
		return imsi == null ? "" : imsi;
	}

	// 计费点 -> 计费代码 "001"~"021"
	public static String getPayCode(int goodsId) {
		// Zero-pads to three digits: 3 gives "003" and 21 gives "021"; an id over 999 keeps all
		// its digits.
		return String.format("%03d", goodsId);
	}
}
