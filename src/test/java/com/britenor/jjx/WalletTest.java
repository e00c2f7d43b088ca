/*
 * Robolectric tests for the wallet screens: the funds tabs, withdrawing and adding money, the
 * paged account log, withdrawal records, and setting and changing the wallet password. Static
 * helpers prepare state before a screen opens. signIn logs in or registers, bindCard binds one
 * card, and withdraw submits withdrawal requests, each waiting for its own replies so the next
 * screen loads the changed state. rows builds every adapter view and find locates a text view by
 * exact text. Together they let tests read rows off-screen and check colours on recycled views.
 */
package com.britenor.jjx;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.britenor.jjx.activity.*;
import com.britenor.jjx.component.TabButtons;
import com.britenor.jjx.model.BankModel;
import com.britenor.jjx.model.LoginModel;
import com.britenor.jjx.model.RechargeDetailModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Jobs 16, 20, 23, 24, 25: funds, withdraw and add money, account log, withdraw records, wallet. */
public class WalletTest extends AppTest {

    /**
     * The userInfo preferences, where signing in stores the uid.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0);
    }

    /** Signs in as demo, or signs up a new user (who has no log and no records). */
    static void signIn(boolean newUser) throws Exception {
        // Both branches wait on the stored uid, not on a reply listener.
        LoginModel login = new LoginModel(RuntimeEnvironment.getApplication());
        if (newUser) {
            login.signup("newbie", "newbie123", "newbie@example.com");
        } else {
            login.login("demo", "demo123");
        }
        waitFor(() -> !prefs().getString("uid", "").isEmpty());
    }

    /**
     * Binds a fixed 16-digit card through BankModel and waits for exactly one reply, so screens
     * opened next see it bound.
     */
    static void bindCard() throws Exception {
        BankModel bank = new BankModel(RuntimeEnvironment.getApplication());
        // AtomicInteger gives a mutable counter the lambda can capture.
        AtomicInteger replies = new AtomicInteger();
        bank.addResponseListener((url, jo, status) -> replies.incrementAndGet());
        bank.bindBank(0, "中国工商银行", "6222020012345678", "张三");
        waitFor(() -> replies.get() == 1);
    }

    /**
     * Fires all requests before waiting, so only the reply count is checked, not their order.
     */
    static void withdraw(String amount, int times) throws Exception {
        RechargeDetailModel model = new RechargeDetailModel(RuntimeEnvironment.getApplication());
        AtomicInteger replies = new AtomicInteger();
        model.addResponseListener((url, jo, status) -> replies.incrementAndGet());
        for (int i = 0; i < times; i++) {
            model.commitRecharge("1", amount);
        }
        waitFor(() -> replies.get() == times);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Texts of every row the list's adapter builds (header and footers included). */
    static List<String> rows(ListView list) {
        // Each row comes from getView(i, null, list), a fresh view, so rows off-screen are
        // included and no recycled view is reused.
        List<String> out = new ArrayList<String>();
        // The adapter is read again at each step and a null adapter gives an empty list, so this
        // can be polled before the list is filled.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            out.addAll(texts(list.getAdapter().getView(i, null, list)));
        }
        return out;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null when none does.
     */
    static TextView find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        // The loop condition fails at once for a view that is not a group, so leaves need no
        // separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void funds() throws Exception {
        signIn(false);
        FundActivity a = Robolectric.buildActivity(FundActivity.class).setup().get();
        ListView list = a.findViewById(R.id.packet_list);
        // Waits for both the log row and the available balance before asserting.
        waitFor(() -> rows(list).contains("-￥100.00元") && text(a, R.id.packet_r_usefulmoney).equals("￥500.00"));
        assertTrue(rows(list).contains("+￥600.00元"));
        // All rows fit on one page here, so no load-more footer shows.
        assertFalse(rows(list).contains("查看更多"));
        int[] panels = {R.id.fund_all, R.id.fund_record, R.id.fund_in, R.id.fund_out};
        TabButtons tabs = a.findViewById(R.id.tab_buttons);
        // Clicks the tabs from last to first, so each click changes the panel, and checks that
        // only panel i is visible.
        for (int i = 3; i >= 0; i--) {
            tabs.getChildAt(i).performClick();
            for (int j = 0; j < 4; j++) {
                assertEquals(i == j ? View.VISIBLE : View.GONE, a.findViewById(panels[j]).getVisibility());
            }
        }
        // Each of these six buttons starts the yes/no screen for a result with request code 2.
        for (int id : new int[] {R.id.record_pay, R.id.record_cancel, R.id.tv_submit, R.id.tv_clear, R.id.tv_out_submit, R.id.tv_out_clear}) {
            a.findViewById(id).performClick();
            IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
            assertEquals(Hint_yes_or_no_Activity.class.getName(), r.intent.getComponent().getClassName());
            assertEquals(2, r.requestCode);
        }
    }

