/*
 * Base for list adapters that recycle row views. Subclasses create a row view, create a holder for
 * it and bind data, and getView ties these steps together so that each row view keeps one holder
 * for its lifetime.
 */
package com.insthub.BeeFramework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * A list adapter over dataList whose rows are cells with a holder kept in the cell's tag.
 */
public abstract class BeeBaseAdapter extends BaseAdapter {
    protected ArrayList dataList;
    protected Context mContext;
    protected LayoutInflater mInflater;

    /**
     * position is rewritten on every bind, so code that holds this holder can tell which row the
     * view shows now.
     */
    public class BeeCellHolder {
        public int position;
    }

    public BeeBaseAdapter(Context c, ArrayList dataList) {
        mContext = c;
        mInflater = LayoutInflater.from(c);
        this.dataList = dataList;
    }

    protected abstract BeeCellHolder createCellHolder(View cellView);

    protected abstract View bindData(int position, View cellView, ViewGroup parent, BeeCellHolder h);

    public abstract View createCellView();

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not stay with its item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View cellView, ViewGroup parent) {
        BeeCellHolder holder;
        // A new view gets its holder made once and stored in the tag, while a recycled view reuses
        // the tag, so createCellHolder runs only for new views.
        if (cellView == null) {
            cellView = createCellView();
            holder = createCellHolder(cellView);
            cellView.setTag(holder);
        } else {
            holder = (BeeCellHolder) cellView.getTag();
        }
        if (holder != null) {
            holder.position = position;
        }
        View view = bindData(position, cellView, parent, holder);
        // bindData may return another view to show; when it returns null, the cell view is used.
        return view == null ? cellView : view;
    }
}
