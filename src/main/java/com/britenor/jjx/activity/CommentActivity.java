/*
 * Shows a product's reviews in a pull-to-refresh list, filtered by four tabs: all, high, general
 * and low. The product id and the three rating counts come from the launching intent, and the
 * counts appear in the tab labels. A tab click clears the current list and asks CommentModel for
 * the first page sorted by the matching constant. Pull-to-refresh and load-more reuse the sort
 * order stored in sort_by. Each comments response resets the list's loading state, and setComment
 * then binds the model's comment_list to a single CommentAdapter.
 */
package com.britenor.jjx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.britenor.jjx.R;
import com.britenor.jjx.adapter.CommentAdapter;
import com.britenor.jjx.component.TabButtons;
import com.britenor.jjx.model.CommentModel;
import com.britenor.jjx.model.ProtocolConst;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentActivity extends BaseActivity  implements
         XListView.IXListViewListener,BusinessResponse,AdapterView.OnItemClickListener
{
	/**
	 * Intent extras; each count defaults to 0 when the extra is missing.
	 */
	private int goods_id; 
	private int high; 
	private int general; 
	private int low; 
	/**
	 * Set only in onItemClick, so a refresh or load-more before any tab is clicked sends a null
	 * sort order.
	 */
	private String sort_by;
	
	private TextView title;//标题栏
	private ImageView back;//返回
	private ImageView home;//首页
	private CommentAdapter commentAdapter; //商品评论
	private XListView xlistView; //商品评论xlistview
	private LinearLayout ll;
	private TabButtons tabButtons; //全部  好评  中评  差评
	private CommentModel commentModel;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.comment);
		Intent it = getIntent();
		goods_id = it.getIntExtra("id", 0);
		high = it.getIntExtra("high", 0);
		general = it.getIntExtra("general", 0);
		low = it.getIntExtra("low", 0);
		title = (TextView) findViewById(R.id.top_view_text);
		tabButtons = (TabButtons) findViewById(R.id.tab_buttons);
		
		title.setText(R.string.gooddetail_commit);
		home = (ImageView) findViewById(R.id.top_right_button_iv);
	    home.setVisibility(View.VISIBLE);
	    home.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {

                Intent it = new Intent(CommentActivity.this, EcmobileMainActivity.class);
                int fragid = 1;
                it.putExtra("fragid", fragid);
                Log.e("CommentActivity", String.valueOf(fragid));
                startActivity(it);
                finish();

            }

        });

		back = (ImageView) findViewById(R.id.top_view_back);
		back.setOnClickListener(new View.OnClickListener()
		{ 
			@Override
			public void onClick(View v) { 
				finish();

			}
		});
	    xlistView = (XListView)findViewById(R.id.comment_list);
        xlistView.setPullLoadEnable(true);
        xlistView.setRefreshTime();
        xlistView.setXListViewListener(this, 1);
        View footerview =   LayoutInflater.from(this).inflate(R.layout.white_no_more, null);
        xlistView.addFooterView(footerview);
        commentModel = new CommentModel(this); //商品评论model
	 	commentModel.addResponseListener(this);
	 	// The "all" label shows the sum of the three counts; for example, high 5, general 2 and
	 	// low 1 give "(8)".
	 	tabButtons.addButton(getString(R.string.comment_all) + String.format("(%d)", high + general + low));
	 	tabButtons.addButton(getString(R.string.comment_high) + String.format("(%d)", high));
	 	tabButtons.addButton(getString(R.string.comment_general) + String.format("(%d)", general));
	 	tabButtons.addButton(getString(R.string.comment_low) + String.format("(%d)", low));
	 	tabButtons.setOnItemClickListener(this);
	 	tabButtons.selectTab(0);
	}
	
	
	@Override
	public void onRefresh(int id) { 
	    // Reloads the first page for the same product and the current tab's sort order.
	    commentModel.getCommentList(goods_id, sort_by);
	  }

	  @Override
	  public void onLoadMore(int id) { 
	    // Asks the model for the next page under the same sort order.
	    commentModel.getCommentsMore(goods_id, sort_by);
	  }

	 
	  
	 /**
	  * Builds the adapter on the first non-empty result; later calls point it at the model's
	  * current list and redraw, so only one adapter is ever attached.
	  */
	 public void setComment(){ 
	    if (commentModel.comment_list.size() > 0) {
	      xlistView.setVisibility(View.VISIBLE);
	      if (commentAdapter == null ) {
	        commentAdapter = new  CommentAdapter(this, commentModel.comment_list);
	        xlistView.setAdapter(commentAdapter);
	      } else {
	        commentAdapter.list = commentModel.comment_list;
	        commentAdapter.notifyDataSetChanged();
	      } 
	    }else {
	      xlistView.setVisibility(View.VISIBLE);
	    } 
	  }
	  
	
	 public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			    throws JSONException {
	       // Handles only the comments URL: it stops both loading indicators, then enables
	       // load-more only while the server reports more pages.
	       if (url.endsWith(ProtocolConst.COMMENTS))
	       {
		         xlistView.setRefreshTime();
		         xlistView.stopRefresh();
		         xlistView.stopLoadMore();
		         if (commentModel.paginated.more == 0) {
		           xlistView.setPullLoadEnable(false);
		         } else {
		           xlistView.setPullLoadEnable(true);
		         }
	       setComment();
	} 
			  }

	 @Override
	  public void onItemClick(AdapterView<?> parent, View view, int position,
	      long id) 
	  {
	     // Clearing first and redrawing the existing adapter removes the previous tab's rows while
	     // the new request is pending; load-more stays off until the response re-enables it.
	     commentModel.comment_list.clear();
	    if (commentAdapter != null) {
	      commentAdapter.notifyDataSetChanged();
	    }
	    xlistView.setPullLoadEnable(false);
	    // Positions 0 to 3 match the tab order added in onCreate; any other position changes
	    // nothing.
	    switch (position) {
	      case 0:
	    	sort_by=CommentModel.SORTBY_ALL;
	        commentModel.getCommentList(goods_id,sort_by);
	        break;
	      case 1:
	    	sort_by=CommentModel.SORTBY_HIGH;
		    commentModel.getCommentList(goods_id,sort_by);
	    	break;
	      case 2:
	    	  sort_by=CommentModel.SORTBY_GENERAL;
		      commentModel.getCommentList(goods_id,sort_by);
	    	break;
	      case 3:
	    	  sort_by=CommentModel.SORTBY_LOW;
			  commentModel.getCommentList(goods_id,sort_by);
		    	break;
	    default:
			break;
	    } 
	  }
}
