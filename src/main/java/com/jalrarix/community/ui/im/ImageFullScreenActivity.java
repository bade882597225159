/*
 * Shows an image message full screen, with pinch zoom, panning, double-tap zoom and a top bar that
 * fades in and out on tap. The MessageDto in the intent extra carries the image as Base64 text,
 * which is decoded into a bitmap and shown in an ImageViewTouch added to the layout; the top bar's
 * right button saves that same bitmap to the media store. One touch listener on the layout feeds a
 * GestureDetector (scroll and taps) and a ScaleGestureDetector (pinch). The shared mOnScale flag
 * keeps panning out of the way during a pinch. initData relies on head_view and hideAnimation,
 * which are built in initView.
 */
package com.jalrarix.community.ui.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.touch.ImageViewTouch;
import com.jalrarix.core.touch.ScaleGestureDetector;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.im.client.dto.MessageDto;

import java.io.File;

import org.jivesoftware.smack.util.Base64;

public class ImageFullScreenActivity extends BaseCommonActivity {
	public static final String	INTENT_DATA = "data";
	private Topbar				head_view;

	/**
	 * Fade duration of the top bar in milliseconds, used by both the show and hide animations.
	 */
	private static final int		SHOW_HIDE_CONTROL_ANIMATION_TIME		= 500;

	ImageViewTouch					imageView;

	private AlphaAnimation			showAnimation;
	private AlphaAnimation			hideAnimation;
	private LinearLayout			imageViewLayout;

	private ScaleGestureDetector	mScaleGestureDetector;
	private GestureDetector			mGestureDetector;
	/**
	 * Set in onScaleBegin and cleared by the handler about 300 ms after onScaleEnd; while it is
	 * true, touches skip the GestureDetector and onScroll does not pan.
	 */
	private boolean					mOnScale				= false;
	private boolean					mOnPagerScoll			= false;

