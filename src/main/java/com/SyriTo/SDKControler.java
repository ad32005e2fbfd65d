/*
 * Routes a purchase to one of two billing channels by carrier and reports the outcome to the
 * engine through IAPJni. Carrier 2 goes to SDK_WoShangDian.preorder, after its start time is
 * stored in prelongTim. Every other carrier goes to SDK_Mi, whose callback turns success into
 * paySuccess and turns both failure and cancel into payFailed.
 */
package com.SyriTo;

import android.app.Activity;
import android.util.Log;

import com.LCSDK.TelephoneUtils;

import org.cocos2dx.cpp.IAPJni;

import java.util.Date;

public class SDKControler {
	public static final String TAG = "*** SDKControler";

	// 上次联通计费开始时间(毫秒)
	public static long prelongTim = 0;

	public static SDK_Mi.XiaoMiCallBack XiaoMi_callback = new SDK_Mi.XiaoMiCallBack() {
		public void Success() {
			buySuccess();
		}

		public void Failed() {
			buyFailed();
		}

		public void Cancel() {
			buyFailed();
		}
	};

	// 选择计费通道
	public static void pay_LC(Activity activity, String payCode) {
		if (TelephoneUtils.getProvidersType(activity) == 2) {
			prelongTim = new Date().getTime();
			SDK_WoShangDian.preorder(activity, payCode);
		} else {
			SDK_Mi.getInstance().pay(activity, payCode, XiaoMi_callback);
		}
	}

	public static void buySuccess() {
		IAPJni.paySuccess();
	}

	public static void buyFailed() {
		IAPJni.payFailed();
	}

	// 计费统计: 20 成功, 30 失败, 40 取消
	public static void TongJi(int code) {
		Log.e(TAG, "apple-TongJi-" + code);
	}
}
