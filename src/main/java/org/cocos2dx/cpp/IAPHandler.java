/*
 * Handler that runs engine requests on its looper, dispatching on msg.what to IAPJni calls, the
 * redeem-code window or a toast. Messages 100012, 20002 and 20003 must carry a String in obj. The
 * window lives in a static field so that the static winClose can reach it.
 */
package org.cocos2dx.cpp;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

public class IAPHandler extends Handler {
	private Context context;
	private static Dialog redeemWindow = null; // 兑换码窗口

	public IAPHandler(Context context, Looper looper) {
		super(looper);
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// Any other what value is ignored.
		switch (msg.what) {
		case 2222: // 活动/下载状态
			IAPJni.checkActStatus();
			break;
		case 100012: // 计费
			IAPJni.confrimPay((String) msg.obj);
			break;
		case 10002: // 计费成功
			IAPJni.isOnSyriTo = false;
			IAPJni.orderSuccess();
			break;
		case 10003: // 计费失败
			IAPJni.isOnSyriTo = false;
			IAPJni.orderFaild();
			break;
		case 1: // 打开兑换码窗口
			showRedeemWindow();
			break;
		case 20002: // 兑换码结果
			IAPJni.showMsg((String) msg.obj);
			break;
		case 20003: // 提示信息
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	private void showRedeemWindow() {
		final EditText input = new EditText(context);
		input.setHint("请输入兑换码");
		Button confirm = new Button(context);
		confirm.setText("兑换");
		confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button only sends the text as typed; the window stays open until winClose is
				// called.
				IAPJni.pushVerifyTheCode(input.getText().toString());
			}
		});
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(input);
		layout.addView(confirm);
		// Each call builds a new dialog and replaces the field, so winClose dismisses only the
		// latest one.
		redeemWindow = new Dialog(context);
		redeemWindow.setTitle("兑换码");
		redeemWindow.setContentView(layout);
		redeemWindow.show();
	}

	// 关闭兑换码窗口
	public static void winClose() {
		// Before any window has been shown, this does nothing.
		if (redeemWindow != null) {
			redeemWindow.dismiss();
		}
	}
}
