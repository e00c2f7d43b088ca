/*
 * Runs one money screen in two modes chosen by the "type" extra: adding money or withdrawing it.
 * On open it asks for the user's packet info, and that reply shows either the amount form with the
 * bound card masked or a view that offers card binding. A non-empty amount in add mode requests a
 * payment page and opens PayWebActivity with the returned HTML. In withdrawal mode the amount is
 * committed directly, and a successful COMMIT_RECHARGE reply swaps in the success view. Every
 * reply arrives in OnMessageResponse, which tells requests apart by how the URL ends, and each
 * request carries the user id read from the "userInfo" preferences.
 */
package com.britenor.jjx.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.britenor.jjx.R;
import com.britenor.jjx.adapter.RechargeDetailAdapter;
import com.britenor.jjx.model.ProtocolConst;
import com.britenor.jjx.model.RechargeDetailModel;
import com.britenor.jjx.protocol.FILTER;
import com.britenor.jjx.protocol.RECHARGE;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Add-money ("type" 0) or withdrawal ("type" 1) screen: shows the bound bank card masked, submits
 * an amount, or offers card binding when no card is bound.
 */
public class RechargeActivity extends BaseActivity implements BusinessResponse,
		OnClickListener {
	public static final int RECHARGE = 0;
	public static final int RE_DETAIL = 1;
	private ImageView backImageButton;
	private ImageView detail;
	private ImageView bg;
	private Button cancelButton;
	private View bottom_line;
	private SharedPreferences shared;
	private String uid;
	private SharedPreferences.Editor editor;
	private TextView rech_uname;
	private TextView rech_card;
	private EditText rech_moneyText;
	private EditText rech_remarkText;
	private View getMoneyView;
	private TextView title;
	public Handler messageHandler;
	/**
	 * Set from the "type" extra; RECHARGE (0) means adding money, and any other value takes the
	 * withdrawal paths in the title and in onClick.
	 */
	public int OP_TYPE = 0;
	public String rechargeString = "";
	public String getmoneyString = "";
	private View successView;
	private View nocardView;
	private Button rech_commitButton;
	private Button toBindBank;
	private View null_pager;
	private RechargeDetailModel rechargeModel;
	private RechargeDetailAdapter rechargeListAdapter;
	private XListView recharge_listView;
	private int flag = 0;
	public String predefine_category_id;
	/**
	 * Filled from the model by the requestUrl reply just before setContent reads it.
	 */
	private List<RECHARGE> recharge_list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.recharge_activity);
		// With no "type" extra the screen opens in add-money mode.
		OP_TYPE = getIntent().getIntExtra("type", RECHARGE);
		System.out.println("optype:" + OP_TYPE);
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();

		rechargeString = getResources().getString(
				R.string.packet_t_addmoney);
		getmoneyString = getResources().getString(
				R.string.packet_t_getmoney);
		title = (TextView) findViewById(R.id.top_view_text);
		title.setText(OP_TYPE == RECHARGE ? R.string.packet_t_addmoney : R.string.packet_t_getmoney);
		

		backImageButton = (ImageView) findViewById(R.id.top_view_back);
		backImageButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);

			}
		});
		detail = (ImageView) findViewById(R.id.top_right_button_iv);
		detail.setImageResource(R.drawable.mores);
		detail.setVisibility(View.VISIBLE);
		// Opens the record list screen on top of this one, which stays underneath.
		detail.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RechargeActivity.this,
						RechargeDetailActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_left_in,
						R.anim.push_left_out);
			}
		});
		shared = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		editor = shared.edit();
		// When no user id is stored this is the empty string, and it is still sent unchanged with
		// the amount.
		uid = shared.getString("uid", "");
		rech_uname = (TextView) findViewById(R.id.rech_money_uname);
		rech_card = (TextView) findViewById(R.id.rech_money_card);

		rech_moneyText = (EditText) findViewById(R.id.rech_money);

		rech_commitButton = (Button) findViewById(R.id.rech_commit);
		rech_commitButton.setOnClickListener(this);

		getMoneyView = findViewById(R.id.rechargeview);
		nocardView = findViewById(R.id.nocard_view);
		successView = findViewById(R.id.success_view);

		toBindBank = (Button) findViewById(R.id.tobindbank);
		toBindBank.setOnClickListener(this);

		cancelButton = (Button) findViewById(R.id.rech_cancel);
		cancelButton.setOnClickListener(this);

		null_pager = findViewById(R.id.null_pager);
		rechargeModel = new RechargeDetailModel(this);
		rechargeModel.addResponseListener(this);
		// The PACKET_INFO reply to this request decides which of the three views is visible.
		rechargeModel.getPacketInfo();
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Creates the adapter on the first call and reattaches it on later ones, then shows null_pager
	 * for an empty recharge_list and the list otherwise.
	 */
	public void setContent() {
		if (rechargeListAdapter == null) {
			rechargeListAdapter = new RechargeDetailAdapter(this,
					recharge_list);
			recharge_listView.setAdapter(rechargeListAdapter);
			rechargeListAdapter.notifyDataSetChanged();
			
			if (recharge_list.size() <= 0) {
				null_pager.setVisibility(View.VISIBLE);
				recharge_listView.setVisibility(View.GONE);
			} else {
				null_pager.setVisibility(View.GONE);
				recharge_listView.setVisibility(View.VISIBLE);
			}
		} else {
			recharge_listView.setAdapter(rechargeListAdapter);
			rechargeListAdapter.notifyDataSetChanged();
			
			if (recharge_list.size() <= 0) {
				null_pager.setVisibility(View.VISIBLE);
				recharge_listView.setVisibility(View.GONE);
			} else {
				null_pager.setVisibility(View.GONE);
				recharge_listView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		System.out.println("redpaper json:>>" + jo);
		// Replies are told apart by how the request URL ends; a reply that matches none of these
		// branches is ignored.
		if (url.endsWith(requestUrl)) {
			recharge_listView.stopRefresh();
			recharge_listView.stopLoadMore();
			recharge_listView.setRefreshTime();
			 

			if (rechargeModel.paginated.more == 0) {
				recharge_listView.setPullLoadEnable(false);
			} else {
				recharge_listView.setPullLoadEnable(true);
			}
			recharge_list = rechargeModel.recharge_list;
			setContent();

		} else if (url.endsWith(ProtocolConst.COMMIT_RECHARGE)) {
			// A failed commit leaves the form as it was and shows nothing.
			if (rechargeModel.responseStatus.succeed == 1) {
				System.out.println(ProtocolConst.COMMIT_RECHARGE + ">>" + jo);
				getMoneyView.setVisibility(View.GONE);
				nocardView.setVisibility(View.GONE);
				successView.setVisibility(View.VISIBLE);
			}
		} else if (url.endsWith(ProtocolConst.GET_ALIPAYURL)) {
			System.out.println(ProtocolConst.GET_ALIPAYURL + ">>" + jo);
			Intent intent = new Intent(RechargeActivity.this,
					PayWebActivity.class);
			// An empty dataString means no payment page came back, so a failure toast is shown
			// instead of opening PayWebActivity.
			if (!rechargeModel.dataString.equals("")) {
				intent.putExtra("html", rechargeModel.dataString);

				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,
						R.anim.push_right_out);
			} else {
				Toast.makeText(RechargeActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
			}
		} else if (url.endsWith(ProtocolConst.PACKET_INFO)) {
			// On a failed reply none of the three views is changed.
			if (rechargeModel.responseStatus.succeed == 1) {
				// A card counts as bound only when both the number and the holder name are
				// non-empty; otherwise the binding prompt is shown.
				if (rechargeModel.bank_num != null
						&& !rechargeModel.bank_num.equals("")
						&& rechargeModel.bank_username != null
						&& !rechargeModel.bank_username.equals("")) {
					getMoneyView.setVisibility(View.VISIBLE);
					nocardView.setVisibility(View.GONE);
					successView.setVisibility(View.GONE);
					// Keeps the first and last four characters with nine stars between, whatever
					// the length: "1234567812345678" becomes "1234*********5678"; both substrings
					// need a number of at least four characters.
					int len1 = rechargeModel.bank_num.length();
					rech_card
							.setText(rechargeModel.bank_num.substring(0, 4)
									+ "*********"
									+ rechargeModel.bank_num.substring(
											len1 - 4, len1));
					// Replaces only the first character with a star, so "abc" shows as "*bc"; an
					// empty name cannot reach here because of the check above.
					int len = rechargeModel.bank_username.length();
					rech_uname.setText("*"
							+ rechargeModel.bank_username.substring(1, len));
				} else {
					getMoneyView.setVisibility(View.GONE);
					nocardView.setVisibility(View.VISIBLE);
					successView.setVisibility(View.GONE);
				}
			}
		}
	}

	FILTER filter = new FILTER();
	private String requestUrl = ProtocolConst.RECHARGE;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the slide-out animation. Every other key goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			// The key is reported as not handled, but finish has already been called, so the
			// screen still closes with the slide animation.
			return false;
		} else
			return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rech_commit:
			String rech_moneyString = rech_moneyText.getText().toString();
			// Only emptiness is checked here; the amount text goes to the model exactly as typed.
			if (rech_moneyString != null && !rech_moneyString.equals("")) {
				// Adding money goes through the payment page; a withdrawal is committed directly.
				if (OP_TYPE == RECHARGE)
					rechargeModel.getAlipayUrl(uid, rech_moneyString);
				else
					rechargeModel.commitRecharge(uid, rech_moneyString);
			} else {
				// An empty amount leaves the screen open and only shows the error toast.
				ToastView toast = new ToastView(this,
						R.string.getout_money_account_error);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
			break;
		case R.id.rech_cancel:
			// Closes without the slide animation that the back button and back key use.
			finish();
			break;
		case R.id.tobindbank:
			// Opens card binding with "type" 0, on top of this screen.
			Intent intent = new Intent(this, BankBindActivity.class);
			intent.putExtra("type", 0);
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
			break;
		}

	}
}
