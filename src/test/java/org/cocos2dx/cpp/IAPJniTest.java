/*
 * Robolectric tests for IAPJni driven through AppActivity. ShadowIAPJni records each engine call
 * as a string in calls, and GameServer answers HTTP. setUp resets the shared statics the tests
 * touch, since statics outlive a test. Mi and Wo replace the Xiaomi and WoStore singletons to
 * script pay results, while await and settle pump the main looper as worker threads finish.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.SyriTo.SDKControler;
import com.SyriTo.SDK_Mi;
import com.SyriTo.ServiceControler;
import com.umeng.analytics.game.UMGameAgent;
import com.unicom.dcLoader.Utils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IAPJniTest {
	/**
	 * This is the same list the shadow appends to, so tests read engine calls directly.
	 */
	static final List<String> calls = ShadowIAPJni.calls;
	private ActivityController<AppActivity> controller;

	// Xiaomi pay as a test sets it: answers with the given code
	static class Mi extends MiCommplatform {
		final int code;
		String product;

		Mi(int code) {
			this.code = code;
			// Taking the protected singleton field makes getInstance return this object until
			// reset.
			instance = this;
		}

		static void reset() {
			instance = new MiCommplatform();
		}

		@Override
		public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
			// Kept so a test can check which product code reached Xiaomi.
			product = buyInfo.getProductCode();
			listener.finishPayProcess(code);
		}
	}

	// WoStore pay as a test sets it: answers with the given flag
	static class Wo extends Utils {
		final int flag;

		Wo(int flag) {
			this.flag = flag;
			instance = this;
		}

		static void reset() {
			instance = new Utils();
		}

		@Override
		public void pay(Context context, String payCode, UnipayPayResultListener listener) {
			// Answers at once with the flag as the result; the tests expect 1 to pay and 3 to
			// fail.
			listener.PayResult(payCode, flag, 0, "");
		}
	}

	@Before
	public void setUp() throws Exception {
		GameServer.start();
		// Zero windows make the server report both events as closed.
		GameServer.activity = new long[] {0, 0};
		GameServer.loginDays = new long[] {0, 0};
		calls.clear();
		UMGameAgent.events.clear();
		ServiceControler.g1 = ServiceControler.v1 = ServiceControler.d1 = ServiceControler.d2 = 0;
		ServiceControler.c1 = ServiceControler.h1 = 0;
		SDK_Mi.isLogin = false;
		SDKControler.prelongTim = 0;
		Mi.reset();
		Wo.reset();
		// Built but not yet created, so a test can set the SIM or network before onCreate.
		controller = Robolectric.buildActivity(AppActivity.class);
	}

	// starts the game and waits for both (closed) event answers, so that none arrives in a later test
	AppActivity start() {
		controller.setup();
		// Each call reads name, status, begin, end: status 1 with setUp's zero window, each
		// expected twice.
		await(() -> count("setActivityTime 1 0 0") == 2 && count("setLoginDayTime 1 0 0") == 2);
		return controller.get();
	}

	void sim(String operator) {
		shadowOf((TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator(operator);
	}

	public static void await(BooleanSupplier done) {
		// At most 100 rounds of settle, about 10 s of sleep in all, run before the assertion
		// fails.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			settle();
		}
		assertTrue(done.getAsBoolean());
	}

	public static void settle() {
		// Worker threads post back to the main looper, so it is idled five times with 20 ms pauses
		// between.
		for (int i = 0; i < 5; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	static int count(String call) {
		return Collections.frequency(calls, call);
	}

	void buy(int goodsId) {
		// Zeroing the last WoStore start keeps the 18-second spacing tested below from delaying
		// this purchase.
		SDKControler.prelongTim = 0;
		IAPJni.orderShop(goodsId, 1, 0, 0);
		settle();
	}

	@Test
	public void startHandsOperatorAndVersionToGame() {
		sim("46001");
		AppActivity activity = start();
		// 46001 is carrier 2 in TelephoneUtils and is expected to reach the engine unchanged.
		assertTrue(calls.contains("setOperators 2"));
		assertTrue(calls.contains("setGameVersion 1.0.0"));
		String[][] operators = {{"46000", "1"}, {"46002", "1"}, {"46007", "1"}, {"46003", "3"}, {"", "0"}};
		for (String[] op : operators) {
			sim(op[0]);
			assertEquals(op[0], Integer.parseInt(op[1]), com.LCSDK.TelephoneUtils.getProvidersType(activity));
		}
	}

	@Test
	public void eventTimesFromServer() {
		long now = System.currentTimeMillis() / 1000;
		// Times are in seconds, like the server's clock; a window around now should come back as
		// status 2 with its bounds.
		GameServer.activity = new long[] {now - 600, now + 600};
		GameServer.loginDays = new long[] {now - 300, now + 300};
		controller.setup();
		await(() -> calls.contains("setActivityTime 2 " + (now - 600) + " " + (now + 600))
				&& calls.contains("setLoginDayTime 2 " + (now - 300) + " " + (now + 300)));

		calls.clear();
		// With one window past and one ahead, a fresh check should bring both back as status 1.
		GameServer.activity = new long[] {now - 600, now - 300};
		GameServer.loginDays = new long[] {now + 300, now + 600};
		IAPJni.checkActStatus();
		await(() -> calls.contains("setActivityTime 1 " + (now - 600) + " " + (now - 300))
				&& calls.contains("setLoginDayTime 1 " + (now + 300) + " " + (now + 600)));
	}

	@Test
	public void noNetworkSendsNothing() {
		// With no active network, only the operator (0, no SIM set) and the version are expected,
		// and no event request.
		shadowOf((ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		controller.setup();
		settle();
		assertEquals(List.of("setOperators 0", "setGameVersion 1.0.0"), calls);
	}

	@Test
	public void billingSwitches() {
		// Rows are {g1, v1, setAuditVer, setAwardId, setBuyText}; g1 = 2 expects audit version 4,
		// and g1 = 1 expects award 0 and buy text 1 even with v1 = 0.
		int[][] cases = {{0, 0, 2, 1, 0}, {0, 1, 2, 1, 1}, {2, 0, 4, 1, 0}, {1, 0, 1, 0, 1}};
		for (int[] c : cases) {
			calls.clear();
			ServiceControler.g1 = c[0];
			ServiceControler.v1 = c[1];
			IAPJni.setParam();
			assertTrue(calls.containsAll(List.of("setKey 1", "setAuditVer " + c[2], "setAwardId " + c[3],
					"setBuyText " + c[4])));
		}
		// Rows are {d1, d2, gift call, package call}: with neither drop the result is
		// setQuitPackage 0, d2 alone gives package 17, and d1 wins with package 21.
		String[][] drops = {{"0", "0", "setGifC 0", "setQuitPackage 0"}, {"0", "1", "setGifC 1", "showStrengthenPackage 17"},
				{"1", "0", "setGifC 1", "showStartGamePackage 21"}, {"1", "1", "setGifC 1", "showStartGamePackage 21"}};
		for (String[] d : drops) {
			calls.clear();
			ServiceControler.d1 = Integer.parseInt(d[0]);
			ServiceControler.d2 = Integer.parseInt(d[1]);
			IAPJni.setParam();
			assertTrue(calls.containsAll(List.of(d[2], d[3])));
		}
	}

	@Test
	public void xiaomiPurchase() {
		start();
		// Not signed in, so a failure and a toast are expected, and the sign-in this starts leaves
		// isLogin true.
		buy(3);
		assertEquals(1, count("orderFaild"));
		assertEquals("尚未登陆,请登录后重新购买.", ShadowToast.getTextOfLatestToast());
		assertTrue(SDK_Mi.isLogin);

		// Now signed in, but the default stub pays nothing, so this fails too.
		buy(3);
		assertEquals(2, count("orderFaild"));

		// Two orders are placed before settling, with Mi answering 0. One success and product
		// jfzhtf_004 are expected, so goods 5, ordered while goods 4 is under way, is not paid.
		Mi mi = new Mi(0);
		IAPJni.orderShop(4, 1, 0, 0);
		IAPJni.orderShop(5, 1, 0, 0);
		settle();
		assertEquals(1, count("orderSuccess"));
		assertEquals("jfzhtf_004", mi.product);
		// Once settled, a new order goes through again.
		buy(6);
		assertEquals(2, count("orderSuccess"));
	}

	@Test
	public void unicomWaitsOutEighteenSeconds() {
		sim("46001");
		start();
		// The last WoStore start was 5 s ago. After 10 more seconds (15 in all) nothing has
		// failed; after 3 more (18 in all) the dialog is gone and the stub's unpaid answer counts
		// as one failure.
		SDKControler.prelongTim = new Date().getTime() - 5000;
		IAPJni.orderShop(3, 1, 0, 0);
		settle();
		Dialog wait = ShadowDialog.getLatestDialog();
		assertEquals("请稍后...", shadowOf((ProgressDialog) wait).getMessage());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(0, count("orderFaild"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		settle();
		assertFalse(wait.isShowing());
		assertEquals(1, count("orderFaild"));
	}

	@Test
	public void woStorePay() {
		sim("46001");
		start();
		// The default WoStore stub answers unpaid, so this purchase fails, as does Wo(3); Wo(1)
		// pays.
		buy(3);
		new Wo(3);
		buy(3);
		assertEquals(2, count("orderFaild"));
		new Wo(1);
		buy(3);
		assertEquals(1, count("orderSuccess"));

		// Back to the unpaid stub, with g1 and h1 set and Xiaomi signed in and paying: the failed
		// WoStore order is expected to be paid through Xiaomi instead.
		Wo.reset();
		new Mi(0);
		SDK_Mi.isLogin = true;
		ServiceControler.g1 = ServiceControler.h1 = 1;
		buy(3);
		assertEquals(2, count("orderSuccess"));
		// c1 = 1 blocks the switch to Xiaomi, so the same purchase fails.
		ServiceControler.c1 = 1;
		buy(3);
		assertEquals(3, count("orderFaild"));
	}

	@Test
	public void quitDialog() {
		AppActivity activity = start();
		IAPJni.showQuitDialog();
		settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出游戏吗?", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		settle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		IAPJni.showQuitDialog();
		settle();
		// Positive button: the activity should finish and its own process be killed, as
		// SDK_Jd.exitGame does.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void redeemCodeInGame() {
		start();
		IAPJni.transferFrame();
		settle();
		Dialog window = ShadowDialog.getLatestDialog();
		assertTrue(window.isShowing());
		// The content's child is IAPHandler's LinearLayout, with the input at 0 and the button at
		// 1.
		ViewGroup box = (ViewGroup) ((ViewGroup) window.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) box.getChildAt(0)).setText("RX401");
		box.getChildAt(1).performClick();
		// RX401 is a GameServer gift code, so the engine should get 401 and the window should
		// close.
		await(() -> calls.contains("verifyTheCode 401") && !window.isShowing());

		IAPJni.transferFrame();
		settle();
		// For a used code GameServer answers 990, and the window is expected to stay open behind
		// the toast.
		IAPJni.pushVerifyTheCode("RX401");
		await(() -> "该兑换码已被使用".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// An unknown code is answered with 992.
		IAPJni.pushVerifyTheCode("NOSUCHCODE");
		await(() -> "非法兑换码".equals(ShadowToast.getTextOfLatestToast()));
		// With the server stopped there is no reply, and the invalid-code toast is expected.
		GameServer.stop();
		IAPJni.pushVerifyTheCode("RX402");
		await(() -> "激活码无效".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void vibrate() {
		AppActivity activity = start();
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		IAPJni.vibrate(100);
		assertEquals(100, shadowOf(vibrator).getMilliseconds());
		// Repeat true is expected to become repeat index 1.
		IAPJni.vibrate(new long[] {0, 200, 100}, true);
		assertArrayEquals(new long[] {0, 200, 100}, shadowOf(vibrator).getPattern());
		assertEquals(1, shadowOf(vibrator).getRepeat());
	}

	@Test
	public void statistics() {
		IAPJni.startLevel(2);
		// The second argument picks finishLevel (1) or failLevel (0).
		IAPJni.finishLevel(2, 1);
		IAPJni.finishLevel(3, 0);
		IAPJni.goods(100, 2);
		IAPJni.setPlayerLevel(5);
		assertEquals(List.of("startLevel 2", "finishLevel 2", "failLevel 3", "use 100 2", "setPlayerLevel 5"),
				UMGameAgent.events);
	}

	@Test
	public void smsBillingResults() {
		// Runs without start(), and only the two plain result calls are expected.
		IAPJni.orderSuccessByIAP("001");
		IAPJni.orderFailedByIAP("001", "error");
		assertEquals(List.of("orderSuccess", "orderFaild"), calls);
	}
}
