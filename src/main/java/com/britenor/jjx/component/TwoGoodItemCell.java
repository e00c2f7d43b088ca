/*
 * Shows a row of one or two goods, building the two Item holders on the first bind. Each Item
 * keeps its goods and a parsed promotion end time. bindData sets them, and timeLastResponse,
 * ticked by the owner, recomputes the countdown text from the current clock. A tap on either half
 * opens GoodDetailActivity with that goods' id.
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
import com.britenor.jjx.protocol.PROMOTION;
import com.britenor.jjx.protocol.SIMPLEGOODS;
import com.insthub.BeeFramework.view.WebImageView;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One goods-list row holding one or two goods; each opens its detail. timeLastResponse, called
 * once a second, shows the time left of a goods' promotion (promotion_info time, an end time
 * "yyyy-MM-dd HH:mm:ss").
 */
public class TwoGoodItemCell extends LinearLayout {
	private Context mContext;
	private Item one;
	private Item two;

	public TwoGoodItemCell(Context context) {
		super(context);
		mContext = context;
	}

	public TwoGoodItemCell(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public void bindData(List<SIMPLEGOODS> list) {
		// Views are looked up once; later binds reuse the same holders.
		if (one == null) {
			one = new Item(R.id.good_item_one, R.id.good_item_photo_one, R.id.good_item_name_one,
					R.id.good_item_price_one, R.id.good_item_time_one);
			two = new Item(R.id.good_item_two, R.id.good_item_photo_two, R.id.good_item_name_two,
					R.id.good_item_price_two, R.id.good_item_time_two);
		}
		// The list must hold at least one goods.
		one.bind(list.get(0));
		if (list.size() > 1) {
			two.bind(list.get(1));
			two.cell.setVisibility(View.VISIBLE);
		} else {
			// Cleared so showTimeLeft hides the time for the empty half and keeps no stale goods.
			two.goods = null;
			two.cell.setVisibility(View.INVISIBLE);
		}
		// Shows the countdown at once, without waiting for the next tick.
		timeLastResponse();
	}

	public void timeLastResponse() {
		if (one == null) {
			return;
		}
		one.showTimeLeft();
		two.showTimeLeft();
	}

	private class Item implements View.OnClickListener {
		View cell;
		WebImageView photo;
		TextView name;
		TextView price;
		TextView time;
		SIMPLEGOODS goods;
		long endTime; // 0 when the goods has no promotion end time

		Item(int cellId, int photoId, int nameId, int priceId, int timeId) {
			cell = findViewById(cellId);
			photo = (WebImageView) findViewById(photoId);
			name = (TextView) findViewById(nameId);
			price = (TextView) findViewById(priceId);
			time = (TextView) findViewById(timeId);
			cell.setOnClickListener(this);
		}

		void bind(SIMPLEGOODS g) {
			goods = g;
			// Goods without an image pass a null URL, leaving the default image.
			photo.setImageWithURL(mContext, g.img == null ? null : g.img.thumb, R.drawable.default_image);
			name.setText(g.name);
			price.setText("￥" + g.shop_price);
			endTime = 0;
			if (g.promotion_info != null) {
				// Parsed in the device's default time zone.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				for (PROMOTION p : g.promotion_info) {
					// The ParsePosition form returns null on a bad string instead of throwing, so
					// a malformed time is skipped and the next promotion is tried. The first end
					// time that parses is used.
					Date end = p.time == null ? null : format.parse(p.time, new ParsePosition(0));
					if (end != null) {
						endTime = end.getTime();
						break;
					}
				}
			}
		}

		void showTimeLeft() {
			if (goods == null || endTime == 0) {
				time.setVisibility(View.GONE);
				return;
			}
			time.setVisibility(View.VISIBLE);
			// Whole seconds left. Example: 90061 seconds gives 1 day, 1 hour, 1 minute and 1
			// second.
			long left = (endTime - System.currentTimeMillis()) / 1000;
			// An end time that is now or already past shows the over text.
			if (left <= 0) {
				time.setText(R.string.widget_time_over);
			} else {
				time.setText(mContext.getString(R.string.widget_time_left, left / 86400,
						left / 3600 % 24, left / 60 % 60, left % 60));
			}
		}

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(mContext, GoodDetailActivity.class);
			intent.putExtra("good_id", goods.goods_id);
			mContext.startActivity(intent);
		}
	}
}
