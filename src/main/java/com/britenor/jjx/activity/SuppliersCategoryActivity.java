/*
 * Shows product categories as a two-level list: top-level categories are groups and their children
 * are rows beneath them. On creation it asks SearchNewModel for the suppliers' categories and
 * registers itself to hear the reply. NewCategoryAdapter reads the model's own categoryArrayList
 * by reference, so when the SUPPLIERS_CATEGORY reply arrives, calling notifyDataSetChanged is
 * enough to redraw. Clicking a group with no children, or any child row, opens GoodsListActivity
 * with a FILTER whose category_id is that category's id. Groups that have children expand instead.
 */
package com.britenor.jjx.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.britenor.jjx.R;
import com.britenor.jjx.model.ProtocolConst;
import com.britenor.jjx.model.SearchNewModel;
import com.britenor.jjx.protocol.CATEGORY;
import com.britenor.jjx.protocol.FILTER;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessMessage;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.WebImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for groups and children and as the business-response receiver for
 * the category request.
 */
public class SuppliersCategoryActivity extends BaseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,BusinessResponse {
	
	private ExpandableListView exList;
	
	/**
	 * Created once in onCreate; its categoryArrayList is the single data source for the adapter
	 * and all click handlers.
	 */
	private SearchNewModel searchModel;
	private ImageView back;
	public NewCategoryAdapter newcategoryadapter;
	private ImageView search;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.suppliers_category);
		
		
		
		// The field has no initializer, so on a fresh onCreate this branch runs and the category
		// request is always issued here.
		if(searchModel == null)
		{
			searchModel = new SearchNewModel(this);
			searchModel.searchSuppliersCategory();
		}
		// Registering this activity routes the model's reply to OnMessageResponse(String,
		// JSONObject, AjaxStatus) below.
		searchModel.addResponseListener(this);
		// The adapter keeps the same list instance rather than a copy, so it may be empty now and
		// still show the data once the reply fills it and notifyDataSetChanged runs.
		newcategoryadapter = new NewCategoryAdapter(this, searchModel.categoryArrayList);
		Log.e("商家------", searchModel.categoryArrayList.toString());
		 exList = (ExpandableListView)findViewById(R.id.list);;
	     
	     //绑定自定义的Adapter
	     exList.setAdapter(newcategoryadapter);
	     //---去掉默认箭头
		 exList.setGroupIndicator(null);
		 //---去掉分界线
		 exList.setDivider(null);
	     //绑定适配器
			exList.setAdapter(newcategoryadapter);
			
			// Group clicks decide between opening a goods list and letting the list expand; child
			// clicks always open a goods list.
			exList.setOnChildClickListener(this);
			exList.setOnGroupClickListener(this);
			
			// This button jumps the list back to its first row.
			ImageView good_detail_up = (ImageView)findViewById(R.id.good_detail_up);
	    	good_detail_up.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(exList != null) {
						exList.setSelection(0);
					}
				}
			});
			
	    	exList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
	
					// The row position is shifted down by one before indexing the categories; for
					// example, position 3 reads categoryArrayList index 2.
					if(position-1 < searchModel.categoryArrayList.size())
					{
						CATEGORY category = searchModel.categoryArrayList.get(position-1);
						
						try {
							// A category with subcategories opens CategoryChildActivity with the
							// whole category serialized as JSON. A leaf category opens the goods
							// list filtered by its own id.
							if(category.children.size() > 0)
							{
								Intent it = new Intent(SuppliersCategoryActivity.this, CategoryChildActivity.class);
								it.putExtra("category", category.toJson().toString());
								startActivity(it);
								overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
							}
							else
							{
								Intent intent = new Intent(SuppliersCategoryActivity.this, GoodsListActivity.class);
								FILTER filter = new FILTER();
								// FILTER carries the id as a string and travels as JSON text,
								// together with the category name as the title and the
								// advance_search flag.
								filter.category_id = String.valueOf(category.id);
								intent.putExtra("title", category.name);
								intent.putExtra("advance_search", true);
								intent.putExtra("filter", filter.toJson().toString());
								startActivity(intent);
								overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}	
				}
			});
	    	
	    	
	    	search = (ImageView)findViewById(R.id.top_right_button_serch);
	    	search.setVisibility(View.VISIBLE);
	    	search.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(SuppliersCategoryActivity.this,
							SearchActivity.class);
					
					// SearchActivity receives fragid 1 as an int extra.
					int id1 = 1;
					intent.putExtra("fragid", id1);
					Log.e("GoodsSuppliersActivity", id1+"");
					startActivity(intent);
					
				}
			});   	
	    	
			back = (ImageView)findViewById(R.id.top_view_back);
			back.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
					
				}
			});
	
		
	}

	/**
	 * The lifecycle and navigation overrides from here to finish only delegate to BaseActivity and
	 * add no behaviour.
	 */
	@Override
	protected void onStart() {
		
		super.onStart();
	}

	@Override
	protected void onStop() {
		
		super.onStop();
	}

	@Override
	protected void onRestart() {
		
		super.onRestart();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	public boolean handleMessage(Message msg) {
		
		return super.handleMessage(msg);
	}

	@Override
	public void OnMessageResponse(BusinessMessage response) throws JSONException {
		
		super.OnMessageResponse(response);

	}

	@Override
	public void startActivity(Intent intent) {
		
		super.startActivity(intent);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		
		super.startActivityForResult(intent, requestCode);
	}

	@Override
	public void finish() {
	
		super.finish();
	}

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {	
				// Replies are told apart by URL suffix. A keyword-search reply is ignored, and a
				// suppliers-category reply only makes the adapter redraw from the shared list.
				if (url.endsWith(ProtocolConst.SEARCHKEYWORDS))
				{	
				}
				else if (url.endsWith(ProtocolConst.SUPPLIERS_CATEGORY))
				{
					newcategoryadapter.notifyDataSetChanged();		
				}
		
	}

	/**
	 * Maps each CATEGORY in dataList to a group and each entry of its children list to a child
	 * row. Counts, items and ids are all computed from the list on every call.
	 */
	class NewCategoryAdapter extends BaseExpandableListAdapter
	{
		// 定义组列表数据
		
		public ArrayList dataList = new ArrayList();
		private Context mContext;
	
		/**
		 * Cached as the tag of a group view so recycled views skip the findViewById lookups.
		 */
		class ClassnewHolder 
		{
			
			public int position;
			
			WebImageView categoryPhoto;
			TextView categoryName;
			TextView categoryDesc;
			ImageView rightArrow;
		}
		
		protected ClassnewHolder createCellHolder(View cellView) 
		{
			ClassnewHolder holder = new ClassnewHolder();
			holder.categoryPhoto = (WebImageView) cellView.findViewById(R.id.category_photo);
			holder.categoryName = (TextView)cellView.findViewById(R.id.category_name);
			holder.categoryDesc = (TextView)cellView.findViewById(R.id.category_desc);
			holder.rightArrow = (ImageView)cellView.findViewById(R.id.right_arrow);
			return holder;
		}

		/**
		 * Fills a group row: the name, a description made from the names of up to the first three
		 * children, and a thumbnail loaded from photo_thumb with default_image as the placeholder.
		 */
		protected View bindData(int position, View cellView, ViewGroup parent, ClassnewHolder holder)
		{
			CATEGORY categoryItem = (CATEGORY) dataList.get(position);
			int i = 0;
			String childNames = "";
			holder.categoryName.setText(categoryItem.name);
			// The loop stops at whichever limit comes first. With children A, B, C and D the
			// description becomes "A B C " with a trailing space, and with no children it stays
			// empty.
			for(i = 0; (i < 3) && (i < categoryItem.children.size()); i++)
			{
				childNames += categoryItem.children.get(i).name + " ";
			}
			holder.categoryDesc.setText(childNames);
			holder.categoryPhoto.setImageWithURL(SuppliersCategoryActivity.this, categoryItem.photo_thumb, R.drawable.default_image);
			Log.e("categoryPhoto", categoryItem.photo_thumb);
			Log.e("categoryPhoto", categoryItem.photo_thumb);
			Log.e("categoryPhoto", categoryItem.photo_thumb);
			Log.e("categoryPhoto", categoryItem.photo_thumb);
			return cellView;
		}
		
		// 定义适配器对象
		 NewCategoryAdapter(Context c, ArrayList<CATEGORY> dataList)
		{
			 mContext = c;
			this.dataList = dataList;
		}
		
		// 重写BaseExpandableListAdapter定义的抽象方法
		// 返回组列表项的数量
		@Override
		public int getGroupCount() {
			return dataList.size();
		}
		
		// 返回子列表项的数量
		@Override
		public int getChildrenCount(int groupPosition) {
			// Each group's child count is the size of its category's children list, so leaf
			// categories report 0 and cannot expand.
			CATEGORY categoryItem = (CATEGORY) dataList.get(groupPosition);
			return categoryItem.children.size();
		}
	
		@Override
		public Object getGroup(int groupPosition) {
			return dataList.get(groupPosition);
		}
	
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			CATEGORY categoryItem = (CATEGORY) dataList.get(groupPosition);
			return categoryItem.children.get(childPosition);
		}
	
		/**
		 * Ids are just positions, which matches hasStableIds returning false.
		 */
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}
	
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}
	
		@Override
		public boolean hasStableIds() {
			return false;
		}
	
		/**
		 * Reuses convertView when the list supplies one and takes its holder from the tag;
		 * otherwise it inflates category_one and stores a new holder as the tag.
		 */
		@Override
		public View getGroupView(int groupPosition, boolean isExpanded,View convertView, ViewGroup parent)
		{ 
			ClassnewHolder holder;
			if (convertView == null)
			{
				convertView = LayoutInflater.from(mContext).inflate(R.layout.category_one, null);
				 holder = createCellHolder(convertView);
				if (holder != null)
				{
					convertView.setTag(holder);
				}
			}
			else
			{  
			  holder = (ClassnewHolder) convertView.getTag();
			 if (holder == null) 
			{  
		        
		      Log.v("lottery","error");  
		     } 	  
			}
			if(holder!=null)
			holder.position=groupPosition;
			// bindData writes the name, description and photo into the holder's views before the
			// arrow state is set below.
			bindData(groupPosition, convertView, parent, holder);
			// 获取组名
			 CATEGORY categoryItem = (CATEGORY) dataList.get(groupPosition);
			 TextView title = (TextView)convertView.findViewById(R.id.category_name);
			 title.setText(categoryItem.name);
			 ImageView image = (ImageView)convertView.findViewById(R.id.right_arrow);
			 //获取标题前面的箭头图片
			 if(categoryItem.children.size()>0)
			 {
				 holder.rightArrow.setVisibility(View.VISIBLE);
				 if(!isExpanded)
					  image.setBackgroundResource(R.drawable.item_info_body_down_arrow);//设置扩展图标
			 else
				 holder.rightArrow.setBackgroundResource(R.drawable.item_info_body_up_arrow);//设置收缩图标
			 }
			 else
			 {
				 holder.rightArrow.setVisibility(View.GONE);
			 }
			 
			return convertView;
		}
		
	
		@Override
		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent)
		{
			// Inflates category_two only when no recycled view is supplied; the text is then
			// always set to the child's name.
			if (convertView == null)
			{
					convertView = LayoutInflater.from(mContext).inflate(R.layout.category_two, null);
			}
			
			 //从子列表数据中获取当前子列表项
			 TextView title = (TextView)convertView.findViewById(R.id.child_text);
			 CATEGORY categoryItem = (CATEGORY) dataList.get(groupPosition);
			 title.setText(categoryItem.children.get(childPosition).name);
			 
			 return convertView;
		}
		
	
		/**
		 * Children must be selectable for onChildClick to be delivered.
		 */
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}
	
	}
	
	/**
	 * Only leaf groups start the goods list. Returning false leaves the click to
	 * ExpandableListView, which expands or collapses groups that have children.
	 */
	@Override
	public boolean onGroupClick(ExpandableListView parent, View v,
			int groupPosition, long id) {
		
		CATEGORY category = searchModel.categoryArrayList.get(groupPosition);
		if(category.children.size() == 0)
		{
			try {
				Intent intent = new Intent(SuppliersCategoryActivity.this, GoodsListActivity.class);
				FILTER filter = new FILTER();
				filter.category_id = String.valueOf(category.id);
				intent.putExtra("title", category.name);
				intent.putExtra("advance_search", true);
				intent.putExtra("filter", filter.toJson().toString());
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id)
	{
		// Looks up the child through the model's list, the same list the adapter draws from, so
		// the group and child positions line up.
		CATEGORY category = searchModel.categoryArrayList.get(groupPosition);
		CATEGORY child = category.children.get(childPosition);
		try {
			Intent intent = new Intent(SuppliersCategoryActivity.this, GoodsListActivity.class);
			FILTER filter = new FILTER();
			// The filter uses the child's id and the title uses the child's name, not the
			// parent's.
			filter.category_id = String.valueOf(child.id);
			intent.putExtra("title", child.name);
			intent.putExtra("advance_search", true);
			intent.putExtra("filter", filter.toJson().toString());
			startActivity(intent);
			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}
}
