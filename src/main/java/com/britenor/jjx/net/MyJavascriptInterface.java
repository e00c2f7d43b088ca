/*
 * Connects page script to the native app: each @JavascriptInterface method called from the page
 * sends a numbered message to the handler, saves login data to SharedPreferences, or posts a
 * Runnable that calls a page function through loadUrl with a JSON argument. The Runnables go
 * through the handler because bridge calls arrive on a background thread, not the one driving the
 * WebView. Methods that use sp need the three-argument constructor.
 */
package com.britenor.jjx.net;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 与js交互时用到的方法，在js里直接调用的
 */
public class MyJavascriptInterface {
	private WebView webView;
	private Handler mHandler;
	private String jsonText;
	/**
	 * Stays null after the two-argument constructor, so loginUser, login and getlogin then throw.
	 */
	private SharedPreferences sp;

	public MyJavascriptInterface(WebView webView, Handler handler,SharedPreferences sp) {
		this.webView = webView;
		mHandler=handler;
		this.sp=sp;
	}
	
	public MyJavascriptInterface(WebView webView, Handler handler) {
		this.webView = webView;
		mHandler=handler;
	}
	//用于支付平台的回调
	@JavascriptInterface
	public void payResult(String res)
	{
		System.out.println("回调:"+res);
		// Only the exact strings "order" and "packet" send a message (what 0 and what 1). Any
		// other text is ignored, and a null argument throws.
		if(res.equals("order"))
		{
			mHandler.sendEmptyMessage(0);
		}else 	if(res.equals("packet"))
		{
			mHandler.sendEmptyMessage(1);
		}
	}
	
	@JavascriptInterface
	public String one() {
		System.out.println("\ufffd\ufffd\ufffd\ufffdone");
		return "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdone()" ;
	}
	@JavascriptInterface
	public void clickOnAndroid() {
		System.out.println("order:");
		 // The page receives javascript:wave({"name":"demo_user"}). The jsonText field is
		 // overwritten on each run.
		 mHandler.post(new Runnable() {
		  
		  @Override
		  public void run() {
		   JSONObject jsonObject = new JSONObject();
		   try {
		    jsonObject.put("name", "demo_user");
				jsonText = jsonObject.toString();
				System.out.println("jsontext:"+jsonText);
				webView.loadUrl("javascript:wave(" + jsonText + ")");
			} catch (JSONException e) {
				e.printStackTrace();
			}

		  }
		 });
	}
	@JavascriptInterface
	public void clickmy() {
		System.out.println("order:");
		 mHandler.post(new Runnable() {
		  
		  @Override
		  public void run() {
		   JSONObject jsonObject = new JSONObject();
		   try {
		    jsonObject.put("name", "boss");
				jsonText = jsonObject.toString();
				System.out.println("jsontext:"+jsonText);
				// Same path as clickOnAndroid, except the page gets wave({"name":"boss"}).
				webView.loadUrl("javascript:wave(" + jsonText + ")");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		  }
		 });
	}
	
	/**
	 * 保存登陆用户的店铺id，为空时保存"-1"
	 * @param shop_id
	 */
	@JavascriptInterface
	public void loginUser(String shop_id) {
		SharedPreferences.Editor ed=sp.edit();
		// Blank input such as "  " is stored as "-1", so this method never stores an empty id.
		if(shop_id==null || shop_id.trim().equals("")){
			ed.putString("shop_id", "-1");
			ed.commit();
		}else {
			ed.putString("shop_id", shop_id);
			ed.commit();
		}
	}
	
	/**
	 * 判断是否显示标题栏和发现按钮，两个参数都需传 "show" 或 "noshow"
	 */
	@JavascriptInterface
	public void showTitle(String isTitle, String isfind) {
		// The two arguments are checked separately, so one call can send two messages. For
		// example, ("show","noshow") sends 1 then 4, and any other value adds nothing.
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
	 * 判断是否显示发现按钮，"show"为显示，"noshow"为不显示
	 * 
	 */
	@JavascriptInterface
	public void showFindButton(String isfind) {
		if (isfind.equals("show")) {
			mHandler.sendEmptyMessage(3);
		} else if (isfind.equals("noshow")) {
			mHandler.sendEmptyMessage(4);
		}
	}

	/**
	 * 显示发现界面，调用网页的 javascript:show(0)
	 */
	@JavascriptInterface
	public void showFindView() {
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				webView.loadUrl("javascript:show(0)");
			}
		});
	}
	
	@JavascriptInterface
	public void newOrder(int new_order_count){
		// The count travels in the Bundle under "order_count", and the handler tells this message
		// apart by what 5.
		Message msg=Message.obtain();
		Bundle data=new Bundle();
		data.putInt("order_count", new_order_count);
		msg.setData(data);
		msg.what=5;
		mHandler.sendMessage(msg);
	}
	
	/**
	 * 将用户账号密码保存到sp
	 * @param json
	 */
	@JavascriptInterface
	public void login(String json){
		try {
			JSONObject jsonObject = new JSONObject(json);
			SharedPreferences.Editor ed=sp.edit();
			// getString throws if either key is missing, and the catch then skips commit. So if
			// "user_passwd" is absent, nothing is saved, not even user_name.
			ed.putString("user_name", jsonObject.getString("user_name"));
			ed.putString("user_passwd", jsonObject.getString("user_passwd"));
			ed.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@JavascriptInterface
	public void getlogin(){
		mHandler.post(new Runnable() {
			
			@Override
			public void run() {
				 JSONObject jsonObject = new JSONObject();
				   try {
				    // A value never saved comes back null, and put with null drops the key, so the
				    // page gets {} before any login.
				    jsonObject.put("user_name", sp.getString("user_name", null));
				    jsonObject.put("user_passwd", sp.getString("user_passwd", null));
						jsonText = jsonObject.toString();
						webView.loadUrl("javascript:getlogin(" + jsonText + ")");
					} catch (JSONException e) {
						e.printStackTrace();
					}
			}
		});
	}
}
