/*
 * Shows up to three hot products from a HomeModel's hotproductsList on the home screen. When the
 * list is not empty, it also makes the hot section open the full hot list in GoodsListActivity.
 * The static bindData records the root view and model and posts message 0 to a static handler; the
 * handler's callback, created by the constructor, calls bindDataDelay on the constructing instance
 * after 30 ms. bindDataDelay first calls init to look up the widgets, then fills each cell,
 * choosing a thumb or small image from saved preferences.
 */
package com.britenor.jjx.component;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.britenor.jjx.activity.GoodsListActivity;
import com.britenor.jjx.model.HOTPRODUCTS;
import com.britenor.jjx.model.HomeModel;
import com.britenor.jjx.model.ProtocolConst;
import com.insthub.BeeFramework.view.WebImageView;

public class HomeHotProduct extends View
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
	 * Static and shared with bindData; init searches it for every widget, so it must hold the
	 * inflated home layout before the delayed bind runs.
	 */
	private static View mainView;
	private View home_hot;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private static HomeModel dataModel;
	/**
	 * Set by each constructor, so bindData throws until an instance exists, and later instances
	 * take over the delayed binding.
	 */
	static Handler mHandler;
	private LinearLayout hotproductTitle;
	
	/**
	 * Looks up the widgets again on every bind, so they always come from the view most recently
	 * passed to bindData.
	 */
	public void init(){
		hotproductTitle = (LinearLayout)mainView.findViewById(R.id.hotproductTitle);
		home_hot = mainView.findViewById(R.id.home_hot);
		hot_cell_one = (LinearLayout) mainView.findViewById(R.id.hot_cell_one);
		hot_cell_two = (LinearLayout) mainView.findViewById(R.id.hot_cell_two);
		hot_cell_three = (LinearLayout) mainView.findViewById(R.id.hot_cell_three);
		hot_product_photo_one = (WebImageView) mainView.findViewById(R.id.hot_product_photo_one);
		hot_product_photo_two = (WebImageView) mainView.findViewById(R.id.hot_product_photo_two);
		hot_product_price_three = (TextView) mainView.findViewById(R.id.hot_product_price_three);
		hot_product_photo_three = (WebImageView) mainView.findViewById(R.id.hot_product_photo_three);
		hot_product_price_one = (TextView) mainView.findViewById(R.id.hot_product_price_one);
		hot_product_price_two = (TextView) mainView.findViewById(R.id.hot_product_price_two);
		hot_product_name_one = (TextView) mainView.findViewById(R.id.hot_product_name_one);
		hot_product_name_two = (TextView) mainView.findViewById(R.id.hot_product_name_two);
		hot_product_name_three = (TextView) mainView.findViewById(R.id.hot_product_name_three);
	}
	
	/**
	 * Fills the first min(n, 3) cells for n hot products; the title row and first cell become
	 * visible only when n is at least 1. Nothing here sets a view back to hidden, so after a bind
	 * with fewer items the extra cells keep their previous state.
	 */
	public void bindDataDelay()
	{
		init();

		HOTPRODUCTS cellData;
		if (dataModel.hotproductsList.size() > 0)
		{
			hotproductTitle.setVisibility(View.VISIBLE);
			hot_cell_one.setVisibility(View.VISIBLE);
			cellData = dataModel.hotproductsList.get(0);
			hot_product_price_one.setText(cellData.shop_price);
			hot_product_name_one.setText(cellData.name);

			shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			editor = shared.edit();

			// Image size follows the userInfo preferences: imageType high picks thumb and low
			// picks small. Any other value, including the default mind, defers to netType, where
			// wifi (also the default) picks thumb and anything else picks small; for example,
			// imageType unset and netType 3g loads img.small.
			String imageType = shared.getString("imageType", "mind");

			if (imageType.equals("high"))
			{
				hot_product_photo_one.setImageWithURL(mContext, cellData.img.thumb, R.drawable.default_image);
			}
			else if (imageType.equals("low"))
			{
				hot_product_photo_one.setImageWithURL(mContext, cellData.img.small, R.drawable.default_image);
			}
			else
			{
				if (shared.getString("netType", "wifi").equals("wifi"))
				{
					hot_product_photo_one.setImageWithURL(mContext, cellData.img.thumb, R.drawable.default_image);
				}
				else
				{
					hot_product_photo_one.setImageWithURL(mContext, cellData.img.small, R.drawable.default_image);
				}
			}
		}

		if (dataModel.hotproductsList.size() > 1)
		{
			hot_cell_two.setVisibility(View.VISIBLE);

			cellData = dataModel.hotproductsList.get(1);
			hot_product_price_two.setText(cellData.shop_price);
			hot_product_name_two.setText(cellData.name);

			shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			editor = shared.edit();

			String imageType = shared.getString("imageType", "mind");

			if (imageType.equals("high"))
			{
				hot_product_photo_two.setImageWithURL(mContext, cellData.img.thumb, R.drawable.default_image);
			}
			else if (imageType.equals("low"))
			{
				hot_product_photo_two.setImageWithURL(mContext, cellData.img.small, R.drawable.default_image);
			}
			else
			{
				if (shared.getString("netType", "wifi").equals("wifi"))
				{
					hot_product_photo_two.setImageWithURL(mContext, cellData.img.thumb, R.drawable.default_image);
				}
				else
				{
					hot_product_photo_two.setImageWithURL(mContext, cellData.img.small, R.drawable.default_image);
				}
			}
		}

		if (dataModel.hotproductsList.size() > 2)
		{

			hot_cell_three.setVisibility(View.VISIBLE);

			cellData = dataModel.hotproductsList.get(2);
			hot_product_price_three.setText(cellData.shop_price);
			hot_product_name_three.setText(cellData.name);

			shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			editor = shared.edit();

			String imageType = shared.getString("imageType", "mind");

			if (imageType.equals("high"))
			{
				hot_product_photo_three.setImageWithURL(mContext, cellData.img.thumb, R.drawable.default_image);
			}
			else if (imageType.equals("low"))
			{
				hot_product_photo_three.setImageWithURL(mContext, cellData.img.small, R.drawable.default_image);
			}
			else
			{
				if (shared.getString("netType", "wifi").equals("wifi"))
				{
					hot_product_photo_three.setImageWithURL(mContext, cellData.img.thumb, R.drawable.default_image);
				}
				else
				{
					hot_product_photo_three.setImageWithURL(mContext, cellData.img.small, R.drawable.default_image);
				}
			}
		}

		// The section click target is wired only when at least one product exists; with an empty
		// list home_hot keeps whatever listener it had.
		if (dataModel.hotproductsList.size() > 0)
		{

			home_hot.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					Intent it = new Intent(mContext, GoodsListActivity.class);

					// Any exception while adding the title and request_url extras is swallowed,
					// and the list screen is started anyway.
					try
					{

						it.putExtra("title", mContext.getResources().getString(R.string.home_hot));
						it.putExtra("request_url", ProtocolConst.HOT_LIST);

					}
					catch (Exception e)
					{

					}

					mContext.startActivity(it);

				}
			});
		}

	}

	/**
	 * Stores the view and model in static fields and schedules the bind instead of running it
	 * inline.
	 */
	public static void bindData(HomeModel data, View view)
	{
		mainView = view;
		dataModel = data;

		// Clearing queued message 0 collapses calls made within the 30 ms window into one bind
		// that uses the last data passed.
		mHandler.removeMessages(0);
		// 通过 handler 延迟绑定数据
		mHandler.sendEmptyMessageDelayed(0, 30);
	}

	public HomeHotProduct(Context context, HomeModel data)
	{
		super(context);

		mContext = context;

		// Created on the constructing thread's looper, so that thread needs one; the callback
		// returns false, which lets the Handler's own handleMessage run afterwards.
		mHandler = new Handler(new Handler.Callback()
		{

			@Override
			public boolean handleMessage(Message msg)
			{
				bindDataDelay();
				return false;
			}

		});
	}

}
