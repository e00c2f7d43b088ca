/*
 * Holds app-wide constants and one shared list: host and port parts, fixed page URLs, three arrays
 * of menu page URLs built by joining IP and PORT, and a welcome suffix. Other classes read these
 * by name or by index, e.g. MyNotificationManager puts MENU_ORDER_URL[0] into its tap intent.
 */
package com.cynovia.bcdc.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class GlobalVariables {
	/**
	 * Only the reference is final; any class can add to or clear the list, and an activity stays
	 * referenced here until something removes it.
	 */
	public static final List<Activity> ALL_ACTIVITIES = new ArrayList<Activity>();

	/****************** URL ********************/
	// 客户端配置
	public static final String IP = "www.mall.example";
	public static final String PORT = "9494";
	public static final String TOMCAT_SRC = "http://www.media.example:2013/HomeApp/";

	public static final String URL_START = "http://www.mall.example/mobile/index.php";

	// 主界面跳转
	public static final String URL_INDEX = "http://www.mall.example/mobile/index.php?m=default&c=index";

	// 菜单
	public static final String[] MENU_ORDER_URL = new String[] {
			"http://" + IP + ":" + PORT + "/distribute_manage/modules.php?app=orders_today",
			"http://" + IP + ":" + PORT + "/distribute_manage/modules.php?app=orders_history",
			"http://" + IP + ":" + PORT + "/distribute_manage/modules.php?app=settlement_today",
			"http://" + IP + ":" + PORT + "/distribute_manage/modules.php?app=settlement_history" };
	public static final String[] MENU_GOOD_URL = new String[] {
			"http://" + IP + ":" + PORT + "/distribute_manage/modules.php?app=goods_manage",
			"http://" + IP + ":" + PORT + "/distribute_manage/modules.php?app=shop_credit",
			"http://" + IP + ":" + PORT + "/distribute_manage/modules.php?app=sales_static",
			"http://" + IP + ":" + PORT + "/distribute_manage/modules.php?app=goods_edit" };
	public static final String[] MENU_DISTRIBUTE_URL = new String[] {
			"http://" + IP + ":" + PORT + "/distribute_manage/modules.php?app=distribute_manage",
			"http://" + IP + ":" + PORT + "/distribute_manage/modules.php?app=distribute_add" };

	public static final String URL_FIND = "http://www.mall.example/mallsite/mobile/shop_list.php";
	public static final String URL_MY = "http://www.mall.example/mallsite/mobile/user.php";
	public static final String URL_BILL = "http://www.mall.example/mallsite/mobile/maidan.php?act=list";

	public static final String WELCOME = ",欢迎您来到示例商城用户管理中心";

}
