/*
 * Robolectric tests for the supplier category tree, a category's child list, a supplier's home
 * screen, the goods fittings screen and the gift screen. Each test builds its activity and waits
 * for the loaded texts. It then clicks rows or views and checks the next started intent through
 * shadowOf. assertGoodsList holds the rule shared by every category tap: the goods list opens with
 * the category name as title and a JSON filter carrying its category_id.
 */
package com.britenor.jjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.britenor.jjx.activity.CategoryChildActivity;
import com.britenor.jjx.activity.GoodGiftActivity;
import com.britenor.jjx.activity.GoodsFittingActivity;
import com.britenor.jjx.activity.GoodsListActivity;
import com.britenor.jjx.activity.SuppliersActivitiesActivity;
import com.britenor.jjx.activity.SuppliersCategoryActivity;
import com.britenor.jjx.activity.SuppliersHomeActivity;
import com.britenor.jjx.model.ProtocolConst;
import com.britenor.jjx.protocol.Suppliers;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Jobs 9, 10, 11, 19: supplier categories and home, goods fittings, gift group. */
public class SuppliersTest extends AppTest {

    /**
     * An explicit intent built from the application context and the target class; callers add the
     * extras.
     */
    private static Intent intent(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /** The started intent is the goods list filtered by this category. */
    private static void assertGoodsList(Activity a, String title, String categoryId) throws Exception {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call checks
        // the next start in order.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(title, next.getStringExtra("title"));
        // The filter extra is a JSON string, and getString returns the id as text, so "3" matches
        // even when the id was stored as a number.
        assertEquals(categoryId, new JSONObject(next.getStringExtra("filter")).getString("category_id"));
    }

    // job 9: groups with their children's names; a leaf group and a child open the goods list
    @Test
    public void supplierCategoriesOpenTheirGoods() throws Exception {
        final Activity a = Robolectric.buildActivity(SuppliersCategoryActivity.class).setup().get();
        waitFor(() -> texts(a).contains("灯具"));
        // Each group row shows its children's names, each followed by a space.
        assertTrue(texts(a).containsAll(List.of("家具", "沙发 餐桌 ", "家纺", "床品 窗帘 ")));
        ExpandableListView list = a.findViewById(R.id.list);
        // Flat position 2 with id 2 is the third group, a leaf with no children, so it opens the
        // goods list at once with category 3.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertGoodsList(a, "灯具", "3");
        list.performItemClick(list.getChildAt(0), 0, 0); // 家具 has children: it expands
        // Expanding a group starts nothing, so the queue is empty.
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
        waitFor(() -> texts(a).contains("餐桌"));
        // After expansion the flat order is the group at 0, its children at 1 and 2, then the
        // rest; position 2 with id 1 is the group's second child.
        list.performItemClick(list.getChildAt(2), 2, 1);
        assertGoodsList(a, "餐桌", "12");
    }

    // job 9: the child screen for a "category" extra
    @Test
    public void categoryChildOpensItsGoods() throws Exception {
        // A category with two children, ids 21 and 22, passed as a JSON string extra.
        JSONObject cat = new JSONObject().put("id", 2).put("name", "家纺").put("children", new JSONArray()
                .put(new JSONObject().put("id", 21).put("name", "床品")).put(new JSONObject().put("id", 22).put("name", "窗帘")));
        final Activity a = Robolectric.buildActivity(CategoryChildActivity.class, intent(CategoryChildActivity.class)
                .putExtra("category", cat.toString())).setup().get();
        waitFor(() -> texts(a).containsAll(List.of("家纺", "床品", "窗帘")));
        ListView list = a.findViewById(R.id.category_child_list);
        // Position 1 is the second child, so the filter carries 22.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertGoodsList(a, "窗帘", "22");
    }

    // job 10
    @Test
    public void supplierHomeShowsAndOpens() throws Exception {
        // The three counts are set as strings and appear unchanged in the count views checked
        // below.
        Suppliers s = new Suppliers();
        s.suppliers_name = "木语家居";
        s.suppliers_num_all = "12";
        s.suppliers_num_new = "3";
        s.suppliers_num_activities = "2";
        final SuppliersHomeActivity a = Robolectric.buildActivity(SuppliersHomeActivity.class,
                intent(SuppliersHomeActivity.class).putExtra("suppliers", s)).setup().get();
        // three hot cells (of the four hot goods), then the hot list by sales, where 北欧吊灯 (150) leads 布艺三人沙发 (120)
        waitFor(() -> texts(a).contains("北欧吊灯") && texts(a).contains("纯棉四件套"));
        List<String> t = texts(a);
        assertTrue(t.containsAll(List.of("木语家居", "￥ 2599.00")));
        assertEquals(List.of("12", "3", "2"), List.of(text(a, R.id.tv_num_all), text(a, R.id.tv_num_new), text(a, R.id.tv_num_avtivities)));
        assertEquals(List.of("布艺三人沙发", "实木餐桌", "纯棉四件套"), List.of(
                text(a, R.id.hot_product_name_one), text(a, R.id.hot_product_name_two), text(a, R.id.hot_product_name_three)));
        // The sofa appears twice, in a hot cell and in the list, so lastIndexOf picks its list
        // entry for the order check.
        assertTrue(t.indexOf("北欧吊灯") < t.lastIndexOf("布艺三人沙发"));

        a.findViewById(R.id.hot_cell_two).performClick();
        // Cell two opens goods with good_id 2; 0 would come back only if the extra were missing.
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("good_id", 0));
        a.findViewById(R.id.supplier_allbaby).performClick();
        Intent all = shadowOf(a).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), all.getComponent().getClassName());
        // The all-goods button passes the hot-list URL under the REQUEST_URL key.
        assertEquals(ProtocolConst.HOT_LIST, all.getStringExtra(SuppliersHomeActivity.REQUEST_URL));
        a.findViewById(R.id.supplier_allcategory).performClick();
        assertEquals(SuppliersCategoryActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.supplier_activity).performClick();
        Intent promos = shadowOf(a).getNextStartedActivity();
        assertEquals(SuppliersActivitiesActivity.class.getName(), promos.getComponent().getClassName());
        // The promotions screen is built from the intent that was actually started, and its title
        // is checked.
        Activity p = Robolectric.buildActivity(SuppliersActivitiesActivity.class, promos).setup().get();
        assertEquals("促销活动", text(p, R.id.top_view_text));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    // job 11; no promotion ("0") shows the shop price instead
    @Test
    public void goodsFittingsHeaderAndRows() throws Exception {
        // Goods 1 has a promotion, so both prices show with the currency sign.
        final Activity a = Robolectric.buildActivity(GoodsFittingActivity.class, intent(GoodsFittingActivity.class).putExtra("id", 1))
                .setup().get();
        waitFor(() -> texts(a).contains("沙发抱枕"));
        List<String> t = texts(a);
        assertTrue(t.containsAll(List.of("布艺三人沙发", "￥2299.00", "￥3299.00", "￥69.00", "99.00")));
        // the photo: the server's 64 px image replaces the 48 px default_image
        final ImageView photo = a.findViewById(R.id.fitting_photo);
        waitFor(() -> photo.getDrawable().getIntrinsicWidth() == 64);
        // A second activity for goods id 2 covers the case without a promotion.
        final Activity b = Robolectric.buildActivity(GoodsFittingActivity.class, intent(GoodsFittingActivity.class).putExtra("id", 2))
                .setup().get();
        waitFor(() -> texts(b).contains("餐椅（两把）"));
        assertTrue(texts(b).containsAll(List.of("实木餐桌", "1899.00", "￥2399.00")));
    }

    // job 19
    @Test
    public void giftGroupShowsItsGoodsRow() {
        // No wait is needed: the gift screen's texts are present right after setup.
        Activity a = Robolectric.buildActivity(GoodGiftActivity.class).setup().get();
        assertTrue(texts(a).containsAll(List.of("优惠活动", "赠品活动", "赠品商品")));
        // The back view finishes the activity.
        a.findViewById(R.id.top_view_back).performClick();
        assertTrue(a.isFinishing());
    }
}
