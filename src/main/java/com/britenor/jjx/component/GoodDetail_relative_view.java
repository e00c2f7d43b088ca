/*
 * Fills up to three related-product cells of a goods detail screen from the links list of a
 * GoodDetailModel, and opens GoodDetailActivity for a tapped product. The static bindData stores
 * the root view and model in static fields and posts message 0 to the static handler. That
 * handler, built by the constructor, then runs bindDataDelay on the instance that built it. An
 * instance must therefore exist before bindData is called, and the most recently constructed
 * instance is the one whose context does the binding and launching.
 */
package com.britenor.jjx.component;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.britenor.jjx.activity.GoodDetailActivity;
import com.britenor.jjx.model.GoodDetailModel;
import com.britenor.jjx.protocol.RELATIVEGOODS;
import com.insthub.BeeFramework.view.WebImageView;

import org.json.JSONException;

/**
 * 商品详情相关商品
 * 
 */
public class GoodDetail_relative_view extends View
{

	Context mContext;

	private LinearLayout hot_cell_one;
	private LinearLayout hot_cell_two;
	private LinearLayout hot_cell_three;
	private TextView hot_product_name_one;
	private TextView hot_product_name_two;
	private TextView hot_product_name_three;
	private WebImageView hot_product_photo_one;
	private WebImageView hot_product_photo_two;
	private WebImageView hot_product_photo_three;
	private TextView hot_product_price_one;
	private TextView hot_product_price_two;
	private TextView hot_product_price_three;
	/**
	 * Static root view, so bindData can set it without an instance; bindDataDelay looks up all
	 * cell widgets inside it each time it runs.
	 */
	private static View mainView;
	/**
	 * Kept as fields because the click listeners read them when tapped, not when set; a later bind
	 * replaces them and the existing listeners then use the new items.
	 */
	RELATIVEGOODS cellData1,cellData2,cellData3;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private static GoodDetailModel dataModel;
	/**
	 * Shared by all instances and replaced by each constructor call; it is null until the first
	 * instance exists, so bindData fails before that.
	 */
	static Handler mHandler;

	/**
	 * Runs on the handler's thread after bindData. With n links, the first min(n, 3) cells are
	 * shown and filled in index order, and links past index 2 are ignored. Cells for missing links
	 * are not hidden here, so they keep whatever visibility the layout or an earlier bind gave
	 * them; for example, two links fill cells one and two and leave cell three untouched.
	 */
	public void bindDataDelay()
	{

		hot_cell_one = (LinearLayout) mainView.findViewById(R.id.hot_cell_one);
		hot_cell_two = (LinearLayout) mainView.findViewById(R.id.hot_cell_two);
		hot_cell_three = (LinearLayout) mainView.findViewById(R.id.hot_cell_three);
		hot_product_photo_one = (WebImageView) mainView.findViewById(R.id.hot_product_photo_one);
		hot_product_photo_two = (WebImageView) mainView.findViewById(R.id.hot_product_photo_two);
		hot_product_price_three = (TextView) mainView.findViewById(R.id.hot_product_price_three);
		hot_product_photo_three = (WebImageView) mainView.findViewById(R.id.hot_product_photo_three);
		hot_product_price_one = (TextView) mainView.findViewById(R.id.hot_product_price_one);
		hot_product_price_two = (TextView) mainView.findViewById(R.id.hot_product_price_two);
		hot_product_name_one = (TextView) mainView.findViewById(R.id.relative_name1);
		hot_product_name_two = (TextView) mainView.findViewById(R.id.relative_name2);
		hot_product_name_three = (TextView) mainView.findViewById(R.id.relative_name3);
		
		
		if (dataModel.goodDetail.links.size() > 0)
		{
			// The JSON log is wrapped so that a JSONException only prints a stack trace and the
			// binding continues.
			try {
				Log.e("bindDataDelay0", dataModel.goodDetail.links.get(0).toJson().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Log.e("dataModel.goodDetail.links.size() > 0", dataModel.goodDetail.links.size()+"");
			hot_cell_one.setVisibility(View.VISIBLE);

			cellData1 = dataModel.goodDetail.links.get(0);
			
			hot_cell_one.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					
					Log.e("click1", dataModel.goodDetail.links.size()+"");
					Intent it = new Intent(mContext, GoodDetailActivity.class);
					// The tapped item's id is passed as the good_id extra, so the detail screen
					// opens for that product.
					it.putExtra("good_id", cellData1.id);
					Log.e("发送id", cellData1.id+"");
					mContext.startActivity(it);
				}
			});
			
			// The price gets a yuan sign and a space in front, so a shop_price of 12.00 shows as
			// "￥ 12.00".
			hot_product_price_one.setText("￥ " + cellData1.shop_price);
			hot_product_name_one.setText(cellData1.goods_name);

			shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			editor = shared.edit();

			// A missing preference defaults to mind, which falls through to the network-type
			// branch; in every branch of this choice the same goods_thumb URL is loaded with
			// default_image as the placeholder.
			String imageType = shared.getString("imageType", "mind");

			if (imageType.equals("high"))
			{
				hot_product_photo_one.setImageWithURL(mContext, cellData1.goods_thumb, R.drawable.default_image);
			}
			else if (imageType.equals("low"))
			{
				hot_product_photo_one.setImageWithURL(mContext, cellData1.goods_thumb, R.drawable.default_image);
			}
			else
			{
				if (shared.getString("netType", "wifi").equals("wifi"))
				{
					hot_product_photo_one.setImageWithURL(mContext, cellData1.goods_thumb, R.drawable.default_image);
				}
				else
				{
					hot_product_photo_one.setImageWithURL(mContext, cellData1.goods_thumb, R.drawable.default_image);
				}
			}

		}

