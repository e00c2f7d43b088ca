/*
 * Adapter on the BeeBaseAdapter base that renders each SPECIFICATION in its list through a
 * SpecificationInteCell inflated from the specification_inte_cell layout. createCellView supplies
 * the view, and bindData casts that new or recycled view back to SpecificationInteCell and hands
 * it the item, so the root of that layout must be this cell type.
 */
package com.britenor.jjx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.britenor.jjx.R;
import com.britenor.jjx.component.SpecificationInteCell;
import com.britenor.jjx.protocol.SPECIFICATION;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;

import java.util.ArrayList;

public class SpecificationInteAdapter extends BeeBaseAdapter {
	private Context mContext;

	public SpecificationInteAdapter(Context context,
			ArrayList dataList) {
		super(context, dataList);
		mContext = context;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		// No holder is built; the cell view itself keeps whatever it displays.
		return null;
	}

	@Override
	protected View bindData(int position, View cellView, ViewGroup cellParent,
			BeeCellHolder holder) {
		// Every entry in dataList must be a SPECIFICATION, or this cast throws ClassCastException.
		SPECIFICATION specification = (SPECIFICATION) dataList.get(position);
		SpecificationInteCell specificationInteCell = (SpecificationInteCell) cellView;

		specificationInteCell.bindData(specification);
		
		return cellView;
	}

	@Override
	public View createCellView() {
		return LayoutInflater.from(mContext).inflate(R.layout.specification_inte_cell,
				null);
	}
}
