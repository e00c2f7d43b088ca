/*
 * Shows LEAVEWORD messages in leaveword_item cells with title, content, relative times, a type
 * label and, when a reply exists, a reply block. Views are found once in createCellHolder and kept
 * in a ViewHolder. bindData takes the item at the position from dataList and fills those views.
 */
package com.britenor.jjx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.britenor.jjx.protocol.LEAVEWORD;
import com.insthub.BeeFramework.Utils.TimeUtil;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;

import java.util.ArrayList;

public class LeaveWordAdapter extends BeeBaseAdapter
{

	public LeaveWordAdapter(Context context, ArrayList<LEAVEWORD> data)
	{
		super(context, data);
	}

	@Override
	protected BeeCellHolder createCellHolder(View cell)
	{
		ViewHolder holder = new ViewHolder();
		holder.title = (TextView) cell.findViewById(R.id.title);
		holder.content = (TextView) cell.findViewById(R.id.content);
		holder.time = (TextView) cell.findViewById(R.id.time);
		holder.type = (TextView) cell.findViewById(R.id.type);
		holder.reply = cell.findViewById(R.id.reply);
		holder.reName = (TextView) cell.findViewById(R.id.re_name);
		holder.reTime = (TextView) cell.findViewById(R.id.re_time);
		holder.reContent = (TextView) cell.findViewById(R.id.re_content);
		return holder;
	}

	@Override
	protected View bindData(int position, View cell, ViewGroup parent,
			BeeCellHolder holder)
	{
		LEAVEWORD item = (LEAVEWORD) dataList.get(position);
		ViewHolder hold = (ViewHolder) holder;
		hold.title.setText(item.msg_title);
		hold.content.setText(item.msg_content);
		hold.time.setText(TimeUtil.timeAgo(item.msg_time));
		hold.type.setText(resFromType(item.msg_type));
		// A reply counts only when re_user_name is non-null and non-empty. Otherwise the block is
		// set to GONE, so a reused cell does not keep an earlier message's reply.
		if (item.re_user_name != null && item.re_user_name.length() > 0)
		{
			hold.reply.setVisibility(View.VISIBLE);
			hold.reName.setText(item.re_user_name);
			hold.reTime.setText(TimeUtil.timeAgo(item.re_msg_time));
			hold.reContent.setText(item.re_msg_content);
		}
		else
		{
			hold.reply.setVisibility(View.GONE);
		}
		return cell;
	}

	/**
	 * Maps types 1 to 4 to their own strings and every other value to leave_type0: 3 gives
	 * leave_type3, while 0 or 7 give leave_type0. The result is a string resource id, which
	 * TextView.setText(int) resolves.
	 */
	private int resFromType(int type)
	{
		if (1 == type)
		{
			return R.string.leave_type1;
		}
		else if (2 == type)
		{
			return R.string.leave_type2;
		}
		else if (3 == type)
		{
			return R.string.leave_type3;
		}
		else if (4 == type)
		{
			return R.string.leave_type4;
		}
		return R.string.leave_type0;
	}

	@Override
	public View createCellView()
	{
		return LayoutInflater.from(mContext).inflate(R.layout.leaveword_item,
				null);
	}

	private class ViewHolder extends BeeCellHolder
	{
		public TextView title;
		public TextView content;
		public TextView time;
		public TextView type;

		public View reply;
		public TextView reName;
		public TextView reTime;
		public TextView reContent;
	}
}
