// Example start, not a test: plays the engine's C++ side under Robolectric. It starts the server stand-in,
// launches AppActivity and calls IAPJni's entry points given in -Dcalls ("orderShop 3,startLevel 2"), or
// launches the senddata screen and clicks the buttons given in -Dclicks, printing what came back.
package org.cocos2dx.cpp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.game.UMGameAgent;
import com.wz.senddata.cj.MainActivity;
import com.weizhi.rexuetuoluo.mi.R;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Start {
	private int dialogsSeen = 0;
	private Toast toastSeen = null;
	private int eventsSeen = 0;

	@Test
	public void run() throws Exception {
		GameServer.start();
		long now = System.currentTimeMillis() / 1000;
		GameServer.activity = new long[] {now - 3600, now + 7 * 86400};
		String clicks = System.getProperty("clicks");
		if (clicks != null) {
			Activity screen = Robolectric.setupActivity(MainActivity.class);
			for (String click : clicks.split(",")) {
				int id = R.id.class.getField(click.trim()).getInt(null);
				screen.findViewById(id).performClick();
				settle();
				System.out.println(click.trim() + " -> " + ((TextView) screen.findViewById(R.id.result)).getText());
			}
			return;
		}
		Robolectric.setupActivity(AppActivity.class);
		settle();
		for (String call : System.getProperty("calls", "").split(",")) {
			String[] words = call.trim().split(" ");
			if (words[0].isEmpty()) continue;
			System.out.println("game -> IAPJni." + call.trim());
			for (Method m : IAPJni.class.getMethods()) {
				if (m.getName().equals(words[0]) && m.getParameterCount() == words.length - 1) {
					Class<?>[] types = m.getParameterTypes();
					Object[] args = new Object[types.length];
					for (int i = 0; i < types.length; i++) {
						String w = words[i + 1];
						args[i] = types[i] == int.class ? (Object) Integer.parseInt(w)
								: types[i] == long.class ? (Object) Long.parseLong(w)
								: types[i] == boolean.class ? (Object) Boolean.parseBoolean(w) : w;
					}
					m.invoke(null, args);
					words[0] = "";
				}
			}
			if (!words[0].isEmpty()) System.out.println("no such call: give each argument");
			settle();
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
		settle();
	}

	// let the main looper and the network threads run, then print the dialogs, toasts and statistics shown
	private void settle() throws InterruptedException {
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
			Dialog d = dialogs.get(dialogsSeen);
			CharSequence text = d instanceof android.app.ProgressDialog
					? shadowOf((android.app.ProgressDialog) d).getMessage() : shadowOf(d).getTitle();
			System.out.println("dialog: " + text);
		}
		for (; eventsSeen < UMGameAgent.events.size(); eventsSeen++) {
			System.out.println("analytics: " + UMGameAgent.events.get(eventsSeen));
		}
		if (ShadowToast.getLatestToast() != toastSeen) {
			toastSeen = ShadowToast.getLatestToast();
			System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
