/*
 * Wraps the private "mysetting" preferences file of the application context. Each put method opens
 * an editor, writes one key and commits synchronously before returning. getShopId reads the whole
 * file to fetch "shop_id".
 */
package com.cynovia.bcdc.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.insthub.BeeFramework.BeeFrameworkApp;

import java.util.HashMap;
import java.util.Map;

public class MySharedPref {
	// 本程序的SharedPreferences
	private SharedPreferences sp = null;

	// 本程序SharedPreferences编辑器
	private SharedPreferences.Editor editor = null;

	private Map<String, ?> mysettingMap = null;

	private Context ctx = null;

	public MySharedPref() {
		// Needs BeeFrameworkApp to be created first, so it must not be constructed before the
		// application exists.
		ctx = BeeFrameworkApp.getInstance();
		sp = ctx.getSharedPreferences("mysetting", Context.MODE_PRIVATE);
		mysettingMap = new HashMap<String, Object>();
	}

	public void putString(String key, String value) {
		editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}

	public void putInt(String key, int value) {
		editor = sp.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	public void putBoolean(String key, boolean value) {
		editor = sp.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	public void putFloat(String key, float value) {
		editor = sp.edit();
		editor.putFloat(key, value);
		editor.commit();
	}

	public void putLong(String key, long value) {
		editor = sp.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public String getShopId() {
		// getAll snapshots every entry. A missing "shop_id" gives null, and one stored with putInt
		// or another non-String put throws ClassCastException at the cast.
		mysettingMap = sp.getAll();
		return (String) mysettingMap.get("shop_id");
	}
}
