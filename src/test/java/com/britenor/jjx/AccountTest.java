/*
 * Drives the red packet list, the customer service form, the settings screen and the setting child
 * screen through Robolectric, against the shop server that AppTest starts for each test. Most
 * tests sign in with WalletTest.signIn, build the activity, and then poll with waitFor until the
 * server's reply has reached the views. List rows are read through WalletTest.rows. The red packet
 * tests cover the serial checks made on the device, adding a packet on either tab, paging that
 * keeps the adapter, and the empty pager giving way to the list.
 */
package com.britenor.jjx;

import static com.britenor.jjx.WalletTest.rows;
import static com.britenor.jjx.WalletTest.signIn;
import static com.britenor.jjx.WalletTest.type;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.britenor.jjx.activity.*;
import com.britenor.jjx.model.LeaveWordModel;
import com.britenor.jjx.model.RedPaperListModel;
import com.britenor.jjx.protocol.LEAVEWORD;
import com.britenor.jjx.protocol.USER;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** Jobs 15, 17, 21, 22: red packets, customer service, settings and the setting child screen. */
public class AccountTest extends AppTest {

    /** Adds a serial; returns the message of the dialog it shows, after closing it. */
    private static String addRefused(RedPaperListActivity a, String serial) {
        // The refusal dialog is read right after the click with no waitFor, so this helper depends
        // on the dialog being shown at once, before any request.
        type(a, R.id.ClearEditText, serial);
        a.findViewById(R.id.add).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        String message = ((TextView) d.findViewById(R.id.message)).getText().toString();
        // Confirm must dismiss the dialog, and the assert checks this, so the next serial is typed
        // on the bare screen.
        d.findViewById(R.id.confirm).performClick();
        assertFalse(d.isShowing());
        return message;
    }

    private static List<String> shown(RedPaperListActivity a) {
        return rows((ListView) a.findViewById(R.id.redpaper_listview));
    }

    /**
     * Returns only once the first page has its new-user packet row, which is the state that every
     * test built on this helper starts from.
     */
    private static RedPaperListActivity redPackets() throws Exception {
        signIn(false);
        RedPaperListActivity a = Robolectric.buildActivity(RedPaperListActivity.class).setup().get();
        waitFor(() -> shown(a).contains("新人红包"));
        return a;
    }

