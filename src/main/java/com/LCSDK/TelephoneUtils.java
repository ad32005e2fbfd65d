/*
 * Turns the SIM's operator code into the carrier number that billing branches on;
 * SDKControler.pay_LC sends carrier 2 to WoStore and every other value to Xiaomi.
 */
package com.LCSDK;

import android.content.Context;
import android.telephony.TelephonyManager;

public class TelephoneUtils {

	// 运营商: 1 移动, 2 联通, 3 电信, 0 无卡或未知
	public static int getProvidersType(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String op = tm.getSimOperator();
		if (op == null) {
			return 0;
		} else if (op.equals("46000") || op.equals("46002") || op.equals("46007")) {
			return 1;
		} else if (op.equals("46001")) {
			return 2;
		} else if (op.equals("46003")) {
			return 3;
		}
		// Empty or unlisted codes end here, the same as a null one.
		return 0;
	}
}
