/*
 * Static pass-throughs that forward level, item-use and player-level events unchanged to
 * UMGameAgent, giving the engine one class to call.
 */
package org.cocos2dx.cpp;

import com.umeng.analytics.game.UMGameAgent;

// 友盟游戏统计
public class UMGameAgentSDK {
	public static void startLevel(String level) {
		UMGameAgent.startLevel(level);
	}

	public static void finishLevel(String level) {
		UMGameAgent.finishLevel(level);
	}

	public static void failLevel(String level) {
		UMGameAgent.failLevel(level);
	}

	public static void use(int totalCost, int quantity) {
		UMGameAgent.use(totalCost, quantity);
	}

	public static void setPlayerLevel(int level) {
		UMGameAgent.setPlayerLevel(level);
	}
}