    @Test
    public void redPacketList() throws Exception {
        RedPaperListActivity a = redPackets();
        assertTrue(shown(a).contains("未使用"));
        assertFalse(shown(a).contains("已使用"));
        // An empty serial and one with six digits after JJX are each refused. The seven-digit
        // JJX0000003 passes and adds an activity packet, and the packets already listed stay.
        assertEquals("红包序号不能为空！", addRefused(a, ""));
        assertEquals("红包序号格式错误！", addRefused(a, "JJX000003"));
        type(a, R.id.ClearEditText, "JJX0000003");
        a.findViewById(R.id.add).performClick();
        waitFor(() -> shown(a).contains("活动红包"));
        assertTrue(shown(a).contains("新人红包"));

        // The second tab lists used packets only, so its rows read used and the new-user packet is
        // gone.
        a.findViewById(R.id.tabTwo).performClick();
        waitFor(() -> shown(a).contains("已使用"));
        assertFalse(shown(a).contains("新人红包"));
        // A packet added on this tab changes nothing that is visible here, so a listener on the
        // activity's private model counts the replies instead.
        RedPaperListModel model = ReflectionHelpers.getField(a, "redpaperModel");
        AtomicInteger replies = new AtomicInteger();
        model.addResponseListener((url, jo, status) -> replies.incrementAndGet());
        type(a, R.id.ClearEditText, "JJX0000004"); // added on the history tab, which keeps its own packets
        a.findViewById(R.id.add).performClick();
        waitFor(() -> replies.get() == 1);
        assertTrue(shown(a).contains("已使用"));
        assertFalse(shown(a).contains("未使用"));
        ListView list = a.findViewById(R.id.redpaper_listview);
        Adapter scrolled = list.getAdapter();
        a.onLoadMore(1); // a next page keeps the list's adapter and so its scroll
        waitFor(() -> replies.get() == 2);
        assertSame(scrolled, list.getAdapter());
        // onKeyDown returns false for volume up, a key the activity leaves unhandled.
        assertFalse(a.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        a.findViewById(R.id.tabOne).performClick();
        // Back on the first tab, the packet added from the history tab also shows, which gives two
        // activity packet rows.
        waitFor(() -> shown(a).contains("新人红包") && Collections.frequency(shown(a), "活动红包") == 2);
    }

    @Test
    public void firstPacketOfANewUserShowsTheList() throws Exception {
        // With signIn(true), the first page comes back empty here, as the wait on the null pager
        // proves.
        signIn(true);
        RedPaperListActivity a = Robolectric.buildActivity(RedPaperListActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.null_pager).getVisibility() == View.VISIBLE);
        type(a, R.id.ClearEditText, "JJX0000003");
        a.findViewById(R.id.add).performClick();
        // The first added packet switches both views: the list becomes visible and the empty pager
        // goes.
        waitFor(() -> a.findViewById(R.id.redpaper_listview).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.null_pager).getVisibility());
        assertTrue(shown(a).contains("活动红包"));
    }

    @Test
    public void unknownOrClaimedSerialRefused() throws Exception {
        RedPaperListActivity a = redPackets();
        // A well-formed serial that the server turns down gets a toast, not a dialog, and the list
        // still has exactly one unused row.
        type(a, R.id.ClearEditText, "JJX9999999");
        a.findViewById(R.id.add).performClick();
        waitFor(() -> "红包序号无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Collections.frequency(shown(a), "未使用"));
    }

    @Test
    public void customerService() throws Exception {
        signIn(false);
        ServiceActivity a = Robolectric.buildActivity(ServiceActivity.class).setup().get();
        // The subject is checked before the content, and each empty field gets its own toast at
        // once.
        a.findViewById(R.id.service_submit).performClick();
        assertEquals("请输入主题", ShadowToast.getTextOfLatestToast());
        type(a, R.id.msg_tittle, "发票");
        a.findViewById(R.id.service_submit).performClick();
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        a.findViewById(R.id.service_type1).performClick(); // 投诉
        type(a, R.id.msg_content, "请补开发票");
        a.findViewById(R.id.service_submit).performClick();
        // A successful submit toasts and opens the yes-or-no hint screen. The started activity is
        // polled because the reply arrives off the main thread.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(Hint_yes_or_no_Activity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());

        // A new model fetches the messages again, so the sent message is read back from the
        // server: the first of two, with type 1 from the first type button.
        LeaveWordModel words = new LeaveWordModel(a);
        words.getList();
        waitFor(() -> words.leaveList.size() == 2);
        LEAVEWORD sent = words.leaveList.get(0);
        assertEquals(1, sent.msg_type);
        assertEquals("发票", sent.msg_title);
        assertEquals("请补开发票", sent.msg_content);
    }

    @Test
    public void settings() throws Exception {
        signIn(false);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The user is fetched after setup, so the private field stays null until the reply has
        // filled it.
        waitFor(() -> ReflectionHelpers.getField(a, "user") != null);
        assertEquals("demo", ((USER) ReflectionHelpers.getField(a, "user")).name);
        Spinner spinner = a.findViewById(R.id.spinner_hint);
        assertEquals(3, spinner.getCount());
        // The third of the three entries is selected, and the selection callback that shows the
        // toast runs only once the main looper idles.
        spinner.setSelection(2);
        ShadowLooper.idleMainLooper();
        assertEquals("你点击的是:普通图片", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.bindmobile).performClick();
        IntentForResult bind = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BindingPhoneActivity.class.getName(), bind.intent.getComponent().getClassName());
        a.findViewById(R.id.confirm_modify).performClick();
        IntentForResult confirm = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Hint_yes_or_no_Activity.class.getName(), confirm.intent.getComponent().getClassName());
        // The modify confirmation starts the yes-or-no screen for a result with request code 2.
        assertEquals(2, confirm.requestCode);
    }

    @Test
    public void settingChildBackFinishes() {
        SettingChildActivity a = Robolectric.buildActivity(SettingChildActivity.class).setup().get();
        a.findViewById(R.id.top_view_back).performClick();
        assertTrue(a.isFinishing());
    }
}
