/*
 * Shows one order's details from a JSON string passed in the "order" Intent extra, which is parsed
 * into a GOODORDER. onCreate parses it, then setGoodsInfo fills the summary fields and calls
 * setGoodsList. setGoodsList inflates one shop block holding a row for each ordered item. If
 * parsing throws a JSONException, goodsOrder stays null and both fill methods do nothing, leaving
 * the layout's default text.
 */
package com.britenor.jjx.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.britenor.jjx.R;
import com.britenor.jjx.protocol.GOODORDER;
import com.britenor.jjx.protocol.ORDER_GOODS_LIST;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.view.WebImageView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout goodsListGroup;
    private View top_view_back;
    private TextView top_view_text;
    private GOODORDER goodsOrder;

    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.order_detail_activity);
        super.onCreate(savedInstanceState);
        top_view_back = findViewById(R.id.top_view_back);
        top_view_text = (TextView) findViewById(R.id.top_view_text);
        goodsListGroup = (LinearLayout) findViewById(R.id.goodslist);
        // A parse failure is only printed; the screen still opens and shows no order data.
        String goodsOrderJson = getIntent().getStringExtra("order");
        try {
			goodsOrder = GOODORDER.fromJson(new JSONObject(goodsOrderJson));
		} catch (JSONException e) {
			e.printStackTrace();
		}
        top_view_text.setText(R.string.orderdetail_title);
        top_view_back.setOnClickListener(this);
        setGoodsInfo();
    }
    
    protected void setGoodsInfo(){
    	// The null guard covers a failed parse; the views are looked up only when there is data to
    	// show.
    	if(goodsOrder != null){
            TextView state = (TextView) findViewById(R.id.state);
            TextView payment = (TextView) findViewById(R.id.payment);
            TextView time = (TextView) findViewById(R.id.time);
            TextView number = (TextView) findViewById(R.id.number);
            TextView consignee = (TextView) findViewById(R.id.consignee);
            TextView mobile = (TextView) findViewById(R.id.mobile);
            TextView address = (TextView) findViewById(R.id.address);
            TextView invoicetitle = (TextView) findViewById(R.id.invoicetitle);
            TextView goodsmoney = (TextView) findViewById(R.id.goodsmoney);
            TextView freight = (TextView) findViewById(R.id.freight);
            TextView ordermoney = (TextView) findViewById(R.id.ordermoney);
            
            state.setText(goodsOrder.order_status);
            payment.setText(goodsOrder.order_info.pay_name);
            consignee.setText(goodsOrder.consignee);
            mobile.setText(goodsOrder.mobile);
            address.setText("详细地址:"+goodsOrder.address);
            invoicetitle.setText(goodsOrder.inv_payee);
            // Amounts are shown as the model's text with a currency sign in front, e.g.
            // goods_amount "12.00" shows as ¥12.00.
            goodsmoney.setText("¥"+goodsOrder.goods_amount);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // order_time is passed to Date as epoch milliseconds and formatted in the device's
            // default time zone, e.g. 0 shows 1970-01-01 00:00:00 in UTC.
            time.setText(sdf.format(new Date(goodsOrder.order_time)));
            number.setText(goodsOrder.order_sn);
            freight.setText("¥"+goodsOrder.formated_shipping_fee);
            ordermoney.setText("¥"+goodsOrder.total_fee);
            setGoodsList();
    	}
    }
    
    protected void setGoodsList(){
    	
    	if(goodsOrder != null){
            LayoutInflater inflater = LayoutInflater.from(this);
            
            // All items go into a single shop block, which is added to goodsListGroup only after
            // every row has been appended.
            View shopsView = inflater.inflate(R.layout.order_shops_item, null);
            LinearLayout shop_good_list = (LinearLayout)shopsView.findViewById(R.id.shop_good_list);
            // Each goods entry adds one row. An empty list still adds the shop block with no rows.
            for (ORDER_GOODS_LIST goods : goodsOrder.goods_list) {
                View goodsView = inflater.inflate(R.layout.order_good_item, null);
             
                WebImageView photo = (WebImageView)goodsView.findViewById(R.id.good_image); 
                TextView name = (TextView) goodsView.findViewById(R.id.good_name);
                TextView price = (TextView) goodsView.findViewById(R.id.good_price);
                TextView number = (TextView) goodsView.findViewById(R.id.good_num);
              
                // default_image is the placeholder used for the thumbnail URL load.
                photo.setImageWithURL(this, goods.img.thumb, R.drawable.default_image);
                name.setText(goods.name);
                price.setText("¥"+goods.formated_shop_price);
                // Quantity is shown as x followed by the count, e.g. x2.
                number.setText("x"+goods.goods_number);
                
                shop_good_list.addView(goodsView);
              
            }
            goodsListGroup.addView(shopsView);
    	}
    	
    }

	@Override
	public void onClick(View v) {
		
		// Only the back arrow is given this listener, so the default branch never acts.
		switch (v.getId()) {
    	case R.id.top_view_back:
    	
    		finish();
    	
        break;

    	default:
    		break;
    	}
	}
    
}
