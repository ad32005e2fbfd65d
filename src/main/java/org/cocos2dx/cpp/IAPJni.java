/*
 * Static bridge between the game's native code and Android. initHandler stores the activity and
 * context and creates the shared IAPHandler on the main looper. It then sends the operator type
 * and version to native code, derives providerCode from the carrier name, and posts an initial
 * status message. Calls coming from the game (orders, redeem codes, quit, frame transfer) mostly
 * become Messages posted to iapHandler, while results go back through the native methods declared
 * at the end. All state lives in static fields, so initHandler must run before any method that
 * uses iapHandler, appActivity or context, or those calls throw NullPointerException.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import com.SyriTo.SDKControler;
import com.SyriTo.SDK_Jd;
import com.SyriTo.ServiceControler;
import com.LCSDK.TelephoneUtils;
import com.wz.senddata.cj.Manager;
import com.wz.senddata.cj.ResultInterface;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class IAPJni {
	/**
	 * Carrier name from IAPUtil; it is read once in initHandler.
	 */
	private static String imsi = "";
	/**
	 * -1 means an empty carrier name; otherwise 5, 6 or 7 by prefix, with 5 for any unmatched
	 * non-empty name.
	 */
	public static int providerCode = -1;
	/**
	 * Set at the start of orderShop, even when the isOnSyriTo guard then rejects the order.
	 */
	public static int m_goodsId = 0; // 计费点
	public static int m_shopType = 0;

	public static boolean isFirstInit = true;
	/**
	 * While true, orderShop ignores new orders; orderShop sets it, and initHandler resets it to
	 * false.
	 */
	public static boolean isOnSyriTo = false;

	static Context context = null;
	static AppActivity appActivity = null;
	private static IAPHandler iapHandler = null;
	private static HttpSend http = null;

	private static String TAG = "*** IAPJni";



	// 游戏初始化调用
	public static void initHandler(AppActivity mappActivity, Context cContext) {
		context = cContext;
		appActivity = mappActivity;

		// Bound to the main looper, so messages sent from worker threads or SDK callbacks are
		// handled on the UI thread.
		iapHandler = new IAPHandler(context, Looper.getMainLooper());

		// 计费初始化--标识位设置
		isOnSyriTo = false;

		// 设置运营商代码
		int type = TelephoneUtils.getProvidersType(context);
		// Native code receives the raw TelephoneUtils type, which is separate from providerCode
		// below.
		setOperators(type);

		Log.e("", "apple-type = " + type);

		// 设置游戏版本号
		setGameVersion(IAPUtil.getVersionName());
		// 设置提交URL
		http = new HttpSend();

		// 获得运营商名称
		imsi = IAPUtil.getProvidersName();

		// Example: a name starting "46001" gives 6; one starting "46009" matches no prefix and
		// falls to the final else, giving 5.
		if (imsi.equals("")) {
			providerCode = -1;
		} else if (imsi.startsWith("46000") || imsi.startsWith("46002")
				|| imsi.startsWith("46007")) {
			providerCode = 5;
		} else if (imsi.startsWith("46001")) {
			providerCode = 6;
		} else if (imsi.startsWith("46003")) {
			providerCode = 7;
		} else {
			providerCode = 5;
		}

		ActStatus();
	}

	// 活动/下载--状态
	public static void ActStatus() {
		// A short-lived thread posts what=2222; the main-looper handler processes it later, not
		// inside this call.
		new Thread() {
			public void run() {
				Message msg = iapHandler.obtainMessage();
				msg.what = 2222;
				iapHandler.sendMessage(msg);
			}
		}.start();
	}

	// 获取Context
	public static Context getContext() {
		return context;
	}

	// 获取AppActivity
	public static AppActivity getAppActivity() {
		return appActivity;
	}

	// 获取IAPHandler
	public static IAPHandler getIAPHandler() {
		return iapHandler;
	}

	// 获取HttpSend
	public static HttpSend getHttp() {
		return http;
	}

	// 计费校验(从后台下载数据)
	public static void checkActStatus() {
		// Starts two independent HttpThread runs that differ only in event type, "1" and "2".
		// These match the two actType values HttpSend.parseResult branches on.
		HttpThread myThread = new HttpThread();// 创建自定义Runnable
		myThread.setEventType("1");// 设置请求类型
		myThread.setRequesttype("req_zj");
		Thread thread = new Thread(myThread);// 创建线程对象
		thread.start();// 启动线程

		HttpThread myThread_2 = new HttpThread();// 创建自定义Runnable
		myThread_2.setEventType("2");// 设置请求类型
		myThread_2.setRequesttype("req_zj");
		Thread thread_2 = new Thread(myThread_2);// 创建线程对象
		thread_2.start();// 启动线程
	}

	// 设置计费界面参数
	public static void setParam() {
		// The ServiceControler.g1 value picks the native settings: 0 gives audit 2 and award 1; 2
		// gives audit 4 and award 1; any other value gives audit 1, buy text 1 and award 0. For 0
		// and 2, the buy text is 0 only when v1 is 0.
		isFirstInit = false;
		// 设置密钥
		setKey(1);
		Log.e("", "apple-isGouMai = " + ServiceControler.g1);
		if (ServiceControler.g1 == 0) {
			setAuditVer(2);
			setAwardId(1);
			if (ServiceControler.v1 == 0) {
				setBuyText(0);
			} else {
				setBuyText(1);
			}
		} else if (ServiceControler.g1 == 2) {
			setAuditVer(4);
			setAwardId(1);
			if (ServiceControler.v1 == 0) {
				setBuyText(0);
			} else {
				setBuyText(1);
			}
		} else {
			setAuditVer(1);
			setBuyText(1);
			setAwardId(0);
		}

		Log.e("", "apple-isDrop = " + ServiceControler.d1);
		Log.e("", "apple-isDropB = " + ServiceControler.d2);

		// 掉落设置
		if (ServiceControler.d1 == 0 && ServiceControler.d2 == 0) {
			showPackage("");
			setGifC(0);
		} else if (ServiceControler.d1 == 0 && ServiceControler.d2 == 1) {
			showPackage("B");
			setGifC(1);
		} else {
			showPackage("A");
			setGifC(1);
		}
	};

	// 设置掉落开关
	public static void showPackage(String id) {
		// Only "A" and "B" are recognised; any other id, including the empty string, takes the
		// all-zero branch. The comma-separated lists are passed to native code as raw strings.
		if (id.equals("A")) {
			Log.e("", "apple-弹A礼包");
			showStartGamePackage(21);
			showStrengthenPackage(20);
			showMateStrengthenPackage(20);
			selectLevelShowPackage(1);
			gameOverShowPack(21);
			clickLevelShowPaceage(1);
			showChallengePackage("0,0,0,");
			gameShowPackage("0,20,21,");
			starShowPackage("21,19,17,");

			newHandShowChallengePackage("0,");
			newHandGameShowPackage("0,0,0,19,17,18,0,0,0,0,0,17,");
			newHandStarShowPackage("18,17,0,0,0,0,17,0,19,0,0,0,");

			setShuiJingProbability(50, 40, 10);
			setQuitPackage(1);

		} else if (id.equals("B")) {
			Log.e("", "apple-弹B礼包");
			showStartGamePackage(0);
			showStrengthenPackage(17);
			showMateStrengthenPackage(3);
			selectLevelShowPackage(0);
			gameOverShowPack(0);
			showChallengePackage("0,0,0,");
			gameShowPackage("0,0,0,");
			starShowPackage("0,21,19,");
			clickLevelShowPaceage(1);

			newHandShowChallengePackage(",");
			newHandGameShowPackage("0,0,0,0,0,0,17,0,19,0,0,17,");
			newHandStarShowPackage("0,17,0,20,0,21,0,0,0,0,0,0,");

			setShuiJingProbability(50, 40, 10);
			setQuitPackage(1);

		} else {
			Log.e("", "apple-不弹礼包");
			setGameShowPackage(0);
			showStartGamePackage(0);
			showStrengthenPackage(0);
			showMateStrengthenPackage(0);
			selectLevelShowPackage(0);
			gameOverShowPack(0);
			showChallengePackage("0,0,0,");
			gameShowPackage("0,0,0, 0,0,0, 0,0,0, 0,0,0,");
			starShowPackage("0,0,0,");
			clickLevelShowPaceage(0);

			newHandShowChallengePackage("0,");
			newHandGameShowPackage("0,0,0, 0,0,0, 0,0,0, 0,0,0,");
			newHandStarShowPackage("0,0,0, 0,0,0, 0,0,0, 0,0,0,");
			setShuiJingProbability(0, 0, 0);
			setQuitPackage(0);
		}
	}

	// 计费跳转
	public static void orderShop(int goodsId, int buyCnt, int id, int source) {
		// 记录该点金钱
		m_goodsId = goodsId;

		// m_goodsId is already recorded before this guard returns.
		if (isOnSyriTo) return;

		isOnSyriTo = true;

		// The pay code is looked up from goodsId and posted as msg.obj with what=100012; buyCnt
		// and id are only logged.
		String truePayCode = IAPUtil.getPayCode(goodsId);
		Log.e(TAG, "apple-orderShop-goodsId->" + String.valueOf(goodsId));
		Log.e(TAG, "apple-orderShop-buyCnt->" + String.valueOf(buyCnt));
		Log.e(TAG, "apple-orderShop-id->" + String.valueOf(id));
		Log.e(TAG, "apple-orderShop-truePayCode->" + truePayCode);

		Message msg = iapHandler.obtainMessage();
		msg.what = 100012;
		msg.obj = truePayCode;
		iapHandler.sendMessage(msg);
	}

	// 计费支付
	public static void confrimPay(final String param) {
		Log.e("order", "apple-支付-shopId->" + param);
		Log.e("order", "apple-支付-开始");

		// A g1 value of 1 pays at once, skipping the operator check and the delay.
		if (ServiceControler.g1 == 1) {
			SDKControler.pay_LC(appActivity, param);
			return;
		}

		// For provider type 2, successive payments are kept at least 18000 ms after
		// SDKControler.prelongTim. Example: 5000 ms since then gives jianGe 5000, so the spinner
		// shows for 13000 ms before pay_LC runs.
		if(TelephoneUtils.getProvidersType(appActivity)==2)
		{
			final long curTime = new Date().getTime();
			final long jianGe = curTime - SDKControler.prelongTim;
			// 距上次支付不足18秒时，等待剩余时间后再支付
			if(jianGe>18000)
				SDKControler.pay_LC(appActivity, param);
			else {

				// The dialog and the delayed Handler must be created on the UI thread; the new
				// Handler here binds to the main looper because it runs inside runOnUiThread.
				appActivity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						final ProgressDialog dialog = new ProgressDialog(context);
						dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						dialog.setMessage("请稍后...");
						dialog.setCanceledOnTouchOutside(false);
						dialog.setCancelable(false);
						dialog.show();
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								dialog.dismiss();
								SDKControler.pay_LC(appActivity, param);
							}
						}, 18000-jianGe);

					}
				});

			}

		}else
		{
			SDKControler.pay_LC(appActivity, param);
		}
	}

	// 计费成功跳转
	public static void paySuccess() {
		// Success and failure only post 10002 or 10003 with a text in msg.obj for the handler to
		// act on.
		Message msg = iapHandler.obtainMessage();
		msg.what = 10002;
		msg.obj = "paySuccess 购买成功";
		iapHandler.sendMessage(msg);
	}

	// 计费失败跳转
	public static void payFailed() {
		Message msg = iapHandler.obtainMessage();
		msg.what = 10003;
		msg.obj = "payFailed 购买失败";
		iapHandler.sendMessage(msg);
	}

	// 游戏退出
	public static void showQuitDialog() {
		// exitGame builds a dialog and needs the UI thread, so this wrapper lets the game call
		// quit from any thread.
		appActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				exitGame();
			}
		});
	}

	// 显示退出对话框
	public static void exitGame() {
		AlertDialog.Builder builder = new AlertDialog.Builder(appActivity);

		builder.setTitle("确定要退出游戏吗?");

		// Not cancelable, so only the two buttons can close the dialog.
		builder.setCancelable(false);

		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						try {
							Log.e("", "apple-退出-ExitApp");
							SDK_Jd.exitGame(appActivity);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();

	}

	/**
	 * Uses a fresh Message rather than obtainMessage, with what=1 and no payload.
	 */
	public static void transferFrame() {
		Message msg = new Message();
		msg.what = 1;
		iapHandler.sendMessage(msg);
	}

	// 兑换码
	public static void pushVerifyTheCode(String redeemCode) {
		// A null result posts what=20002 with "994" directly. A JSON failure calls
		// sendCodeIDtoGame(994), which posts the same message, so both failures look alike to the
		// handler.
		Manager.sendRedeemcodeRequest(context, redeemCode,
				new ResultInterface() {
					@Override
					public void result(String result) {
						if (result != null) {
							try {
								JSONArray codeIDs = new JSONArray(result);
								int sCode = codeIDs.getJSONObject(0).getInt("codeID");
								sendCodeIDtoGame(sCode);
							} catch (JSONException e) {
								e.printStackTrace();
								sendCodeIDtoGame(994);
							}
						} else {
							Message msg = iapHandler.obtainMessage();
							msg.what = 20002;
							msg.obj = "994";
							iapHandler.sendMessage(msg);
						}
					}
				});
	}

	// 激活码无效
	public static void codeInvalid() {
	}

	// 激活码提交获得ID
	protected static void sendCodeIDtoGame(int codeID) {
		// Codes 401 through 406 inclusive close the window and go to native verifyTheCode. Any
		// other code, for example 990, is posted as what=20002 with the code as text.
		if (codeID >= 401 && codeID <= 406) {
			IAPHandler.winClose();// 兑换码有效时关闭窗口并通知游戏
			verifyTheCode(codeID);
		} else {
			Message msg = iapHandler.obtainMessage();
			msg.what = 20002;
			msg.obj = String.valueOf(codeID);
			iapHandler.sendMessage(msg);
		}
		Log.e("code->", String.valueOf(codeID));
	}

	// 激活码--显示
	public static void showMsg(String msg) {
		Log.e("msg", msg);
		String msgStr;
		// A non-numeric msg makes parseInt throw, and nothing here catches it. Example: "991"
		// selects the once-per-user text, while "994" falls to the default text.
		switch (Integer.parseInt(msg)) {
			case 990:
				msgStr = "该兑换码已被使用";
				break;
			case 991:
				msgStr = "用户已兑换过，每用户只能兑换一次";
				break;
			case 992:
				msgStr = "非法兑换码";
				break;
			case 993:
				msgStr = "未开放兑换系统";
				break;
			default:
				msgStr = "激活码无效";
				break;
		}
		// Posted as what=20003 with arg1 set to 1 and the chosen text in obj.
		Message msgs = iapHandler.obtainMessage(20003);
		msgs.obj = msgStr;
		msgs.arg1 = 1;
		iapHandler.sendMessage(msgs);
	}

	/**
	 * 震动，仅使用一次
	 *
	 * @param milliseconds
	 */
	public static void vibrate(long milliseconds) {
		// Needs initHandler to have run, since appActivity supplies the vibrator service.
		Vibrator vib = (Vibrator) appActivity.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}

	/**
	 * 震动 ， 可以一次，也可以重复
	 *
	 * @param pattern
	 *            是一个数组，里面包含至少需要传递2个参数，格式：时长，振动间隔时长
	 * @param isRepeat
	 *            是否是重复的，如果是true，会一直重复执行。false，只执行一次
	 */
	public static void vibrate(long[] pattern, boolean isRepeat) {
		Vibrator vib = (Vibrator) appActivity.getSystemService(Context.VIBRATOR_SERVICE);
		// true passes repeat index 1, so after one full pass the pattern loops from its second
		// element until cancelled; false passes -1 and plays once.
		vib.vibrate(pattern, isRepeat ? 1 : -1);
	}

	// 短代计费成功
	public static void orderSuccessByIAP(String temp) {
		// The string argument is ignored; the call only forwards to native orderSuccess, and
		// orderFailedByIAP likewise ignores both strings.
		orderSuccess();
	};

	public static void orderFailedByIAP(String a, String b) {
		orderFaild();
	};

	public static void Stat(int a, int b, int c, int d) {

	};

	// 统计接口
	private static void reportPay(String billingIndex, String billName,
								  int payOp, String purchaseId, int price) {
	}

	// 游戏运营数据统计:关卡开始
	public static void startLevel(int levelName) {
		// 统计关卡开始
		Log.e("游戏开始", String.valueOf(levelName));
		// The level number is sent to UMGameAgentSDK as its decimal string.
		UMGameAgentSDK.startLevel(String.valueOf(levelName));
	}

	// 游戏运营数据统计:关卡结束
	public static void finishLevel(int levelName, int isSuccess) {
		// 统计关卡完成或者失败
		if (isSuccess == 1) {
			UMGameAgentSDK.finishLevel(String.valueOf(levelName));
		} else {
			UMGameAgentSDK.failLevel(String.valueOf(levelName));
		}
	}

	// 游戏运营数据统计:购买道具
	public static void goods(int total_cost, int quantity) {
		// 统计道具
		UMGameAgentSDK.use(total_cost, quantity);
	}

	// 游戏运营数据统计:设置玩家等级
	public static void setPlayerLevel(int level) {
		// 设置等级
		UMGameAgentSDK.setPlayerLevel(level);
	}

	/**
	 * Each native method throws UnsatisfiedLinkError unless a loaded native library implements it.
	 */
	public static native void gameShowPackage(String u_id);
	public static native void clickLevelShowPaceage(int show);
	public static native void setOperators(int pay_operator);
	public static native void newHandGameShowPackage(String u_id);
	public static native void newHandShowChallengePackage(String u_id);
	public static native void newHandStarShowPackage(String u_id);

	// 游戏初始化 : 设置环境参数
	public static native void setGameVersion(String version);

	// 设置密钥
	public static native void setKey(int k);
	public static native void setGameShowPackage(int level);
	public static native void gameOverShowPack(int u_id);
	public static native void showChallengePackage(String u_id);
	public static native void starShowPackage(String u_id);
	public static native void showStartGamePackage(int u_id);
	public static native void showStrengthenPackage(int u_id);
	public static native void showMateStrengthenPackage(int u_id);
	public static native void selectLevelShowPackage(int u_id);
	public static native void setAuditVer(int a);
	public static native void setBuyText(int buyText);
	public static native void setShuiJingProbability(int a, int b, int c);
	public static native void setAwardId(int id);
	public static native void setQuitPackage(int quit);
	public static native void setGifC(int gifC);

	public static native void isShowLoginBtn(int isShow);

	public static native void isShowShuiJintBtn(int isShow);
	public static native void addGold(int gold);
	public static native void addDiamond(int diamond);
	public static native void addAP(int ap);
	public static native void orderSuccess();
	public static native void orderFaild();

	public static native void verifyTheCode(int codeID);

	/**
	 * The first argument is the flag from HttpSend.parseResult: 2 when codeID is 2 and actType is
	 * "2", otherwise 1.
	 */
	public static native void setLoginDayTime(int LoginDaytime1, int LoginDayBeginTime,
											  int LoginDayEndTime);
	public static native void setActivityTime(int downLoadtime1, int ActivityBeginTime,
											  int ActivityEndTime);

	public static native void networkError();

}
