/*
 * Shares a title, link, logo and summary taken from string resources to QQ, to Qzone, or through
 * the t/add_pic_t API, using the Tencent client created in the constructor. The QQ and Qzone paths
 * pass a Bundle to the SDK on a new thread and show a progress dialog right away; their listeners
 * report the result with a toast and call end() to dismiss it. The third path logs in first when
 * there is no valid session, then posts the logo as a compressed JPEG through an async request
 * whose listener also calls end().
 */
package com.britenor.jjx.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.britenor.jjx.R;
import com.britenor.jjx.dialog.ProgressDialogU;
import com.tencent.open.HttpStatusException;
import com.tencent.open.NetworkUnavailableException;
import com.tencent.tauth.IRequestListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;
import org.json.JSONObject;

public class QQShare {
	/**
	 * Key name and target values 1, 2 and 3, each TYPE being the previous plus one.
	 */
	public static final String IntExtra_TYPE = "type";
	public static final int TYPE_QQ = 1;
	public static final int TYPE_QZONE = TYPE_QQ + 1;
	public static final int TYPE_TQQ = TYPE_QZONE + 1;
	
	private Activity mActivity;
	private String url;
	private String logourl;
	private String title;
	private String content;
	private Tencent mTencent;
	/**
	 * All four share texts are loaded once here, so the no-argument share methods always use the
	 * strings from the activity passed in.
	 */
	public QQShare (Activity activity){
		this.mActivity=activity;
		this.title=mActivity.getString(R.string.share_title);
		this.url=mActivity.getString(R.string.share_url);
		this.logourl=mActivity.getString(R.string.share_logourl);
		this.content=mActivity.getString(R.string.share_content);
		
		 mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mActivity);
	}
	
	public void shareToQQ(){
		shareToQQ(this.title,this.logourl, this.url,this.content);
	}
	
	public void shareToQzone(){
		shareToQzone(this.title, this.logourl, this.url,this.content);
	}
	
	public void shareToTqq(){
		shareToTqq(this.title,R.drawable.ecmobile_logo,this.content);
	}
	protected void end(){
    	ProgressDialogU.dismissDialog();
	}
	/**
	 * The SDK call runs on a new thread while the dialog is shown on the calling thread; the
	 * listener calls end() on completion, error and cancel, so the dialog is dismissed on every
	 * outcome the SDK reports.
	 */
	public void shareToQQ(String title,String logoUrl ,String url , String content){
		 final Bundle params = new Bundle();
	        params.putString("title", title);
	        params.putString("imageUrl",logoUrl);
	        params.putString("targetUrl",url);

	        params.putString("summary",content);
	        params.putInt("req_type", 1);
	        new Thread(new Runnable() {			
	            @Override
	            public void run() {
	            	mTencent.shareToQQ(mActivity, params, new BaseUiListener() {
	        	        @Override
	        	        protected void doComplete(JSONObject values) {
	        	        	int ret;
							try {
								// A response without an int ret throws JSONException, which is
								// only printed, so no toast appears but end() still runs.
								ret = values.getInt("ret");
		        	            if(ret==0){
		        	            	Toast.makeText(mActivity,  "分享成功", Toast.LENGTH_SHORT).show();
		        	            }
							} catch (JSONException e) {
								e.printStackTrace();
							}
	        	            end();
	        	        }
	        	        @Override
	        	        public void onError(UiError e) {
	        	        	Log.e("BaseUiListener:", "code:" + e.errorCode + ", msg:"
	        	        			+ e.errorMessage + ", detail:" + e.errorDetail);	        	        		
	        	    		Toast.makeText(mActivity,  "分享失败！"+e.errorMessage, Toast.LENGTH_SHORT).show();
	        	    		end();
	        	        }
	        	        @Override
	        	        public void onCancel() {
	        	        	end();
	        	        }
	        	    });
	            }
				}).start();
	        ProgressDialogU.showProgressDialog(mActivity,null, null);
	}
	
	public void shareToQzone(String title,String logoUrl ,String url , String content ){
		final Bundle params = new Bundle();
		params.putString("title", title);
		params.putString("summary", content);
		params.putString("targetUrl", url);
		// The image is sent as a string list under imageUrl, so the single logo URL is wrapped in
		// a one-element list.
		ArrayList<String> imageUrls = new ArrayList<String>();
		imageUrls.add(logoUrl);
		params.putStringArrayList("imageUrl", imageUrls);
		new Thread(new Runnable() {			
            @Override
            public void run() {
            	mTencent.shareToQzone(mActivity, params, new BaseUiListener() {
		            @Override
		            public void onCancel() {
		            	end();
		            }
		            @Override
		            protected void doComplete(JSONObject values) {
		            	
		            	
		            	 int ret;
							try {
								ret = values.getInt("ret");
								
			        	            if(ret==0){
			        	            	Toast.makeText(mActivity,  "分享成功", Toast.LENGTH_SHORT).show();
			        	            }
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
	        	           
		            
						  end();
		            }
		            @Override
		            public void onError(UiError e) {
		            	// Unlike the QQ listener, this one dismisses the dialog before logging and
		            	// showing the error.
		            	end();
		            	Log.e("BaseUiListener:", "code:" + e.errorCode + ", msg:"
	        	        			+ e.errorMessage + ", detail:" + e.errorDetail);	        	        		
	        	    		Toast.makeText(mActivity,  "分享失败！"+e.errorMessage, Toast.LENGTH_SHORT).show();
	        	    
		            }
		        });
            }
		}).start();
	    ProgressDialogU.showProgressDialog(mActivity,null, null);
	    
	}
	
	/**
	 * With a valid session and an open id the post is sent at once; otherwise a login with scope
	 * all runs first, and the post follows only when the login response has ret 0. Login errors
	 * and cancels reach the base handlers, which show a toast or log but do not call end().
	 */
	public void shareToTqq(final String title,final int logoRes ,final String content){
		if(mTencent.isSessionValid()&&mTencent.getOpenId()!=null){
			shareToTqq_(title,logoRes ,content);
		}else {
			IUiListener listener = new BaseUiListener() {
		        @Override
		        protected void doComplete(JSONObject values) {
		            int ret;
					try {
						ret = values.getInt("ret");
						if(ret==0){		            	
		            	 shareToTqq_(title,logoRes ,content);	              
		            }	
					} catch (JSONException e) {
						e.printStackTrace();
					}		            

		        }
		    };
		    mTencent.login(mActivity,"all", listener);
		}	
	}
	public void shareToTqq_(String title,int logoRes ,String content){
		// When ready(mActivity) is false, nothing is posted and no dialog is shown.
		if (mTencent.ready(mActivity)) {
			Bundle bundle = new Bundle();
			bundle.putString("format", "json");
			bundle.putString("content", content);//发表的信息
	        Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), logoRes);
	        ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	        // Quality 40 trades image quality for a smaller upload; toByteArray copies the bytes
	        // out before recycle frees the bitmap below.
	        bitmap.compress(Bitmap.CompressFormat.JPEG, 40, baos);  
	        byte[] buff = baos.toByteArray();  
	        bundle.putByteArray("pic", buff);  
	        // The request is asynchronous; TQQApiListener's callbacks call end() to dismiss the
	        // dialog shown after it.
	        mTencent.requestAsync("t/add_pic_t", bundle,  
	                "POST",  new TQQApiListener("add_pic_t", false,mActivity), null);
	        bitmap.recycle();
	        ProgressDialogU.showProgressDialog(mActivity,null, null);
	    }
	}
	
	/**
	 * Non-static, so it uses the outer activity for its toasts; onComplete forwards to the
	 * doComplete hook, which does nothing unless overridden. The base onError and onCancel do not
	 * call end(), which is why the QQ and Qzone listeners override both.
	 */
	public class BaseUiListener implements IUiListener {
		@Override
		public void onComplete(JSONObject response) {
			doComplete(response);
		}
		protected void doComplete(JSONObject values) {
		}
		@Override
		public void onError(UiError e) {
			Log.e("BaseUiListener:", "code:" + e.errorCode + ", msg:"
					+ e.errorMessage + ", detail:" + e.errorDetail);	        	        		
			Toast.makeText(mActivity,  "分享失败！"+e.errorMessage, Toast.LENGTH_SHORT).show();
		}
		@Override
		public void onCancel() {
			Log.e("BaseUiListener:", "onCancel");	        	        		
		}
	}
	
	/**
	 * Handles the t/add_pic_t response; mScope and mNeedReAuth feed the ret 100030 branch, and the
	 * activity passed in is used for toasts.
	 */
	private class TQQApiListener implements IRequestListener {

	    private String mScope = "all";
	    private Boolean mNeedReAuth = false;
	    private Activity mActivity;
	    public TQQApiListener(String scope, boolean needReAuth,Activity activity) {
	        mScope = scope;
	        mNeedReAuth = needReAuth;
	        this.mActivity=activity;
	    }
		@Override
		public void onComplete(JSONObject response, Object state) {
			final Activity activity=mActivity;
			int ret;
			try {
				// A missing ret throws JSONException, which skips the toast; end() below runs
				// after that exception is printed.
				ret = response.getInt("ret");
				if (response.has("data")) {
				    JSONObject tempData;
						tempData = response.getJSONObject("data");
					if (tempData.has("id")) {
					}
				}				
				if (ret == 0) {
					Toast.makeText(activity,  "分享成功", Toast.LENGTH_SHORT).show();
				} else if (ret == 100030) {
					if(mNeedReAuth){
						Runnable r = new Runnable() {
							public void run() {
								mTencent.reAuth(activity, mScope, new BaseUiListener());
							}
						};
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			end();
		}
		/**
		 * Each failure callback only dismisses the dialog, with no toast or log.
		 */
		@Override
		public void onIOException(IOException e, Object state) {
		    end();
		}
		@Override
		public void onMalformedURLException(MalformedURLException e,
				Object state) {
		    end();
		}
		@Override
		public void onJSONException(JSONException e, Object state) {
		    end();
		}
		@Override
		public void onConnectTimeoutException(ConnectTimeoutException e,
				Object state) {
		    end();
		}
		@Override
		public void onSocketTimeoutException(SocketTimeoutException e,
				Object state) {
		    end();
		}
		@Override
		public void onUnknowException(Exception e, Object state) {
		    end();
		}
		@Override
		public void onHttpStatusException(HttpStatusException e, Object state) {
		    end();
		}
		@Override
		public void onNetworkUnavailableException(
				NetworkUnavailableException e, Object state) {
		    end();
		}
	}
}
