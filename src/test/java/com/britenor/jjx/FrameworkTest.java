package com.britenor.jjx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.britenor.jjx.model.LoginModel;
import com.britenor.jjx.model.ProtocolConst;
import com.insthub.BeeFramework.view.WebImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The BeeFramework parts every screen rests on: replies, error answers, images. */
public class FrameworkTest extends AppTest {

    @Test
    public void replyReachesListenersOnMainThreadAndRefusalIsToasted() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> urls = new ArrayList<String>();
        LoginModel model = new LoginModel(activity);
        model.addResponseListener((url, jo, status) -> {
            assertEquals(Looper.getMainLooper(), Looper.myLooper());
            urls.add(url);
        });
        model.login("demo", "wrong");
        waitFor(() -> urls.size() == 1);
        assertTrue(urls.get(0).endsWith(ProtocolConst.SIGNIN));
        assertEquals(0, model.responseStatus.succeed);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", activity.getSharedPreferences("userInfo", 0).getString("uid", ""));

        model.login("demo", "demo123");
        waitFor(() -> urls.size() == 2);
        assertEquals("1", activity.getSharedPreferences("userInfo", 0).getString("uid", ""));
    }

    @Test
    public void webImageShowsPlaceholderThenServedImage() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final WebImageView image = new WebImageView(activity);
        image.setImageWithURL(activity, System.getProperty("jjx.server") + "img/sofa.png", R.drawable.default_image);
        final Bitmap placeholder = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(R.drawable.default_image, shadowOf(placeholder).getCreatedFromResId());
        waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != placeholder
                && shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId() != R.drawable.default_image);
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
