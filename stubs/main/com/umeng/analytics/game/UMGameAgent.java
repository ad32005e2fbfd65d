// Stand-in for Umeng game analytics, which is not served here: it keeps and logs each event it is handed.
package com.umeng.analytics.game;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class UMGameAgent {
	public static final List<String> events = new ArrayList<String>();

	private static void event(String event) {
		Log.i("UMGameAgent", event);
		events.add(event);
	}

	public static void startLevel(String level) {
		event("startLevel " + level);
	}

	public static void finishLevel(String level) {
		event("finishLevel " + level);
	}

	public static void failLevel(String level) {
		event("failLevel " + level);
	}

	public static void use(int totalCost, int quantity) {
		event("use " + totalCost + " " + quantity);
	}

	public static void setPlayerLevel(int level) {
		event("setPlayerLevel " + level);
	}
}
