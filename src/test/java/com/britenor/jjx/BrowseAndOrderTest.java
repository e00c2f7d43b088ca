/*
 * Covers browse history, order detail rendering, the goods comment screen and password entry.
 * Views are found by walking the decor view with shown, which only enters visible views, so hidden
 * rows, buttons and pagers are never counted. The history test first opens two goods details to
 * record visits. It then checks the row order, edit mode, and deleting a row, and finally reopens
 * the screen to prove that the delete reached the server.
 */
package com.britenor.jjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.britenor.jjx.activity.GoodDetailActivity;
import com.britenor.jjx.activity.GoodsCommentActivity;
import com.britenor.jjx.activity.InputPasswordActivity;
import com.britenor.jjx.activity.OrderDetailActivity;
import com.britenor.jjx.activity.Profile_Browse_Activity;
import com.britenor.jjx.model.GoodDetailDraft;
import com.britenor.jjx.model.LoginModel;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Jobs 5-8: browse history, order detail, goods comment screen, password entry. */
public class BrowseAndOrderTest extends AppTest {

    /** Every shown view with this id under root. */
    static List<View> shown(View root, int id) {
        // A match is added before its children. Views under a parent that is not visible are never
        // reached, even if they themselves are visible.
        List<View> out = new ArrayList<View>();
        if (root.getVisibility() == View.VISIBLE) {
            if (root.getId() == id) {
                out.add(root);
            }
            for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(shown(((ViewGroup) root).getChildAt(i), id));
            }
        }
        return out;
    }

    static void signIn() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        // Logs in through the app's own model and waits until the reply has written a non-empty
        // uid into the userInfo preferences.
        new LoginModel(app).login("demo", "demo123");
        waitFor(() -> !app.getSharedPreferences("userInfo", 0).getString("uid", "").isEmpty());
    }

    /**
     * Returns once either the empty pager or at least one row shows, so it serves an empty history
     * and a filled one alike.
     */
    private Profile_Browse_Activity browse() throws Exception {
        final Profile_Browse_Activity a = Robolectric.buildActivity(Profile_Browse_Activity.class).setup().get();
        waitFor(() -> shown(a.getWindow().getDecorView(), R.id.null_pager).size()
                + shown(a.getWindow().getDecorView(), R.id.browse_item_name).size() > 0);
        return a;
    }

    /** The goods names of the shown browse rows, in order. */
    static List<String> names(Activity a) {
        List<String> out = new ArrayList<String>();
        for (View v : shown(a.getWindow().getDecorView(), R.id.browse_item_name)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    // job 5: opened goods are recorded, newest first; the tapped row (by its rec_id) goes, at the server too
    @Test
    public void browseHistoryListsEditsAndDeletes() throws Exception {
        signIn();
        // Goods 6 and then goods 5 are opened. Each waits for the detail name, so each detail
        // request has been answered before the next starts.
        for (int id : new int[] {6, 5}) {
            GoodDetailActivity d = Robolectric.buildActivity(GoodDetailActivity.class, new Intent().putExtra("good_id", id)).setup().get();
            waitFor(() -> ((TextView) d.findViewById(R.id.good_detail_name)).length() > 0);
        }
        // create() alone leaves the history unloaded, which is the state in which the edit button
        // is checked.
        Profile_Browse_Activity loading = Robolectric.buildActivity(Profile_Browse_Activity.class).create().get();
        assertFalse(loading.findViewById(R.id.top_right_button_iv).isEnabled()); // no edit before the list is there
        final Profile_Browse_Activity a = browse();
        View root = a.getWindow().getDecorView();
        // Goods 5, opened last, comes first, then goods 6, then the two rows the history held
        // before.
        assertEquals(Arrays.asList("遮光窗帘", "北欧吊灯", "纯棉四件套", "布艺三人沙发"), names(a));
        assertTrue(texts(a).contains("￥259.00"));
        assertFalse(texts(a).contains("查看更多")); // more = 0: no further page offered
        assertTrue(shown(root, R.id.null_pager).isEmpty());
        assertTrue(shown(root, R.id.browse_item_delete).isEmpty());

        a.findViewById(R.id.top_right_button_iv).performClick();
        waitFor(() -> shown(a.getWindow().getDecorView(), R.id.browse_item_delete).size() == 4);
        // Index 1 is the delete button of the goods 6 row.
        View delete = shown(root, R.id.browse_item_delete).get(1);
        delete.performClick();
        delete.performClick(); // tapped twice: the second delete is refused and keeps the next row
        // The wait needs both things: the refusal toast from the second tap, and the row removed
        // by the first.
        waitFor(() -> ShadowToast.showedToast("没有这条记录") && !names(a).contains("北欧吊灯"));
        assertEquals(Arrays.asList("遮光窗帘", "纯棉四件套", "布艺三人沙发"), names(a));
        a.findViewById(R.id.top_right_button_iv).performClick(); // edit off again
        waitFor(() -> shown(a.getWindow().getDecorView(), R.id.browse_item_delete).isEmpty());

        // A new screen loads from the server, so this proves the delete happened there and not
        // only in the adapter.
        assertEquals(Arrays.asList("遮光窗帘", "纯棉四件套", "布艺三人沙发"), names(browse()));
    }

    // job 5 empty list; the server wants a session for the history
    @Test
    public void browseHistoryWithoutSessionShowsNullPager() throws Exception {
        // No signIn here, so the history request carries no session.
        Profile_Browse_Activity a = browse();
        assertTrue(ShadowToast.showedToast("请先登录"));
        assertEquals(1, shown(a.getWindow().getDecorView(), R.id.null_pager).size());
        assertTrue(shown(a.getWindow().getDecorView(), R.id.browse_list).isEmpty());
    }

    // job 6
    @Test
    public void orderDetailShowsTheOrder() throws Exception {
        // The order is built by hand and passed as a JSON string extra, so this screen needs no
        // server reply. The second goods row is a copy of the first with another name.
        JSONObject goods = new JSONObject().put("name", "实木餐桌").put("formated_shop_price", "1899.00").put("goods_number", "2")
                .put("img", new JSONObject().put("thumb", ""));
        JSONObject order = new JSONObject().put("order_status", "已发货").put("consignee", "张三").put("mobile", "13900000000")
                .put("address", "幸福路1号").put("inv_payee", "个人").put("goods_amount", "3798.00").put("order_sn", "2024030112")
                .put("formated_shipping_fee", "10.00").put("total_fee", "3808.00").put("order_time", 1709280000000L)
                .put("order_info", new JSONObject().put("pay_name", "支付宝"))
                .put("goods_list", new JSONArray().put(goods).put(new JSONObject(goods.toString()).put("name", "餐椅")));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order", order.toString());
        List<String> t = texts(Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get());
        // The expected time is formatted in the JVM's default time zone from the same milliseconds
        // as order_time.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1709280000000L));
        for (String s : new String[] {"已发货", "支付宝", time, "2024030112", "张三", "13900000000", "详细地址:幸福路1号", "个人",
                "¥3798.00", "¥10.00", "¥3808.00", "实木餐桌", "餐椅", "¥1899.00", "x2"}) {
            assertTrue(s, t.contains(s));
        }
        // Each goods row adds three visible texts, starting with its name, so the second name lies
        // three entries after the first.
        assertEquals(t.indexOf("实木餐桌") + 3, t.indexOf("餐椅"));
    }

    // job 7
    @Test
    public void goodsCommentScreenTitleAndBack() {
        Activity a = Robolectric.buildActivity(GoodsCommentActivity.class).setup().get();
        assertEquals(a.getString(R.string.order_icomment), ((TextView) a.findViewById(R.id.top_view_text)).getText().toString());
        a.findViewById(R.id.top_view_back).performClick();
        assertTrue(a.isFinishing());
    }

    // job 8: empty refused with the toast, typed password returned; back clears the draft
    @Test
    public void inputPasswordReturnsItOrClearsTheDraft() {
        Activity a = Robolectric.buildActivity(InputPasswordActivity.class).setup().get();
        // An empty field toasts and keeps the screen open. A typed password finishes it with
        // result code 1 and the password in the result intent.
        a.findViewById(R.id.submit).performClick();
        assertEquals(a.getString(R.string.password_cannot_be_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        ((TextView) a.findViewById(R.id.password)).setText("pw123456");
        a.findViewById(R.id.submit).performClick();
        assertTrue(a.isFinishing());
        assertEquals(1, shadowOf(a).getResultCode());
        assertEquals("pw123456", shadowOf(a).getResultIntent().getStringExtra("password"));

        // GoodDetailDraft is a shared instance, so the goods id set here must be reset to 0 when
        // the back key is pressed.
        GoodDetailDraft.getInstance().goods_id = 3;
        Activity b = Robolectric.buildActivity(InputPasswordActivity.class).setup().get();
        b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(b.isFinishing());
        assertEquals(0, GoodDetailDraft.getInstance().goods_id);
    }
}
