/*
 * Bridges script in a WebView page to the native app: each @JavascriptInterface method can be
 * called from the page. Depending on the method, a call posts a Runnable to mHandler that loads a
 * javascript: URL into the WebControl, sends a numbered message to mHandler for its owner to act
 * on, stores the logged-in shop id in the shared preferences, or broadcasts a payment request
 * intent. Every call that touches the WebControl goes through mHandler, so it runs on that
 * handler's thread rather than the thread that delivered the script call.
 */
package com.cynovia.bcdc.net;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.britenor.jjx.model.OrderModel;
import com.cynovia.bcdc.face.WebControl;

import org.json.JSONException;
import org.json.JSONObject;

public class MyJavascriptInterface {
	private Handler mHandler; 
	private WebControl wv;
	/**
	 * Holds the last JSON text built by clickmy, which is the only method that writes it.
	 */
	private String jsonText;
	private SharedPreferences sp;
	private OrderModel orderModel;
	private Context context;
	/**
	 * The caller supplies every collaborator, and mHandler must be non-null because most bridge
	 * methods post or send to it.
	 */
	public MyJavascriptInterface(WebControl wv, Handler mHandler,
			SharedPreferences sp, OrderModel orderModel,Context context) {
		this.wv = wv;
		this.mHandler = mHandler;
		this.sp = sp;
		this.orderModel = orderModel;
		this.context=context;
	}
	
	@JavascriptInterface
	public String one(){
		System.out.println("触发one");
		return "调用了one()";
	}
	@JavascriptInterface
	public void payOnAndroid(String at){
		try {
			System.out.println("触发pay:"+at);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void clickmy(){
		System.out.println("order:");
		
		// Posted so that loadUrl runs on mHandler's thread, and the page receives the call
		// wave({"name":"boss"}).
		mHandler.post(
				new Runnable(){
					@Override
					public void run() {
						JSONObject jsonObject = new JSONObject();

						try {
							jsonObject.put("name", "boss");
							jsonText=jsonObject.toString();
							System.out.println("jsontext:"+jsonText);
							wv.loadUrl("javascript:wave("+jsonText+")");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
					
				}
		);
		
	}
	
	@JavascriptInterface
	public void fromClient(){
		mHandler.post(new Runnable(){
			@Override
			public void run() {
				try {
					wv.loadUrl("javascript:wave(3)");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	@JavascriptInterface
	public void pay(final String out_trade_no, final String total_fee, final String notify_url){
		mHandler.post(new Runnable(){
			@Override
			public void run() {
				try {
					Log.d("yy", out_trade_no+"--"+total_fee+"--"+notify_url);
					Intent intent=new Intent();
					intent.setAction("com.qxyzt.ispay_MSG");
					intent.putExtra("out_trade_no", out_trade_no);
					intent.putExtra("total_fee", total_fee);
					intent.putExtra("notify_url", notify_url);
					intent.setPackage("com.britenor.jjx");  
					context.sendBroadcast(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * 登录用户，参数为当前登录用户id
	 * @param id
	 */
	@JavascriptInterface
	public void loginUser(String id) {
		System.out.println("login>>>:" + id);
		SharedPreferences.Editor editor = sp.edit();
		// A null, empty or whitespace-only id is stored as "-1", so readers of shop_id get "-1"
		// rather than a blank value.
		if (id == null || id.trim().equals("")) {
			editor.putString("shop_id", "-1");
			editor.commit();
		} else {
			editor.putString("shop_id", id);
			editor.commit();
		}
	}

	/**
	 * 显示隐藏标题栏
	 * @param isTitle
	 * @param isfind
	 */
	@JavascriptInterface
	public void showTitle(String isTitle, String isfind) {
		System.out.println("from web:" + isTitle);
		if (isTitle.equals("show")) {
			mHandler.sendEmptyMessage(1);
		} else if (isTitle.equals("noshow")) {
			mHandler.sendEmptyMessage(2);
		}

		if (isfind.equals("show")) {
			mHandler.sendEmptyMessage(3);
		} else if (isfind.equals("noshow")) {
			mHandler.sendEmptyMessage(4);
		}
	}

	
	/**
	 * 显示浏览器顶部查询栏
	 * @param flag
	 */
	@JavascriptInterface
	public void showFindButton(String flag){
		System.out.println("from web:" + flag);
		// Uses the same message codes, 3 and 4, as the second argument of showTitle.
		if (flag.equals("show")) {
			mHandler.sendEmptyMessage(3);
		} else if (flag.equals("noshow")) {
			mHandler.sendEmptyMessage(4);
		}
	}
	
	/**
	 * 显示浏览器里的查询界面
	 */
	@JavascriptInterface
	public void showFindView(){
		mHandler.post(new Runnable(){
			@Override
			public void run() {
					wv.loadUrl("javascript:show(0)");
			}
			
		});
	}

	
	/**
	 * 显示新订单提示
	 * @param size
	 */
	@JavascriptInterface
	public void newOrder(int size) {
		Message msg = Message.obtain();
		Bundle bundle = new Bundle();
		bundle.putInt("order_count", size);
		msg.setData(bundle);
		msg.what = 5;
		mHandler.sendMessage(msg);
	}
}
