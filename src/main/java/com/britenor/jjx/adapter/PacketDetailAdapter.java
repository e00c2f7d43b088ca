/*
 * Lists ACCOUNT_LOG entries as packet_item rows showing time, type, a signed and coloured amount,
 * and the info text. The unit strings are read from resources once in the constructor and reused
 * for every row. getView inflates or reuses a row, with its TextViews kept in a ViewHolder set as
 * the tag.
 */
package com.britenor.jjx.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.britenor.jjx.protocol.ACCOUNT_LOG;

import java.util.List;

public class PacketDetailAdapter extends BaseAdapter {

	public List<ACCOUNT_LOG> list;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Reassigned on every getView call, so it refers only to the row being bound during that call.
	 */
	private ViewHolder holder;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;

	public Handler parentHandler;
	private String yuan_unit;
	private String yuan;

	public PacketDetailAdapter(Context context, List<ACCOUNT_LOG> list) {
		this.context = context;
		this.list = list;
		this.inflater = LayoutInflater.from(context);
		yuan_unit = context.getResources().getString(R.string.yuan_unit);
		yuan = context.getResources().getString(R.string.yuan);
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
	public View getView(int position, View convertView, ViewGroup parent) {

		// The entry comes through getItem, so a position outside the list throws from list.get.
		final ACCOUNT_LOG account_log = (ACCOUNT_LOG) this
				.getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.packet_item, null);
			// Setting the tag before the lookups works because the same holder object is filled in
			// right after.
			convertView.setTag(holder);
			holder.packet_time = (TextView) convertView.findViewById(R.id.packet_time);
			holder.packet_type = (TextView) convertView.findViewById(R.id.packet_type);
			holder.packet_money = (TextView) convertView
					.findViewById(R.id.packet_money);
			holder.packet_remark = (TextView) convertView
					.findViewById(R.id.packet_remark);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.packet_time.setText(account_log.time);
		holder.packet_type.setText(account_log.type);
		// Only these two type strings get a sign and a colour; any other type leaves the money
		// text unset.
		if(account_log.type.equals("增加")){
			holder.packet_money.setTextColor(context.getResources()
					.getColor(R.color.ec_red));
			// The amount text is sign, unit, value, then yuan: a value of 10 becomes "+" +
			// yuan_unit + "10" + yuan.
			holder.packet_money.setText("+" + yuan_unit
					+ account_log.value + yuan);
		}else if(account_log.type.equals("减少")){
			Log.e("jian", "-");
			holder.packet_money.setTextColor(context.getResources()
					.getColor(R.color.sel_green));
			holder.packet_money.setText("-" + yuan_unit
					+ account_log.value + yuan);
		}
		holder.packet_remark.setText(account_log.info);
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
	}

	class ViewHolder {
		private TextView packet_time;
		private TextView packet_type;
		private TextView packet_money;
		private TextView packet_remark;

	}
}
