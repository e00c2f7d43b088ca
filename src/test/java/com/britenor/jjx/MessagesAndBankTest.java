/*
 * Robolectric tests for the message, goods comment, phone binding, bank picking, password change
 * and card binding screens, several of them after a sign-in through LoginModel. The static helpers
 * sign in, type into or click a view by id, and wait for a toast text. Each test builds its
 * activity with setup() and clicks views. It then checks the latest toast, view visibility, or the
 * texts found in the activity or a list. Results that only appear after a reply are waited for
 * with waitFor conditions rather than asserted at once.
 */
package com.britenor.jjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.britenor.jjx.activity.AlterPwdActivity;
import com.britenor.jjx.activity.BankBindActivity;
import com.britenor.jjx.activity.BankListActivity;
import com.britenor.jjx.activity.BindingPhoneActivity;
import com.britenor.jjx.activity.CommentActivity;
import com.britenor.jjx.activity.LeaveWordActivity;
import com.britenor.jjx.model.LeaveWordModel;
import com.britenor.jjx.model.LoginModel;
import com.britenor.jjx.protocol.LEAVEWORD;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** Jobs 26-31 (a tall screen so whole lists show): messages, goods comments, bind phone, pick a bank, change password, bind a card. */
@Config(qualifiers = "h1600dp")
public class MessagesAndBankTest extends AppTest {

    /**
     * Calls login on a fresh LoginModel, then waits on the stored uid rather than on a reply
     * listener; the "" default keeps the condition false until some non-empty uid has been saved
     * in the userInfo preferences.
     */
    static void signIn() throws Exception {
        final Context app = RuntimeEnvironment.getApplication();
        new LoginModel(app).login("demo", "demo123");
        waitFor(() -> !app.getSharedPreferences("userInfo", 0).getString("uid", "").isEmpty());
    }

