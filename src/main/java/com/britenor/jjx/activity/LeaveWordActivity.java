/*
 * Runs a two-tab message screen: one tab composes a message (title, content and a numeric type),
 * the other lists past messages. Submitting and loading both go through LeaveWordModel. The model
 * answers asynchronously through OnMessageResponse, which tells the two requests apart by the URL
 * suffix. The history rows come from the model's leaveList, which is handed to the adapter once at
 * creation. Later list responses only call notifyDataSetChanged, so the adapter and model must
 * keep sharing that list.
 */
package com.britenor.jjx.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.external.maxwin.view.XListView;
import com.external.maxwin.view.XListView.IXListViewListener;
import com.britenor.jjx.R;
import com.britenor.jjx.adapter.LeaveWordAdapter;
import com.britenor.jjx.component.TabButtons;
import com.britenor.jjx.model.LeaveWordModel;
import com.britenor.jjx.model.ProtocolConst;
import com.britenor.jjx.protocol.PAGINATED;
import com.britenor.jjx.protocol.STATUS;
import com.insthub.BeeFramework.activity.BaseActivity;
import com.insthub.BeeFramework.model.BusinessResponse;
import com.insthub.BeeFramework.view.ToastView;

import org.json.JSONException;
import org.json.JSONObject;

public class LeaveWordActivity extends BaseActivity implements OnClickListener
        ,IXListViewListener, BusinessResponse{
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.leaveword_activity);
        super.onCreate(savedInstanceState);
        submit = (TextView) this.findViewById(R.id.top_right_text);
        TabButtons tabBtn = (TabButtons)findViewById(R.id.tab_buttons);
        tab_one = this.findViewById(R.id.leaveword);
        tab_two = this.findViewById(R.id.historyword);
        leaveTitle = (TextView) this.findViewById(R.id.title);
        leaveContent = (TextView) this.findViewById(R.id.content);
        typeRadioGroup = (RadioGroup) this.findViewById(R.id.type);
        listView = (XListView) this.findViewById(R.id.historyword_listview);
        leaveWordModel = new LeaveWordModel(this);
        // The adapter is built on the model's leaveList rather than on a copy made here. The list
        // response handler passes no new data and only tells the adapter to redraw.
        leaveWordAdapter = new LeaveWordAdapter(this, leaveWordModel.leaveList);

        TextView tv = (TextView)this.findViewById(R.id.top_view_text);
        tv.setText(R.string.leave_title);
        (this.findViewById(R.id.top_view_back)).setOnClickListener(this);
        submit.setText(R.string.submit);
        submit.setOnClickListener(this);

        tabBtn.addButton(getString(R.string.leave_leave));
        tabBtn.addButton(getString(R.string.leave_history));

        tabBtn.setOnItemClickListener(new TabOnSelectListener());
        tabBtn.selectTab(0);

        // This activity is registered as the model's listener before any request can be sent.
        // Without it, neither submit nor list responses would reach OnMessageResponse.
        leaveWordModel.addResponseListener(this);

        this.typeRadioGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                  // Maps the five radio buttons to type codes 0 to 4. An unknown id leaves type
                  // unchanged, so the last valid choice stays in effect.
                  switch (checkedId) {
                      case R.id.radio_0:
                          type = 0;
                          break;
                      case R.id.radio_1:
                          type = 1;
                          break;
                      case R.id.radio_2:
                          type = 2;
                          break;
                      case R.id.radio_3:
                          type = 3;
                          break;
                      case R.id.radio_4:
                          type = 4;
                          break;
                      default:
                          break;
                  }
            }
        });

        listView.setAdapter(leaveWordAdapter);
        // Load-more starts disabled and is only switched on once a list response reports more
        // pages. The listener's onRefresh and onLoadMore ignore the id they receive.
        listView.setPullLoadEnable(false);
        listView.setRefreshTime();
        listView.setXListViewListener(this, 1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_view_back:
                this.finish();
                break;
            case R.id.top_right_text:
                String title = leaveTitle.getText().toString();
                String content = leaveContent.getText().toString();

                // The title is checked first, so when both fields are empty only the title toast
                // appears. Nothing is sent to the model until both are non-empty.
                if ( title.length() == 0 ) {
                    ToastView toast = new ToastView( this, R.string.leave_title_empty);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                } else if ( content.length() == 0 ) {
                    ToastView toast = new ToastView( this, R.string.leave_content_empty);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // Sends the current type, which is still 0 if the user never touched the radio
                // group.
                leaveWordModel.leaveAdd(type, title, content);
                break;
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) throws JSONException {
        STATUS sta = STATUS.fromJson(jo.optJSONObject("status"));
        // Responses whose status succeed is not 1 are ignored here for both requests.
        if (sta.succeed == 1) {
            if (url.endsWith(ProtocolConst.LEAVEWORD_ADD)) {
                ToastView toast = new ToastView( this, R.string.leave_success);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                // Only the title and content are cleared after a successful submit. The selected
                // type and radio button are kept for the next message.
                this.leaveTitle.setText("");
                this.leaveContent.setText("");
            }
            else if (url.endsWith(ProtocolConst.LEAVEWORD_LIST)) {
                // The same handler answers both getList and getMore, so both the refresh and
                // load-more indicators are stopped.
                this.listView.stopRefresh();
                this.listView.stopLoadMore();
                this.listView.setRefreshTime();

                PAGINATED paginated = PAGINATED.fromJson(jo.optJSONObject("paginated"));
                // For example, more equal to 0 marks the last page and turns pull-to-load off. Any
                // other value turns it on so onLoadMore can fetch the next page.
                if (paginated.more == 0) {
                    this.listView.setPullLoadEnable(false);
                }
                else {
                    this.listView.setPullLoadEnable(true);
                }
                leaveWordAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onRefresh(int id) {
        leaveWordModel.getList();
    }

    @Override
    public void onLoadMore(int id) {
        leaveWordModel.getMore();
    }

    /**
     * Position 1 hides the form and makes submit INVISIBLE rather than GONE, which keeps its space
     * in the top bar. It also reloads the list each time the history tab is chosen. Positions
     * other than 0 and 1 change nothing.
     */
    private class TabOnSelectListener implements AdapterView.OnItemClickListener {
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    tab_one.setVisibility(View.VISIBLE);
                    tab_two.setVisibility(View.GONE);
                    submit.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tab_one.setVisibility(View.GONE);
                    tab_two.setVisibility(View.VISIBLE);
                    submit.setVisibility(View.INVISIBLE);
                    leaveWordModel.getList();

                    break;
            }
        }
    }

    private View tab_one;
    private View tab_two;
    private RadioGroup typeRadioGroup;
    private TextView submit;
    private TextView leaveTitle;
    private TextView leaveContent;
    private LeaveWordAdapter leaveWordAdapter;
    private XListView listView;
    private LeaveWordModel leaveWordModel;

    /**
     * Type code sent with a new message. It is set only by the radio group listener and is never
     * reset after a submit.
     */
    private int type = 0;
}
