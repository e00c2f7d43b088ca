/*
 * Picker that loads the bank list through BankModel and returns the tapped bank's name to the
 * caller. onCreate registers this activity as the model listener and requests the list. When the
 * BANK_LIST reply arrives, a new BankListAdapter is built over the model's banks_list. Tapping a
 * row finishes the screen with result code 20 and a bank_name extra, which BankBindActivity checks
 * for.
 */
package com.britenor.jjx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.R;
import com.britenor.jjx.adapter.BankListAdapter;
import com.britenor.jjx.model.BankModel;
import com.britenor.jjx.model.ProtocolConst;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONObject;

/**
 * 获取银行列表
 * @category 选择银行
 * @description BankListActivity.java
 */
public class BankListActivity extends BaseActivity implements BusinessResponse,View.OnClickListener,AdapterView.OnItemClickListener{
	private ListView bankListView;
	private BankListAdapter bankListAdapter;
	private TextView title;
	private ImageView back;
	private BankModel bankModel;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_list_activity);
        bankListView = (ListView)findViewById(R.id.bank_list);
        back = (ImageView)findViewById(R.id.top_view_back);
        back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Finishing from the header sets no result, so the caller does not see code 20 and
				// keeps its current bank name.
				BankListActivity.this.finish();
			}
		});
        title = (TextView)findViewById(R.id.top_view_text);
        title.setText(R.string.bank_bindname);
        bankListView.setOnItemClickListener(this);
        
        bankModel = new BankModel(this);
        bankModel.addResponseListener(this);
        bankModel.getBankList();
        
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
		// The adapter is rebuilt on every BANK_LIST reply without checking the reply status. It
		// shows whatever banks_list holds at that moment.
		if(url.endsWith(ProtocolConst.BANK_LIST)){
			bankListAdapter = new BankListAdapter(this, bankModel.banks_list);
			bankListView.setAdapter(bankListAdapter);
			bankListAdapter.notifyDataSetChanged();
			}
	}

	@Override
	public void onClick(View v) {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent,View view, int position, long id) {
		
		   System.out.println("click item:");
		   // The name is read from the tapped row's own text view rather than from banks_list by
		   // position, so it is exactly the text that was displayed.
		   TextView item_text = (TextView)view.findViewById(R.id.bank_item_text);
		   String bank_nameString = item_text.getText().toString();
		   System.out.println("click item:"+bank_nameString);
		   Intent data = new Intent();
		   data.putExtra("bank_name", bank_nameString);
		   // Result code 20 must match the check in BankBindActivity.onActivityResult, or the
		   // chosen name is ignored there.
		   setResult(20, data);
		   finish();
		  
	}


}
