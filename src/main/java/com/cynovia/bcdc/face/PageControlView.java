/*
 * Draws a row of page-indicator dots for a ClassNewViewPager and keeps the focused dot in step
 * with the page. A bindScrollViewGroup overload must run first: it builds one ImageView per
 * adapter page and marks dot 0 focused. onPageSelected then swaps images between the new and
 * previous positions, and in the two-array form it also toggles the pager's giveupbybutton flag.
 * clearView and initView shrink the strip to dot 1 and restore it, and they work only after the
 * array-based bind.
 */
package com.cynovia.bcdc.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.britenor.jjx.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义页面控制navbar-viewpager控制点的样式
 */
public class PageControlView extends LinearLayout {
	/**
	 * Index of the focused dot; each bind resets it to 0, and getCurrPosition returns it.
	 */
	private int oldPosition; // 上一次的位置
	private Context context;
	private List<ImageView> listDots = new ArrayList<ImageView>();
	private ClassNewViewPager m_viewpager = null;
	private int[] m_res = null;
	private int[] m_res_f = null;
	private LinearLayout dotLayout = null;
	public PageControlView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public PageControlView(Context context) {
		super(context);
		init(context);
	}


	/**
	 * res[0] is the unfocused image for every dot and res_f[i] is the focused image for dot i, so
	 * res_f needs an entry for each page. An adapter with no pages makes the get(0) below throw.
	 */
	public void bindScrollViewGroup( ClassNewViewPager viewpager,final AwesomePagerAdapter adapter,
			View v,int[] res, int[] res_f) {
		m_viewpager = viewpager;
		m_res = res;
		m_res_f = res_f;
		listDots.clear();
		this.removeAllViews();
		
		dotLayout = new LinearLayout(context);
		dotLayout.setGravity(Gravity.CENTER);
		this.addView(dotLayout);
		
		for (int i = 0; i < adapter.getCount(); i++) {
			ImageView imageView = new ImageView(context);
			listDots.add(imageView);
			dotLayout.addView(imageView);
			imageView.setImageResource(res[0]);
			imageView.setOnClickListener(new OnClickListener() {
				
				public void onClick(View arg0) {
					// indexOf finds the tapped dot in listDots, and that index is the page index
					// because the dots were added in page order.
					int position = listDots.indexOf(arg0);
					m_viewpager.setCurrentItem(position);
				}
			});
		}
		oldPosition =0;
		listDots.get(oldPosition).setImageResource(m_res_f[oldPosition]);
	}

	public void bindScrollViewGroup( final AwesomePagerAdapter adapter,
			View v) {
		listDots.clear();
		this.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			ImageView imageView = new ImageView(context);
			listDots.add(imageView);
			this.addView(imageView);
			imageView.setImageResource(R.drawable.page_indicator);
		}
		oldPosition = 0;
		listDots.get(oldPosition).setImageResource(R.drawable.page_indicator_focused);
	}
	
	public int getCurrPosition() {
		return oldPosition;
	}
	
	private void init(Context context) {
		this.context = context;
	}
	
	/**
	 * The image set is chosen by whether the array-based bind set m_res_f. For example, moving
	 * from page 0 to page 1 gives dot 1 res_f[1] and dot 0 res[0], sets oldPosition to 1 and turns
	 * giveupbybutton on.
	 */
	public void onPageSelected(int position) {
		synchronized (this) {
			if (m_res_f!=null) {
				if (1!=position)
					m_viewpager.setgiveupbybutton(false);
				else m_viewpager.setgiveupbybutton(true);
				listDots.get(position).setImageResource(m_res_f[position]);
				listDots.get(oldPosition).setImageResource(m_res[0]);
				oldPosition = position;
			}else {
				listDots.get(position).setImageResource(R.drawable.page_indicator_focused);
				listDots.get(oldPosition).setImageResource(R.drawable.page_indicator);				
				oldPosition = position;
			}
			
		}
	}
	
	/**
	 * Collapses the strip to dot 1 alone; needs the two-array bind so dotLayout exists, and at
	 * least two dots.
	 */
	public void clearView() {
		synchronized (this) {
			if (dotLayout.getChildCount()>1)
			{
				dotLayout.removeAllViews();
				listDots.get(1).setImageResource(R.drawable.page_indicator);
				dotLayout.addView(listDots.get(1));			
			}
		}
	}
	
	public void initView() {
		synchronized (this) {
			if (dotLayout.getChildCount()==1)
			{
				dotLayout.removeAllViews();
				listDots.get(1).setImageResource(m_res_f[1]);
				for (int i=0;i<listDots.size();i++)
				{
					dotLayout.addView(listDots.get(i));
				}
			}
		}
	}
}
