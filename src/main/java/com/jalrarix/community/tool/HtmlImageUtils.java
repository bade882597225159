/*
 * Turns an HTML string into a Spanned whose web images are stretched to the screen width.
 * gethtmlSpan stores the caller's context in a static field and then hands imgGetter to
 * Html.fromHtml, which calls the getter for each image tag. The getter relies on getDrawalbe,
 * which reads that static context, so gethtmlSpan must run first.
 */
package com.jalrarix.community.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.image.ImageViewLoadListener;

import java.net.URLDecoder;

public class HtmlImageUtils {

	
	public static Context context;

	static Html.ImageGetter imgGetter = new Html.ImageGetter() {
		public Drawable getDrawable(String source) {
			Drawable drawable;
			if(!source.startsWith("http://")){
				 drawable = 
						 new ColorDrawable(0);
				return drawable;
			}
			    AsyncImageLoader mAil = null;
				drawable = getDrawalbe(URLDecoder.decode(source),mAil);
				
				int widthpix = CommunityApplication.getInstance()
						.getMetrics().widthPixels;
				
				int imgwidth = drawable.getIntrinsicWidth();
				int imgHeight = drawable.getIntrinsicHeight();
				
				int heightpix = countHeight(imgHeight,imgwidth,widthpix);

				drawable.setBounds(0, 0, widthpix, heightpix);
				return drawable;
		}
	};

	public static Spanned gethtmlSpan(String deschtml,Context context) {
		HtmlImageUtils.context = context;
		Spanned htmlSpan = Html.fromHtml(deschtml, imgGetter,
				null);
		return htmlSpan;
	}

	public static BitmapDrawable getDrawalbe(String imageUrl,
			AsyncImageLoader mAil) {
		Bitmap bitmap;

		// The listener does nothing, so only the bitmap returned by this call is used.
		mAil = new AsyncImageLoader(context);
		Bitmap cachedImage = mAil
				.loadDrawableFromUrl(
						imageUrl,
						new ImageViewLoadListener() {

							@Override
							public void imageLoading() {

							}

							@Override
							public void imageLoadedFailure() {

							}

							@Override
							public void imageLoaded(Bitmap bitmap,
									String imageUrl) {
							}
						}, 8);
		// When no bitmap comes back, the bundled default image is shown in its place.
		if (cachedImage == null) {
			bitmap = BitmapFactory.decodeResource(
					context.getResources(), R.drawable.img_default);
			return new BitmapDrawable(bitmap);
		} else {
			return new BitmapDrawable(cachedImage);
		}

	}

	/**
	 * Keeps the aspect ratio at full screen width, using integer division. For example, a 400 by
	 * 300 image on a 1080 pixel wide screen gives 300*1080/400 = 810. imgwidth must be nonzero.
	 */
	private static int countHeight(int imgHeight,int imgwidth,int widthpix){
		int imgesactand = imgHeight*widthpix/imgwidth; 
		return imgesactand;
	}

}
