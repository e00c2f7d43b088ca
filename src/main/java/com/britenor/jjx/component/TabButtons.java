/*
 * A horizontal strip of equal-width tabs, where one tab at a time is shown as selected and
 * reported to an AdapterView.OnItemClickListener. addButton inflates each tab and tags it with its
 * position, and a click turns that tag into a selectTab call. selectTab recolours every tab, shows
 * only the chosen tab's underline, notifies the listener and records the choice.
 */
package com.britenor.jjx.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britenor.jjx.R;

/**
 * tab组件
 */

public class TabButtons extends LinearLayout implements View.OnClickListener{
	private Context mContext;
	/**
	 * Starts at -1 so that the first selectTab call with any valid index goes through.
	 */
	private int currentIndex = -1;
	private int TextColor;
	private int TextColorSel;
	private AdapterView.OnItemClickListener onItemClickListener;

	public TabButtons(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		this.setBackgroundResource(R.drawable.layer_stroke_bottom);
		TextColor = context. getResources().getColor(R.color.filter_text_color);
		TextColorSel = context. getResources().getColor(R.color.sel_green);
	}

	//添加tab按钮
	public int addButton(String title){
		// The child count before adding equals the new tab's position; for example, the third tab
		// added gets 2.
		int index = this.getChildCount();
		//生成View
		View view = LayoutInflater.from(mContext).inflate(R.layout.tab_button, null);
		//设置Text
		TextView tab_text = (TextView) view.findViewById(R.id.tab_text);
		tab_text.setText(title);
		//设置Tag
		view.setTag(index);
		//添加到Layout
		LayoutParams layoutParams = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		//设置Weight,让每个tab平分tabButtons的宽度
		layoutParams.weight=1f;
		this.addView(view, layoutParams);
		//设置点击监听
		view.setOnClickListener(this);
		return index;
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		// selectTab ignores the tab that is already selected and any index outside 0 to
		// childCount-1, so repeated clicks do not notify the listener again.
		selectTab(index);
	}

	//选择tab
	public void selectTab(int index){
		//不重复选择
		if(currentIndex==index||index<0||index>this.getChildCount()-1){
			return;
		}
		//设置被选择的TextView字色为绿色，下边添加一条线出来，未被选择的字色为灰，
		for(int i=0;i<this.getChildCount();i++){
			// The listener runs after this loop but before currentIndex is updated, so inside the
			// callback currentIndex still holds the previous tab. The listener receives a null
			// parent, the tab view, the index as position and 0 as id.
			View child=this.getChildAt(i);
			TextView tab_text=(TextView)child.findViewById(R.id.tab_text);
			View tab_line=child.findViewById(R.id.tab_line);
			if(i==index){
				tab_text.setTextColor(TextColorSel);
				tab_line.setVisibility(View.VISIBLE);
			}else{
				tab_text.setTextColor(TextColor);
				tab_line.setVisibility(View.INVISIBLE);
			}
		}
		//回调onItemClickListener的onItemClick
		if(onItemClickListener!=null){
			//注意：position的值实际是index，即点击的tab的index
			onItemClickListener.onItemClick(null, getChildAt(index), index, 0);
		}
		//保存当前选择的index
		currentIndex=index;
	}

	//tab按钮条目点击监听器
	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
}
