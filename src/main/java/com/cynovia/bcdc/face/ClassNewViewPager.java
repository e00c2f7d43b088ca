/*
 * ViewPager whose touch interception can be turned off through two public flags, so that child
 * views get swipes.
 */
package com.cynovia.bcdc.face;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自定义ViewPager
 * 
 */
public class ClassNewViewPager extends ViewPager {
 
      
	public boolean giveup;
	public boolean giveupbybutton;

	public ClassNewViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);   
        giveup=false;
        giveupbybutton=true;
    }  
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {       
        // Interception is skipped only when both flags are true. With the defaults (giveup false,
        // giveupbybutton true) the pager swipes normally until setgiveup(true). PageControlView
        // sets giveupbybutton to true only while page 1 is shown.
        if (!getgiveupbybutton()) {
            return super.onInterceptTouchEvent(ev);     
        }else{
            if (getgiveup() == true) {
                //这里返回false表示我不处理该事件
                    return false;
            } 
            return super.onInterceptTouchEvent(ev);
        }
    }
    
    public void setgiveup(boolean cmd) {
    	giveup = cmd;
    }
    
    public void setgiveupbybutton(boolean cmd) {
    	giveupbybutton = cmd;
    }


    public boolean getgiveup() 
    {
                return giveup;
    }
            
    public boolean getgiveupbybutton() 
    {
                return giveupbybutton;
    }

}
