/*
 * Robolectric tests that press each of MainActivity's three buttons with the local GameServer
 * running, then wait for the reply to appear in the result view.
 */
package com.wz.senddata.cj;

import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.weizhi.rexuetuoluo.mi.R;

import org.cocos2dx.cpp.GameServer;
import org.cocos2dx.cpp.IAPJniTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private void click(int button, final String expected) throws Exception {
		GameServer.start();
		MainActivity screen = Robolectric.setupActivity(MainActivity.class);
		final TextView tv = screen.findViewById(R.id.result);
		screen.findViewById(button).performClick();
		// The reply arrives from a worker thread, so await keeps idling the main looper until the
		// text matches or its rounds run out.
		IAPJniTest.await(() -> tv.getText().toString().contains(expected));
	}

	@Test
	public void lottery() throws Exception {
		click(R.id.choujiang, "prize");
	}

	@Test
	public void contactInfo() throws Exception {
		click(R.id.sendInfo, "13000000000");
	}

	@Test
	public void redeemCode() throws Exception {
		// 992 is GameServer's answer for a code it does not hold.
		click(R.id.code, "992");
	}
}
