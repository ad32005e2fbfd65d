// Stand-in for the Unicom WoStore billing SDK, which is not served here.
// pay answers unpaid: flag 2 with an error text. Only code among the tests pays.
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {
	protected static Utils instance = new Utils();

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		return instance;
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		Log.i("Utils", "pay " + payCode + ": unpaid");
		listener.PayResult(payCode, 2, 0, "unpaid: no WoStore billing here");
	}
}