    /**
     * Opens RechargeActivity with the type extra and waits until shownId is visible; for the form
     * panel it also waits until the card number text is filled.
     */
    private RechargeActivity recharge(int type, int shownId) throws Exception {
        RechargeActivity a = Robolectric.buildActivity(RechargeActivity.class,
                new Intent().putExtra("type", type)).setup().get();
        waitFor(() -> a.findViewById(shownId).getVisibility() == View.VISIBLE
                && (shownId != R.id.rechargeview || text(a, R.id.rech_money_card).length() > 0));
        return a;
    }

    @Test
    public void withdrawAndAddMoney() throws Exception {
        signIn(false);
        // Without a bound card, type 1 shows the no-card panel, whose button opens card binding
        // with type 0.
        RechargeActivity a = recharge(1, R.id.nocard_view);
        assertEquals(View.GONE, a.findViewById(R.id.rechargeview).getVisibility());
        a.findViewById(R.id.tobindbank).performClick();
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals(BankBindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(0, bind.getIntExtra("type", -1));

        bindCard();
        // After binding, a new activity shows the form with the card number and name masked.
        a = recharge(1, R.id.rechargeview);
        assertEquals("6222*********5678", text(a, R.id.rech_money_card));
        // The holder name shows with its first character starred.
        assertEquals("*三", text(a, R.id.rech_money_uname));
        a.findViewById(R.id.rech_commit).performClick();
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        type(a, R.id.rech_money, "100");
        a.findViewById(R.id.rech_commit).performClick();
        // A new effectively final variable is needed, because a was reassigned and cannot be
        // captured by the lambda.
        RechargeActivity w = a;
        waitFor(() -> w.findViewById(R.id.success_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.rechargeview).getVisibility());

        RechargeActivity add = recharge(0, R.id.rechargeview);
        type(add, R.id.rech_money, "50");
        add.findViewById(R.id.rech_commit).performClick();
        // Adding money starts PayWebActivity only after the reply, so the queue is polled with
        // peek, which leaves the intent queued.
        waitFor(() -> shadowOf(add).peekNextStartedActivity() != null);
        Intent pay = shadowOf(add).getNextStartedActivity();
        assertEquals(PayWebActivity.class.getName(), pay.getComponent().getClassName());
        PayWebActivity page = Robolectric.buildActivity(PayWebActivity.class, pay).setup().get();
        // The pay page loads its HTML through loadDataWithBaseURL; the shadow keeps that last
        // call, so its data can be searched for the amount with two decimals.
        String html = shadowOf((WebView) page.findViewById(R.id.pay_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("充值金额：￥50.00"));
    }

    @Test
    public void refusedAmounts() throws Exception {
        signIn(false);
        bindCard();
        RechargeActivity add = recharge(0, R.id.rechargeview);
        // An amount of 0 is refused in the reply: the failure toast shows and no pay page starts.
        type(add, R.id.rech_money, "0");
        add.findViewById(R.id.rech_commit).performClick();
        waitFor(() -> "提交失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    @Test
    public void accountLogPages() throws Exception {
        signIn(false);
        withdraw("1", 9); // 11 log rows: one page of 10 and one more
        PacketDetailActivity a = Robolectric.buildActivity(PacketDetailActivity.class).setup().get();
        ListView list = a.findViewById(R.id.packet_list);
        // The footer text shows only while a further page exists.
        waitFor(() -> rows(list).contains("查看更多"));
        assertTrue(rows(list).contains("-￥100.00元"));
        // Page 1 holds the newer rows, so the oldest +600 row is not yet present.
        assertFalse(rows(list).contains("+￥600.00元"));
        // The footer is the adapter's last view; find digs out its text view to click.
        find(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), "查看更多").performClick();
        waitFor(() -> rows(list).contains("+￥600.00元"));
        assertFalse(rows(list).contains("查看更多"));
        assertEquals(View.GONE, a.findViewById(R.id.null_pager).getVisibility());
        // Index 11 is the +600 row and index 10 the -100 row just before it.
        View last = list.getAdapter().getView(11, null, list);
        View before = list.getAdapter().getView(10, null, list);
        // Additions show in red and deductions in green.
        assertEquals(a.getColor(R.color.ec_red), find(last, "+￥600.00元").getCurrentTextColor());
        assertEquals(a.getColor(R.color.sel_green), find(before, "-￥100.00元").getCurrentTextColor());
        View recycled = list.getAdapter().getView(11, before, list); // the 减少 row's view, bound to the 增加 row
        // Binding the +600 row onto the recycled view must set red, not keep the green of the row
        // it came from.
        assertEquals(a.getColor(R.color.ec_red), find(recycled, "+￥600.00元").getCurrentTextColor());

        withdraw("7", 1); // the list pulled down fetches page 1 again, with the new row
        // A down, two moves and an up drag y from 10 to 200, which pulls the list down to refresh.
        for (int[] e : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            // Arguments are downTime, eventTime, action, x, y and metaState.
            list.dispatchTouchEvent(MotionEvent.obtain(0, 0, e[0], 10, e[1], 0));
        }
        // The refreshed page 1 has the new 7.00 row, and with 11 + 1 = 12 rows the footer shows
        // again.
        waitFor(() -> rows(list).contains("-￥7.00元"));
        assertTrue(rows(list).contains("查看更多"));
    }

    @Test
    public void withdrawRecords() throws Exception {
        signIn(false);
        withdraw("100", 1);
        RechargeDetailActivity a = Robolectric.buildActivity(RechargeDetailActivity.class).setup().get();
        ListView list = a.findViewById(R.id.recharge_listview);
        // Waits for an existing record's amount before checking statuses.
        waitFor(() -> rows(list).contains("￥50.00元"));
        assertTrue(rows(list).contains("已完成"));
        assertEquals(View.GONE, a.findViewById(R.id.null_pager).getVisibility());
        int first = list.getHeaderViewsCount(); // newest first: 处理中, then 已完成
        // first + 1 is the second data row, the completed one.
        View done = list.getAdapter().getView(first + 1, null, list);
        // Completed shows in opaque red, 0xffff0000.
        assertEquals(0xffff0000, find(done, "已完成").getCurrentTextColor());
        View recycled = list.getAdapter().getView(first, done, list); // the 已完成 row's view, bound to 处理中
        // Bound to the in-progress row, the view must take the dark text colour and not keep the
        // red.
        assertEquals(a.getColor(R.color.text_dark), find(recycled, "处理中").getCurrentTextColor());

        withdraw("1", 9); // 11 records: the next page keeps the list's adapter and so its scroll
        // Calls onRefresh(1) directly to reload page 1 with the new records.
        a.onRefresh(1);
        // Waits until the footer shows and the older 50.00 record has dropped off page 1.
        waitFor(() -> rows(list).contains("查看更多") && !rows(list).contains("￥50.00元"));
        Adapter scrolled = list.getAdapter();
        find(list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list), "查看更多").performClick();
        waitFor(() -> rows(list).contains("￥50.00元"));
        // Loading the next page keeps the same adapter object.
        assertSame(scrolled, list.getAdapter());
    }

    @Test
    public void emptyLogAndRecordsShowNullPager() throws Exception {
        // A freshly registered user has no log and no records.
        signIn(true);
        PacketDetailActivity log = Robolectric.buildActivity(PacketDetailActivity.class).setup().get();
        RechargeDetailActivity records = Robolectric.buildActivity(RechargeDetailActivity.class).setup().get();
        // Both screens are open at once and waited on together.
        waitFor(() -> log.findViewById(R.id.null_pager).getVisibility() == View.VISIBLE
                && records.findViewById(R.id.null_pager).getVisibility() == View.VISIBLE);
        // With no records the list itself is hidden as well.
        assertEquals(View.GONE, records.findViewById(R.id.recharge_listview).getVisibility());
    }

    @Test
    public void wallet() throws Exception {
        signIn(false);
        bindCard();
        withdraw("100", 1);
        PacketActivity a = Robolectric.buildActivity(PacketActivity.class).setup().get();
        // The 100 withdrawal shows in the third figure, and 400 + 100 gives the total of 500.
        waitFor(() -> text(a, R.id.packet_r_allmoney).equals("￥500.00"));
        assertEquals("￥400.00", text(a, R.id.packet_r_usefulmoney));
        assertEquals("￥100.00", text(a, R.id.packet_r_getmoney));
        // Each entry holds a button id, the activity it must start, and an extra key with its
        // expected value, or null to skip the extra check.
        Object[][] entries = {
                {R.id.packet_bn_addmoney, RechargeActivity.class, "type", 0},
                {R.id.packet_bn_getmoney, RechargeActivity.class, "type", 1},
                {R.id.packet_bn_detail, PacketDetailActivity.class, null, null},
                {R.id.packet_bn_bank, BankBindActivity.class, "bank_num", "6222020012345678"},
                {R.id.alter_pwd, AlterPwdActivity.class, null, null},
                {R.id.binding_phone, BindingPhoneActivity.class, "mobile_phone", "13800000000"},
                {R.id.packet_bn_pwd, PacketPasswordActivity.class, "type", "0"}};
        Intent intent = null; // the last entry's intent opens the wallet password screen below
        for (Object[] e : entries) {
            a.findViewById((Integer) e[0]).performClick();
            intent = shadowOf(a).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), intent.getComponent().getClassName());
            if (e[2] != null) {
                // Extras are compared as stored objects, so type must be the Integer 0 for
                // recharge but the String "0" for the password screen.
                assertEquals(e[3], intent.getExtras().get((String) e[2]));
            }
        }
        PacketPasswordActivity pwd = Robolectric.buildActivity(PacketPasswordActivity.class, intent).setup().get();
        assertEquals("绑定手机：13800000000", text(pwd, R.id.packet_pwd_mobile));
        // Type "0" sets a first password, so the old-password field is hidden.
        assertEquals(View.GONE, pwd.findViewById(R.id.packet_pwd_old).getVisibility());
        type(pwd, R.id.packet_pwd_new, "123456");
        type(pwd, R.id.packet_pwd_again, "654321");
        pwd.findViewById(R.id.packet_pwd_commit).performClick();
        // Mismatched entries fail locally, so no wait is needed.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.packet_pwd_again, "123456");
        pwd.findViewById(R.id.packet_pwd_commit).performClick();
        // Setting the password finishes the screen once the reply arrives, and the success toast
        // is checked after that.
        waitFor(pwd::isFinishing);
        assertEquals("钱包密码设置成功", ShadowToast.getTextOfLatestToast());

        PacketActivity again = Robolectric.buildActivity(PacketActivity.class).setup().get(); // now type "1": change it
        waitFor(() -> text(again, R.id.packet_r_allmoney).equals("￥500.00"));
        again.findViewById(R.id.packet_bn_pwd).performClick();
        // The new wallet screen's intent now opens the password screen in change mode.
        PacketPasswordActivity change = Robolectric.buildActivity(PacketPasswordActivity.class,
                shadowOf(again).getNextStartedActivity()).setup().get();
        assertEquals("修改钱包密码", text(change, R.id.top_view_text));
        assertEquals(View.VISIBLE, change.findViewById(R.id.packet_pwd_old).getVisibility());
        type(change, R.id.packet_pwd_new, "654321");
        type(change, R.id.packet_pwd_again, "654321");
        change.findViewById(R.id.packet_pwd_commit).performClick();
        // Changing requires the old password, which is checked before anything is sent.
        assertEquals("请输入原钱包密码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.packet_pwd_old, "111111");
        change.findViewById(R.id.packet_pwd_commit).performClick();
        // A wrong old password is rejected in the reply and the screen stays open.
        waitFor(() -> "原钱包密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(change.isFinishing());
        // The password set earlier in this test is accepted, and the screen finishes.
        type(change, R.id.packet_pwd_old, "123456");
        change.findViewById(R.id.packet_pwd_commit).performClick();
        waitFor(change::isFinishing);
    }
}
