/*
 * Adapter that lays out integral goods two to a row, each row a TwoInteGoodItemCell from the
 * inte_good_item layout. getCount halves the data size, rounding up, and bindData slices out the
 * pair for a row, or the final single item, and passes it to the cell. Every created cell is also
 * kept in timeLastList. After startTimeLastTimer, a timer thread posts a message each second, and
 * the handler asks every kept cell to refresh its remaining-time display until stopTimeLastTimer
 * cancels the timer.
 */
package com.britenor.jjx.adapter.jadapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.britenor.jjx.R;
import com.britenor.jjx.component.TwoInteGoodItemCell;
import com.britenor.jjx.protocol.jprotocol.INTEGRALGOODS;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class InteGoodListAdapter extends BeeBaseAdapter {
	
	/**
	 * Gains one entry for each row view created; nothing here removes entries.
	 */
	private List<TwoInteGoodItemCell> timeLastList = new ArrayList<TwoInteGoodItemCell>();
	
	private Timer timer;
	
	private TimerTask timerTask;
	
	/**
	 * Timer tasks run on the timer's background thread, so they post here instead of touching
	 * views; this handler runs on the looper of the thread that built the adapter.
	 */
	private Handler timerHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			for (TwoInteGoodItemCell cell : timeLastList) {
				cell.timeLastResponse();
			}
			super.handleMessage(msg);
		}
		
	};
	
	public InteGoodListAdapter(Context context, ArrayList dataList) {
		super(context, dataList);
	}
	
	@Override
	public int getCount() {
		// Rounds up: 5 items give 5/2 + 1 = 3 rows, 4 items give 2 rows, and 0 items give 0 rows.
		return (dataList.size()%2 > 0)?(dataList.size()/2 + 1):dataList.size()/2;
	}

	@Override
	public int getItemViewType(int position) {
		return 1;
	}

	@Override
	public int getViewTypeCount() {
		return 1;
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
	protected View bindData(int position, View cellView, ViewGroup cellParent,
			BeeCellHolder holder) {
		// Items left from this row's first index, capped at 2; with 5 items, row 2 starts at index
		// 4, so count is 5 - 4 = 1.
		int count = dataList.size() - position*2;
		count = (count<2)?count:2;
	
		// The subList end is exclusive, so this covers indices position*2 through
		// position*2+count-1.
		List<INTEGRALGOODS> itemList = dataList.subList((position*2), (position*2+count));
		
		TwoInteGoodItemCell twoGoodItem = (TwoInteGoodItemCell)cellView;
		twoGoodItem.bindData(itemList);
		return null;
	}

	@Override
	public View createCellView() {
		View view = mInflater.inflate(R.layout.inte_good_item, null);
		
		// Registers the cell for the per-second refresh; rows are recycled, so the list grows only
		// as the list view creates new row views.
		timeLastList.add((TwoInteGoodItemCell)view);
		
		return view;
	}

	@Override
	protected BeeCellHolder createCellHolder(View cellView) {
		return new BeeCellHolder();
	}
	
	/**
	 * Builds a cell and holder when no view is recycled, otherwise reads the holder back from the
	 * tag. It records the new position on the holder, always binds, ignores bindData's return
	 * value and returns the cell view.
	 */
	@Override
	public View getView(int position, View cellView, ViewGroup cellParent) {
		BeeCellHolder holder = null;
		if (cellView == null){
			
			cellView = createCellView();
			
			holder = createCellHolder(cellView);
			if (holder!=null){
				cellView.setTag(holder);
			}
		}else{
			holder = (BeeCellHolder)cellView.getTag();
			if (holder == null){
				Log.v("lottery", "error");
			}else{
				Log.d("ecmobile","last position"+ holder.position+ "    new position" + position + "\n");
			}
		}
		if (holder!=null){
			holder.position = position;
		}
		bindData(position, cellView, cellParent, holder);
		return cellView;
	}
	
	/**
	 * 开启时间更新定时器
	 */
	public void startTimeLastTimer() {
		if (timer == null) {
			timer = new Timer();
		}

		// Cancelling the previous task keeps repeated starts from stacking several per-second
		// tasks on the same timer.
		if (timerTask != null) {
			timerTask.cancel();
		}

		timerTask = new TimerTask() {

			@Override
			public void run() {
				timerHandler.sendEmptyMessage(0);
			}
		};

		// Runs at once, then every 1000 ms.
		timer.schedule(timerTask, 0, 1000);
	}
	
	/**
	 * 停止时间更新定时器
	 */
	public void stopTimeLastTimer() {
		if (timer != null) {
			// A cancelled Timer cannot schedule again, so it is dropped and the next start creates
			// a fresh one.
			timer.cancel();
			timer = null;
		}
	}
}
