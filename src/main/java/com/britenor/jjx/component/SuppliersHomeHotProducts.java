/*
 * Fills up to three hot-product cells on a supplier's shop page from a SuppliersHomeModel, and
 * makes each cell open that product's detail screen. Binding happens in two phases. The static
 * bindData stores the root view and model in static fields and posts a delayed message. The
 * Handler built by the (Context, SuppliersHomeModel) constructor answers that message by calling
 * bindDataDelay, which runs init to find the cell widgets under the stored root and then fills one
 * cell per list entry. Because mHandler, mainView and dataModel are static, that constructor must
 * run before bindData, and the most recently built instance serves every bind.
 */
package com.britenor.jjx.component;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.britenor.jjx.activity.GoodDetailActivity;
import com.britenor.jjx.model.HOTPRODUCTS;
import com.britenor.jjx.model.SuppliersHomeModel;
import com.insthub.BeeFramework.view.WebImageView;

/**
 * 供应商门店---经营 优品
 */
public class SuppliersHomeHotProducts extends View {
	
	/**
	 * Root view that init searches; it is set only by bindData and shared by all instances.
	 */
	private static View mainView;
	private View home_hot;

	/**
	 * Model from the latest bindData call; bindDataDelay reads only its hotproductsList.
	 */
	private static SuppliersHomeModel dataModel;
	
	private FrameLayout hot_cell_one;
	private FrameLayout hot_cell_two;
	private FrameLayout hot_cell_three;
	
	private TextView hot_product_name_one;
	private TextView hot_product_name_two;
	private TextView hot_product_name_three;
	
	private TextView hot_product_price_one;
	private TextView hot_product_price_two;
	private TextView hot_product_price_three;
	
	private WebImageView hot_product_photo_one;
	private WebImageView hot_product_photo_two;
	private WebImageView hot_product_photo_three;

	/**
	 * Each run of the model constructor replaces this Handler, so bindData posts to the newest
	 * instance.
	 */
	static Handler mHandler;
	
	//缓存
	private SharedPreferences shared;
	private SharedPreferences.Editor editor;
	
	/**
	 * Assigned only in the (Context, SuppliersHomeModel) constructor, and the other constructors
	 * leave it null; bindDataDelay uses it both to read preferences and to start the detail
	 * activity.
	 */
	Context mContext;
	
	public SuppliersHomeHotProducts(Context context){
		super(context);
	}
	
