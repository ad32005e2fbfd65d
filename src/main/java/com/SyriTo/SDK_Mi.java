/*
 * Runs Xiaomi game-center login and one-item purchases for the game, reporting each purchase
 * outcome to a caller-supplied XiaoMiCallBack. initApp registers the app id and key with
 * MiCommplatform before any login or pay call. pay either starts a login and reports failure, or
 * builds a MiBuyInfo and posts it to the static handler. The handler starts the payment and also
 * receives its result code. State is shared through static fields: the Activity from the last
 * login, the current callback, and the login flag.
 */
package com.SyriTo;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class SDK_Mi {

	/**
	 * Message code for a purchase request; it differs from every result code the handler switches
	 * on, so requests and results can share one handler.
	 */
	private static final int ID_PAYMENT=10000;
	static Activity mActivity;
	public static SDK_Mi instance;
	public static XiaoMiCallBack xMCallBack;
	
	/**
	 * Lazily creates the single object; pay is an instance method, so callers reach it through
	 * here.
	 */
	public static SDK_Mi getInstance() {
		if(instance == null) {
			synchronized (SDK_Mi.class) {
				if (instance == null) {
					instance = new SDK_Mi();
				}
			}
		}
		return instance;
	}
	
	//是否登陆成功
	public static boolean isLogin=false;
	public static String AppId="YOUR_MI_APP_ID";
	public static String AppKey="YOUR_MI_APP_KEY";
	public static String AppSceret = "YOUR_MI_APP_SECRET";
	/**
	 * 初始化
	 */
	public static void initApp(Application application){
		appInfo = new MiAppInfo();
		appInfo.setAppId(AppId);
		appInfo.setAppKey(AppKey);
		MiCommplatform.Init(application, appInfo);
	}
	
	public static MiAppInfo appInfo;
	
	//计费
	public static Map<String, String> prices=new HashMap<String, String>()
	{{
		put("001", "jfzhtf_001");
		put("002", "jfzhtf_002");
		put("003", "jfzhtf_003");
		put("004", "jfzhtf_004");
		put("005", "jfzhtf_005");
		put("006", "jfzhtf_006");
		put("007", "jfzhtf_007");
		put("008", "jfzhtf_008");
		put("009", "jfzhtf_009");
		put("010", "jfzhtf_010");
		put("011", "jfzhtf_011");
		put("012", "jfzhtf_012");
		put("013", "jfzhtf_013");
		put("014", "jfzhtf_014");
		put("015", "jfzhtf_015");
		put("016", "jfzhtf_016");
		put("017", "jfzhtf_017");
		put("018", "jfzhtf_018");
		put("019", "jfzhtf_019");
		put("020", "jfzhtf_020");
		put("021", "jfzhtf_021");
	}};
	
	/**
	 * Handles both the ID_PAYMENT request and the payment result codes that finishPayProcess posts
	 * back. Codes not listed here, and -18006, produce no callback at all.
	 */
	static Handler handler = new Handler(){

	    @Override
	    public void handleMessage(Message msg) {
	        Log.e("liny", "office MainActivity handler msg=" + msg);
	        switch (msg.what){
	            case 0: //支付成功
	            {
	            	Log.e("EDLOG", "apple-mi 购买成功");
	                xMCallBack.Success();
	            }
	                break;
	            case -12:  //支付取消
	            	Log.e("EDLOG", "apple-mi 取消购买");
	                xMCallBack.Failed();
	                break;
	            case ID_PAYMENT: {  //购买
					Log.e("EDLOG", "apple-mi 购买");
	                // For example, pay(act, "003", cb) posts a MiBuyInfo with product
	                // "jfzhtf_003", count 1 and a random order id, which is paid here against
	                // mActivity.
	                MiBuyInfo miBuyInfo = (MiBuyInfo)msg.obj;
	                MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new OnPayProcessListener() {
	                    @Override
	                    public void finishPayProcess(int code) {
	                        //支付结果交回本handler处理
	                        sendEmptyMessage(code);
	                    }
	                });
	            }
	                break;
	            // The order was rejected for lack of login, so the purchase fails and a new login
	            // starts; the user must buy again after it.
	            case -102:  //未登录导致订单无效
		            Toast.makeText(mActivity, "您还没有登陆，请先登陆", Toast.LENGTH_LONG).show();
	            	xMCallBack.Failed();
	            	login(SDK_Mi.mActivity); //无效重新登陆
	                break;
                case -18005:    //重复购买
		            Toast.makeText(mActivity, "您已经购买过，无需购买", Toast.LENGTH_LONG).show();
                	xMCallBack.Failed();
                    break;
                case -18003:    //购买失败
                	Log.e("EDLOG", "apple-mi 购买失败");
                	xMCallBack.Failed();
                    break;
                case -18004:    //取消 购买
                {
                	Log.e("EDLOG", "apple-mi 取消购买");
                	xMCallBack.Failed();
                    break;
                }
                case -18006:  //执行中
		            Toast.makeText(mActivity, "正在执行，不要重复操作", Toast.LENGTH_SHORT).show();
	                break;
            };
	    }
	};

	 public static void login(Activity activity) {
		mActivity=activity;
		// Only code 0 sets isLogin; failure, cancel and in-progress codes leave it as it was, so
		// pay keeps redirecting to login.
		OnLoginProcessListener initLoginProcessListener = new OnLoginProcessListener() {

			/** call back method */
			public void finishLoginProcess(int code, MiAccountInfo accountInfo) {

				Log.e("EDLOG", "apple-code="+code+" accountInfo="+accountInfo);
				switch (code) {
				case 0: {	//登陆成功
					isLogin=true;
					Log.e("EDLOG", "apple-小米登陆成功");
					String uid = accountInfo.getUid();
					String token = accountInfo.getSessionId();
					break;
				}
				case -102:	//登陆失败
					Log.e("EDLOG", "apple-小米登陆失败");
					break;
				case -18006:	//登陆操作正在进行中
					Log.e("EDLOG", "apple-小米登陆操作正在进行中");
					break;
				case -12:	//取消登陆
					Log.e("EDLOG", "apple-小米取消登陆");
					break;
				default:
					break;
				}
			}

		};
		MiCommplatform.getInstance().miLogin(activity,initLoginProcessListener);
		
	}
	 
	/**
	 * If not logged in, this starts a login and immediately reports failure through
	 * SDKControler.buyFailed rather than xmcb. Otherwise it queues the purchase, and xmcb later
	 * gets the result. xmcb replaces the callback of any earlier purchase.
	 */
	public void pay(final Activity activity,String payCode,XiaoMiCallBack xmcb) {
		xMCallBack = xmcb;
		if(!isLogin) {
			//如果没登陆就先登陆后购买
			login(activity);
			activity.runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					Toast.makeText(activity, "尚未登陆,请登录后重新购买.", Toast.LENGTH_SHORT).show();
					SDKControler.buyFailed();
					
				}
			});
		}else {
			MiBuyInfo miBuyInfo = new MiBuyInfo();
	        miBuyInfo.setProductCode(prices.get(payCode));
	        miBuyInfo.setCount(1);
	        // A fresh UUID gives each purchase attempt its own merchant order id.
	        miBuyInfo.setCpOrderId(UUID.randomUUID().toString());
	        handler.sendMessage(handler.obtainMessage(ID_PAYMENT, miBuyInfo));
		}
	}
	
	/**
	 * 小米回调接口
	 *
	 */
	public interface XiaoMiCallBack{
		void Success();
		void Failed();
		void Cancel();
	}
}
