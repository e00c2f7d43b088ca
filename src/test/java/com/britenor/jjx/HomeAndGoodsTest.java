/*
 * Covers the home, search, goods list, goods detail and brand screens, reading the views once
 * waitFor sees the replies in them. The goods list is read through its adapter. Position 0 and the
 * last position are not goods rows, and each row between them holds two goods, with the second
 * cell hidden when the count is odd. Navigation is checked through the next started intent, and
 * one test grows the server's goods by reflection to force a second page.
 */
package com.britenor.jjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.britenor.jjx.adapter.GoodListActivityAdapter;
import com.britenor.jjx.activity.BrandListActivity;
import com.britenor.jjx.activity.EcmobileMainActivity;
import com.britenor.jjx.activity.GoodDetailActivity;
import com.britenor.jjx.activity.GoodsListActivity;
import com.britenor.jjx.activity.SearchActivity;
import com.britenor.jjx.model.ProtocolConst;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 1 (home), 12 (search), 13 (goods list), 14 (goods detail), 18 (brand street). */
public class HomeAndGoodsTest extends AppTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    private static GoodsListActivity list(Intent intent) {
        return Robolectric.buildActivity(GoodsListActivity.class, intent).setup().get();
    }

    private static Intent listIntent(String key, String value) {
        return new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra(key, value);
    }

    /** The goods names of the list's rows (two a row), in order, once it holds count goods. */
    private static List<String> goods(final GoodsListActivity a, int count) throws Exception {
        final ListView lv = (ListView) a.findViewById(R.id.goods_listview);
        // Besides the goods rows, the adapter counts one view before them and a footer after them.
        // For example, 3 goods need (3+1)/2 = 2 rows, so the count is 4.
        waitFor(() -> lv.getAdapter().getCount() - 2 == (count + 1) / 2);
        List<String> names = new ArrayList<String>();
        for (int i = 1; i <= (count + 1) / 2; i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            names.add(((TextView) row.findViewById(R.id.good_item_name_one)).getText().toString());
            // When the count is odd, the second cell of the last row is hidden, so it is skipped.
            if (row.findViewById(R.id.good_item_two).getVisibility() == View.VISIBLE) {
                names.add(((TextView) row.findViewById(R.id.good_item_name_two)).getText().toString());
            }
        }
        return names;
    }

    @Test
    public void homeShowsHotAndNewProductsAndOpensTheirLists() throws Exception {
        final EcmobileMainActivity a = Robolectric.buildActivity(EcmobileMainActivity.class).setup().get();
        waitFor(() -> text(a, R.id.hot_product_name_three).length() > 0 && text(a, R.id.new_product_name_three).length() > 0);
        assertEquals(Arrays.asList("布艺三人沙发", "实木餐桌", "纯棉四件套"), Arrays.asList(text(a, R.id.hot_product_name_one),
                text(a, R.id.hot_product_name_two), text(a, R.id.hot_product_name_three)));
        assertEquals(Arrays.asList("实木餐桌", "餐椅（两把）", "纯棉四件套"), Arrays.asList(text(a, R.id.new_product_name_one),
                text(a, R.id.new_product_name_two), text(a, R.id.new_product_name_three)));
        // Each home section opens the goods list, passing its list's protocol constant as
        // request_url.
        a.findViewById(R.id.home_hot).performClick();
        assertEquals(ProtocolConst.HOT_LIST, next(a).getStringExtra("request_url"));
        a.findViewById(R.id.home_new).performClick();
        assertEquals(ProtocolConst.NEW_LIST, next(a).getStringExtra("request_url"));
    }

    @Test
    public void searchOpensTheListAndKeepsTheKeywordOnce() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AutoCompleteTextView input = (AutoCompleteTextView) a.findViewById(R.id.search_activity_input);
        input.setText("沙发");
        a.findViewById(R.id.search_activity_search).performClick();
        // The same keyword is searched twice, and the history must keep it only once.
        a.findViewById(R.id.search_activity_search).performClick();
        Intent it = next(a);
        assertEquals(GoodsListActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("沙发", it.getStringExtra("keyword"));
        input.setText("发"); // ends the kept 沙发, yet is a keyword of its own
        a.findViewById(R.id.search_activity_search).performClick();

        // A new screen reads the stored history: two entries in the order they were typed.
        a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ListAdapter history = ((AutoCompleteTextView) a.findViewById(R.id.search_activity_input)).getAdapter();
        assertEquals(2, history.getCount());
        assertEquals("沙发", history.getItem(0));
        assertEquals("发", history.getItem(1));
    }

    @Test
    public void goodsListForKeywordFilterAndUrlOpensDetail() throws Exception {
        GoodsListActivity a = list(listIntent("keyword", "沙发"));
        assertEquals(Arrays.asList("布艺三人沙发", "沙发抱枕"), goods(a, 2));
        // good_item_two is the second cell of the first row, which here is goods 7.
        a.findViewById(R.id.good_item_two).performClick();
        assertEquals(7, next(a).getIntExtra("good_id", 0));

        // filter is a JSON string. With advance_search set, the rows come back in the order that
        // sort_by asks for.
        a = list(listIntent("filter", "{\"category_id\":\"1\",\"sort_by\":\"price_asc\"}").putExtra("advance_search", true));
        assertEquals(Arrays.asList("沙发抱枕", "餐椅（两把）", "实木餐桌", "布艺三人沙发"), goods(a, 4));

        a = list(listIntent("request_url", ProtocolConst.NEW_LIST));
        assertEquals(Arrays.asList("实木餐桌", "餐椅（两把）", "纯棉四件套", "遮光窗帘"), goods(a, 4));
    }

    // job 13: a promotion's time left ticks down once a second, an ended one says so; the ticks stop with the screen
    @Test
    public void goodsListCountsDownPromotions() throws Exception {
        ActivityController<GoodsListActivity> c = Robolectric.buildActivity(GoodsListActivity.class,
                listIntent("request_url", ProtocolConst.HOT_LIST)).setup();
        assertEquals(Arrays.asList("布艺三人沙发", "实木餐桌", "纯棉四件套", "北欧吊灯"), goods(c.get(), 4));
        ListView lv = (ListView) c.get().findViewById(R.id.goods_listview);
        // The first row's first goods is still counting down, and its second goods has no timer.
        // The second row's first goods has ended.
        View first = lv.getAdapter().getView(1, null, lv), second = lv.getAdapter().getView(2, null, lv);
        assertEquals("活动已结束", ((TextView) second.findViewById(R.id.good_item_time_one)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.good_item_time_two).getVisibility());
        TextView left = (TextView) first.findViewById(R.id.good_item_time_one);
        String before = left.getText().toString();
        assertTrue(before, before.startsWith("剩余"));
        // Each waitFor round moves the main looper clock on, so the once-a-second update changes
        // the text in the end.
        waitFor(() -> !left.getText().toString().equals(before));
        GoodListActivityAdapter adapter = ReflectionHelpers.getField(c.get(), "listAdapter");
        adapter.stopTimeLastTimer(); // stopped and started again, it goes on counting
        adapter.startTimeLastTimer();
        String restarted = left.getText().toString();
        waitFor(() -> !left.getText().toString().equals(restarted));

        // After destroy, 1.5 seconds of further looper rounds leave the text unchanged, so the
        // ticks stopped with the screen.
        c.destroy();
        String stopped = left.getText().toString();
        long end = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(stopped, left.getText().toString());
    }

    @Test
    public void goodsListLoadsMorePagesWhileTheServerHasMore() throws Exception {
        // The server's private shop JSON is grown in place, so the added goods exist only on this
        // test's server.
        Field f = server.getClass().getDeclaredField("shop");
        f.setAccessible(true);
        JSONArray all = ((JSONObject) f.get(server)).getJSONArray("goods");
        for (int id = 8; id <= 16; id++) { // 11 goods hold "沙发": two pages of 10
            // Each copy of the first goods gets a new id and a name that holds the keyword.
            all.put(new JSONObject(all.getJSONObject(0).toString()).put("id", id).put("name", "沙发" + id));
        }
        final GoodsListActivity a = list(listIntent("keyword", "沙发"));
        // A first page of 10 goods fills 5 rows.
        assertEquals(10, goods(a, 10).size());
        ListView lv = (ListView) a.findViewById(R.id.goods_listview);
        // The footer, which is the adapter's last view, has the more button as its first child.
        View more = ((ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        List<String> names = goods(a, 11);
        assertEquals("沙发16", names.get(10));
        // Once the second page is in, the more view fetched before is hidden.
        assertEquals(View.GONE, more.getVisibility());
    }

    @Test
    public void goodDetailShowsPricesAndRelatedGoodsOpenTheirDetail() throws Exception {
        final GoodDetailActivity a = Robolectric.buildActivity(GoodDetailActivity.class,
                new Intent().putExtra("good_id", 1)).setup().get();
        // The wait is on the last related name, so the checks below read a filled screen.
        waitFor(() -> text(a, R.id.relative_name3).length() > 0);
        assertEquals("布艺三人沙发", text(a, R.id.good_detail_name));
        assertEquals("￥2299.00", text(a, R.id.good_detail_price));
        assertEquals("￥3299.00", text(a, R.id.good_detail_market_price));
        assertEquals(Arrays.asList("实木餐桌", "纯棉四件套", "遮光窗帘"),
                Arrays.asList(text(a, R.id.relative_name1), text(a, R.id.relative_name2), text(a, R.id.relative_name3)));
        a.findViewById(R.id.hot_cell_two).performClick();
        final GoodDetailActivity b = Robolectric.buildActivity(GoodDetailActivity.class, next(a)).setup().get();
        waitFor(() -> text(b, R.id.relative_name1).length() > 0);
        assertEquals("纯棉四件套", text(b, R.id.good_detail_name));
        // The detail opened from the second related cell shows that goods, and its own second
        // related cell is invisible, not gone.
        assertEquals(View.INVISIBLE, b.findViewById(R.id.hot_cell_two).getVisibility());

        final GoodDetailActivity c = Robolectric.buildActivity(GoodDetailActivity.class,
                new Intent().putExtra("good_id", 2)).setup().get();
        waitFor(() -> text(c, R.id.good_detail_name).length() > 0);
        assertEquals("￥1899.00", text(c, R.id.good_detail_price));
    }

    @Test
    public void brandStreetListsTheBrandsAndOpensTheirGoods() throws Exception {
        BrandListActivity a = Robolectric.buildActivity(BrandListActivity.class).setup().get();
        final ListView lv = (ListView) a.findViewById(R.id.brand_list);
        // Child count is the number of rows laid out, which here is the three brands.
        waitFor(() -> lv.getChildCount() == 3);
        assertTrue(AppTest.texts(lv).containsAll(Arrays.asList("木语", "棉舍", "光年")));
        // Tapping the second brand opens the goods list with that brand's name as its title.
        lv.getChildAt(1).performClick();
        Intent it = next(a);
        assertEquals(GoodsListActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("棉舍", it.getStringExtra("title"));
    }
}
