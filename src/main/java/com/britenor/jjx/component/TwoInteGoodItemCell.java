/*
 * Uses the same two-slot row layout as the goods cell, but for integral goods, showing photo, name
 * and exchange points. The Item holders are created on the first bindData, and each half opens
 * GoodDetailActivity with its goods id.
 */
package com.britenor.jjx.component;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.britenor.jjx.activity.GoodDetailActivity;
import com.britenor.jjx.protocol.jprotocol.INTEGRALGOODS;
import com.insthub.BeeFramework.view.WebImageView;

import java.util.List;

/**
 * One integral-goods row holding one or two goods (photo, name, points); each opens its detail.
 */
public class TwoInteGoodItemCell extends LinearLayout {
	private Context mContext;
	private Item one;
	private Item two;

	public TwoInteGoodItemCell(Context context) {
		super(context);
		mContext = context;
	}

	public TwoInteGoodItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public void bindData(List<INTEGRALGOODS> list) {
		// Looked up once. These are the same layout ids as the goods cell; the price view holds
		// the points.
		if (one == null) {
			one = new Item(R.id.good_item_one, R.id.good_item_photo_one, R.id.good_item_name_one,
					R.id.good_item_price_one);
			two = new Item(R.id.good_item_two, R.id.good_item_photo_two, R.id.good_item_name_two,
					R.id.good_item_price_two);
		}
		// The list must hold at least one goods; a second is optional.
		one.bind(list.get(0));
		if (list.size() > 1) {
			two.bind(list.get(1));
			two.cell.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the empty half's space in the row.
			two.cell.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Integral goods carry no time, so the clock changes nothing here.
	 */
	public void timeLastResponse() {
	}

	private class Item implements View.OnClickListener {
		View cell;
		WebImageView photo;
		TextView name;
		TextView integral;
		INTEGRALGOODS goods;

		Item(int cellId, int photoId, int nameId, int integralId) {
			cell = findViewById(cellId);
			photo = (WebImageView) findViewById(photoId);
			name = (TextView) findViewById(nameId);
			integral = (TextView) findViewById(integralId);
			cell.setOnClickListener(this);
		}

		void bind(INTEGRALGOODS g) {
			goods = g;
			photo.setImageWithURL(mContext, g.img == null ? null : g.img.thumb, R.drawable.default_image);
			name.setText(g.goods_name);
			// The points fill the widget_integral format string as its argument.
			integral.setText(mContext.getString(R.string.widget_integral, g.exchange_integral));
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, GoodDetailActivity.class);
			// The same "good_id" extra that GoodDetailActivity reads.
			intent.putExtra("good_id", goods.goods_id);
			mContext.startActivity(intent);
		}
	}
}
