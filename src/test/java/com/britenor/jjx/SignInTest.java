/*
 * Robolectric tests for LoginActivity and RegisterActivity, covering several paths. These are
 * captcha sign-in with remembered fields, local and server rejections, and registration handing a
 * signed-in result back to the login screen. They also cover the third-party sign-in buttons, a
 * WeChat auth request and the share paths. Helpers build a fresh LoginActivity and fill its name,
 * password and captcha fields before clicking login. Success is read from the uid stored in the
 * userInfo preferences and from the activity's result code and intent. The expected uids are 1 for
 * the existing user, then 2 and upward for each new user created within one test.
 */
package com.britenor.jjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.frontia.api.FrontiaSocialShareListener;
import com.britenor.jjx.activity.LoginActivity;
import com.britenor.jjx.activity.RegisterActivity;
import com.britenor.jjx.baidu.SocialShare;
import com.britenor.jjx.share.QQShare;
import com.britenor.jjx.util.Code;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Jobs 2 (sign in, register), 3 (social and WeChat sign-in), 4 (share). */
public class SignInTest extends AppTest {

    /**
     * Returns null, not "", when no uid is stored; the failed sign-in test asserts exactly that.
     */
    private static String uid() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).getString("uid", null);
    }

    private static LoginActivity login() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void fill(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Fills all three fields before each click, so each call overwrites whatever the previous one
     * left.
     */
    private static void signIn(LoginActivity a, String name, String password, String code) {
        fill(a, R.id.login_name, name);
        fill(a, R.id.login_password, password);
        fill(a, R.id.login_code, code);
        a.findViewById(R.id.login_login).performClick();
    }

    @Test
    public void signInWithCaptchaKeepsSessionAndRemembers() throws Exception {
        // The remember box is ticked before signing in, so a later LoginActivity prefills name and
        // password.
        final LoginActivity a = login();
        ((CheckBox) a.findViewById(R.id.user_save_CheckBox)).setChecked(true);
        // Code.getInstance().getCode() gives the captcha currently expected, so this code passes
        // the captcha check.
        signIn(a, "demo", "demo123", Code.getInstance().getCode());
        // The activity finishes only after the login reply, hence the wait.
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(shadowOf(a).getResultIntent().getBooleanExtra("login", false));
        assertEquals("1", uid());

        // A second, new activity still shows the fields and the ticked box, so they were kept
        // beyond the first activity.
        LoginActivity again = login();
        assertEquals("demo", ((EditText) again.findViewById(R.id.login_name)).getText().toString());
        assertEquals("demo123", ((EditText) again.findViewById(R.id.login_password)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.user_save_CheckBox)).isChecked());
    }

    @Test
    public void emptyFieldsWrongCaptchaAndWrongPasswordDoNotSignIn() throws Exception {
        final LoginActivity a = login();
        // An empty password is reported in a dialog rather than a toast, and its confirm button
        // dismisses it.
        signIn(a, "demo", "", Code.getInstance().getCode());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户名和密码不能为空!", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.confirm).performClick();
        assertFalse(dialog.isShowing());

        // A captcha with one extra character fails locally, so the toast is checked without
        // waiting.
        signIn(a, "demo", "demo123", Code.getInstance().getCode() + "x");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        // A wrong password passes the local checks; the rejection comes in the reply, the activity
        // stays open and no uid is stored.
        signIn(a, "demo", "wrong", Code.getInstance().getCode());
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals(null, uid());
    }

    @Test
    public void registerChecksFieldsAndReturnsSignedIn() throws Exception {
        LoginActivity a = login();
        // The top-right text starts registration for a result; that same intent builds
        // RegisterActivity so receiveResult can match it later.
        a.findViewById(R.id.top_right_text).performClick();
        Intent started = shadowOf(a).getNextStartedActivityForResult().intent;
        final RegisterActivity r = Robolectric.buildActivity(RegisterActivity.class, started).setup().get();
        fill(r, R.id.register_name, "demo");
        fill(r, R.id.register_password, "pw1");
        r.findViewById(R.id.register_commit).performClick();
        // With confirm and email still empty the empty-field message from the string resources
        // shows.
        assertEquals(r.getString(R.string.register_field_empty), ShadowToast.getTextOfLatestToast());
        fill(r, R.id.register_password_again, "pw2");
        fill(r, R.id.register_email, "n@example.com");
        r.findViewById(R.id.register_commit).performClick();
        // pw1 against pw2 gives the mismatch message.
        assertEquals(r.getString(R.string.register_password_differ), ShadowToast.getTextOfLatestToast());
        fill(r, R.id.register_password_again, "pw1");
        r.findViewById(R.id.register_commit).performClick();
        // Matching passwords reach the server, which rejects the taken name and leaves the screen
        // open.
        waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(r.isFinishing());

        fill(r, R.id.register_name, "newbie");
        r.findViewById(R.id.register_commit).performClick();
        // A fresh name succeeds, finishes the screen and stores uid 2.
        waitFor(r::isFinishing);
        assertEquals("2", uid());
        // Hands RegisterActivity's own result code and intent to LoginActivity, which then
        // finishes with RESULT_OK too.
        shadowOf(a).receiveResult(started, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void socialButtonsSignInAndWeChatSendsAuth() throws Exception {
        // For i = 0, 1, 2 the expected uid is i + 2, that is 2, 3 and 4.
        int[] buttons = {R.id.thirdparty_baidulogin, R.id.thirdparty_qqlogin, R.id.thirdparty_sinalogin};
        for (int i = 0; i < buttons.length; i++) {
            final LoginActivity a = login();
            a.findViewById(buttons[i]).performClick();
            waitFor(a::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
            assertEquals(String.valueOf(i + 2), uid()); // a new open user each platform
        }

        LoginActivity a = login();
        final List<BaseReq> sent = new ArrayList<BaseReq>();
        // Replaces the private api field by reflection with a stub IWXAPI that records each
        // request instead of sending it.
        Field api = LoginActivity.class.getDeclaredField("api");
        api.setAccessible(true);
        api.set(a, new IWXAPI() {
            public boolean registerApp(String appId) {
                return true;
            }

            public boolean sendReq(BaseReq req) {
                // Returns the result of add, true, so every send reports success.
                return sent.add(req);
            }
        });
        a.findViewById(R.id.thirdparty_wxlogin).performClick();
        // The first recorded request must be a SendAuth.Req asking for the userinfo scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);
    }

    @Test
    public void sharesReachListenersAndQQDialogCloses() throws Exception {
        LoginActivity a = login();
        final boolean[] shared = {false};
        // Only onSuccess sets the flag; failure and cancel leave it false, so the wait passes only
        // on success.
        SocialShare.getInstance(a, new FrontiaSocialShareListener() {
            public void onSuccess() {
                shared[0] = true;
            }

            public void onFailure(int errCode, String errMsg) {
            }

            public void onCancel() {
            }
        }).show();
        waitFor(() -> shared[0]);

        QQShare qq = new QQShare(a);
        // Method references turn the three QQ share calls into Runnables for one loop.
        Runnable[] shares = {qq::shareToQQ, qq::shareToQzone, qq::shareToTqq};
        for (Runnable share : shares) {
            // Resetting toasts keeps the previous share's success toast from satisfying this wait.
            ShadowToast.reset();
            share.run();
            waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
            // Each share shows a progress dialog, which must already be closed once the success
            // toast has appeared.
            assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
