/*
 * Builds browse-history rows, each with photo, name and shop price, reusing recycled rows through
 * a ViewHolder kept in the view tag. The flag set at construction decides whether the delete icon
 * shows. A delete tap posts a message to parentHandler, which the owner assigns. The message
 * carries the record id and the row position.
 */
package com.britenor.jjx.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.britenor.jjx.protocol.BROWSE;
import com.insthub.BeeFramework.view.WebImageView;

import java.util.ArrayList;

/**
 * Browse history rows. With flag 2 each row shows a delete control that sends parentHandler
 * what=1, arg1=rec_id, arg2=position.
 */
public class BrowseAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Public and kept by reference, so the owner can change the rows it shares with this adapter.
	 */
	public ArrayList<BROWSE> list;
	public int flag;
	public Handler parentHandler;

	public BrowseAdapter(Context context, ArrayList<BROWSE> list, int flag) {
		this.mContext = context;
		this.list = list;
		this.flag = flag;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.browse_item, null);
			holder = new ViewHolder();
			holder.photo = (WebImageView) convertView.findViewById(R.id.browse_item_photo);
			holder.name = (TextView) convertView.findViewById(R.id.browse_item_name);
			holder.price = (TextView) convertView.findViewById(R.id.browse_item_price);
			holder.delete = (ImageView) convertView.findViewById(R.id.browse_item_delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final BROWSE browse = list.get(position);
		// Goods with no image get the default drawable, which also replaces any picture left on a
		// recycled row.
		if (browse.img != null) {
			holder.photo.setImageWithURL(mContext, browse.img.thumb, R.drawable.default_image);
		} else {
			holder.photo.setImageResource(R.drawable.default_image);
		}
		holder.name.setText(browse.name);
		holder.price.setText("￥" + browse.shop_price);

		// GONE for any flag other than 2, so the icon takes no space.
		holder.delete.setVisibility(flag == 2 ? View.VISIBLE : View.GONE);
		// A new listener on every bind, so a recycled row sends the record and position of the
		// goods it now shows.
		holder.delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// obtainMessage(what, arg1, arg2): what 1, arg1 the rec_id, arg2 the adapter
				// position.
				parentHandler.sendMessage(parentHandler.obtainMessage(1, browse.rec_id, position));
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		WebImageView photo;
		TextView name;
		TextView price;
		ImageView delete;
	}
}
