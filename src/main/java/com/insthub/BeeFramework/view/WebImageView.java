package com.insthub.BeeFramework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.androidquery.AQuery;

/**
 * An ImageView that shows a default drawable, then the image at a URL once it is loaded.
 */
public class WebImageView extends ImageView {

    public WebImageView(Context context) {
        super(context);
    }

    public WebImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageWithURL(Context context, String url, int defaultRes) {
        // The default shows at once, even for a null or empty url; in that case nothing is loaded.
        setImageResource(defaultRes);
        if (url != null && url.length() > 0) {
            // The default bitmap is the preset, so it stays shown while the image loads.
            Bitmap preset = BitmapFactory.decodeResource(getResources(), defaultRes);
            // Neither the memory nor the file cache is used, so every call downloads again.
            // defaultRes is also the fallback when loading fails.
            new AQuery(context).id(this).image(url, false, false, 0, defaultRes, preset, 0);
        }
    }
}
