/*
 * Screen that either binds a bank card or shows a bound card for unbinding, chosen by the intent's
 * type extra. In bind mode, the bank name is picked in BankListActivity, which returns it with
 * result code 20. The card number and holder name are typed and length-checked before
 * BankModel.bindBank is called. In unbind mode, the card details arrive as intent extras and only
 * the last four digits are shown. bind_type is the shared state: it picks the visible panel and is
 * passed to the model, and a succeeded BANK_BIND reply flips both the panel and bind_type.
 */
package com.britenor.jjx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.R;
import com.britenor.jjx.model.BankModel;
import com.britenor.jjx.model.ProtocolConst;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class BankBindActivity extends Activity implements
		View.OnClickListener, BusinessResponse {
	protected Context mContext;
	private View view;
	private View headView;
	private ImageView back;
//绑定银行部分
	private View bindView;
	private TextView bank_b_name;
	private EditText bank_b_num;
	private EditText bank_b_username;
	private View bank_name_view;
	private Button bindButton;
//解绑部分
	private View unbindView;
	private TextView bank_u_name;
	private TextView bank_u_num;
	private TextView bank_u_username;
	private Button unbindButton;

	private TextView title;
	
	private TextView top_view_text;
	private View top_view_back;

	/**
	 * These fields are filled from the inputs on each bind click and read again when the bind
	 * reply arrives, so the unbind panel shows the values that were sent.
	 */
	private String bank_name;
	private String bank_num;
	private String bank_username;

	private BankModel bankModel;        //绑定银行model
	
	/**
	 * onCreate sets this to exactly 0 or 1, so any nonzero type extra becomes 1.
	 */
	private  int bind_type;			//0为绑定，1为解绑
	
	private String uid;
	
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_bind_activity);
		
		Intent intent = getIntent();
		bind_type = intent.getIntExtra("type", 0);
		
		title = (TextView)findViewById(R.id.top_view_text);
				
		back = (ImageView) this.findViewById(R.id.top_view_back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				BankBindActivity.this.finish();
			}
		});
		
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		
		bindView = findViewById(R.id.bank_one_view);
		unbindView = findViewById(R.id.bank_two_view);
		
		//绑定部分
		bank_b_name = (TextView)findViewById(R.id.bank_b_name);
		bank_b_num = (EditText)findViewById(R.id.bank_b_num);
		bank_b_username = (EditText)findViewById(R.id.bank_b_username);
		
		//解绑部分
		bank_u_name = (TextView)findViewById(R.id.bank_u_name);
		bank_u_num = (TextView)findViewById(R.id.bank_u_num);
		bank_u_username = (TextView)findViewById(R.id.bank_u_username);
		
		bindButton = (Button)findViewById(R.id.bank_b_commit);
		unbindButton = (Button)findViewById(R.id.bank_u_commit);
		
		bank_name_view = findViewById(R.id.bank_b_name_view);
		

		bindButton.setOnClickListener(this);
		unbindButton.setOnClickListener(this);
		
		bank_name_view.setOnClickListener(this);
		
		System.out.println("type:"+bind_type);
		// Any type other than 0 takes the unbind path. bind_type is rewritten so later comparisons
		// and model calls see only 0 or 1.
		if(bind_type == 0){
			bindView.setVisibility(View.VISIBLE);
			unbindView.setVisibility(View.GONE);
			title.setText(R.string.bind_bank);
			bind_type = 0;
		}else{
			bindView.setVisibility(View.GONE);
			unbindView.setVisibility(View.VISIBLE);
			title.setText(R.string.my_bank);
			// The unbind path requires a bank_num extra of at least four characters; otherwise the
			// substring bounds fail. For example, a 16-digit number ending in 1234 shows 尾号1234.
			String bank_num = intent.getStringExtra("bank_num");
			int len = bank_num.length();
			bank_u_name.setText(intent.getStringExtra("bank_name"));
			bank_u_num.setText("尾号"+bank_num.substring(len-4, len));
			bank_u_username.setText(intent.getStringExtra("bank_username"));
			bind_type = 1;
		}

		// Registering this activity makes every reply from the model's bind and unbind requests
		// arrive at OnMessageResponse.
		if (bankModel == null) {
			bankModel = new BankModel(this);
		}
		bankModel.addResponseListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bank_b_name_view:
			System.out.println("点击显示");
				Intent intent = new Intent(BankBindActivity.this,BankListActivity.class);
				// Request code 2 is passed, but onActivityResult tests only the result code 20.
				startActivityForResult(intent, 2);
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
			//绑定银行
		case R.id.bank_b_commit:
			System.out.println("bind_type:>>"+bind_type);
			bank_num = bank_b_num.getText().toString();
			bank_name = bank_b_name.getText().toString();
			bank_username = bank_b_username.getText().toString();
			
			// If any field is empty, the click does nothing and shows no message. The length
			// checks run only once all three fields are filled.
			if (bank_num == null || bank_num.equals("")
					|| bank_name == null || bank_name.equals("")
					|| bank_username == null || bank_username.equals("")) {
			} else {
				// The card number needs at least 16 characters and the holder name at least 2. For
				// example, a 15-digit number shows bank_num_len_error and no request is sent.
				if(bank_num.length() <16){
					ToastView toast = new ToastView(BankBindActivity.this, R.string.bank_num_len_error);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else if(bank_username.length()<2){
					ToastView toast = new ToastView(BankBindActivity.this, R.string.bank_username_len_error);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else{
					bankModel.bindBank(bind_type, bank_name, bank_num, bank_username);
				}
			}
			break;
			//解绑
		case R.id.bank_u_commit:
			System.out.println("bind_type:>>"+bind_type);
			// Unbinding sends only the current mode value. No card fields from this screen are
			// passed.
			bankModel.unbindBank(bind_type);
			break;
			
		default:
			break;
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result 20 is what BankListActivity sets when a bank row is tapped, and that path always
		// attaches an Intent, so data is non-null here. Other results, such as leaving the list
		// with back, keep the current bank name.
		if(20 == resultCode){
			Bundle b = data.getExtras(); //data为B传的Intent参数
			String bank_name = b.getString("bank_name");
			bank_b_name.setText(bank_name);
		}
		
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		System.out.println("Response json:"+jo);
		// The screen changes only for succeeded replies whose url ends with BANK_BIND.
		if (bankModel.responseStatus.succeed == 1) {
				//绑定银行
         if (url.endsWith(ProtocolConst.BANK_BIND)) {
        	 // In mode 0 the bind has just succeeded, so the screen switches to the unbind panel
        	 // using the values saved at click time, such as the last four digits of bank_num. In
        	 // mode 1 the reply switches back to the bind panel and mode 0.
        	 if(bind_type == 0){
        		 bindView.setVisibility(View.GONE);
     			 unbindView.setVisibility(View.VISIBLE);
     			 title.setText(R.string.my_bank);
        		 int len = bank_num.length();
     			bank_u_name.setText(bank_name);
     			bank_u_num.setText("尾号"+bank_num.substring(len-4, len));
        		 bank_u_username.setText(bank_username);
     			 bind_type = 1;
        	 }else{
        		 bindView.setVisibility(View.VISIBLE);
     			 unbindView.setVisibility(View.GONE);
     			 title.setText(R.string.bind_bank);
     			 bind_type = 0;
        	 }
        }

		}
	}
}
