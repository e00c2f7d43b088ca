/*
 * Turns a list of COMMENT entries into rows showing author, content and creation time. Recycled
 * rows are reused through a ViewHolder stored in the view tag.
 */
package com.britenor.jjx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.britenor.jjx.protocol.COMMENT;

import java.util.ArrayList;

/**
 * Goods comment rows: author, content and time.
 */
public class CommentAdapter extends BaseAdapter {
	private Context mContext;
	/**
	 * Public and held by reference; callers update it and then notify the adapter.
	 */
	public ArrayList<COMMENT> list;

	public CommentAdapter(Context context, ArrayList<COMMENT> list) {
		this.mContext = context;
		this.list = list;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.comment_item, null);
			// The holder keeps the three text views, so recycled rows skip findViewById.
			holder = new ViewHolder();
			holder.author = (TextView) convertView.findViewById(R.id.comment_item_author);
			holder.content = (TextView) convertView.findViewById(R.id.comment_item_content);
			holder.time = (TextView) convertView.findViewById(R.id.comment_item_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		COMMENT comment = list.get(position);
		holder.author.setText(comment.author);
		holder.content.setText(comment.content);
		// The create field is shown as it is, with no date formatting.
		holder.time.setText(comment.create);
		return convertView;
	}

	private static class ViewHolder {
		TextView author;
		TextView content;
		TextView time;
	}
}
