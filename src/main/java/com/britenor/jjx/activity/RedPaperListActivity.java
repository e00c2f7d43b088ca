/*
 * Shows the signed-in user's red packets in two tabs, current and history, and lets the user add
 * one by typing its serial number. The user id comes from the "userInfo" preferences, and the
 * active tab is kept in `flag`; both go to RedPaperListModel for each request. The model reports
 * back through OnMessageResponse, which copies the model's list into `redpaper_list` and calls
 * setContent to bind the adapter and swap between the list and the empty page. Tab taps,
 * pull-to-refresh and load-more set `isSetAdapter` first, and setContent reads it to decide
 * whether the adapter is attached again.
 */
package com.britenor.jjx.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.britenor.jjx.R;
import com.britenor.jjx.adapter.GoodListLargeListActivityAdapter;
import com.britenor.jjx.adapter.RedPaperListAdapter;
import com.britenor.jjx.component.ClearEditText;
import com.britenor.jjx.model.ProtocolConst;
import com.britenor.jjx.model.RedPaperListModel;
import com.britenor.jjx.protocol.FILTER;
import com.britenor.jjx.protocol.REDPAPER_INFO;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;
import com.insthub.BeeFramework.model.BusinessResponse;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RedPaperListActivity extends BaseActivity implements
		BusinessResponse, XListView.IXListViewListener {

	 /**
	  * Groups the four views of one tab header so selectedTab can restyle both tabs the same way.
	  */
	 protected class TitleCellHolder {
	        public ImageView orderIconImageView;
	        public TextView titleTextView;
	        public View triangleView;
	        public RelativeLayout tabRelative;
	    }
	 
	 private TextView title;
	 private ImageView home;
	 private ImageView backImageButton;
	 private Button add;
	 public static final int CURRENT = 0;
	 public static final int HISTORY = 1;
	 TitleCellHolder tabOneCellHolder;
	 TitleCellHolder tabTwoCellHolder;
	 /**
	  * Active tab, CURRENT or HISTORY; every request and the adapter's background type read this
	  * field, so callers set it before calling selectedTab.
	  */
	 private int flag = 0;
	 private BeeBaseAdapter currentAdapter;
	 private SharedPreferences shared;
	 private SharedPreferences.Editor editor;
	 /**
	  * Empty when no user is stored; tab selection then sends no request.
	  */
	 private String uid;
	 private View null_pager;
	 private RedPaperListModel redpaperModel;
	 private XListView redpaper_listView;
	 private GoodListLargeListActivityAdapter largeListActivityAdapter;
	 /**
	  * True after a tab switch or refresh, false after load-more; setContent attaches the adapter
	  * again only when it is true.
	  */
	 private boolean isSetAdapter=true;
	 private RedPaperListAdapter redPaperListAdapter;
	 public String predefine_category_id;
	 FILTER filter = new FILTER();
	 private TextView good_list_shopping_cart_num;
	 private ImageView shopping_cart;
	 private LinearLayout good_list_shopping_cart_num_bg;
	 private ImageView item_grid_button;
	 private LinearLayout edit_change;
	 private ImageView bg;
	 private View bottom_line;
	 public Handler messageHandler;
	 /**
	  * Points at the model's list after each response; it is null until the first response, so
	  * setContent must not run before that.
	  */
	 private List<REDPAPER_INFO>redpaper_list;
	 ClearEditText ClearEditText;
	 /**
	  * Suffix used by OnMessageResponse to recognise a list response.
	  */
	 private String requestUrl= ProtocolConst.REDPAPER;
	 /**
	  * Kept in a field so the confirm listener inside the dialog can dismiss it.
	  */
	 Dialog md;

	 @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.redpaper_list_activity);
		title = (TextView) findViewById(R.id.top_view_text);
		title.setText("我的红包");
		home = (ImageView) findViewById(R.id.top_right_button_iv);
		home.setVisibility(View.VISIBLE);	
		// Opens the main activity on fragment 1, finishes this one, then hides the keyboard if a
		// decor view exists, because peekDecorView can return null.
		home.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				  //跳出当前Activity，返回主屏
                Intent intent = new Intent(RedPaperListActivity.this,EcmobileMainActivity.class);
                int id = 1;
                intent.putExtra("fragid", id);
                Log.e("RedPaperListActivity", id+"");
                startActivity(intent);
                RedPaperListActivity.this.finish();
                // 隐藏键盘

                View view = getWindow().peekDecorView();
                if (view != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
				
			}
		});
		 //选择返回
        backImageButton = (ImageView) findViewById(R.id.top_view_back);
        backImageButton.setOnClickListener(new OnClickListener()
        {
            public void onClick(View v)
            {
            	RedPaperListActivity.this.finish();
            	// Called right after finish so the exit uses the push-left animation, the same as
            	// the back key.
            	RedPaperListActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            	View view = getWindow().peekDecorView();
            	if (view != null)
            	{
            		InputMethodManager inputManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
            		inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
            	}
            }
        });
        add=(Button)findViewById(R.id.add);
        add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ClearEditText is assigned later in onCreate, but no click can arrive until
				// onCreate has returned.
				String Serial_Number=ClearEditText.getText().toString();
				// Empty input and any length other than 10 show the same custom dialog with a
				// different message; for example "123456789" has 9 characters and gets the format
				// error, while only a 10-character serial reaches the model.
				if (Serial_Number.equals("")) {
					LinearLayout	contentView = (LinearLayout) LayoutInflater.from(RedPaperListActivity.this).inflate(R.layout.customdialog_notitle, null);
					  Log.e("3","0");
					  
					  md = new AlertDialog.Builder(RedPaperListActivity.this).create();
					  Log.e("0","0");
					  TextView t = (TextView) contentView.findViewById(R.id.message);
					  Log.e("1","0");
					  t.setText("红包序号不能为空！");
					  md.show();
					  Log.e("2", "0");
					  md.setContentView(contentView);
					  // The dialog can only be closed through its confirm view; setLayout sizes
					  // the window to 900 by 530 pixels.
					  md.setCancelable(false);
					    Window dialogWindow = md.getWindow();
					    dialogWindow.setGravity(Gravity.CENTER);
					    dialogWindow.setLayout(900, 530);
					    TextView confirm = (TextView) contentView.findViewById(R.id.confirm);
						confirm.setOnClickListener(new OnClickListener() {
		                    @Override
		                    public void onClick(View v) {
		                    	 md.dismiss();
		                    }
		                });
				}else if (Serial_Number.length()!=10) {
					LinearLayout	contentView = (LinearLayout) LayoutInflater.from(RedPaperListActivity.this).inflate(R.layout.customdialog_notitle, null);
					  Log.e("3","0");
					  
					  md = new AlertDialog.Builder(RedPaperListActivity.this).create();
					  Log.e("0","0");
					  TextView t = (TextView) contentView.findViewById(R.id.message);
					  Log.e("1","0");
					  t.setText("红包序号格式错误！");
					  md.show();
					  Log.e("2", "0");
					  md.setContentView(contentView);
					  md.setCancelable(false);
					    Window dialogWindow = md.getWindow();
					    dialogWindow.setGravity(Gravity.CENTER);
					    dialogWindow.setLayout(900, 530);
					    TextView confirm = (TextView) contentView.findViewById(R.id.confirm);
						confirm.setOnClickListener(new OnClickListener() {
		                    @Override
		                    public void onClick(View v) {
		                    	 md.dismiss();
		                    }
		                });
				}
				else {
					redpaperModel.add(Serial_Number);
				}
			}
		});
        ClearEditText=(ClearEditText) findViewById(R.id.ClearEditText);
        edit_change = (LinearLayout) findViewById(R.id.edit_change);
        edit_change.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Log.e("点击", "1");
				 // A tap on the surrounding container takes focus away from the serial input.
				 ClearEditText.clearFocus();
			}
		});
		 shared=getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		 editor=shared.edit();
		 uid=shared.getString("uid", "");
		 null_pager=findViewById(R.id.null_pager);
		 redpaper_listView=(XListView) findViewById(R.id.redpaper_listview);
		 // Starts enabled; each list response turns it on or off from the model's
		 // `paginated.more`.
		 redpaper_listView.setPullLoadEnable(true);
		 redpaper_listView.setRefreshTime();
		 // The listener id 1 comes back to onRefresh and onLoadMore, which do not read it.
		 redpaper_listView.setXListViewListener(this,1);
		 redpaperModel=new RedPaperListModel(this);
		 // The model and its listener must exist before selectedTab below, because selecting a tab
		 // can send a request at once.
		 redpaperModel.addResponseListener(this);
		 


		 
		 tabOneCellHolder = new TitleCellHolder();
		 tabTwoCellHolder = new  TitleCellHolder();
		 
		 
		 tabOneCellHolder.titleTextView = (TextView)findViewById(R.id.filter_title_tabone);
		 tabOneCellHolder.orderIconImageView = (ImageView)findViewById(R.id.filter_order_tabone);
		 tabOneCellHolder.triangleView = findViewById(R.id.filter_triangle_tabone);
		 tabOneCellHolder.tabRelative = (RelativeLayout)findViewById(R.id.tabOne);
		 tabOneCellHolder.tabRelative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The request inside selectedTab reads the field, not its argument, so `flag` is
				// set first.
				flag = CURRENT;
				selectedTab(CURRENT);	
			}
		});
		 
		 tabTwoCellHolder.titleTextView = (TextView)findViewById(R.id.filter_title_tabtwo);
		 tabTwoCellHolder.orderIconImageView = (ImageView)findViewById(R.id.filter_order_tabtwo);
		 tabTwoCellHolder.triangleView = findViewById(R.id.filter_triangle_tabtwo);
		 tabTwoCellHolder.tabRelative = (RelativeLayout)findViewById(R.id.tabTwo);
		 tabTwoCellHolder.tabRelative.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				flag = HISTORY;
				selectedTab(HISTORY);	
			}
		});
		 flag = CURRENT;
		 selectedTab(CURRENT);
		 // For a message whose `what` is 1, builds a fresh adapter over `redpaper_list` and
		 // attaches it; it does not set the background type the way setContent does. Other message
		 // codes are ignored.
		 messageHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					if (msg.what == 1) {
						redPaperListAdapter = new  RedPaperListAdapter(RedPaperListActivity.this ,redpaper_list);
						redpaper_listView.setAdapter(redPaperListAdapter);
						redPaperListAdapter.notifyDataSetChanged();
					} 
				}
			};
			
			ImageView good_detail_up=(ImageView)findViewById(R.id.good_detail_up);
			good_detail_up.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (redpaper_listView!=null) {
						// Scrolls back to the first row.
						redpaper_listView.setSelection(0);
					}
				}
			});
			
			View footerview = LayoutInflater.from(this).inflate(
					R.layout.list_no_more, null);
			redpaper_listView.addFooterView(footerview);
		 
	 }
	 
	 @Override
	protected void onDestroy() {
		super.onDestroy();

	}
	 
	 
	
	 
	 /**
	  * Delegates with `isHigh` set to true.
	  */
	 void selectedTab(int index){
	     	selectedTab(true,index);
	    }
	 
	 void selectedTab(boolean isHigh,int index){
	    	
		 // A tab switch counts as a new list, so the next response attaches the adapter again and
		 // the list starts from the top.
		 isSetAdapter=true;
	    	Resources resource = getBaseContext().getResources();
			// The unselected tab gets the grey colour state list and the selected tab gets the
			// single sel_red colour.
			ColorStateList csl_grey = resource.getColorStateList(R.color.filter_text_color);
			int selectedColor = resource.getColor(R.color.sel_red);

			
						 if(index == CURRENT){
				            	tabOneCellHolder.orderIconImageView.setImageResource(R.drawable.item_grid_filter_popularity_p);
				            	tabOneCellHolder.orderIconImageView.setWillNotCacheDrawing(true);
				            	tabOneCellHolder.triangleView.setVisibility(View.VISIBLE);
				            	tabOneCellHolder.titleTextView.setTextColor(selectedColor);
				            	
				            	tabTwoCellHolder.orderIconImageView.setImageResource(R.drawable.item_grid_filter_sales_n);
				            	tabTwoCellHolder.triangleView.setVisibility(View.INVISIBLE);
				            	tabTwoCellHolder.titleTextView.setTextColor(csl_grey);
				            	// Without a stored uid no request goes out, no response arrives,
				            	// and the list keeps whatever it showed before.
				            	if (!uid.equals("")) {
				            		redpaperModel.getRedPaperInfo(uid,flag);
				            	}

				            }else if(index == HISTORY){
				            	tabTwoCellHolder.orderIconImageView.setImageResource(R.drawable.item_grid_filter_sales_p);
				            	tabTwoCellHolder.triangleView.setVisibility(View.VISIBLE);
				            	tabTwoCellHolder.titleTextView.setTextColor(selectedColor);
				            	
				            	tabOneCellHolder.orderIconImageView.setImageResource(R.drawable.item_grid_filter_popularity_n); 
				            	tabOneCellHolder.triangleView.setVisibility(View.INVISIBLE);
				            	tabOneCellHolder.titleTextView.setTextColor(csl_grey);
				            	if (!uid.equals("")) {
				            		redpaperModel.getRedPaperInfo(uid,flag);
				            	}

				            }
						 
						
								  }
			
		  /**
		   * The first response creates the adapter; later responses reuse it and only update its
		   * background type to the current tab. Either way an empty list shows `null_pager` and
		   * hides the list, and a non-empty list does the opposite. For example, switching to
		   * HISTORY with 3 entries sets `isSetAdapter` to true, so the adapter is attached again
		   * and the list is shown.
		   */
		  public void setContent(){
			  if (redPaperListAdapter==null) {
				  redPaperListAdapter=new RedPaperListAdapter(this, redpaper_list);
				  redPaperListAdapter.setBgImageType(flag);
				  redpaper_listView.setAdapter(redPaperListAdapter);
				  redPaperListAdapter.notifyDataSetChanged();
				  if (redpaper_list.size()>0) {
					  null_pager.setVisibility(View.GONE);
						redpaper_listView.setVisibility(View.VISIBLE);						
					} else {
						null_pager.setVisibility(View.VISIBLE);
						redpaper_listView.setVisibility(View.GONE);	
					}
				  
			  } else {
				     redPaperListAdapter.setBgImageType(flag);
				     // A next page keeps the adapter, so the list stays where it was scrolled.
				     if (isSetAdapter) {
				    	 redpaper_listView.setAdapter(redPaperListAdapter);
				     }
					 redPaperListAdapter.notifyDataSetChanged();
					 if (redpaper_list.size()>0) {
						  null_pager.setVisibility(View.GONE);
							redpaper_listView.setVisibility(View.VISIBLE);						
						} else {
							null_pager.setVisibility(View.VISIBLE);
							redpaper_listView.setVisibility(View.GONE);	
						}
			  }
		  }
		

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)throws JSONException {
		
		System.out.println("redpaper json:     " + jo);
		if (url.endsWith(requestUrl)) {
			// Only the list response stops the pull-to-refresh and load-more indicators; the
			// COLLECTION_CREATE branch below leaves them as they are.
			redpaper_listView.stopRefresh();
			redpaper_listView.stopLoadMore();
			redpaper_listView.setRefreshTime();
			// When the model reports no more pages (`more` is 0), pulling up to load is turned
			// off.
			if (redpaperModel.paginated.more==0) {
				redpaper_listView.setPullLoadEnable(false);
			}
			else {
				redpaper_listView.setPullLoadEnable(true);
			}
			redpaper_list = redpaperModel.redpaper_list;
			setContent();
		}else if(url.endsWith(ProtocolConst.COLLECTION_CREATE)){
			if (redpaperModel.paginated.more==0) {
				redpaper_listView.setPullLoadEnable(false);
			}
			else {
				redpaper_listView.setPullLoadEnable(true);
			}
			redpaper_list = redpaperModel.redpaper_list;
			setContent();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with the push-left animation and returns false. Every other key goes to
		// super.
		boolean bnext = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			bnext = false;
		} else {
			bnext = super.onKeyDown(keyCode, event);
		}
			
		return bnext;
	
	}

	/**
	 * Reloads the first page of the active tab; `isSetAdapter` is true, so the adapter is attached
	 * again.
	 */
	@Override
	public void onRefresh(int id) {
		isSetAdapter=true;
		redpaperModel.getRedPaperInfo(uid, flag);
	}

	@Override
	public void onLoadMore(int id) {
		// Asks the model for the next page of the active tab through getRedPaperInfoMore.
		isSetAdapter=false;
		redpaperModel.getRedPaperInfoMore(uid, flag);
	}
	
	 @Override
		protected void onResume() {
			super.onResume();
	}
	 
}
