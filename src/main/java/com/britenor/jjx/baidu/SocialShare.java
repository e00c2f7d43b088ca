/*
 * Singleton that prepares the Frontia social-share panel. getInstance stores the activity and
 * listener, registers client ids for several share targets, and fills a shared content object with
 * a title, text, link and thumbnail. show then opens the panel over the activity's decor view in
 * the dark theme. getInstance must run before show, because the share object and the content are
 * static and are set up again against the latest activity on each call.
 */
package com.britenor.jjx.baidu;

import android.app.Activity;
import android.net.Uri;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.britenor.jjx.R;

/**
 * 分享
 */
public class SocialShare {
	private Activity activity;
	private static SocialShare socialShare;
	private FrontiaSocialShareListener listener;
	/**
	 * Static, like the content object below, so every caller shares one configured share object
	 * and one content object.
	 */
	private static FrontiaSocialShare mSocialShare;
	private static FrontiaSocialShareContent mImageContent;
	
	public SocialShare(){
		
	}

	public static SocialShare getInstance(Activity activity, FrontiaSocialShareListener listener) {
		
		if (socialShare == null){
			socialShare = new SocialShare();
			// The share object and the content are created only on the first call; later calls
			// reuse them and set them up again.
			mSocialShare = Frontia.getSocialShare();
			mImageContent = new FrontiaSocialShareContent();
		}
		socialShare.activity = activity;
		socialShare.listener = listener;
		
		//分享免登录前设置
        mSocialShare.setContext(activity);
        // Client ids are registered again on every call, together with the current activity as
        // context.
        mSocialShare.setClientId(FrontiaAuthorization.MediaType.SINAWEIBO.toString(),"YOUR_SINA_WEIBO_APP_KEY");  //微博的key
        mSocialShare.setClientId(FrontiaAuthorization.MediaType.QZONE.toString(), "YOUR_QQ_APP_ID");   //qq空间和QQ好友的key
        mSocialShare.setClientId(FrontiaAuthorization.MediaType.QQFRIEND.toString(), "YOUR_QQ_APP_ID");//QQ好友的key
        mSocialShare.setClientName(FrontiaAuthorization.MediaType.QQFRIEND.toString(),   activity.getResources().getString(R.string.ecmobile)); //设置上面key的名字      选填
        mSocialShare.setClientId(FrontiaAuthorization.MediaType.WEIXIN.toString(), "YOUR_WEIXIN_APP_ID"); //设置微信的key
		 
		 // 设置分享内容         
		//title 标题
		mImageContent.setTitle(activity.getResources().getString(R.string.ecmobile));
        mImageContent.setWXMediaObjectType(5);
		//分享的内容
		mImageContent.setContent(activity.getResources().getString(R.string.share_tip));
		//点击以后的链接
        mImageContent.setLinkUrl("http://demo.example/");
		//缩略图
        mImageContent.setImageUri(Uri.parse("http://apps.bdimg.com/developer/static/04171450/developer/images/icon/terminal_adapter.png"));
        mImageContent.setWXMediaObjectType(1);
		
		return socialShare;
	}

	public void show(){
		// Uses the activity and listener from the latest getInstance call; before any getInstance
		// call the share object is still null, so that call must come first.
		mSocialShare.show(activity.getWindow().getDecorView(),
				mImageContent,
				FrontiaSocialShare.FrontiaTheme.DARK,
				listener);
	}
	
	public void setContent(){
	}

}
