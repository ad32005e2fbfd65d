/*
 * Sets up the Xiaomi SDK with the application, then hands this activity to IAPJni.initHandler in
 * both arguments.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

import com.SyriTo.SDK_Mi;

// 游戏入口 (引擎的GL视图不在此工程中)
public class AppActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SDK_Mi.initApp(getApplication());
		IAPJni.initHandler(this, this);
	}
}
