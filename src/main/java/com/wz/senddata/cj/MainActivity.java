/*
 * A test screen whose three working buttons each send one request through Manager and show that
 * request's string result in the tv view. Each ResultInterface callback wraps the string in a
 * Message and sends it to hand. hand updates the view on the thread that created it, so a callback
 * may arrive on any thread. The isOpne button has an empty listener.
 */
package com.wz.senddata.cj;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.weizhi.rexuetuoluo.mi.R;

@SuppressLint("HandlerLeak")
public class MainActivity extends Activity {
	private Button isOpne,choujiang,sendInfo,code;
	private TextView tv;
	/**
	 * Built as a field while the activity is being constructed, so it belongs to that thread's
	 * looper and handleMessage runs there; msg.obj must be a String or the cast throws.
	 */
	private Handler hand = new Handler(){
		public void handleMessage(Message msg) {
			tv.setText((String) msg.obj);
			};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		tv = findViewById(R.id.result);
		isOpne = findViewById(R.id.isOpne);
		isOpne.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			}
		});
		choujiang = findViewById(R.id.choujiang);
		choujiang.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					// All three handlers pass literal arguments and forward the callback string
					// unchanged, so tv shows whichever result arrives last.
					Manager.sendLotteryRequest(MainActivity.this, "000000", new ResultInterface() {
					@Override
					public void result(String result) {
						Message msg = new Message();
						msg.obj= result;
						hand.sendMessage(msg);
					}
				});
			}
		});
		
		sendInfo = findViewById(R.id.sendInfo);
		sendInfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
					// Same path as the lottery request, with a second literal argument added
					// before the callback.
					Manager.sendContactInfoRequest(MainActivity.this, "000000", "13000000000",new ResultInterface() {					
					@Override
					public void result(String result) {
						Message msg = new Message();
						msg.obj= result;
						hand.sendMessage(msg);
					}
				});
			}
		});
		
		code = findViewById(R.id.code);
		code.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The redeem-code request takes one literal code; IAPJni.pushVerifyTheCode makes
				// the same call with a code from the game.
				Manager.sendRedeemcodeRequest(MainActivity.this, "4353453",new ResultInterface() {					
					@Override
					public void result(String result) {
						Message msg = new Message();
						msg.obj= result;
						hand.sendMessage(msg);
					}
				});
				
			}
		});
		
		
	}

}