	public SuppliersHomeHotProducts(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SuppliersHomeHotProducts(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@SuppressWarnings("static-access")
	public SuppliersHomeHotProducts(Context context, SuppliersHomeModel model) {
		super(context);
		
		mContext = context;
		// The Handler is bound to the Looper of the thread running this constructor, so the
		// delayed bind runs on that thread.
		mHandler = new Handler(new Handler.Callback() {
			public boolean handleMessage(Message msg) {
				bindDataDelay();
				// Returning false also passes the message to the Handler's own handleMessage,
				// which is not overridden here.
				return false;
			}
		});
	}

	/**
	 * 步骤三: 发起信息绑定事件
	 * 
	 * @param data
	 * @param view
	 */
	public static void bindData(SuppliersHomeModel data, View view) {
		mainView = view;
		dataModel = data;
		// Removing any pending message before posting a new one collapses several calls within 30
		// ms into one bind, which uses the view and model from the last call.
		mHandler.removeMessages(0);
		mHandler.sendEmptyMessageDelayed(0, 30);
	}

	/**
	 * 步骤一: 初始化模块组件
	 */
	public void init() {
		
		// The lookups are repeated on every bind because mainView may have changed since the
		// previous call.
		home_hot = mainView.findViewById(R.id.home_hot);
		
		hot_cell_one = (FrameLayout) mainView.findViewById(R.id.hot_cell_one);
		hot_cell_two = (FrameLayout) mainView.findViewById(R.id.hot_cell_two);
		hot_cell_three = (FrameLayout) mainView.findViewById(R.id.hot_cell_three);
		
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
	 * 步骤二: 将热销商品数据绑定到各单元格
	 */
	public void bindDataDelay() {
		
		init();
		
		// A cell is filled only if the list has an entry for it. With two products, cells one and
		// two are made visible and filled, while cell three keeps the visibility set by the layout
		// or an earlier bind.
		if(dataModel.hotproductsList.size() > 0){
			
			hot_cell_one.setVisibility(View.VISIBLE);
			
			// Captured as final so that the click listener opens the product this cell showed at
			// bind time.
			final HOTPRODUCTS cellData = dataModel.hotproductsList.get(0);
			
			hot_cell_one.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(mContext, GoodDetailActivity.class);
					// The product id is passed under the extra key good_id.
					it.putExtra("good_id", cellData.id);
					mContext.startActivity(it);
				}
			});
			
			hot_product_price_one.setText("￥ " + cellData.shop_price);
			hot_product_name_one.setText(cellData.name);
			
			shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			editor = shared.edit();
			// Photo size comes from the userInfo preferences. An imageType of high picks thumb and
			// low picks small. Any other value, including the mind default when the key is unset,
			// defers to netType: wifi, the default, picks thumb and anything else picks small. For
			// example, an unset imageType with netType 3g loads small.
			String imageType = shared.getString("imageType", "mind");
			if (imageType.equals("high")) {
				hot_product_photo_one.setImageWithURL(mContext, cellData.img.thumb,R.drawable.default_image);
			} else if (imageType.equals("low")) {
				hot_product_photo_one.setImageWithURL(mContext, cellData.img.small,R.drawable.default_image);
			} else {
				String netType = shared.getString("netType", "wifi");
				if (netType.equals("wifi")) {
					hot_product_photo_one.setImageWithURL(mContext, cellData.img.thumb,R.drawable.default_image);
				} else {
					hot_product_photo_one.setImageWithURL(mContext, cellData.img.small,R.drawable.default_image);
				}
			}
		}
		
		// Same steps as the first cell, using list index 1 and the second set of widgets.
		if(dataModel.hotproductsList.size() > 1){
			
			hot_cell_two.setVisibility(View.VISIBLE);
			
			final HOTPRODUCTS cellData = dataModel.hotproductsList.get(1);
			
			hot_cell_two.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(mContext, GoodDetailActivity.class);
					it.putExtra("good_id", cellData.id);
					mContext.startActivity(it);
				}
			});
			
			hot_product_price_two.setText("￥ " + cellData.shop_price);
			hot_product_name_two.setText(cellData.name);
			
			shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			editor = shared.edit();
			String imageType = shared.getString("imageType", "mind");
			if (imageType.equals("high")) {
				hot_product_photo_two.setImageWithURL(mContext, cellData.img.thumb,R.drawable.default_image);
			} else if (imageType.equals("low")) {
				hot_product_photo_two.setImageWithURL(mContext, cellData.img.small,R.drawable.default_image);
			} else {
				String netType = shared.getString("netType", "wifi");
				if (netType.equals("wifi")) {
					hot_product_photo_two.setImageWithURL(mContext, cellData.img.thumb,R.drawable.default_image);
				} else {
					hot_product_photo_two.setImageWithURL(mContext, cellData.img.small,R.drawable.default_image);
				}
			}
		}
		
		// Same steps again, using list index 2 and the third set of widgets.
		if(dataModel.hotproductsList.size() > 2){
			
			hot_cell_three.setVisibility(View.VISIBLE);
			
			final HOTPRODUCTS cellData = dataModel.hotproductsList.get(2);
			
			hot_cell_three.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent it = new Intent(mContext, GoodDetailActivity.class);
					it.putExtra("good_id", cellData.id);
					mContext.startActivity(it);
				}
			});
			
			hot_product_price_three.setText("￥ " + cellData.shop_price);
			hot_product_name_three.setText(cellData.name);
			
			shared = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
			editor = shared.edit();
			String imageType = shared.getString("imageType", "mind");
			if (imageType.equals("high")) {
				hot_product_photo_three.setImageWithURL(mContext, cellData.img.thumb,R.drawable.default_image);
			} else if (imageType.equals("low")) {
				hot_product_photo_three.setImageWithURL(mContext, cellData.img.small,R.drawable.default_image);
			} else {
				String netType = shared.getString("netType", "wifi");
				if (netType.equals("wifi")) {
					hot_product_photo_three.setImageWithURL(mContext, cellData.img.thumb,R.drawable.default_image);
				} else {
					hot_product_photo_three.setImageWithURL(mContext, cellData.img.small,R.drawable.default_image);
				}
			}
		}
	}

}
