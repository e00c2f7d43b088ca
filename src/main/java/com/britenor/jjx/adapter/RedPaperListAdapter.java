/*
 * Adapter that shows a list of REDPAPER_INFO records as rows built from the redpaper_list_item
 * layout. getView inflates a row only when no recycled view is passed in, looks up its TextViews
 * once and keeps them in a ViewHolder stored as the view's tag. On every call it writes the
 * record's money, type, cut date, info and id into those views. The status field picks the label,
 * either unused or used.
 */
package com.britenor.jjx.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.britenor.jjx.protocol.REDPAPER_INFO;

import java.util.List;

public class RedPaperListAdapter extends BaseAdapter {
	public Handler parentHandler;
	private Context context;
	/**
	 * The adapter reads this list directly, so changes made through this public field are shown
	 * the next time the list view redraws its rows.
	 */
	public List<REDPAPER_INFO> list;
	private LayoutInflater inflater;
	/**
	 * Holds the holder of the row bound most recently and is reassigned on each getView call, so
	 * it only has meaning within that call.
	 */
	private ViewHolder holder;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private int bgImageType = 0;

	public RedPaperListAdapter(Context context, List<REDPAPER_INFO> list) {
		this.context = context;
		this.list = list;
		inflater = LayoutInflater.from(context);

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
		// The position doubles as the id, so ids stay tied to a record only while the list order
		// is unchanged.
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
		// Fetched before the branch because both the new-row path and the recycled-row path fill
		// the same views from this record.
		final REDPAPER_INFO redPaper = (REDPAPER_INFO) getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with a null parent, so layout params on the root of the item layout are not
			// applied by the enclosing list.
			convertView = inflater.inflate(R.layout.redpaper_list_item, null);
			holder.redpaper_how = (TextView) convertView.findViewById(R.id.redpaper_how);
			holder.redpaper_id = (TextView) convertView.findViewById(R.id.redpaper_id);
			holder.redpaper_money = (TextView) convertView.findViewById(R.id.redpaper_v_money);
			holder.redpaper_type = (TextView) convertView.findViewById(R.id.redpaper_v_type);
			holder.redpaper_cutdate = (TextView) convertView.findViewById(R.id.redpaper_v_cutdate);
			holder.redpaper_info = (TextView) convertView.findViewById(R.id.redpaper_v_info);
			holder.redpaper_money.setText(redPaper.money);
			holder.redpaper_type.setText(redPaper.type);
			holder.redpaper_cutdate.setText(redPaper.cutdate);
			holder.redpaper_info.setText(redPaper.info);
			holder.redpaper_id.setText(redPaper.r_id);
			// Only the exact status string "0" gives the unused label; every other status gives
			// the used label.
			if(redPaper.status.equals("0")){
				holder.redpaper_how.setText("未使用");
			}else{
				holder.redpaper_how.setText("已使用");
			}
			
			convertView.setTag(holder);
		
		}else{
			// A recycled row already carries its holder as the tag, so the view lookups are
			// skipped; all six views must still be rewritten, or the previous record's values
			// would stay on screen.
			holder = (ViewHolder) convertView.getTag();
			holder.redpaper_money.setText(redPaper.money);
			holder.redpaper_type.setText(redPaper.type);
			holder.redpaper_cutdate.setText(redPaper.cutdate);
			holder.redpaper_info.setText(redPaper.info);
			holder.redpaper_id.setText(redPaper.r_id);
			if(redPaper.status.equals("0")){
				holder.redpaper_how.setText("未使用");
			}else{
				holder.redpaper_how.setText("已使用");
			}
			
			
		}
		return convertView;
	}
	public void setBgImageType(int type) {
		this.bgImageType = type;
	}
	class ViewHolder {
		private TextView redpaper_id;
		private TextView redpaper_how;
		private TextView redpaper_money;
		private TextView redpaper_type;
		private TextView redpaper_cutdate;
		private TextView redpaper_info;
		private ImageView imageView_bg;// 背景图

	}

}
