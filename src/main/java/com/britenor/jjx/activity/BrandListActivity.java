/*
 * Shows a scrollable list of brands and opens a goods list when a brand row is tapped. onCreate
 * builds a BrandsListModel, starts its brand fetch and registers the activity as its response
 * listener. The inner adapter keeps no copy of the data and reads the model's brandsList on every
 * call. When a response for the brands-list URL arrives, OnMessageResponse tells the adapter to
 * redraw from that list. The model must be built before the adapter is attached, because getCount
 * reads it at once.
 */
package com.britenor.jjx.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.britenor.jjx.R;
import com.britenor.jjx.model.BrandsListModel;
import com.britenor.jjx.model.ProtocolConst;
import com.britenor.jjx.protocol.BRANDS;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.WebImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandListActivity extends Activity implements BusinessResponse, XListView.IXListViewListener ,View.OnClickListener{
	private TextView topViewText;
	private ImageView backImageButton;
	private ListView brandList;
	/**
	 * Owns the brandsList that both the adapter and the response handler read; created once in
	 * onCreate.
	 */
	private BrandsListModel brandlistModel;
	BrandListAdapter brandListAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.brand_list_activity);
			topViewText = (TextView) findViewById(R.id.top_view_text);
			topViewText.setText("品牌街");
	
			backImageButton = (ImageView) findViewById(R.id.top_view_back);
			backImageButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
			});
			brandList=(ListView) findViewById(R.id.brand_list);
	        // Creates the model and starts the fetch only when none exists yet; the listener is
	        // added on the same onCreate pass, before the activity can handle any response.
	        if (null == brandlistModel) {
	        	brandlistModel = new BrandsListModel(this);
	        	brandlistModel.fetchBrands();
	        	Log.e("null == brandlistModel", "brandlistModel");
			}
	        brandlistModel.addResponseListener(this);
	        Log.e("add","a");
	        brandListAdapter=new BrandListAdapter(this);
	        Log.e("add","b");
	        brandList.setAdapter(brandListAdapter);
	        ImageView good_detail_up=(ImageView) findViewById(R.id.good_detail_up);
	        good_detail_up.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The up-arrow button scrolls the list back to the first brand.
					if (brandList!=null) {
						brandList.setSelection(0);
					}
					
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
	}
	@Override
	public void onRefresh(int id) {
	}
	@Override
	public void onLoadMore(int id) {
	}
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
		// Only the brands-list URL triggers a redraw; notifyDataSetChanged makes the adapter read
		// the model's list again, so no data is copied here.
		if (url.endsWith(ProtocolConst.BRANDS_LIST)) {
			if (!brandlistModel.brandsList.isEmpty()) {
				Log.e("品牌街正在联网", brandlistModel.brandsList.get(0).toJson().toString());
			}
			brandListAdapter.notifyDataSetChanged();
		}
	}
	private class BrandListAdapter extends BaseAdapter{
		private Context mContext;
		public BrandListAdapter (Context context){
			Log.e("add","c");
			mContext=context;
		}
		@Override
		public int getCount() {
			Log.e("品牌数目", brandlistModel.brandsList.size()+"");
			return brandlistModel.brandsList.size();
		}

		@Override
		public Object getItem(int position) {
			
			return null;
		}

		@Override
		public long getItemId(int position) {
			
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// The brand at this position is read before the row is built, so its name can be
			// captured by the click listener below.
			final BRANDS brandItem=brandlistModel.brandsList.get(position);
			final String brandName=brandlistModel.brandsList.get(position).brand_name;
			// Reuses a recycled row and its Holder when given one; a new row is inflated and
			// tagged with a Holder only when convertView is null.
			if (convertView == null) {
				convertView=LayoutInflater.from(mContext).inflate(R.layout.brand_list_item, null);
				holder =new Holder();
			    holder.brandName=(TextView) convertView.findViewById(R.id.brand_name);
			    holder.brandPhoto=(WebImageView) convertView.findViewById(R.id.brand_photo);
			    holder.brandLogo=(WebImageView) convertView.findViewById(R.id.brand_logo);
				convertView.setTag(holder);
			}else {
				holder = (Holder) convertView.getTag();		
			}
			holder.brandName.setText(brandItem.brand_name);
			holder.brandPhoto.setImageWithURL(BrandListActivity.this, brandItem.brand_banner, R.drawable.default_image);
			holder.brandLogo.setImageWithURL(BrandListActivity.this, brandItem.url, R.drawable.default_image);
			// The listener is set again on every bind, so a recycled row opens the brand it now
			// shows rather than the brand it showed before.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, GoodsListActivity.class);
					intent.putExtra("title", brandName);
					intent.putExtra("request_url", ProtocolConst.HOT_LIST);
					mContext.startActivity(intent);
				}
			});
			return convertView;
		}
		
	}
	/**
	 * Caches the row's three child views so getView avoids repeated findViewById calls.
	 */
	private class Holder{
		public TextView brandName;
	   public WebImageView brandPhoto;
	   public WebImageView brandLogo;
	}
}
