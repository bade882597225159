package com.jalrarix.community.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.jalrarix.community.R;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * 扫一扫: decodes a QR code and hands its text back to the caller under RESULT with RESULT_OK.
 * There is no camera: the frame decoded is a picture given to the screen, either a Bitmap passed
 * to setFrame before the start or the image file named by the EXTRA_IMAGE_PATH extra. When no
 * code is found the screen stays open and Back cancels it.
 */
public class MipcaActivityCapture extends BaseCommonActivity {
	/** The key of the decoded text in the result's extras. */
	public static final String RESULT = "result";
	/** Path of an image file to decode, used when no frame was set. */
	public static final String EXTRA_IMAGE_PATH = "image_path";

	private static Bitmap pendingFrame;

	private ImageView iv_frame;
	private TextView tv_hint;
	private DecodeTask decodeTask;

	/** The frame the next start of this screen decodes; it is used once. */
	public static void setFrame(Bitmap frame) {
		pendingFrame = frame;
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_capture);
	}

	@Override
	protected void initView() {
		((Topbar) findViewById(R.id.topbar)).setTitle(R.string.text_scan);
		iv_frame = (ImageView) findViewById(R.id.capture_frame);
		tv_hint = (TextView) findViewById(R.id.capture_hint);
	}

	@Override
	protected void initData() {
		Bitmap frame = takeFrame();
		if (frame == null) {
			tv_hint.setText(R.string.text_scan_no_frame);
			return;
		}
		iv_frame.setImageBitmap(frame);
		decodeTask = new DecodeTask();
		decodeTask.execute(frame);
	}

	@Override
	protected void clean() {
		if (decodeTask != null) {
			decodeTask.cancel(true);
		}
	}

	private Bitmap takeFrame() {
		Bitmap frame = pendingFrame;
		pendingFrame = null;
		if (frame == null) {
			String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
			if (!TextUtils.isEmpty(path)) {
				frame = BitmapFactory.decodeFile(path);
			}
		}
		return frame;
	}

	/** The text of the QR code in frame, or null when none can be read. */
	public static String decode(Bitmap frame) {
		int width = frame.getWidth();
		int height = frame.getHeight();
		int[] pixels = new int[width * height];
		frame.getPixels(pixels, 0, width, 0, 0, width, height);
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
				new RGBLuminanceSource(width, height, pixels)));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new QRCodeReader().decode(bitmap, hints).getText();
		} catch (ReaderException e) {
			return null;
		}
	}

	/** Returns the text to the caller; an empty text is returned too, the caller tells it apart. */
	private void handleDecode(String text) {
		Intent resultIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(RESULT, text);
		resultIntent.putExtras(bundle);
		setResult(RESULT_OK, resultIntent);
		finish();
	}

	/** Decodes off the UI thread, as a camera frame would be. */
	private class DecodeTask extends AsyncTask<Bitmap, Void, String> {

		@Override
		protected String doInBackground(Bitmap... frames) {
			return decode(frames[0]);
		}

		@Override
		protected void onPostExecute(String text) {
			if (isFinishing()) {
				return;
			}
			if (text == null) {
				tv_hint.setText(R.string.text_scan_failure);
				showToast(R.string.text_scan_failure);
			} else {
				handleDecode(text);
			}
		}
	}
}
