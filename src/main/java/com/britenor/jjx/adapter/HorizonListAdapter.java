/*
 * Shows SIMPLEGOODS as quality_list_item cells with a thumbnail, name, shop price, struck-through
 * market price, fixed sales text and promotion badges. Tapping the cell's quality_shops layout
 * opens GoodDetailActivity with that item's goods_id. View lookups happen once per inflated cell
 * and are kept in an ItemViewCache set as the cell's tag, and each later bind reads the tag back.
 * All rows read from the list handed to the constructor, which is held by reference and not
 * copied.
 */
package com.britenor.jjx.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.britenor.jjx.activity.GoodDetailActivity;
import com.britenor.jjx.protocol.SIMPLEGOODS;
import com.insthub.BeeFramework.view.WebImageView;

import java.util.ArrayList;

/**
 * 横排品质列表
 * 
 */
public class HorizonListAdapter extends BaseAdapter
{
	private Context mContext;
	private ArrayList<SIMPLEGOODS> goodslist;

	/**
	 * Leaves the context and list null, so getCount and getView need the two-argument constructor
	 * to have been used.
	 */
	public HorizonListAdapter()
	{
	}

	public HorizonListAdapter(Context context, ArrayList<SIMPLEGOODS> goods)
	{
		Log.e("HorizonListAdapter", "构造器");
		this.mContext = context;
		this.goodslist = goods;
	}

	@Override
	public int getCount()
	{
		// These logs run on every count query the list makes, not only once per data change.
		Log.e("HorizonListAdapter数据个数：", goodslist.size() + "");
		System.out.println("count" + goodslist.size());
		return goodslist.size();
	}

	@Override
	public Object getItem(int position)
	{
		return goodslist.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(final int position, View cell, ViewGroup arg2)
	{
		ItemViewCache viewCache;

		// A null cell means a new row: inflate it, look up every child once and store them in the
		// tag. Otherwise the ItemViewCache from that first pass is reused.
		if (cell == null)
		{
			cell = LayoutInflater.from(mContext).inflate(R.layout.quality_list_item, null);
			viewCache = new ItemViewCache();
			Log.e("horizonListAdapter", "WebImageView");
			viewCache.Photo = (WebImageView) cell.findViewById(R.id.quality_photo);
			viewCache.ll = (LinearLayout) cell.findViewById(R.id.quality_shops);
			viewCache.mTextView = (TextView) cell.findViewById(R.id.quality_name);
			viewCache.jian = (TextView) cell.findViewById(R.id.good_activity_jian);
			viewCache.tuan = (TextView) cell.findViewById(R.id.good_activity_tuan);
			viewCache.zhe = (TextView) cell.findViewById(R.id.good_activity_zhe);
			viewCache.zeng = (TextView) cell.findViewById(R.id.good_activity_zeng);
			viewCache.you = (TextView) cell.findViewById(R.id.good_activity_you);
			viewCache.chu = (TextView) cell.findViewById(R.id.good_activity_chu);
			viewCache.pai = (TextView) cell.findViewById(R.id.good_activity_pai);
			viewCache.duo = (TextView) cell.findViewById(R.id.good_activity_duo);
			viewCache.mSalenum = (TextView) cell.findViewById(R.id.quality_sellnum);
			viewCache.mMarketPriceView = (TextView) cell.findViewById(R.id.quality_price_original);
			viewCache.mPriceView = (TextView) cell.findViewById(R.id.quality_price);

			cell.setTag(viewCache);
		}
		else
		{
			viewCache = (ItemViewCache) cell.getTag();
		}

		viewCache.Photo.setImageWithURL(mContext, goodslist.get(position).img.thumb, R.drawable.default_image);
		Log.e("HorizonListAdapter", "viewCache.Photo_end");
		viewCache.mMarketPriceView.setText("￥"
				+ goodslist.get(position).market_price);
		// Every badge is hidden first, so a recycled cell shows only this item's own badges.
		for (TextView badge : new TextView[] { viewCache.jian, viewCache.tuan, viewCache.zhe, viewCache.zeng,
				viewCache.you, viewCache.chu, viewCache.pai, viewCache.duo })
		{
			badge.setVisibility(View.GONE);
		}
		// Each promotion entry is tested against every known type, so several entries can light
		// several badges. For example, types "group_buy" and "1" show tuan and jian. Each entry's
		// type must be non-null, since equals is called on it.
		if (goodslist.get(position).promotion_info != null
				&& goodslist.get(position).promotion_info.size() > 0)
		{
			Log.e("促销数量：", goodslist.get(position).promotion_info.size() + "");
			for (int i = 0; i < goodslist.get(position).promotion_info.size(); i++)
			{
				Log.e("促销：", goodslist.get(position).promotion_info.get(i).type
						+ "");
				Log.e("促销：", goodslist.get(position).promotion_info.get(i).time
						+ "");
				if (goodslist.get(position).promotion_info.get(i).type
						.equals("group_buy"))
				{
					viewCache.tuan.setVisibility(View.VISIBLE);
				}
				if (goodslist.get(position).promotion_info.get(i).type
						.equals("favourable"))
				{
					viewCache.chu.setVisibility(View.VISIBLE);
				}
				if (goodslist.get(position).promotion_info.get(i).type
						.equals("snatch"))
				{
					viewCache.duo.setVisibility(View.VISIBLE);
				}
				if (goodslist.get(position).promotion_info.get(i).type
						.equals("0"))
				{
					viewCache.zeng.setVisibility(View.VISIBLE);
				}
				if (goodslist.get(position).promotion_info.get(i).type
						.equals("1"))
				{
					viewCache.jian.setVisibility(View.VISIBLE);
				}
				if (goodslist.get(position).promotion_info.get(i).type
						.equals("2"))
				{
					viewCache.zhe.setVisibility(View.VISIBLE);
				}
				if (goodslist.get(position).promotion_info.get(i).type.equals("auction")
						| goodslist.get(position).promotion_info.get(i).type
								.equals("auction"))
				{
					viewCache.pai.setVisibility(View.VISIBLE);
				}
			}
		}
		viewCache.mTextView.setText(goodslist.get(position).name);
		viewCache.mPriceView.setText("￥"
				+ goodslist.get(position).shop_price);
		// The sales count is a fixed text and is not read from the item.
		viewCache.mSalenum.setText("销量:0");
		viewCache.mMarketPriceView.getPaint().setAntiAlias(true);
		// The strike-through is added to the paint's flags, keeping the anti-alias flag set above.
		viewCache.mMarketPriceView.getPaint().setFlags(
				viewCache.mMarketPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		// A new listener is set on every bind so a recycled cell opens the item it now shows. It
		// reads goodslist at click time using the captured position.
		viewCache.ll.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent clickintent = new Intent(mContext, GoodDetailActivity.class);
				clickintent.putExtra("good_id", goodslist.get(position).goods_id);
				mContext.startActivity(clickintent);
			}
		});
		return cell;
	}

	/**
	 * Child views found once per inflated cell. jian through duo are the badge views that getView
	 * hides, then shows per promotion type.
	 */
	private static class ItemViewCache
	{
		WebImageView Photo;
		public TextView mTextView;
		public TextView mSalenum;
		public TextView mPriceView;
		public TextView mMarketPriceView;
		public TextView jian;
		public TextView tuan;
		public TextView zhe;
		public TextView zeng;
		public TextView you;
		public TextView chu;
		public TextView pai;
		public TextView duo;
		public LinearLayout ll;
	}
}
