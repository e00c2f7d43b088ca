/*
 * Shows one of three fixed popup menus (goods, order, distribution) as a full-width drop-down
 * below an anchor view, and also carries a simple string-list adapter. Each initPop* inflates its
 * layout and finds its buttons and labels only on the first call. It caches them in a holder whose
 * text views callers may change, and later calls reuse that view. Every call then builds a new
 * PopupWindow around the cached view and shows it; that window is the one that dismiss,
 * showAsDropDown and item clicks act on. Button taps go to the listener given at construction.
 */
package com.cynovia.bcdc.face;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britenor.jjx.R;

import java.util.ArrayList;

/**
 * 自定义PopMenu-实现不规则显示Menu菜单项
 */
public class PopMenu implements OnItemClickListener, OnClickListener {

	/**
	 * Backs PopAdapter; the capacity of 5 is only an initial size, not a limit.
	 */
	private ArrayList<String> itemList;
	private Context context;
	/**
	 * Each initPop* call replaces this, so only the most recently built window is tracked.
	 */
	private PopupWindow popupWindow;
	private ListView listView;
	private LayoutInflater inflater;
	public PopAdapter adapter;

	private OnItemClickListener listener;
	/**
	 * Attached to popup buttons only while a holder is first built. A null listener therefore
	 * leaves that holder's buttons without handlers for the life of this object.
	 */
	private OnClickListener clickListener;

	public class ViewHolderGood {
		public TextView text_credit;
		public TextView text_type;
		public TextView text_sale;
		public TextView text_goodmanage;
		public View good_popview;
		public View bn_credit;
		public View bn_type;
		public View bn_sale;
		public View bn_goodmanage;
	}

	public class ViewHolderTran {
		public TextView text_mana;
		public TextView text_add;
		public View tran_popview;
		public View bn_mana;
		public View bn_add;
	}

	public class ViewHolderOrder {
		public TextView text_c_order;
		public TextView text_h_order;
		public TextView text_c_accounts;
		public TextView text_h_accounts;
		public TextView text_count;
		public View order_popview;
		public View bn_c_order;
		public View bn_h_order;
		public View bn_c_accounts;
		public View bn_h_accounts;
	}

