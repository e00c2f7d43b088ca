/*
 * Lists RECHARGE records as recharge_detail_item rows with time, an amount wrapped in the resource
 * unit strings, and status text coloured by status. getView inflates or reuses a row, keeping its
 * TextViews in a ViewHolder tag, then fills them from the record at that position.
 */
package com.britenor.jjx.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.britenor.jjx.protocol.RECHARGE;

import java.util.List;

public class RechargeDetailAdapter extends BaseAdapter {

	public List<RECHARGE> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Reassigned on each getView call, so it is valid only for the row bound in that call.
	 */
	private ViewHolder holder;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	public Handler parentHandler;
	private String yuan;
	private String yuan_unit;

	public RechargeDetailAdapter(Context context, List<RECHARGE> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		yuan = context.getResources().getString(R.string.yuan);
		yuan_unit = context.getResources().getString(R.string.yuan_unit);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final RECHARGE rech = (RECHARGE) this
				.getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.recharge_detail_item, null);
			convertView.setTag(holder);
			holder.rech_time = (TextView) convertView
					.findViewById(R.id.rech_item_time);
			holder.rech_money = (TextView) convertView
					.findViewById(R.id.rech_item_money);
			holder.rech_remark = (TextView) convertView
					.findViewById(R.id.rech_item_remark);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.rech_time.setText(rech.time);
		// No sign is added here: a value of 50 shows as yuan_unit + "50" + yuan.
		holder.rech_money.setText(yuan_unit + rech.value + yuan);
		holder.rech_remark.setText(rech.status);
		// The status must be non-null, since equals is called on it. The else branch resets the
		// colour so a reused row that was red for one record does not stay red for the next.
		if (rech.status.equals("已完成")) {
			holder.rech_remark.setTextColor(Color.parseColor("#ff0000"));
		} else {
			holder.rech_remark.setTextColor(context.getResources().getColor(R.color.text_dark));
		}
		return convertView;
	}

	class ViewHolder {
		private TextView rech_time;
		private TextView rech_money;
		private TextView rech_remark;
	}
}
