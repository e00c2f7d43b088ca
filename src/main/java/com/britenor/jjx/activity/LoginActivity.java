/*
 * Presents a login screen that takes a user name, a password and an image captcha, or starts a
 * social sign-in through the Frontia authorization library or a WeChat auth request. A password
 * login is sent to LoginModel only after the typed captcha matches the Code singleton. LoginModel
 * then calls back OnMessageResponse, which returns a login result to the caller and refreshes
 * HomeFragment. It also saves or wipes the remembered credentials in the "userSave" preferences.
 * Social sign-in runs SocialLoginListener and then UserListener, which forwards the fetched
 * profile to LoginModel.loginOpen. Every path that finishes this screen first calls
 * HomeFragment.initLogin.
 */
package com.britenor.jjx.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.frontia.Frontia;
import com.baidu.frontia.FrontiaUser;
import com.baidu.frontia.api.FrontiaAuthorization;
import com.baidu.frontia.api.FrontiaAuthorizationListener;
import com.baidu.frontia.api.FrontiaSocialShare;
import com.baidu.frontia.api.FrontiaSocialShareContent;
import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.R;
import com.britenor.jjx.baidu.SocialLogin;
import com.britenor.jjx.baidu.SocialShare;
import com.britenor.jjx.component.ClearEditText;
import com.britenor.jjx.fragment.HomeFragment;
import com.britenor.jjx.model.LoginModel;
import com.britenor.jjx.model.ProtocolConst;
import com.britenor.jjx.util.Code;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the click listener, the LoginModel response listener and the WeChat event
 * handler, so one instance receives all of these callbacks.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, BusinessResponse,IWXAPIEventHandler
{
    private ImageView back;
    private TextView title;
    private LoginModel loginModel;
    private View login;
    private EditText userName;
    private EditText password;
    private TextView register;
    private ImageView home;
    
    /**
     * Both point at the private "userSave" file. The single editor is reused for every save or
     * clear in OnMessageResponse.
     */
    private SharedPreferences shared;
	private SharedPreferences.Editor editor;
    CheckBox save_cb;
    boolean save_cb_ischeck =false;

    private ProgressDialog pd = null;
    private SocialLogin socialLogin;
    private SocialShare socialShare;
    private FrontiaSocialShare mSocialShare;
    private String uid;
    private Dialog dialog;
    TextView messageView;
    ImageView code_;
    Code code;
    ClearEditText login_code;
    /**
     * Captured when the login button is pressed, so OnMessageResponse stores exactly the
     * credentials that were sent rather than whatever the fields hold later.
     */
    private String name;
    private String psd;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // OnMessageResponse is the only writer of the uid, pwd and save_cb_ischeck keys read
        // below. After a clear all three are absent, so the fields fall back to empty text and the
        // box stays unchecked.
        shared = this.getSharedPreferences("userSave", MODE_PRIVATE);  
        editor = shared.edit();
        
        login_code=(ClearEditText)findViewById(R.id.login_code);
        
        // Both helpers are obtained as singletons and receive this activity's listeners.
        // SocialLoginListener later reads socialLogin.mediaType, which onClick sets next to each
        // login start.
        socialLogin = SocialLogin.getInstance(this, new SocialLoginListener());
        socialShare = SocialShare.getInstance(this, new ShareListener());
        // The API object is registered with the app id here so that weixinLogin can send an auth
        // request through it.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false); 
        api.registerApp("YOUR_WECHAT_APP_ID"); 
        back = (ImageView) findViewById(R.id.top_view_back);
        back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.top_view_text);
        login = findViewById(R.id.login_login);
        userName = (EditText) findViewById(R.id.login_name);
        password = (EditText) findViewById(R.id.login_password);
        save_cb = (CheckBox)findViewById(R.id.user_save_CheckBox);
        if(shared.getBoolean("save_cb_ischeck", false)){
        	save_cb.setChecked(true);
        }
        userName.setText(shared.getString("uid", ""));
        password.setText(shared.getString("pwd", ""));
        register = (TextView) findViewById(R.id.top_right_text);
        home = (ImageView) findViewById(R.id.top_right_button_iv);
        
        title.setText(R.string.login_login);
        register.setText(R.string.login_register);
        login.setOnClickListener(this);
        register.setOnClickListener(this);
        
        home = (ImageView) findViewById(R.id.top_right_button_iv);
        home.setVisibility(View.VISIBLE);
        home.setOnClickListener(this);
        
        this.findViewById(R.id.thirdparty_baidulogin).setOnClickListener(this);
        this.findViewById(R.id.thirdparty_qqlogin).setOnClickListener(this);
        this.findViewById(R.id.thirdparty_sinalogin).setOnClickListener(this);
        this.findViewById(R.id.thirdparty_taobaologin).setOnClickListener(this);
        this.findViewById(R.id.thirdparty_wxlogin).setOnClickListener(this);
        
        // Registering as a response listener is what routes server replies to OnMessageResponse.
        loginModel = new LoginModel(this);
        loginModel.addResponseListener(this);
        
        code_=(ImageView)findViewById(R.id.login_code_);
        code_.setOnClickListener(this);
        // Draws a captcha at start-up. The expected text is kept by the Code singleton and
        // compared when the login button is pressed.
        code_.setImageBitmap(Code.getInstance().createBitmap());
       
    }
    
    @Override
    public void onClick(View v)
    {
        Resources resource = getBaseContext().getResources();

        String your_name_cannot_be_empty = resource.getString(R.string.user_name_cannot_be_empty);
        String password_cannot_be_empty = resource.getString(R.string.password_cannot_be_empty);
        String hold_on = resource.getString(R.string.hold_on);
        
        switch (v.getId()) {
            case R.id.top_view_back:
                if(HomeFragment.class != null){
                	HomeFragment.initLogin();
                }              
                finish();
                CloseKeyBoard();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            case R.id.top_right_button_iv:
            {
            	if(HomeFragment.class != null){
                	HomeFragment.initLogin();
                }
                // Opens the main activity with extra fragid set to 1. This screen then finishes so
                // it is not left on the back stack.
                Intent intent = new Intent(this, EcmobileMainActivity.class);
                int fragid = 1;
                intent.putExtra("fragid", fragid);
                startActivity(intent);
                finish();
                CloseKeyBoard();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
            } 
            case R.id.top_right_text:
            {
                Intent intent = new Intent(this, RegisterActivity.class);
                // Request code 1 is matched in onActivityResult, which treats any non-null result
                // data from registration as a completed login.
                startActivityForResult(intent, 1);
                break;
            }
            
            case R.id.login_code_:
                 // Tapping the image replaces the captcha, so a previously typed code no longer
                 // matches.
                 code_.setImageBitmap(Code.getInstance().createBitmap());
                 break;
            case R.id.login_login:
            {
            	name = userName.getText().toString();
                psd = password.getText().toString();
                // If either field is empty, a message dialog is shown and the case ends. Neither
                // the captcha nor the server is checked.
                if(name==null|psd==null|"".equals(name)|"".equals(psd)){
                	LinearLayout dialogView = (LinearLayout) LayoutInflater.from(this).inflate(  
                            R.layout.customdialog_notitle, null);
                	Log.e("3","0");                     
                    //创建自定义对话框   通过布局填充器，将布局文件转换成控件对象
                    dialog = new AlertDialog.Builder(LoginActivity.this).create();
                    Log.e("0","0");
                    messageView=(TextView)dialogView.findViewById(R.id.message);
                    Log.e("1","0");
                    messageView.setText("用户名和密码不能为空!");                  
                    // setContentView is called after show so the inflated layout replaces the
                    // AlertDialog's default content. The dialog is not cancelable, so only the
                    // confirm view in that layout closes it.
                    dialog.show(); //对话框显示
                    Log.e("2","0");
                    dialog.setContentView(dialogView); //设置内容为控件
                    dialog.setCancelable(false); //设置是否可以消失
                    Window window = dialog.getWindow();  //修改对话框的部分内容
                    window.setGravity(Gravity.CENTER); //设置显示位置
                    window.setLayout(900, 530); //设置大小
                    TextView  confirmView = (TextView) dialogView.findViewById(R.id.confirm);
                    confirmView.setOnClickListener(new View.OnClickListener() {
    					@Override
    					public void onClick(View v) {
    						dialog.dismiss();					
    					}
    				});
                    break;
                }
                //校验用户输入的验证码
                if(Code.getInstance().getCode().equals(login_code.getText().toString())){
                	loginModel.login(name, psd);
                    CloseKeyBoard();
                   
                }else{
                    ToastView toast = new ToastView(LoginActivity.this, "验证码错误");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                                
                break;
            }
            
            // Each social button starts the platform's authorization and records its media type.
            // SocialLoginListener.onSuccess reads that value to fetch user info, and UserListener
            // sends it as the platform parameter.
            case R.id.thirdparty_sinalogin:
                if (socialLogin != null)
                {
                    socialLogin.startSinaWeiboLogin();
                    socialLogin.mediaType = FrontiaAuthorization.MediaType.SINAWEIBO.toString();
                }
                break;
            case R.id.thirdparty_baidulogin:
                if (socialLogin != null)
                {
                    socialLogin.startBaidu();
                    socialLogin.mediaType = FrontiaAuthorization.MediaType.BAIDU.toString();
                }
                break;
            case R.id.thirdparty_qqlogin:
                if (socialLogin != null)
                {
                    socialLogin.startQQZone();
                    socialLogin.mediaType = FrontiaAuthorization.MediaType.QZONE.toString();
                }
                break;
            case R.id.thirdparty_wxlogin:
            	weixinLogin();
                break;
            default:
                break;
        }
    }
    
    /**
     * Requests the snsapi_userinfo scope through the WeChat API registered in onCreate. The state
     * value travels with the request.
     */
    private void weixinLogin(){
    	SendAuth.Req req = new SendAuth.Req();
    	req.scope = "snsapi_userinfo";
    	req.state = "wechat_sdk_demo_test";
    	api.sendReq(req);
    }
    
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException
    {
        // Only a succeeded response for a URL ending in the sign-in or login constant closes the
        // screen. A failure or any other URL leaves it open.
        if (loginModel.responseStatus.succeed == 1 && (url.endsWith(ProtocolConst.SIGNIN) || url.endsWith(ProtocolConst.LOGIN)))
        {
            Intent intent = new Intent();
            intent.putExtra("login", true);
            this.setResult(RESULT_OK, intent);
            if(HomeFragment.class != null){
            	HomeFragment.initLogin();
            }
            LoginActivity.this.finish();
            // Credentials are saved only after a successful login. An unchecked box wipes the
            // whole userSave file, including the checkbox flag.
            if(save_cb.isChecked()){ //勾选了记住密码的情况
	            editor.putString("uid", name);
	            editor.putString("pwd", psd);
	            editor.putBoolean("save_cb_ischeck", true);
	            editor.commit();  //提交editor中的值
            }else{
            	editor.clear();
            	editor.commit();
            }
            
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Code 1 comes from the register button. Data is checked instead of resultCode, so any
        // result that carries an Intent counts as a login.
        if (requestCode == 1 && data != null)
        {
            Intent intent = new Intent();
            intent.putExtra("login", true);
            this.setResult(RESULT_OK, intent);
            if(HomeFragment.class != null){
            	HomeFragment.initLogin();
            }
            LoginActivity.this.finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
        
        // Every result, including request code 1, is also forwarded to socialLogin's authorization
        // object.
        if (socialLogin != null)
        {
            socialLogin.mAuthorization.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Back consumes the key and closes with the same HomeFragment refresh and animation as the
     * back arrow, but without hiding the keyboard.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event){  
        if (keyCode == KeyEvent.KEYCODE_BACK)  {   
        	if(HomeFragment.class != null){
            	HomeFragment.initLogin();
            }           
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return true;
         }  
        return super.onKeyDown(keyCode, event);  
    
     }  
    
    /**
     * Second stage of social sign-in: it receives the profile fetched after authorization and maps
     * it to the parameter names sent by loginOpen.
     */
    private class UserListener implements FrontiaAuthorizationListener.UserInfoListener
    {

        @Override
        public void onSuccess(FrontiaUser.FrontiaUserDetail result)
        {
            String resultStr = "username:" + result.getName() + "--获得用户名\n" + "birthday:" + result.getBirthday() + "---获得生日信息\n" + "city:" + result.getCity() + "--获取城市名称\n" + "province:"
                    + result.getProvince() + "--获取省份名称\n" + "sex:" + result.getSex() + "--获取性别\n" + "id:" + result.getId() + "--获取用户id\n" + "mediaUserId():" + result.getMediaUserId()
                    + "--获得社交平台的用户id。该id和social id的区别是它可修改，不唯一。\n" + "platform:" + result.getPlatform() + "--获得登录用户所属的社交平台的名字\n" + "type:" + result.getType()
                    + "--帐户类型\n"
                    + "BaiduExpiresIn:" + result.getBaiduExpiresIn() + "--获得被绑定的百度账户授权token的过期时间\n" + "pic url:" + result.getHeadUrl() + "--头像地址\n";

            System.out.println("loginlog:\n" + resultStr);
            
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("open_id", result.getId());
            params.put("username", result.getName());
            params.put("birthday", result.getBirthday());
            params.put("city", result.getCity());
            params.put("province", result.getProvince());
            // Sex is sent as its integer value converted to text, e.g. 1 becomes "1".
            params.put("sex", String.valueOf(result.getSex().intValue()));
            params.put("mediauserid", result.getMediaUserId());
            // The platform comes from the mediaType recorded in onClick, not from
            // result.getPlatform().
            params.put("platform", socialLogin.mediaType);
            params.put("type", result.getType().toString());
            params.put("accesstoken", result.getAccessToken());
            params.put("baiduaccesstoken", result.getBaiduAccessToken());
            params.put("baiduexpiresin", String.valueOf(result.getBaiduExpiresIn()));
            params.put("headurl", result.getHeadUrl());
            
            loginModel.loginOpen(params);
        }

        @Override
        public void onFailure(int errCode, String errMsg)
        {
            String resultStr = "errCode:" + errCode + ", errMsg:" + errMsg;
            System.out.println("loginlog:\n" + resultStr);
        }

    }

    /**
     * First stage of social sign-in. On success it makes the account current and then asks for
     * user details on the same platform, handing them to a new UserListener.
     */
    private class SocialLoginListener implements FrontiaAuthorizationListener.AuthorizationListener
    {

        @Override
        public void onFailure(int errorCode, String errorMessage)
        {
            String log = "errCode:" + errorCode + ", errMsg:" + errorMessage;
            System.out.println("loginlog:\n" + log);
        }

        @Override
        public void onCancel()
        {
            System.out.println("loginlog:" + "cancel");

        }

        @Override
        public void onSuccess(FrontiaUser result)
        {
            Frontia.setCurrentAccount(result);

            String log = "social id: " + result.getId() + "\nexpired: " + result.getExpiresIn();
            System.out.println("登录成功:\n" + log);

            socialLogin.userinfo(socialLogin.mediaType, new UserListener());
        }

    }
    
    /**
     * Share outcomes are only written to the debug log.
     */
    private class ShareListener implements FrontiaSocialShareListener
    {

        @Override
        public void onSuccess()
        {

            Log.d("Test", "share success");
        }

        @Override
        public void onFailure(int errCode, String errMsg)
        {
            Log.d("Test", "share errCode " + errCode);

        }

        @Override
        public void onCancel()
        {
            Log.d("Test", "cancel ");
        }

    }

    private FrontiaSocialShareContent mImageContent = new FrontiaSocialShareContent();
    /**
     * Clears focus from the user name field and hides the soft keyboard using that field's window
     * token.
     */
    public void CloseKeyBoard(){ //隐藏键盘
		userName.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(userName.getWindowToken(), 0);
	}

	/**
	 * Created and registered in onCreate; weixinLogin sends requests through it.
	 */
	private IWXAPI api;
	
	@Override
	public void onReq(BaseReq req) {
		System.out.println("微信请求");
	}

	@Override
	public void onResp(BaseResp resp) {
		System.out.println("微信回应");
        
	}
	
}