    /**
     * Casts to TextView, so it serves EditText fields too; setText replaces earlier text, which
     * lets a test clear a field by typing "".
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Runs the view's click handling synchronously; any asynchronous work it starts must still be
     * awaited by the caller.
     */
    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Unlike a direct getTextOfLatestToast assertion, this waits for a toast shown only after a
     * reply; it looks at the latest toast only, so a later toast with other text would hide a
     * matching one.
     */
    static void waitToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Job 26: empty title, then empty content toast; a typed message is sent, the form clears, history lists it. */
    @Test
    public void leaveWord() throws Exception {
        signIn();
        final LeaveWordActivity a = Robolectric.buildActivity(LeaveWordActivity.class).setup().get();
        // With both fields empty, clicking the top-right text reports the missing title first.
        click(a, R.id.top_right_text);
        assertEquals("请输入留言标题", ShadowToast.getTextOfLatestToast());
        type(a, R.id.content, "内容");
        // With content but no title the title message still shows, so the title is checked before
        // the content.
        click(a, R.id.top_right_text);
        assertEquals("请输入留言标题", ShadowToast.getTextOfLatestToast());
        // Content is cleared again so the next click reaches the content check with a title
        // present.
        type(a, R.id.content, "");
        type(a, R.id.title, "退货");
        click(a, R.id.top_right_text);
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        type(a, R.id.content, "怎么退？");
        // Picks the message type; the history check below expects the label for this choice right
        // before the title.
        click(a, R.id.radio_3);
        click(a, R.id.top_right_text);
        // Sending completes asynchronously, so the success toast is awaited; the empty fields
        // checked next show the form resets after success.
        waitToast("留言成功");
        assertEquals("", ((TextView) a.findViewById(R.id.title)).getText().toString());
        assertEquals("", ((TextView) a.findViewById(R.id.content)).getText().toString());

        // The second tab button switches to the history view, and the form container is already
        // GONE when the click returns.
        a.<ViewGroup>findViewById(R.id.tab_buttons).getChildAt(1).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.leaveword).getVisibility());
        // Waits for both the new message and the seeded message's reply text, so the order check
        // runs on a fully loaded list.
        waitFor(() -> texts(a).contains("怎么退？") && texts(a).contains("三天内送达"));
        // Joins the list's texts with '|' so one regex can check their order; (?s) lets .* also
        // cross line breaks inside a text.
        String all = String.join("|", texts(a.findViewById(R.id.historyword_listview)));
        // newest first: the new one (type 3 售后, no reply), then the seed (type 1 投诉, replied)
        assertTrue(all, all.matches("(?s).*售后\\|退货.*怎么退？\\|投诉\\|发货时间.*几天能到？\\|客服.*三天内送达.*"));
    }

    /** Job 26 rests on: the history pages by the server's more flag; the footer loads page 2 after page 1. */
    @Test
    public void leaveWordPages() throws Exception {
        signIn();
        LeaveWordModel m = new LeaveWordModel(RuntimeEnvironment.getApplication());
        // A one-element array lets the lambda count replies, since a captured local must be
        // effectively final.
        final int[] replies = {0};
        m.addResponseListener((url, jo, status) -> replies[0]++);
        // Ten new messages plus the one seeded message make 11, one more than the 10 rows of a
        // first page, so a second page exists.
        for (int i = 0; i < 10; i++) {
            m.leaveAdd(0, "t" + i, "c");
        }
        // All ten replies are awaited before the screen opens, so page 1 is already full when it
        // loads.
        waitFor(() -> replies[0] == 10);
        final LeaveWordActivity a = Robolectric.buildActivity(LeaveWordActivity.class).setup().get();
        a.<ViewGroup>findViewById(R.id.tab_buttons).getChildAt(1).performClick();
        final ListView list = a.findViewById(R.id.historyword_listview);
        // Rows are counted on the wrapped adapter, because the ListView's own
        // HeaderViewListAdapter also counts the footer.
        final ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Page 1 shows 10 rows and the footer shows the load-more text, which it only does while
        // more pages remain.
        waitFor(() -> rows.getCount() == 10 && texts(list).contains("查看更多"));
        // The footer is the list's last child, and its first child is the clickable load-more
        // view.
        ViewGroup footer = (ViewGroup) list.getChildAt(list.getChildCount() - 1);
        footer.getChildAt(0).performClick();
        // Page 2 appends the one remaining row to the same adapter: 10 + 1 = 11.
        waitFor(() -> rows.getCount() == 11);
        // With no further page the load-more text is gone.
        assertFalse(texts(list).contains("查看更多"));
        // Index 10, the last row, is the oldest one, the seeded message, since the list is newest
        // first.
        assertEquals("发货时间", ((LEAVEWORD) rows.getItem(10)).msg_title);
    }

    /** Job 27: tab labels carry the counts; each rank tab lists only its comments. */
    @Test
    public void comments() throws Exception {
        // The per-rank counts come in as extras, 2, 1 and 1, and the first tab shows their sum, 2
        // + 1 + 1 = 4.
        Intent i = new Intent().putExtra("id", 1).putExtra("high", 2).putExtra("general", 1).putExtra("low", 1);
        final CommentActivity a = Robolectric.buildActivity(CommentActivity.class, i).setup().get();
        ViewGroup tabs = a.findViewById(R.id.tab_buttons);
        assertEquals("[全部(4), 好评(2), 中评(1), 差评(1)]", texts(tabs).toString());
        // Both names appear only once the all-comments list has loaded.
        waitFor(() -> texts(a).contains("路人甲") && texts(a).contains("小王"));
        // Tab 1 filters to the first rank: a name from that rank is awaited, then names from the
        // other ranks must be absent.
        tabs.getChildAt(1).performClick();
        waitFor(() -> texts(a).contains("李女士"));
        assertTrue(texts(a).contains("小王"));
        assertFalse(texts(a).contains("阿强") || texts(a).contains("路人甲"));
        // Tab 3 is the last rank; its comment text is awaited and names from the first rank must
        // be gone.
        tabs.getChildAt(3).performClick();
        waitFor(() -> texts(a).contains("和图片有色差。"));
        assertFalse(texts(a).contains("小王") || texts(a).contains("阿强"));
    }

    /** Job 28: the number is prefilled; a wrong code toasts, the right one does not. */
    @Test
    public void bindPhone() {
        // Passing the number as the mobile_phone extra is what fills the phone field.
        Intent i = new Intent().putExtra("mobile_phone", "13800000000");
        BindingPhoneActivity a = Robolectric.buildActivity(BindingPhoneActivity.class, i).setup().get();
        assertEquals("13800000000", ((TextView) a.findViewById(R.id.phone_num)).getText().toString());
        type(a, R.id.check_num, "1234");
        click(a, R.id.commit);
        assertEquals("请输入正确验证码", ShadowToast.getTextOfLatestToast());
        // The accepted code shows no toast, so the count stays at the single toast from the wrong
        // code.
        type(a, R.id.check_num, "0000");
        click(a, R.id.commit);
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Job 29: the server's banks are listed; a tap returns result 20 with that bank's name. */
    @Test
    public void pickBank() throws Exception {
        final BankListActivity a = Robolectric.buildActivity(BankListActivity.class).setup().get();
        final ListView list = a.findViewById(R.id.bank_list);
        // Waits until exactly four texts are in the list, one per bank.
        waitFor(() -> texts(list).size() == 4);
        assertEquals("[中国工商银行, 中国建设银行, 中国农业银行, 招商银行]", texts(list).toString());
        // performItemClick takes the adapter position, which includes headers, so 1 is offset by
        // the header count; with no headers p is 1, the second bank.
        int p = 1 + list.getHeaderViewsCount();
        // getChildAt needs the on-screen index, so the first visible position is subtracted from
        // p.
        list.performItemClick(list.getChildAt(p - list.getFirstVisiblePosition()), p, p);
        // Result code 20 is the same code the card-binding test feeds back to BankBindActivity
        // through receiveResult.
        assertEquals(20, shadowOf(a).getResultCode());
        assertEquals("中国建设银行", shadowOf(a).getResultIntent().getStringExtra("bank_name"));
        assertTrue(a.isFinishing());
    }

    /** Job 30: checks in order (old, new, confirm, match); the server's wrong-old and ok answers toast. */
    @Test
    public void alterPassword() throws Exception {
        signIn();
        AlterPwdActivity a = Robolectric.buildActivity(AlterPwdActivity.class).setup().get();
        type(a, R.id.new_pwd, "n1");
        type(a, R.id.new_pwd_check, "n2");
        // The old password is empty while new and confirm are filled, and the old-password check
        // reports first.
        click(a, R.id.commit);
        assertEquals("请填写原密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.old_pwd, "bad");
        type(a, R.id.new_pwd_check, "");
        click(a, R.id.commit);
        assertEquals("请填写新密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.new_pwd_check, "n2");
        click(a, R.id.commit);
        // All three are filled but confirm n2 differs from new n1, so the next check fails.
        assertEquals("请确认新密码", ShadowToast.getTextOfLatestToast());
        type(a, R.id.new_pwd_check, "n1");
        click(a, R.id.commit);
        // Matching fields pass every local check and the request goes out; the wrong old password
        // is rejected in the reply, so the toast is awaited.
        waitToast("请输入正确的原密码");
        // With the right old password the reply reports success.
        type(a, R.id.old_pwd, "demo123");
        click(a, R.id.commit);
        waitToast("密码修改成功");
    }

    /** Job 31: pick a bank, length checks, bind switches to the card panel, unbind switches back. */
    @Test
    public void bindAndUnbindCard() throws Exception {
        signIn();
        final BankBindActivity a = Robolectric.buildActivity(BankBindActivity.class).setup().get();
        // Tapping the bank name row starts the bank picker for a result.
        click(a, R.id.bank_b_name_view);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(BankListActivity.class.getName(), pick.getComponent().getClassName());
        // Feeds back code 20 with a bank_name extra, as the picker returns it, so the name label
        // updates.
        shadowOf(a).receiveResult(pick, 20, new Intent().putExtra("bank_name", "招商银行"));
        assertEquals("招商银行", ((TextView) a.findViewById(R.id.bank_b_name)).getText().toString());
        // Fifteen digits, one short of the 16 the length check needs.
        type(a, R.id.bank_b_num, "622202001234567");
        click(a, R.id.bank_b_commit); // name still empty: nothing happens
        // With the holder name empty the click shows nothing, so the toast count stays 0.
        assertEquals(0, ShadowToast.shownToastCount());
        type(a, R.id.bank_b_username, "张");
        click(a, R.id.bank_b_commit);
        // With a name filled the card length check runs and fails: 15 < 16.
        assertEquals("银行卡号不能少于16位", ShadowToast.getTextOfLatestToast());
        // Sixteen digits now pass, and the one-character name fails the two-character minimum.
        type(a, R.id.bank_b_num, "6222020012345678");
        click(a, R.id.bank_b_commit);
        assertEquals("持卡人姓名不能少于2个字", ShadowToast.getTextOfLatestToast());
        type(a, R.id.bank_b_username, "张三");
        click(a, R.id.bank_b_commit);
        // A valid bind is awaited until the second panel shows; its tail text is the card number's
        // last four digits, 5678.
        waitFor(() -> a.findViewById(R.id.bank_two_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.bank_one_view).getVisibility());
        assertTrue(texts(a).containsAll(Arrays.asList("我的银行卡", "招商银行", "尾号5678", "张三")));
        // Unbinding is awaited until the first panel shows again.
        click(a, R.id.bank_u_commit);
        waitFor(() -> a.findViewById(R.id.bank_one_view).getVisibility() == View.VISIBLE);
        assertTrue(texts(a).contains("绑定银行卡"));
    }
}
