/*
 * Adapts a list of BANK entries to rows that each show the bank name. Rows are recycled through
 * convertView, and positions serve as item ids.
 */
package com.britenor.jjx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.britenor.jjx.protocol.BANK;

import java.util.ArrayList;

/**
 * Bank rows; BankListActivity reads the chosen name back from bank_item_text.
 */
public class BankListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<BANK> banks;

	public BankListAdapter(Context context, ArrayList<BANK> banks) {
		this.mContext = context;
		// Kept by reference, so changes to the caller's list show after notifyDataSetChanged.
		this.banks = banks;
	}

	@Override
	public int getCount() {
		return banks.size();
	}

	@Override
	public Object getItem(int position) {
		return banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled view is reused as it is; only its text is rewritten below.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.bank_list_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.bank_item_text);
		text.setText(banks.get(position).bank_name);
		return convertView;
	}
}
