package com.jalrarix.community.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.image.ImageViewLoadListener;

import java.net.URLDecoder;

public class HouseKeepingExplainFragment extends Fragment {

    /**
     * The HTML is kept so the image-loaded callback can render the same text again.
     */
    String str;
    TextView tv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_housekeeping_explain,
                null);
        tv = (TextView) view.findViewById(R.id.house_keeping_desc_tv);
        return view;
    }

    public void setDescText(String str) {
        this.str = str;
        Html.ImageGetter imgGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                Drawable drawable = null;
                if (!source.startsWith("http://")) {
                    drawable = new ColorDrawable(Color.TRANSPARENT);
                } else {
                    // The source is decoded before loading, using the single-argument
                    // URLDecoder.decode, which relies on the platform default charset.
                    source = URLDecoder.decode(source);
                    ImageItem item = new ImageItem();
                    item.setImagePath(source.replace("/small_client", ""));
                    drawable = getDrawalbe(source);
                    int widthpix = CommunityApplication.getInstance()
                            .getMetrics().widthPixels;
                    float density = CommunityApplication.getInstance()
                            .getDensity();

                    // Example: intrinsic size 400x300, density 2, screen width 720. Scaled, that
                    // is 800x600; since 800 > 720 the width becomes 648 and the height 600*648/800
                    // = 486. A 300-wide image would stay at 600x... scaled by density.
                    if (density >= 1) {
                        int imgwidth = (int) (drawable.getIntrinsicWidth() * density);
                        int imgHeight = (int) (drawable.getIntrinsicHeight() * density);
                        if (imgwidth > widthpix) {
                            // 超出屏幕宽度时按屏宽的90%等比缩放
                            widthpix = (int) (widthpix * 0.9);
                            int heightpix = countHeight(widthpix, imgHeight,
                                    imgwidth);
                            drawable.setBounds(0, 0, widthpix, heightpix);
                        } else {
                            drawable.setBounds(
                                    0,
                                    0,
                                    (int) (density * drawable
                                            .getIntrinsicWidth()),
                                    (int) (density * drawable
                                            .getIntrinsicHeight()));
                        }

                    } else {
                        // Below density 1 the image keeps its intrinsic size, with no width cap.
                        drawable.setBounds(0, 0,
                                drawable.getIntrinsicWidth(),
                                drawable.getIntrinsicHeight());
                    }

                }
                return drawable;
            }
        };

        Spanned htmlSpan = Html.fromHtml(str, imgGetter, null);
        tv.setText(htmlSpan);
    }

    /**
     * 图片加载
     */
    public BitmapDrawable getDrawalbe(String thumPath) {
        // A new loader is created for each image request.
        AsyncImageLoader asyncImageLoader = new AsyncImageLoader(getActivity());
        Bitmap bitmap = asyncImageLoader.loadDrawableFromUrl(thumPath,
                new ImageViewLoadListener() {

                    @Override
                    public void imageLoading() {
                    }

                    @Override
                    public void imageLoadedFailure() {
                    }

                    @Override
                    public void imageLoaded(Bitmap bitmap, String url) {
                        // Once the fragment has left its activity there is no text to update.
                        if (bitmap != null && isAdded()) {
                            setDescText(str);
                        }
                    }
                }, 8);
        // A null bitmap is replaced by the bundled default image, so the caller always receives a
        // drawable.
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.img_default);
            return new BitmapDrawable(bitmap);
        }
        return new BitmapDrawable(bitmap);
    }

    /**
     * Keeps the aspect ratio: h*newWidth is multiplied before the integer division to keep
     * precision. Example: (648, 600, 800) gives 486. A w of 0 throws ArithmeticException.
     */
    public int countHeight(int newWidth, int h, int w) {
        int newheight = 0;

        newheight = h * newWidth / w;
        return newheight;
    }
}
