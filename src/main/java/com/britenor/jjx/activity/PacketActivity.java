/*
 * Shows the user's wallet balances and links to the wallet and account-security screens. onCreate
 * reads the stored uid from the "userInfo" preferences and, when it is non-empty, asks PacketModel
 * for the packet info, with this activity registered as the model's response listener.
 * OnMessageResponse receives the reply, and on success for the PACKET_INFO url it hands the "data"
 * string to setTextView, which fills the three balance text views. Button clicks open other
 * activities, and several of them pass extras read from packetModel's fields at the moment of the
 * click.
 */
package com.britenor.jjx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.britenor.jjx.R;
import com.britenor.jjx.model.PacketModel;
import com.britenor.jjx.model.ProtocolConst;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PacketActivity extends Activity implements XListView.IXListViewListener,
		View.OnClickListener,BusinessResponse {
	protected Context mContext;

	
	private View view;
	private ListView packet_listView;
	
	private TextView tx_allmoney;
	private TextView tx_usefulmoney;
	private TextView tx_gettingmoney;
	private TextView tx_jifen;
	
	private View bnView_getmoney;
	private View bnView_addmoney;
	private View bnView_detail;
	private View bnView_bank;
	private View bnView_pwd;
	private View bnView_bindingPhone;
	private View bnView_alterPwd;
	private String uid;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private PacketModel packetModel;
	
	private TextView title;
	private ImageView back;
	
	private ImageView home;
	
	private TextView top_view_text;
	private View top_view_back;
	private View headView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_packet);

		title = (TextView)findViewById(R.id.top_view_text);
		title.setText("账户安全");
		back = (ImageView)findViewById(R.id.top_view_back);
		// Back arrow closes this screen without opening anything else.
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		home = (ImageView)findViewById(R.id.top_right_button_iv);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(PacketActivity.this, EcmobileMainActivity.class);
				// Opens the main activity with "fragid" 1, then finishes so this screen is not
				// left on the back stack.
				intent.putExtra("fragid", 1);
				startActivity(intent);
				finish();
			}
		});
		
		// Same "userInfo" file that PacketDetailActivity reads its uid from.
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
	

		bnView_addmoney =findViewById(R.id.packet_bn_addmoney);
		bnView_getmoney =findViewById(R.id.packet_bn_getmoney);
		bnView_detail = findViewById(R.id.packet_bn_detail);
		bnView_bank=findViewById(R.id.packet_bn_bank);
		bnView_pwd=findViewById(R.id.packet_bn_pwd);
		bnView_alterPwd=findViewById(R.id.alter_pwd);
		bnView_bindingPhone=findViewById(R.id.binding_phone);
	
		tx_allmoney=(TextView) findViewById(R.id.packet_r_allmoney);
		tx_usefulmoney=(TextView) findViewById(R.id.packet_r_usefulmoney);
		tx_gettingmoney=(TextView) findViewById(R.id.packet_r_getmoney);
		
		bnView_addmoney.setOnClickListener(this);
		bnView_getmoney.setOnClickListener(this);
		bnView_detail.setOnClickListener(this);
		bnView_bank.setOnClickListener(this);
		bnView_pwd.setOnClickListener(this);
		bnView_bindingPhone.setOnClickListener(this);
		bnView_alterPwd.setOnClickListener(this);
		// The model is created on the first onCreate of this instance, and this activity is
		// registered so that its replies reach OnMessageResponse.
		if (packetModel == null) {
			packetModel = new PacketModel(this);
		}
		packetModel.addResponseListener(this);
		
		// An empty default means no stored uid, so no request is sent and the balance views keep
		// whatever text the layout gives them.
		uid=shared.getString("uid", "");

		if (!uid.equals("")) {
			packetModel.getPacketInfo(uid);
		}
		
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.packet_bn_addmoney:
			Intent intent = new Intent(this,RechargeActivity.class);
			// Add-money and get-money open the same RechargeActivity and differ only in the "type"
			// extra, 0 here and 1 below.
			intent.putExtra("type", 0);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.packet_bn_getmoney:
			Intent intent_getmoney = new Intent(this,RechargeActivity.class);
			intent_getmoney.putExtra("type", 1);
			startActivity(intent_getmoney);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.packet_bn_detail:
			Intent intent_detail = new Intent(this,PacketDetailActivity.class);
			startActivity(intent_detail);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.packet_bn_bank:
			Intent intent_bank = new Intent(this,BankBindActivity.class);
			int bank_type = 0;
			
			// bank_type becomes 1 and the bank extras are sent only when all three bank fields are
			// non-null and non-empty. For example, an empty bank_name leaves type 0 and sends no
			// bank extras.
			if (packetModel.bank_account!=null && !packetModel.bank_account.equals("")
					&& packetModel.bank!=null && !packetModel.bank.equals("")
					&& packetModel.bank_name!=null && !packetModel.bank_name.equals("")) {
				bank_type = 1;
				
				intent_bank.putExtra("bank_name", packetModel.bank);
				intent_bank.putExtra("bank_num", packetModel.bank_account);
				intent_bank.putExtra("bank_username", packetModel.bank_name);
			}
			intent_bank.putExtra("type", bank_type);
			startActivity(intent_bank);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.alter_pwd:
			Intent intent_alterPwd = new Intent(this,AlterPwdActivity.class);
			startActivity(intent_alterPwd);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.binding_phone:
			Intent intent_bindingPhone = new Intent(this,BindingPhoneActivity.class);
			// The phone number is taken from packetModel when the button is clicked, so it is
			// whatever the model holds at that time.
			intent_bindingPhone.putExtra("mobile_phone", packetModel.mobile_phone);
			startActivity(intent_bindingPhone);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		case R.id.packet_bn_pwd:
			Intent intent_pwd = new Intent(this,PacketPasswordActivity.class);
			// Sends pwd_wallet as this screen's "type" extra, together with the phone number.
			intent_pwd.putExtra("type", packetModel.pwd_wallet);
			intent_pwd.putExtra("mobile_phone", packetModel.mobile_phone);
			startActivity(intent_pwd);
			overridePendingTransition(R.anim.push_right_in,
					R.anim.push_right_out);
			break;
		}
	}

	/**
	 * Required by XListView.IXListViewListener; this screen does nothing on refresh or load-more.
	 */
	@Override
	public void onRefresh(int id) {
	}

	@Override
	public void onLoadMore(int id) {
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		System.out.println("Response json:" + jo);
		
		String data = "";

		// Replies are acted on only when the model's status reports succeed == 1. Anything else is
		// logged above and ignored.
		if (packetModel.responseStatus.succeed == 1) {

			if (url.endsWith(ProtocolConst.PACKET_INFO)) {
				try {
					// If "data" is missing, data stays "" and setTextView is skipped.
					data = jo.getString("data");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				if(!data.equals("")){
					setTextView(data);
				}
				
			}

		}
		
		
	}
	
	private void setTextView(String json){
		
		System.out.println("textview改变");
		try {
			// The data string must be a JSON array, and only its first element is read. An empty
			// array makes get(0) throw a JSONException, which is caught below and leaves the views
			// unchanged.
			JSONArray jsonarr = new JSONArray(json);
			JSONObject json_data;
			String myallprice;
			String mykprice;
			String mywprice;
			json_data=(JSONObject) jsonarr.get(0);
			myallprice=json_data.getString("allprice");
			mykprice=json_data.getString("kprice");
			mywprice=json_data.getString("wprice");
			// org.json returns the text "null" for a JSON null. So for
			// {"allprice":"12.5","kprice":"","wprice":null}, the views show unit+"12.5",
			// unit+"0.0" and unit+"0.0".
			if(myallprice.equals("null")||myallprice==null||myallprice.equals("")){
				myallprice="0.0";
			}
			if(mykprice.equals("null")||mykprice==null||mykprice.equals("")){
				mykprice="0.0";
			}
			if(mywprice.equals("null")||mywprice==null||mywprice.equals("")){
				mywprice="0.0";
			}
			
			// The currency unit string is prefixed to each amount rather than appended.
			String unit = PacketActivity.this.getResources().getString(R.string.yuan_unit);
	
			tx_allmoney.setText(unit+myallprice);
			tx_usefulmoney.setText(unit+mykprice);
			tx_gettingmoney.setText(unit+mywprice);
		} catch (JSONException e) {

			e.printStackTrace();
		}
		
		
	}
}
