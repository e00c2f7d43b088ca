/*
 * Shows a list of goods two to a row, each row a TwoGoodItemCell given a slice of up to two
 * SIMPLEGOODS from dataList. getView builds or reuses a row, tags it with a plain BeeCellHolder
 * that records the row position, then hands the slice to the cell. Every cell inflated by
 * createCellView is also kept in timeLastList. While the timer started by startTimeLastTimer runs,
 * the handler calls timeLastResponse on each of those cells about once a second. stopTimeLastTimer
 * ends the ticks, and a later start builds a fresh Timer.
 */
package com.britenor.jjx.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.britenor.jjx.R;
import com.britenor.jjx.component.TwoGoodItemCell;
import com.britenor.jjx.protocol.SIMPLEGOODS;
import com.insthub.BeeFramework.adapter.BeeBaseAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GoodListActivityAdapter extends BeeBaseAdapter
{
    
    /**
     * Holds every row cell inflated by this adapter, so each timer tick reaches cells that are
     * recycled or off screen as well as those showing.
     */
    private List<TwoGoodItemCell> timeLastList = new ArrayList<TwoGoodItemCell>();
    private Timer timer;
    private TimerTask timerTask;
    
    public GoodListActivityAdapter(Context context, ArrayList data)
    {
        super(context, data);
    }
    
    @Override
    public int getCount()
    {
        // Rounds up so an odd last item still gets its own row: 5 items give 5 / 2 + 1 = 3 rows,
        // while 4 items give 4 / 2 = 2.
        return (dataList.size() % 2 > 0) ? (dataList.size() / 2 + 1) : (dataList.size() / 2);
    }
    
    @Override
    public int getViewTypeCount()
    {
        return 1;
    }
    
    public int getItemViewType(int position)
    {
        return 1;
    }
    
    @Override
    protected BeeCellHolder createCellHolder(View cell)
    {
        return new BeeCellHolder();
    }
    
    @Override
    public Object getItem(int position)
    {
        return null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return 0;
    }
    
    @Override
    protected View bindData(int position, View cell, ViewGroup parent, BeeCellHolder holder)
    {
        // Takes two items starting at index position * 2, or one on the last row of an odd list:
        // with 5 items, row 2 gets 5 - 4 = 1, so subList(4, 5).
        int cnt = (dataList.size() - position * 2) < 2 ? (dataList.size() - position * 2) : 2;
        List<SIMPLEGOODS> data = dataList.subList(position * 2, position * 2 + cnt);
        
        TwoGoodItemCell twoGoodItemCell = (TwoGoodItemCell) cell;
        twoGoodItemCell.bindData(data);
        return null;
    }
    
    public View createCellView()
    {
        TwoGoodItemCell twoGoodItemCell = (TwoGoodItemCell) mInflater.inflate(R.layout.two_good_item, null);
        timeLastList.add(twoGoodItemCell);
        return twoGoodItemCell;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = null;
        BeeCellHolder holder;
        if (convertView == null)
        {
            view = createCellView();
            holder = createCellHolder(view);
            if (holder != null)
            {
                view.setTag(holder);
            }
        }
        else
        {
            view = convertView;
            holder = (BeeCellHolder) view.getTag();
            if (holder == null)
            {
                Log.v("lottery","error");
            }
            else
            {
                Log.d("ecmobile", "last position" + holder.position + "    new position" + position + "\n");
            }
        }
        if (holder != null)
        {
            holder.position = position;
        }
        bindData(position, view, parent, holder);
        return view;
    }
    
    /**
     * The Handler binds to the looper of the thread that constructs the adapter, so the
     * timeLastResponse calls for each tick run there and not on the Timer's background thread.
     */
    private Handler timerHandler = new Handler(){  
        @Override  
        public void handleMessage( Message msg ) {  
            for(TwoGoodItemCell one : timeLastList){
                one.timeLastResponse();
            }
            super.handleMessage( msg );
        }
        
    };
    
    public void startTimeLastTimer(){
        if(timer == null){
            timer = new Timer();
        }
        
        // Cancelling the previous task means a repeated start leaves one task posting ticks on
        // this Timer, not two.
        if(timerTask != null){
            timerTask.cancel();
        }
        
        timerTask = new TimerTask(){

            @Override
            public void run()
            {
                timerHandler.sendEmptyMessage(0);
            }
        };
        
        // The first tick fires at once, then every 1000 ms until the task or Timer is cancelled.
        timer.schedule(timerTask, 0, 1000);
    }
    
    
    /**
     * A cancelled Timer cannot schedule again, so the field is cleared and a later
     * startTimeLastTimer makes a new one.
     */
    public void stopTimeLastTimer(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }
}
