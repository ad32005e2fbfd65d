/*
 * Holds a timed dismiss for a progress dialog and a hard game exit.
 */
package com.SyriTo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;

public class SDK_Jd {

	// 60秒后关闭仍在显示的加载框
	public static void closeDialogAfter60s(final ProgressDialog dialog) {
		// The main looper runs the check, so the dialog is touched on the UI thread whichever
		// thread called this.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}, 60000);
	}

	// 退出游戏
	public static void exitGame(Activity activity) {
		activity.finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
