package com.SyriTo;

// 后台控制开关
public class ServiceControler {
	public static int g1 = 0; // 计费界面: 0 / 1 / 2
	public static int v1 = 0; // 购买文字
	public static int d1 = 0; // 掉落A礼包
	public static int d2 = 0; // 掉落B礼包
	public static int c1 = 0; // 沃商店失败后不切换小米
	public static int h1 = 0; // 允许切换小米计费
}
