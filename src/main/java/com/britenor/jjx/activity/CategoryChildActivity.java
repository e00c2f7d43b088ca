/*
 * Lists the children of one category, passed as JSON in the "category" extra, and opens
 * GoodsListActivity filtered to a child when its row is tapped. onCreate parses the extra into the
 * category field, which onItemClick later reads. A list position is also an index into
 * category.children, because the names are added in that same order.
 */
package com.britenor.jjx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.britenor.jjx.protocol.CATEGORY;
import com.britenor.jjx.protocol.FILTER;
import com.insthub.BeeFramework.activity.BaseActivity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The children of the "category" extra (CATEGORY JSON); a child opens the goods list filtered by
 * it.
 */
public class CategoryChildActivity extends BaseActivity implements AdapterView.OnItemClickListener {

	/**
	 * Parsed in onCreate and read on every tap; row positions index its children list.
	 */
	private CATEGORY category;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.category_child_activity);
		try {
			category = CATEGORY.fromJson(new JSONObject(getIntent().getStringExtra("category")));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		TextView title = (TextView) findViewById(R.id.top_view_text);
		title.setText(category.name);
		findViewById(R.id.top_view_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// One name per child, in children order, so row n stands for children.get(n).
		ArrayList<String> names = new ArrayList<String>();
		for (CATEGORY child : category.children) {
			names.add(child.name);
		}
		ListView list = (ListView) findViewById(R.id.category_child_list);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CATEGORY child = category.children.get(position);
		try {
			Intent intent = new Intent(this, GoodsListActivity.class);
			// Only category_id is set; advance_search true makes GoodsListActivity read this
			// filter in place of its empty default.
			FILTER filter = new FILTER();
			filter.category_id = String.valueOf(child.id);
			intent.putExtra("title", child.name);
			intent.putExtra("advance_search", true);
			intent.putExtra("filter", filter.toJson().toString());
			startActivity(intent);
			// Slides the new screen in from the right.
			overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