		if (dataModel.goodDetail.links.size() > 1)
		{
			try {
				Log.e("bindDataDelay1", dataModel.goodDetail.links.get(1).toJson().toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			hot_cell_two.setVisibility(View.VISIBLE);

			cellData2 = dataModel.goodDetail.links.get(1);
			
			hot_cell_two.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent it = new Intent(mContext, GoodDetailActivity.class);
					it.putExtra("good_id", cellData2.id);
					mContext.startActivity(it);
				}
			});
			
			hot_product_price_two.setText("￥ " + cellData2.shop_price);
			hot_product_name_two.setText(cellData2.goods_name);

			shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			editor = shared.edit();

			String imageType = shared.getString("imageType", "mind");

			if (imageType.equals("high"))
			{
				hot_product_photo_two.setImageWithURL(mContext, cellData2.goods_thumb, R.drawable.default_image);
			}
			else if (imageType.equals("low"))
			{
				hot_product_photo_two.setImageWithURL(mContext, cellData2.goods_thumb, R.drawable.default_image);
			}
			else
			{
				if (shared.getString("netType", "wifi").equals("wifi"))
				{
					hot_product_photo_two.setImageWithURL(mContext, cellData2.goods_thumb, R.drawable.default_image);
				}
				else
				{
					hot_product_photo_two.setImageWithURL(mContext, cellData2.goods_thumb, R.drawable.default_image);
				}
			}
		}

		if (dataModel.goodDetail.links.size() > 2)
		{

			hot_cell_three.setVisibility(View.VISIBLE);

			// Index 2 is only read when the list holds at least three links, so get stays in
			// range.
			cellData3 = dataModel.goodDetail.links.get(2);
			
			hot_cell_three.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent it = new Intent(mContext, GoodDetailActivity.class);
					it.putExtra("good_id", cellData3.id);
					mContext.startActivity(it);
				}
			});
			
			hot_product_price_three.setText("￥ " + cellData3.shop_price);
			hot_product_name_three.setText(cellData3.goods_name);

			shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			editor = shared.edit();

			String imageType = shared.getString("imageType", "mind");

			if (imageType.equals("high"))
			{
				hot_product_photo_three.setImageWithURL(mContext, cellData3.goods_thumb, R.drawable.default_image);
			}
			else if (imageType.equals("low"))
			{
				hot_product_photo_three.setImageWithURL(mContext, cellData3.goods_thumb, R.drawable.default_image);
			}
			else
			{
				if (shared.getString("netType", "wifi").equals("wifi"))
				{
					hot_product_photo_three.setImageWithURL(mContext, cellData3.goods_thumb, R.drawable.default_image);
				}
				else
				{
					hot_product_photo_three.setImageWithURL(mContext, cellData3.goods_thumb, R.drawable.default_image);
				}
			}
		}
		
	}

	/**
	 * Entry point for callers: stores the view and model for the pending bind and schedules it
	 * instead of binding inline, so the widget work runs later on the handler's looper thread.
	 */
	public static void bindData(GoodDetailModel data, View view)
	{
		Log.e("相关数bindData","相关数bindData");
		mainView = view;
		dataModel = data;

		// Dropping any queued message 0 first means repeated calls before it runs collapse into
		// one bind with the last view and model; with a delay of 0 the message still waits its
		// turn in the queue.
		mHandler.removeMessages(0);
		// 通过 handler 延迟绑定数据
		mHandler.sendEmptyMessageDelayed(0, 0);
	}

	public GoodDetail_relative_view(Context context)
	{
		super(context);
		Log.e("相关数构造", "相关数构造");
		mContext = context;
		// Handler(Callback) attaches to the looper of the constructing thread, so the instance
		// must be created on a thread that has one, normally the UI thread.
		mHandler = new Handler(new Handler.Callback()
		{

			@Override
			public boolean handleMessage(Message msg)
			{
				bindDataDelay();
				// Returning false lets the Handler's own handleMessage also run after the
				// callback.
				return false;
			}

		});
	}

}
