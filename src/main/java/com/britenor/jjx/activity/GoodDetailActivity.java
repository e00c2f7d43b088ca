/*
 * Shows one goods item. onCreate builds the views and asks GoodDetailModel for the item named by
 * the "good_id" extra. OnMessageResponse fills the photo, name and prices once the model reports a
 * successful goods-detail response. The model keeps the fetched goods in goodDetail, which this
 * activity reads. Related goods are bound by GoodDetail_relative_view from the same model, inside
 * the window's view tree.
 */
package com.britenor.jjx.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.R;
import com.britenor.jjx.component.GoodDetail_relative_view;
import com.britenor.jjx.model.GoodDetailModel;
import com.britenor.jjx.model.ProtocolConst;
import com.britenor.jjx.protocol.GOODS;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.WebImageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Goods detail for the "good_id" extra: photo, name, prices and up to three related goods.
 */
public class GoodDetailActivity extends BaseActivity implements BusinessResponse {

	private GoodDetailModel goodDetailModel;
	private WebImageView photo;
	private TextView name;
	private TextView price;
	private TextView marketPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_detail_activity);

		TextView title = (TextView) findViewById(R.id.top_view_text);
		title.setText(R.string.good_detail_title);
		findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		photo = (WebImageView) findViewById(R.id.good_detail_photo);
		name = (TextView) findViewById(R.id.good_detail_name);
		price = (TextView) findViewById(R.id.good_detail_price);
		marketPrice = (TextView) findViewById(R.id.good_detail_market_price);
		// ORs the strike-through flag into the existing paint flags, so the market price shows
		// crossed out while the other flags are kept.
		marketPrice.getPaint().setFlags(marketPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		goodDetailModel = new GoodDetailModel(this);
		goodDetailModel.addResponseListener(this);
		// A missing extra gives id 0, which is still sent to the model.
		goodDetailModel.goodId = getIntent().getIntExtra("good_id", 0);
		goodDetailModel.fetchGoodDetail(goodDetailModel.goodId);
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		// Responses for other URLs, and refused ones, leave the views as they are.
		if (url.endsWith(ProtocolConst.GOODSDETAIL) && goodDetailModel.responseStatus.succeed == 1) {
			GOODS goods = goodDetailModel.goodDetail;
			photo.setImageWithURL(this, goods.img.thumb, R.drawable.default_image);
			name.setText(goods.goods_name);
			// A promote price of "0" or "0.00" means no promotion: the shop price is shown.
			if (goods.promote_price.equals("0") || goods.promote_price.equals("0.00")) {
				price.setText("￥" + goods.shop_price);
			} else {
				price.setText(goods.formated_promote_price);
			}
			// The market price always gets the currency sign in front; the promote branch above
			// uses the server's formatted string as it is.
			marketPrice.setText("￥" + goods.market_price);

			new GoodDetail_relative_view(this);
			// The decor view is the root of this window, so the related-goods views are looked up
			// inside this screen's layout.
			GoodDetail_relative_view.bindData(goodDetailModel, getWindow().getDecorView());
		}
	}

}
