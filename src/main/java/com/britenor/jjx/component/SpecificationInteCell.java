/*
 * Fills a specification row: sets the name, then rebuilds the value area with one padded view per
 * value, taken from SpecificationValueAdapter. bindData expects the cell's layout to be inflated
 * already, since it looks up its child views.
 */
package com.britenor.jjx.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.britenor.jjx.adapter.SpecificationValueAdapter;
import com.britenor.jjx.protocol.SPECIFICATION;
import com.britenor.jjx.protocol.SPECIFICATION_VALUE;

import java.util.ArrayList;

/**
 * One specification: its name, then one label per value.
 */
public class SpecificationInteCell extends LinearLayout {
	private Context mContext;

	public SpecificationInteCell(Context context) {
		super(context);
		mContext = context;
	}

	public SpecificationInteCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public void bindData(SPECIFICATION specification) {
		TextView name = (TextView) findViewById(R.id.specification_name);
		LinearLayout values = (LinearLayout) findViewById(R.id.specification_values);
		name.setText(specification.name);

		// Cleared first, so rebinding a reused cell does not append to the old labels.
		values.removeAllViews();
		SpecificationValueAdapter adapter = new SpecificationValueAdapter(mContext,
				new ArrayList<SPECIFICATION_VALUE>(specification.value));
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView makes the adapter build a fresh view for each value; the views
			// are added straight into the layout rather than through a list.
			View label = adapter.getView(i, null, values);
			// Padding in pixels: 10 left and right, 4 top and bottom.
			label.setPadding(10, 4, 10, 4);
			values.addView(label);
		}
	}
}
