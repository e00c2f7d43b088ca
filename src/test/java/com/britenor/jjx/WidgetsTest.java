/*
 * Robolectric tests that drive the app's screens, bridges and widgets the way a user or page would
 * and check what each one leaves behind. Each test builds its own activity or view on the main
 * looper, calls the code under test, and then idles that looper so posted work runs before the
 * asserts. The tests share the application and its "mysetting" preferences, so a value stored by
 * one component can be read back through another. A loopback HTTP server stands in for the remote
 * end of the form post.
 */
package com.britenor.jjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.britenor.jjx.activity.EcmobileMainActivity;
import com.britenor.jjx.activity.GoodDetailActivity;
import com.britenor.jjx.activity.PayWebActivity;
import com.britenor.jjx.adapter.HorizonListAdapter;
import com.britenor.jjx.adapter.SpecificationInteAdapter;
import com.britenor.jjx.adapter.jadapter.InteGoodListAdapter;
import com.britenor.jjx.component.TabButtons;
import com.britenor.jjx.protocol.PHOTO;
import com.britenor.jjx.protocol.PROMOTION;
import com.britenor.jjx.protocol.SIMPLEGOODS;
import com.britenor.jjx.protocol.SPECIFICATION;
import com.britenor.jjx.protocol.jprotocol.INTEGRALGOODS;
import com.cynovia.bcdc.common.MyNotificationManager;
import com.cynovia.bcdc.common.MySharedPref;
import com.cynovia.bcdc.face.AwesomePagerAdapter;
import com.cynovia.bcdc.face.ClassNewViewPager;
import com.cynovia.bcdc.face.PageControlView;
import com.cynovia.bcdc.face.PopMenu;
import com.cynovia.bcdc.face.WebControl;
import com.cynovia.bcdc.net.SubmitDataByHttp;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Jobs 32-39: web bridges, menus, pager dots, notification, form POST, settings store, adapters and tabs. */
public class WidgetsTest extends AppTest {

    /**
     * Gives the one application Robolectric sets up for the running test; the bridges, the
     * settings store and the broadcast checks all go through it.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. This is the same file the bridges and MySharedPref write to,
     * so tests can check their stores directly.
     */
    static SharedPreferences mysetting() {
        return app().getSharedPreferences("mysetting", 0);
    }

