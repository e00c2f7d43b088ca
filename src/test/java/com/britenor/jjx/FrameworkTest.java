/*
 * Checks WebImageView against an image from the per-test server: the view shows the default
 * drawable at once and later swaps in the fetched bitmap.
 */
package com.britenor.jjx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.insthub.BeeFramework.view.WebImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The BeeFramework parts every screen rests on: images. */
public class FrameworkTest extends AppTest {

    @Test
    public void webImageShowsPlaceholderThenServedImage() throws Exception {
        // A bare Activity supplies the context, and the view needs no layout to receive its
        // drawable.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final WebImageView image = new WebImageView(activity);
        image.setImageWithURL(activity, System.getProperty("jjx.server") + "img/sofa.png", R.drawable.default_image);
        // The bitmap shown right after the call is kept, so the wait can tell when it is replaced.
        // Robolectric records the resource that each bitmap was decoded from.
        final Bitmap placeholder = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(R.drawable.default_image, shadowOf(placeholder).getCreatedFromResId());
        // Both tests are needed: the bitmap must be another object, and it must not come from the
        // default resource either.
        waitFor(() -> ((BitmapDrawable) image.getDrawable()).getBitmap() != placeholder
                && shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId() != R.drawable.default_image);
        // The loaded bitmap is 64 pixels wide, the width this test expects of the served sofa.png.
        assertEquals(64, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }
}
