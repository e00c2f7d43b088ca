/*
 * Adapter on the BeeBaseAdapter base that shows each SPECIFICATION_VALUE in its list as a single
 * TextView holding the value's label. createCellView builds that TextView in code rather than from
 * a layout, and bindData casts whatever view it receives back to TextView and writes the label
 * into it.
 */
package com.britenor.jjx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.britenor.jjx.protocol.SPECIFICATION_VALUE;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;

import java.util.ArrayList;

public class SpecificationValueAdapter extends BeeBaseAdapter {
	private Context mContext;

    public SpecificationValueAdapter(Context context, ArrayList dataList)
    {
        super(context, dataList);
        mContext = context;
    }

    @Override
    protected BeeCellHolder createCellHolder(View cellView)
    {
        return null;
    }

    @Override
    protected View bindData(int position, View cellView, ViewGroup cellParent, BeeCellHolder holder)
    {
        SPECIFICATION_VALUE content = (SPECIFICATION_VALUE)dataList.get(position);
        // The cell is the bare TextView made by createCellView, so its text is set directly
        // without any holder.
        TextView itemTextView = (TextView)cellView;
        itemTextView.setText(content.label);
        return cellView;
    }

    @Override
    public View createCellView()
    {
        final TextView itemTextView = new TextView(mContext);
        // AbsListView params are used because the view sits directly inside an adapter view; the
        // width wraps the label and the height fills the row.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.MATCH_PARENT);
        itemTextView.setLayoutParams(layoutParams);
        return itemTextView;

}}