    /** Job 32: the page shows; loginUser, login/getlogin reach the prefs and the page; payResult ends the screen. */
    @Test
    public void payPage() {
        String html = "<html><body>支付宝支付</body></html>";
        // setup() takes the activity through create, start and resume, so the web view has already
        // loaded the "html" extra by the time of the assert.
        PayWebActivity a = Robolectric.buildActivity(PayWebActivity.class, new Intent().putExtra("html", html)).setup().get();
        android.webkit.WebView web = a.findViewById(R.id.pay_webview);
        assertEquals(html, shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertTrue(texts(a).contains("支付"));
        // The bridge is looked up under the name "android", which is the object page scripts call.
        com.britenor.jjx.net.MyJavascriptInterface js = (com.britenor.jjx.net.MyJavascriptInterface) shadowOf(web).getJavascriptInterface("android");
        // A blank id is stored as "-1" rather than as the blank string.
        js.loginUser(" ");
        assertEquals("-1", mysetting().getString("shop_id", null));
        js.loginUser("7");
        assertEquals("7", mysetting().getString("shop_id", null));
        js.login("{\"user_name\":\"demo\",\"user_passwd\":\"demo123\"}");
        js.getlogin();
        // getlogin answers by posting to the main looper, so the looper must be idled before the
        // page's last URL is checked.
        ShadowLooper.idleMainLooper();
        // The JSON stored by login comes back unchanged as the argument of the page's getlogin().
        assertEquals("javascript:getlogin({\"user_name\":\"demo\",\"user_passwd\":\"demo123\"})", shadowOf(web).getLastLoadedUrl());
        // Only the "order" result finishes the screen; any other value leaves it open.
        js.payResult("other");
        ShadowLooper.idleMainLooper();
        assertFalse(a.isFinishing());
        js.payResult("order");
        ShadowLooper.idleMainLooper();
        assertTrue(a.isFinishing());
    }

    /** Handler that keeps every message's what (and order_count). */
    static Handler recorder(final List<String> got) {
        // Bound to the main looper, so the messages arrive only when the test idles it.
        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Each message is recorded as its what, plus ":count" when it carries order_count;
                // for example, message 5 with a count of 3 becomes "5:3".
                got.add(msg.what + (msg.getData().containsKey("order_count") ? ":" + msg.getData().getInt("order_count") : ""));
            }
        };
    }

    /** Jobs 32 and 33: showTitle's two flags and newOrder reach the host's handler as messages 1-5. */
    @Test
    public void showTitleAndNewOrder() {
        List<String> got = new ArrayList<String>();
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        WebControl web = new WebControl(a);
        com.cynovia.bcdc.net.MyJavascriptInterface shop = new com.cynovia.bcdc.net.MyJavascriptInterface(web, recorder(got), mysetting(), null, app());
        com.britenor.jjx.net.MyJavascriptInterface pay = new com.britenor.jjx.net.MyJavascriptInterface(web, recorder(got), mysetting());
        // Trace: ("show","noshow") gives 1 then 4, ("noshow","show") gives 2 then 3. So the first
        // flag maps show→1 and noshow→2, and the second maps show→3 and noshow→4.
        shop.showTitle("show", "noshow");
        shop.showTitle("noshow", "show");
        // The payment bridge uses the same mapping as the shop bridge, adding another 1 and 4.
        pay.showTitle("show", "noshow");
        // newOrder(3) sends message 5 with order_count 3, which is the last entry expected.
        shop.newOrder(3);
        ShadowLooper.idleMainLooper();
        assertEquals("[1, 4, 2, 3, 1, 4, 5:3]", got.toString());
    }

    /** Job 33: clickmy and fromClient call the page's wave(); pay broadcasts; loginUser stores the shop id. */
    @Test
    public void shopBridge() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        WebControl web = new WebControl(a);
        com.cynovia.bcdc.net.MyJavascriptInterface js = new com.cynovia.bcdc.net.MyJavascriptInterface(web, new Handler(Looper.getMainLooper()), mysetting(), null, app());
        js.clickmy();
        ShadowLooper.idleMainLooper();
        // clickmy hands the page a fixed JSON object, while fromClient hands it the number 3.
        assertEquals("javascript:wave({\"name\":\"boss\"})", shadowOf(web).getLastLoadedUrl());
        js.fromClient();
        ShadowLooper.idleMainLooper();
        assertEquals("javascript:wave(3)", shadowOf(web).getLastLoadedUrl());
        // pay does not call the page; it broadcasts the order number, amount and notify URL as
        // extras.
        js.pay("NO1", "9.90", "http://127.0.0.1/notify");
        ShadowLooper.idleMainLooper();
        Intent sent = shadowOf(app()).getBroadcastIntents().get(0);
        assertEquals("com.qxyzt.ispay_MSG", sent.getAction());
        assertEquals("NO1|9.90|http://127.0.0.1/notify", sent.getStringExtra("out_trade_no") + "|"
                + sent.getStringExtra("total_fee") + "|" + sent.getStringExtra("notify_url"));
        // A null id is also stored as "-1", and reading it back through MySharedPref shows that
        // both use the same preferences.
        js.loginUser(null);
        assertEquals("-1", new MySharedPref().getShopId());
    }

    /** Job 34: each menu drops under its anchor with its buttons; a button tap reaches the listener and closes it. */
    @Test
    public void popMenus() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(a);
        // The anchor's 40 px height is part of the expected offset below.
        a.setContentView(anchor, new ViewGroup.LayoutParams(100, 40));
        // Idling lets the layout pass run, so the anchor has a screen position before the menu
        // drops under it.
        ShadowLooper.idleMainLooper();
        final List<Integer> clicked = new ArrayList<Integer>();
        // A one-element array lets the lambda reach the menu that is being built in the same
        // statement.
        final PopMenu[] menu = new PopMenu[1];
        menu[0] = new PopMenu(a, v -> {
            clicked.add(v.getId());
            // The listener hands the tap back to the menu's own onClick, which is what dismisses
            // the popup in the asserts that follow.
            menu[0].onClick(v);
        });
        menu[0].initPopGood(R.layout.pop_good, anchor);
        PopupWindow shown = shadowOf(app()).getLatestPopupWindow();
        assertTrue(shown.isShowing());
        assertEquals(menu[0].viewHolderGood.good_popview, shown.getContentView());
        ShadowLooper.idleMainLooper();
        int[] at = new int[2], under = new int[2];
        anchor.getLocationOnScreen(at);
        shown.getContentView().getLocationOnScreen(under);
        // For example, an anchor whose top is at y 0 should have the menu's top at y 43.
        assertEquals(at[1] + 40 + 3, under[1]); // 3 px under the anchor's bottom
        menu[0].viewHolderGood.bn_sale.performClick();
        assertFalse(shown.isShowing());
        menu[0].initPopOrder(R.layout.pop_order, anchor);
        shown = shadowOf(app()).getLatestPopupWindow();
        assertTrue(shown.isShowing() && texts(shown.getContentView()).size() >= 4);
        assertEquals(R.id.poptext_order_c_order, menu[0].viewHolderOrder.text_c_order.getId());
        menu[0].viewHolderOrder.bn_h_accounts.performClick();
        assertFalse(shown.isShowing());
        menu[0].initPopTran(R.layout.pop_tran, anchor);
        shown = shadowOf(app()).getLatestPopupWindow();
        menu[0].viewHolderTran.bn_add.performClick();
        assertFalse(shown.isShowing());
        // Each of the three menus reported exactly its one tapped button, in the order the taps
        // happened.
        assertEquals(Arrays.asList(R.id.popbn_good_sale, R.id.popbn_order_h_account, R.id.popbn_tran_add), clicked);
        menu[0].addItem("全部");
        // Nothing is asserted here; the test only checks that adding an item and notifying does
        // not throw.
        menu[0].notifyDataChange(); // items added, the menu's adapter is told
    }

    /**
     * Compares dot images by the drawable resource each was inflated from, because drawable
     * objects cannot be matched directly.
     */
    static int res(ImageView dot) {
        return shadowOf(dot.getDrawable()).getCreatedFromResId();
    }

    /** Job 35: a tapped dot turns the page and the focus follows it; clearView keeps dot 1 alone, initView restores all. */
    @Test
    public void pagerDots() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        final ClassNewViewPager pager = new ClassNewViewPager(a, Robolectric.buildAttributeSet().build());
        final PageControlView dots = new PageControlView(a);
        List<View> pages = Arrays.asList(new TextView(a), new TextView(a), new TextView(a));
        AwesomePagerAdapter adapter = new AwesomePagerAdapter(pages);
        pager.setAdapter(adapter);
        // The listener forwards page changes to the dots so that the focused dot follows the
        // pager.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dots.onPageSelected(position);
            }
        });
        LinearLayout root = new LinearLayout(a);
        root.addView(pager, new LinearLayout.LayoutParams(300, 200));
        root.addView(dots);
        a.setContentView(root);
        int idle = R.drawable.page_indicator, on = R.drawable.page_indicator_focused;
        // One idle image is given for every dot, and one focused image for each of the three
        // pages.
        dots.bindScrollViewGroup(pager, adapter, null, new int[] {idle}, new int[] {on, on, on});
        // The control's first child is the strip that holds one ImageView per page.
        ViewGroup strip = (ViewGroup) dots.getChildAt(0);
        // Before any tap, page 0's dot shows the focused image.
        assertEquals(on, res((ImageView) strip.getChildAt(0)));
        // Tapping dot 2 turns the pager to page 2, and through the listener the dots move their
        // focus to match.
        strip.getChildAt(2).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(2, dots.getCurrPosition());
        assertEquals(on, res((ImageView) strip.getChildAt(2)));
        assertEquals(idle, res((ImageView) strip.getChildAt(0)));
        // The flag is still false after the first dot tap and becomes true only after the second.
        assertFalse(pager.getgiveupbybutton());
        strip.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(pager.getgiveupbybutton());
        // clearView keeps only the first dot, and it shows the idle image.
        dots.clearView();
        assertEquals(1, strip.getChildCount());
        assertEquals(idle, res((ImageView) strip.getChildAt(0)));
        dots.initView();
        assertEquals(3, strip.getChildCount());
        // initView rebuilds all three dots with the focus on page 1, the page the last tap
        // selected.
        assertEquals(on, res((ImageView) strip.getChildAt(1)));
    }

    /** Job 36: notifyCount posts notification 0 with its title and text, opening the calling screen. */
    @Test
    public void newOrderNotification() {
        EcmobileMainActivity a = Robolectric.buildActivity(EcmobileMainActivity.class).setup().get();
        new MyNotificationManager(a).notifyCount("新订单", "您有3个新订单");
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        // notifyCount always posts under id 0, so each new call replaces the one before.
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("新订单", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("您有3个新订单", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(EcmobileMainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        // An activity outside the app's package also works as the target, and empty text is
        // accepted.
        new MyNotificationManager(Robolectric.buildActivity(Activity.class).setup().get()).notifyCount("新订单", ""); // a screen outside the app's package
        assertEquals(Activity.class.getName(),
                shadowOf(shadowOf(nm).getNotification(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /** Job 37: the map is posted as a form; the reply comes back less its first two characters, an empty one as "". */
    @Test
    public void formPost() throws Exception {
        // Held in an array so the server lambda sees the change made later in the test.
        final String[] reply = {"##ok:"};
        // Port 0 lets the system pick a free local port, which is read back below.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            // The server echoes the posted body behind the reply prefix, or sends an empty body
            // when the prefix is empty.
            byte[] body = (reply[0] + (reply[0].isEmpty() ? "" : new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)))
                    .getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        http.start();
        try {
            String url = "http://127.0.0.1:" + http.getAddress().getPort() + "/submit";
            Map<String, String> form = new LinkedHashMap<String, String>();
            form.put("shop_id", "7");
            form.put("note", "新 订单");
            // Trace: the server returns "##ok:" plus the body, and submitData drops the first two
            // characters, leaving "ok:" and the body. The LinkedHashMap fixes the field order, and
            // the note is UTF-8 form-encoded with its space sent as "+".
            assertEquals("ok:shop_id=7&note=%E6%96%B0+%E8%AE%A2%E5%8D%95", SubmitDataByHttp.submitData(form, url));
            reply[0] = "";
            // With an empty reply the result is "" and not an error.
            assertEquals("", SubmitDataByHttp.submitData(form, url));
        } finally {
            // Stops the server at once whether or not the asserts pass.
            http.stop(0);
        }
    }

    /** Job 38: the put methods store into "mysetting"; getShopId reads shop_id (null before any). */
    @Test
    public void settingsStore() {
        MySharedPref pref = new MySharedPref();
        // Robolectric gives each test fresh preferences, so nothing has set shop_id yet.
        assertNull(pref.getShopId());
        pref.putString("shop_id", "12");
        pref.putInt("count", 3);
        pref.putBoolean("sound", true);
        pref.putFloat("rate", 1.5f);
        pref.putLong("time", 9L);
        assertEquals("12", pref.getShopId());
        // The TreeMap sorts the keys so the string is stable, and each value keeps the type it was
        // put with, such as the float 1.5.
        assertEquals("{count=3, rate=1.5, shop_id=12, sound=true, time=9}", new java.util.TreeMap<String, Object>(mysetting().getAll()).toString());
    }

    /**
     * The empty thumb gives each row an image URL without needing a network.
     */
    static SIMPLEGOODS simple(int id, String name) throws Exception {
        return SIMPLEGOODS.fromJson(new JSONObject().put("goods_id", id).put("name", name).put("shop_price", "10.00")
                .put("market_price", "20.00").put("img", new JSONObject().put("thumb", "")));
    }

    /**
     * Built field by field instead of from JSON; the empty PHOTO is there only so the adapter has
     * an image object to read.
     */
    static INTEGRALGOODS inte(int id, String name) {
        INTEGRALGOODS g = new INTEGRALGOODS();
        g.goods_id = id;
        g.goods_name = name;
        g.exchange_integral = "100";
        g.img = new PHOTO();
        return g;
    }

    /** Job 39: rows show their goods (integral goods two a row) and open their detail; specs list their values; tabs select and report once. */
    @Test
    public void adaptersAndTabs() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(a);
        SIMPLEGOODS promoted = simple(1, "布艺三人沙发");
        // The group_buy promotion is what should make the row show its tuan badge.
        promoted.promotion_info.add(PROMOTION.fromJson(new JSONObject().put("type", "group_buy").put("time", "2030-12-31 23:59:59")));
        HorizonListAdapter horizon = new HorizonListAdapter(a, new ArrayList<SIMPLEGOODS>(Arrays.asList(promoted, simple(5, "遮光窗帘"))));
        View row = horizon.getView(0, null, parent);
        assertEquals(View.VISIBLE, row.findViewById(R.id.good_activity_tuan).getVisibility());
        // Passing the first row back as convertView checks that reuse hides the previous goods'
        // badge.
        row = horizon.getView(1, row, parent); // recycled: the badge of the goods before goes
        assertEquals(View.GONE, row.findViewById(R.id.good_activity_tuan).getVisibility());
        assertTrue(texts(row).containsAll(Arrays.asList("遮光窗帘", "￥10.00", "￥20.00")));
        row.findViewById(R.id.quality_shops).performClick();
        // The tap opens the goods shown in the row, sending id 5 as "good_id".
        assertEquals(5, shadowOf(a).getNextStartedActivity().getIntExtra("good_id", 0));

        InteGoodListAdapter inte = new InteGoodListAdapter(a, new ArrayList<INTEGRALGOODS>(Arrays.asList(inte(1, "A"), inte(2, "B"), inte(3, "C"))));
        // Three goods at two per row give two rows, the last one half filled.
        assertEquals(2, inte.getCount());
        View first = inte.getView(0, null, parent);
        assertTrue(texts(first).containsAll(Arrays.asList("A", "B")));
        View last = inte.getView(1, null, parent);
        // Row 1 holds only goods 3, with no leftover from row 0.
        assertTrue(texts(last).contains("C") && !texts(last).contains("A"));
        last.findViewById(R.id.good_item_one).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        // The first slot of row 1 opens GoodDetailActivity for goods 3.
        assertEquals(GoodDetailActivity.class.getName() + ":3", open.getComponent().getClassName() + ":" + open.getIntExtra("good_id", 0));
        inte.startTimeLastTimer();
        inte.stopTimeLastTimer();
        inte.startTimeLastTimer(); // a stopped timer starts again
        // Nothing is asserted here; the test only checks that repeated start and stop pairs do not
        // throw.
        inte.stopTimeLastTimer();

        SPECIFICATION spec = SPECIFICATION.fromJson(new JSONObject("{\"name\":\"颜色\",\"value\":[{\"label\":\"灰色\"},{\"label\":\"米白\"}]}"));
        View cell = new SpecificationInteAdapter(a, new ArrayList<SPECIFICATION>(Arrays.asList(spec))).getView(0, null, parent);
        // The cell lists the spec name followed by each value label in order.
        assertEquals("[颜色, 灰色, 米白]", texts(cell).toString());

        TabButtons tabs = new TabButtons(a, Robolectric.buildAttributeSet().build());
        final List<Integer> reported = new ArrayList<Integer>();
        tabs.setOnItemClickListener((p, v, position, id) -> reported.add(position));
        tabs.addButton("一");
        tabs.addButton("二");
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(1).performClick();
        tabs.getChildAt(0).performClick();
        // The second tap on tab 1, which is already selected, is not reported, so only 1 and then
        // 0 appear.
        assertEquals(Arrays.asList(1, 0), reported);
        // Once tab 0 is selected, tab 1 hides its underline.
        assertEquals(View.INVISIBLE, tabs.getChildAt(1).findViewById(R.id.tab_line).getVisibility());
    }
}
