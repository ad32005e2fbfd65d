// Stand-in for the game's C++ side (the engine), which is not here: a Robolectric shadow of IAPJni
// whose natives record and print each call with its arguments, as the game would receive it.
package org.cocos2dx.cpp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IAPJni.class)
public class ShadowIAPJni {
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private static void call(String name, Object... args) {
		StringBuilder sb = new StringBuilder(name);
		for (Object arg : args) {
			sb.append(' ').append(arg);
		}
		System.out.println("engine <- " + sb);
		calls.add(sb.toString());
	}

	@Implementation protected static void gameShowPackage(String u_id) { call("gameShowPackage", u_id); }
	@Implementation protected static void clickLevelShowPaceage(int show) { call("clickLevelShowPaceage", show); }
	@Implementation protected static void setOperators(int pay_operator) { call("setOperators", pay_operator); }
	@Implementation protected static void newHandGameShowPackage(String u_id) { call("newHandGameShowPackage", u_id); }
	@Implementation protected static void newHandShowChallengePackage(String u_id) { call("newHandShowChallengePackage", u_id); }
	@Implementation protected static void newHandStarShowPackage(String u_id) { call("newHandStarShowPackage", u_id); }
	@Implementation protected static void setGameVersion(String version) { call("setGameVersion", version); }
	@Implementation protected static void setKey(int k) { call("setKey", k); }
	@Implementation protected static void setGameShowPackage(int level) { call("setGameShowPackage", level); }
	@Implementation protected static void gameOverShowPack(int u_id) { call("gameOverShowPack", u_id); }
	@Implementation protected static void showChallengePackage(String u_id) { call("showChallengePackage", u_id); }
	@Implementation protected static void starShowPackage(String u_id) { call("starShowPackage", u_id); }
	@Implementation protected static void showStartGamePackage(int u_id) { call("showStartGamePackage", u_id); }
	@Implementation protected static void showStrengthenPackage(int u_id) { call("showStrengthenPackage", u_id); }
	@Implementation protected static void showMateStrengthenPackage(int u_id) { call("showMateStrengthenPackage", u_id); }
	@Implementation protected static void selectLevelShowPackage(int u_id) { call("selectLevelShowPackage", u_id); }
	@Implementation protected static void setAuditVer(int a) { call("setAuditVer", a); }
	@Implementation protected static void setBuyText(int buyText) { call("setBuyText", buyText); }
	@Implementation protected static void setShuiJingProbability(int a, int b, int c) { call("setShuiJingProbability", a, b, c); }
	@Implementation protected static void setAwardId(int id) { call("setAwardId", id); }
	@Implementation protected static void setQuitPackage(int quit) { call("setQuitPackage", quit); }
	@Implementation protected static void setGifC(int gifC) { call("setGifC", gifC); }
	@Implementation protected static void orderSuccess() { call("orderSuccess"); }
	@Implementation protected static void orderFaild() { call("orderFaild"); }
	@Implementation protected static void verifyTheCode(int codeID) { call("verifyTheCode", codeID); }
	@Implementation protected static void setLoginDayTime(int a, int b, int c) { call("setLoginDayTime", a, b, c); }
	@Implementation protected static void setActivityTime(int a, int b, int c) { call("setActivityTime", a, b, c); }
}