	/**
	 * Each stays null until its matching initPop* call, so reading label views before that fails
	 * with a NullPointerException.
	 */
	public ViewHolderGood viewHolderGood;
	public ViewHolderTran viewHolderTran;
	public ViewHolderOrder viewHolderOrder;
	public PopMenu(Context context, OnClickListener clickListener){
		this.context = context;
		this.clickListener = clickListener;
		itemList = new ArrayList<String>(5);
		adapter = new PopAdapter();
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * The layout argument is inflated only on the first call; a different layout passed later
	 * still shows the first one's view.
	 */
	public void initPopGood(int layout, View parent) {
		popupWindow = null;
		if (viewHolderGood == null) {
			viewHolderGood = new ViewHolderGood();
			viewHolderGood.good_popview = inflater.inflate(layout, null);
			viewHolderGood.bn_credit = viewHolderGood.good_popview.findViewById(R.id.popbn_good_credit);
			viewHolderGood.bn_sale = viewHolderGood.good_popview.findViewById(R.id.popbn_good_sale);
			viewHolderGood.bn_type = viewHolderGood.good_popview.findViewById(R.id.popbn_good_type);
			viewHolderGood.bn_goodmanage = viewHolderGood.good_popview.findViewById(R.id.popbn_good_manage);
			viewHolderGood.text_credit = (TextView) viewHolderGood.good_popview.findViewById(R.id.poptext_good_credit);
			viewHolderGood.text_sale = (TextView) viewHolderGood.good_popview.findViewById(R.id.poptext_good_sale);
			viewHolderGood.text_type = (TextView) viewHolderGood.good_popview.findViewById(R.id.poptext_good_type);
			viewHolderGood.text_goodmanage = (TextView) viewHolderGood.good_popview.findViewById(R.id.poptext_good_manage);
			if (clickListener != null) {
				viewHolderGood.bn_credit.setOnClickListener(clickListener);
				viewHolderGood.bn_sale.setOnClickListener(clickListener);
				viewHolderGood.bn_type.setOnClickListener(clickListener);
				viewHolderGood.bn_goodmanage.setOnClickListener(clickListener);
			}
		}
		popupWindow = new PopupWindow(viewHolderGood.good_popview, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// PopupWindow needs a background drawable to dismiss on outside touches and the back key
		// on older platforms; a transparent one keeps the inflated layout's own look.
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.update();
		// Anchors the popup's top-left corner to the parent's bottom-left corner, 3 pixels lower.
		popupWindow.showAsDropDown(parent, 0, 3);
	}

	/**
	 * Same flow as initPopGood, for the order layout, which also exposes a text_count label.
	 */
	public void initPopOrder(int layout, View parent) {
		popupWindow = null;
		if (viewHolderOrder == null) {
			viewHolderOrder = new ViewHolderOrder();
			viewHolderOrder.order_popview = inflater.inflate(layout, null);
			viewHolderOrder.bn_c_order = viewHolderOrder.order_popview.findViewById(R.id.popbn_order_c_order);
			viewHolderOrder.bn_h_order = viewHolderOrder.order_popview.findViewById(R.id.popbn_order_h_order);
			viewHolderOrder.bn_c_accounts = viewHolderOrder.order_popview.findViewById(R.id.popbn_order_c_account);
			viewHolderOrder.bn_h_accounts = viewHolderOrder.order_popview.findViewById(R.id.popbn_order_h_account);
			viewHolderOrder.text_c_order = (TextView) viewHolderOrder.order_popview.findViewById(R.id.poptext_order_c_order);
			viewHolderOrder.text_h_order = (TextView) viewHolderOrder.order_popview.findViewById(R.id.poptext_order_h_order);
			viewHolderOrder.text_c_accounts = (TextView) viewHolderOrder.order_popview.findViewById(R.id.poptext_order_c_account);
			viewHolderOrder.text_h_accounts = (TextView) viewHolderOrder.order_popview.findViewById(R.id.poptext_order_h_account);
			viewHolderOrder.text_count = (TextView) viewHolderOrder.order_popview.findViewById(R.id.text_count);
			if (clickListener != null) {
				viewHolderOrder.bn_c_order.setOnClickListener(clickListener);
				viewHolderOrder.bn_h_order.setOnClickListener(clickListener);
				viewHolderOrder.bn_c_accounts.setOnClickListener(clickListener);
				viewHolderOrder.bn_h_accounts.setOnClickListener(clickListener);
			}
		}
		popupWindow = new PopupWindow(viewHolderOrder.order_popview, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.update();
		popupWindow.showAsDropDown(parent, 0, 3);
	}

	/**
	 * Same flow as initPopGood, with only two buttons and two labels.
	 */
	public void initPopTran(int layout, View parent) {
		popupWindow = null;
		if (viewHolderTran == null) {
			viewHolderTran = new ViewHolderTran();
			viewHolderTran.tran_popview = inflater.inflate(layout, null);
			viewHolderTran.bn_mana = viewHolderTran.tran_popview.findViewById(R.id.popbn_tran_mana);
			viewHolderTran.bn_add = viewHolderTran.tran_popview.findViewById(R.id.popbn_tran_add);
			viewHolderTran.text_mana = (TextView) viewHolderTran.tran_popview.findViewById(R.id.poptext_tran_mana);
			viewHolderTran.text_add = (TextView) viewHolderTran.tran_popview.findViewById(R.id.poptext_tran_add);
			if (clickListener != null) {
				viewHolderTran.bn_mana.setOnClickListener(clickListener);
				viewHolderTran.bn_add.setOnClickListener(clickListener);
			}
		}
		popupWindow = new PopupWindow(viewHolderTran.tran_popview, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.PopupAnimation);
		popupWindow.update();
		popupWindow.showAsDropDown(parent, 0, 3);
	}

	/**
	 * Call after addItems or addItem so any list bound to adapter redraws.
	 */
	public void notifyDataChange() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Dismisses whether or not a listener is set, so selecting an item always closes the popup.
	 */
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (listener != null)
			listener.onItemClick(parent, view, position, id);
		dismiss();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Replaces the list instead of appending to it; a null array throws in the loop.
	 */
	public void addItems(String[] items) {
		itemList.clear();
		for (String s : items)
			itemList.add(s);
	}

	public void addItem(String item) {
		itemList.add(item);
	}

	/**
	 * Reshows the last window built by an initPop* call; before any such call popupWindow is null
	 * and this throws.
	 */
	public void showAsDropDown(View parent) {
		popupWindow.showAsDropDown(parent, 0, 3);
	}

	/**
	 * Does nothing when no window exists or it is already hidden, so it can be called more than
	 * once.
	 */
	public void dismiss() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private class PopAdapter extends BaseAdapter {

		public int getCount() {
			return itemList.size();
		}

		public Object getItem(int position) {
			return itemList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses a recycled row by reading its ViewHolder from the tag, and inflates the layout
		 * and finds the label only for new rows.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.pomenu_item, null);
				holder.groupItem = (TextView) convertView.findViewById(R.id.menu_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.groupItem.setText(itemList.get(position));
			return convertView;
		}

		private final class ViewHolder {
			TextView groupItem;
		}

	}

	/**
	 * Runs only where PopMenu itself is registered as a click listener; the buttons wired in
	 * initPop* use the constructor's listener instead.
	 */
	@Override
	public void onClick(View v) {
		dismiss();
	}

}
