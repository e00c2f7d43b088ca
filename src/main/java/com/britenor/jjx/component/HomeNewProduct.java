/*
 * Shows up to three new products from a HomeModel's newproductsList on the home screen and makes
 * the new-products section open the full new list in GoodsListActivity. The static bindData
 * records the root view and model, then posts message 0 with a 30 ms delay to a static handler
 * built by the constructor. That handler's callback runs bindDataDelay on the constructing
 * instance, which calls init to find the widgets inside the stored view and then fills each cell.
 * An instance must exist before bindData, since the handler is null until then.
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
import com.britenor.jjx.model.HomeModel;
import com.britenor.jjx.model.NEWPRODUCTS;
import com.britenor.jjx.model.ProtocolConst;
import com.insthub.BeeFramework.view.WebImageView;

import java.util.ArrayList;

public class HomeNewProduct extends View
{

	Context mContext;

	private LinearLayout new_cell_one;
	private LinearLayout new_cell_two;
	private LinearLayout new_cell_three;
	private TextView new_product_name_one;
	private TextView new_product_name_two;
	private TextView new_product_name_three;
	private WebImageView new_product_photo_one;
	private WebImageView new_product_photo_two;
	private WebImageView new_product_photo_three;
	private TextView new_product_price_one;
	private TextView new_product_price_two;
	private TextView new_product_price_three;
	/**
	 * Static so the static bindData can set it; init searches it for all widgets on each bind.
	 */
	private static View view;
	private View home_new;
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	private static HomeModel dataModel;
	static Handler mHandler;
	private LinearLayout newTitle;
	static ArrayList<NEWPRODUCTS> cellData1;
	
	/**
	 * Re-resolves every widget from the current root view, so a bind after bindData receives a new
	 * view updates that view.
	 */
	public void init(){
		newTitle = (LinearLayout)view.findViewById(R.id.newTitle);
		home_new = view.findViewById(R.id.home_new);
		new_cell_one = (LinearLayout) view.findViewById(R.id.new_cell_one);
		new_cell_two = (LinearLayout) view.findViewById(R.id.new_cell_two);
		new_cell_three = (LinearLayout) view.findViewById(R.id.new_cell_three);
		new_product_photo_one = (WebImageView) view.findViewById(R.id.new_product_photo_one);
		new_product_photo_two = (WebImageView) view.findViewById(R.id.new_product_photo_two);
		new_product_price_three = (TextView) view.findViewById(R.id.new_product_price_three);
		new_product_photo_three = (WebImageView) view.findViewById(R.id.new_product_photo_three);
		new_product_price_one = (TextView) view.findViewById(R.id.new_product_price_one);
		new_product_price_two = (TextView) view.findViewById(R.id.new_product_price_two);
		new_product_name_one = (TextView) view.findViewById(R.id.new_product_name_one);
		new_product_name_two = (TextView) view.findViewById(R.id.new_product_name_two);
		new_product_name_three = (TextView) view.findViewById(R.id.new_product_name_three);
	}
	
	/**
	 * With n new products, fills cells one to min(n, 3) in order and ignores items past index 2;
	 * cells for missing items are not hidden here. When n is 0 nothing is touched, including the
	 * title and the click listener.
	 */
	public void bindDataDelay()
	{
		init();

		NEWPRODUCTS cellData;
		if (dataModel.newproductsList.size() > 0)
		{
			newTitle.setVisibility(View.VISIBLE);
			new_cell_one.setVisibility(View.VISIBLE);

			cellData = dataModel.newproductsList.get(0);
			new_product_price_one.setText(cellData.shop_price);
			new_product_name_one.setText(cellData.name);

			shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			editor = shared.edit();

			// imageType high loads img.thumb and low loads img.small. Any other value, the default
			// mind included, checks netType, where wifi or an unset value loads thumb and anything
			// else loads small.
			String imageType = shared.getString("imageType", "mind");

			if (imageType.equals("high"))
			{
				new_product_photo_one.setImageWithURL(mContext, cellData.img.thumb, R.drawable.default_image);
			}
			else if (imageType.equals("low"))
			{
				new_product_photo_one.setImageWithURL(mContext, cellData.img.small, R.drawable.default_image);
			}
			else
			{
				if (shared.getString("netType", "wifi").equals("wifi"))
				{
					new_product_photo_one.setImageWithURL(mContext, cellData.img.thumb, R.drawable.default_image);
				}
				else
				{
					new_product_photo_one.setImageWithURL(mContext, cellData.img.small, R.drawable.default_image);
				}
			}

			// Set inside the first-cell block, so the section becomes clickable only when the list
			// has at least one product.
			home_new.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{

					Intent it = new Intent(mContext, GoodsListActivity.class);

					// If building the extras throws, the exception is ignored and
					// GoodsListActivity still starts.
					try
					{

						it.putExtra("title", mContext.getResources().getString(R.string.home_new));
						it.putExtra("request_url", ProtocolConst.NEW_LIST);
					}
					catch (Exception e)
					{

					}

					mContext.startActivity(it);
				}
			});
		}

		// The second cell is filled only when at least two products exist, so get(1) stays in
		// range.
		if (dataModel.newproductsList.size() > 1)
		{
			new_cell_two.setVisibility(View.VISIBLE);
			cellData = dataModel.newproductsList.get(1);
			new_product_price_two.setText(cellData.shop_price);
			new_product_name_two.setText(cellData.name);

			shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			editor = shared.edit();

			String imageType = shared.getString("imageType", "mind");

			if (imageType.equals("high"))
			{
				new_product_photo_two.setImageWithURL(mContext, cellData.img.thumb, R.drawable.default_image);
			}
			else if (imageType.equals("low"))
			{
				new_product_photo_two.setImageWithURL(mContext, cellData.img.small, R.drawable.default_image);
			}
			else
			{
				if (shared.getString("netType", "wifi").equals("wifi"))
				{
					new_product_photo_two.setImageWithURL(mContext, cellData.img.thumb, R.drawable.default_image);
				}
				else
				{
					new_product_photo_two.setImageWithURL(mContext, cellData.img.small, R.drawable.default_image);
				}
			}
		}

		// The third cell needs at least three products; a fourth or later item is never shown.
		if (dataModel.newproductsList.size() > 2)
		{
			new_cell_three.setVisibility(View.VISIBLE);
			cellData = dataModel.newproductsList.get(2);
			new_product_price_three.setText(cellData.shop_price);
			new_product_name_three.setText(cellData.name);

			shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			editor = shared.edit();

			String imageType = shared.getString("imageType", "mind");

			if (imageType.equals("high"))
			{
				new_product_photo_three.setImageWithURL(mContext, cellData.img.thumb, R.drawable.default_image);
			}
			else if (imageType.equals("low"))
			{
				new_product_photo_three.setImageWithURL(mContext, cellData.img.small, R.drawable.default_image);
			}
			else
			{
				if (shared.getString("netType", "wifi").equals("wifi"))
				{
					new_product_photo_three.setImageWithURL(mContext, cellData.img.thumb, R.drawable.default_image);
				}
				else
				{
					new_product_photo_three.setImageWithURL(mContext, cellData.img.small, R.drawable.default_image);
				}
			}
		}
	}

	/**
	 * Entry point for callers; stores the shared state and defers the widget work to the handler.
	 */
	public static void bindData(HomeModel data, View mainView)
	{

		view = mainView;
		dataModel = data;

		// Removing queued message 0 first means several calls within 30 ms lead to one bind with
		// the last model and view.
		mHandler.removeMessages(0);
		// 通过 handler 延迟绑定数据
		mHandler.sendEmptyMessageDelayed(0, 30);
	}

	public HomeNewProduct(Context context, HomeModel data)
	{
		super(context);

		mContext = context;

		// Binds to the looper of the constructing thread, which must have one; returning false
		// from the callback lets the Handler's own handleMessage run afterwards.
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