	/**
	 * Any message clears mOnScale, so the delayed message from onScaleEnd ends the pinch state
	 * only after the fingers have settled.
	 */
	private Handler					handler					= new Handler() {
																@Override
																public void handleMessage(Message msg) {
																	mOnScale = false;
																}
															};
	/**
	 * Decoded from the message payload and shared with the save button; stays null if decoding
	 * throws.
	 */
	private Bitmap bitmap;
	/** 是否全屏模式 **/
	private boolean					isFullScreen			= true;
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.im_image_fullscreen);
		mGestureDetector = new GestureDetector(this, new MyGestureListener());
	}

	@Override
	protected void initView() {

		head_view = (Topbar) findViewById(R.id.head_view);
		head_view.setTitle(R.string.text_home_message_box);
		head_view.setRightButton(R.string.text_im_image_save);
		head_view.setRightListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// insertImage adds the bitmap to the media store and returns its content URI as a
				// string, which FileUtil then turns into a file path, given tmpPath as the path to
				// compare with. Any exception in this chain is caught and shows the failure toast.
				try {
					if (FileUtil.isSDCARDMounted()) {
						String url = android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "");
						String tmpDir = CorePreferences.getAppTmpSDPath();
						String tmpPath = tmpDir + "/photo.jpg";
						String filePath =FileUtil.getFileFromUri(ImageFullScreenActivity.this, Uri.parse(url), tmpPath);
						if (!tmpPath.equals(filePath)) {//如果返回路径不等于预保存路径，更新媒体库
							Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
							Uri uri = Uri.fromFile(new File(filePath));
							intent.setData(uri);
							sendBroadcast(intent);
						}
						showToast("图片保存成功");
					} else {
						ImageFullScreenActivity.this.showToast(R.string.no_sd_info);
					}
				} catch(Exception e) {
					e.printStackTrace();
					showToast("图片保存失败");
				}
			}
		});

		imageViewLayout = (LinearLayout) findViewById(R.id.imageViewLayout);
		// The zoomable view is built in code and added to the layout so that it fills it.
		imageView = new com.jalrarix.core.touch.ImageViewTouch(this);
		imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		imageViewLayout.addView(imageView);
		MessageDto msg = (MessageDto) getIntent().getSerializableExtra(INTENT_DATA);
		// The message text holds the image bytes as Base64.
		byte[] b = Base64.decode(msg.getMessage());
		try {
			BitmapFactory.Options opts = new BitmapFactory.Options();
			opts.inSampleSize = 1;
			// RGB_565 uses 2 bytes per pixel and has no alpha, so a 1000x1000 image takes about 2
			// MB instead of the 4 MB of ARGB_8888, while inSampleSize 1 keeps full resolution.
			opts.inPreferredConfig = Bitmap.Config.RGB_565;
			bitmap = BitmapFactory.decodeByteArray(b,0,b.length, opts);
			imageView.setImageBitmapResetBase(bitmap, true);
		} catch(Exception e) {
			e.printStackTrace();
		}
		// Touches are caught on the containing layout, not on the image view itself.
		setupOnTouchListeners(imageViewLayout);

		showAnimation = new AlphaAnimation(0.0f, 1.0f);
		// Fill-after keeps the final alpha once the fade ends, so the bar stays shown or hidden.
		showAnimation.setFillAfter(true);
		showAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);

		hideAnimation = new AlphaAnimation(1.0f, 0.0f);
		hideAnimation.setFillAfter(true);
		hideAnimation.setDuration(SHOW_HIDE_CONTROL_ANIMATION_TIME);
	}

	@Override
	protected void initData() {

		// The bar starts hidden, which matches isFullScreen starting as true.
		head_view.startAnimation(hideAnimation);
		head_view.setVisibility(View.INVISIBLE);

	}

	private void setupOnTouchListeners(View rootView) {
		// The scale detector is only created on API 7 or later and stays null otherwise, so the
		// listener repeats the same version check before using it.
		if (android.os.Build.VERSION.SDK_INT >= 7) {
			mScaleGestureDetector = new ScaleGestureDetector(this, new MyOnScaleGestureListener());
		}

		mGestureDetector = new GestureDetector(this, new MyGestureListener());

		View.OnTouchListener rootListener = new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				try {
					CorePreferences.DEBUG("mOnScale:" + mOnScale + ",mOnPagerScoll:" + mOnPagerScoll);
					// The scale detector still gets events during a pinch so that it can report
					// the pinch's end, while the tap and scroll detector is skipped.
					if (!mOnScale && !mOnPagerScoll)
						mGestureDetector.onTouchEvent(event);
					if ((android.os.Build.VERSION.SDK_INT >= 7) && !mOnPagerScoll)
						mScaleGestureDetector.onTouchEvent(event);
					// Maps the displayed bitmap's bounds, or the screen size when no bitmap is
					// set, through the image matrix into view coordinates.
					if (!mOnScale) {
						android.graphics.Matrix m = imageView.getImageViewMatrix();
						RectF rect = null;
						if (imageView.mBitmapDisplayed.getBitmap() != null) {
							rect = new RectF(0, 0, imageView.mBitmapDisplayed.getBitmap().getWidth(), imageView.mBitmapDisplayed.getBitmap()
									.getHeight());
						} else {
							rect = new RectF(0, 0, mApplication.getMetrics().widthPixels, mApplication.getMetrics().heightPixels);
						}
						m.mapRect(rect);
					}

				} catch(Exception e) {
					CorePreferences.ERROR(e);
				}
				// Returning true for every event keeps the rest of the gesture coming to this
				// listener.
				return true;
			}
		};
		rootView.setOnTouchListener(rootListener);
	}

	/**
	 * Remembers the last computed scale and focal point, so onScaleEnd can apply them again with
	 * the same limits.
	 */
	private class MyOnScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		float	currentScale;
		float	currentMiddleX;
		float	currentMiddleY;

		@Override
		public boolean onScale(ScaleGestureDetector detector, float mx, float my) {
			// The new scale is the current scale times the pinch factor, e.g. 2.0 × 1.1 = 2.2.
			// Values above mMaxZoom or below mMinZoom are clamped and applied with
			// zoomToNoCenterValue; values in range use zoomToNoCenter.
			float ns = imageView.getScale() * detector.getScaleFactor();
			this.currentScale = ns;
			this.currentMiddleX = mx;
			this.currentMiddleY = my;
			CorePreferences.DEBUG("currentScale:" + currentScale + ",detector.isInProgress():" + detector.isInProgress());
			if (detector.isInProgress()) {
				if (currentScale > imageView.mMaxZoom) {
					currentScale = imageView.mMaxZoom;
					imageView.zoomToNoCenterValue(currentScale, currentMiddleX, currentMiddleY);
				} else {
					if (currentScale < imageView.mMinZoom) {
						currentScale = imageView.mMinZoom;
						imageView.zoomToNoCenterValue(currentScale, currentMiddleX, currentMiddleY);
					} else {
						imageView.zoomToNoCenter(currentScale, currentMiddleX, currentMiddleY);
					}
				}
			}

			return true;
		}

		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			mOnScale = true;
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			// Applies the last scale again with the same clamping, then centers the image on both
			// axes before the delayed message clears mOnScale.
			if (currentScale > imageView.mMaxZoom) {
				currentScale = imageView.mMaxZoom;
				imageView.zoomToNoCenterValue(currentScale, currentMiddleX, currentMiddleY);
			} else {
				if (currentScale < imageView.mMinZoom) {
					currentScale = imageView.mMinZoom;
					imageView.zoomToNoCenterValue(currentScale, currentMiddleX, currentMiddleY);
				} else {
					imageView.zoomToNoCenter(currentScale, currentMiddleX, currentMiddleY);
				}
			}
			imageView.center(true, true);
			CorePreferences.DEBUG("mOnScale.close" + mOnScale);
			handler.sendEmptyMessageDelayed(1, 300);
		}
	}

	private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
			if (!mOnScale) {
				Log.d("MyGestureListener2", "e1:" + e1);
				// The scroll distance is the previous position minus the current one, so it is
				// negated: a finger moving 10 px right gives distanceX -10 and pans the image by
				// +10.
				imageView.panBy(-distanceX, -distanceY);
				imageView.center(true, true);
			}
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// isFullScreen true means the bar is hidden, so a tap fades it in; otherwise the tap
			// fades it out.
			if(isFullScreen){
				head_view.startAnimation(showAnimation);
				head_view.setVisibility(View.VISIBLE);
				isFullScreen = false;
			}else{
				head_view.startAnimation(hideAnimation);
				head_view.setVisibility(View.INVISIBLE);
				isFullScreen = true;
			}
			return true;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// With a base zoom below 1, a double tap goes back to scale 1 when the scale is above
			// 2, and otherwise zooms to 3 around the tap. If not, the midpoint of the min and max
			// zoom decides: with min 1 and max 4 the midpoint is 2.5, so scale 3 returns to 1 and
			// scale 1.5 zooms to 4 at the tap point.
			if (imageView.mBaseZoom < 1f) {
				if (imageView.getScale() > 2f) {
					imageView.zoomTo(1f);
				} else {
					imageView.zoomToPoint(3f, e.getX(), e.getY());
				}
			} else {
				float middleScale = (imageView.mMinZoom + imageView.mMaxZoom) / 2;
				if (imageView.getScale() > middleScale) {
					imageView.zoomTo(imageView.mMinZoom);
				} else {
					imageView.zoomToPoint(imageView.mMaxZoom, e.getX(), e.getY());
				}
			}
			return true;
		}

	}
}
