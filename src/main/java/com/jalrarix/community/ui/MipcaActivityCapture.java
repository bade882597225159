/*
 * Runs a scan loop. The preview surface's callback opens the camera, every preview frame reaches
 * onPreviewFrame, and at most one DecodeTask at a time decodes a frame with ZXing's QRCodeReader
 * off the UI thread. When a task finds text, onPostExecute hands it to handleDecode, which sets
 * the result and finishes. When it finds none, clearing decodeTask lets the next frame start a new
 * task. The camera is held only between surfaceCreated and surfaceDestroyed, and clean cancels a
 * task still running.
 */
package com.jalrarix.community.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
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
 * 扫一扫: shows the camera's preview and decodes its frames until one holds a QR code, then
 * hands its text back to the caller under RESULT with RESULT_OK. Back cancels it.
 */
public class MipcaActivityCapture extends BaseCommonActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {
	/** The key of the decoded text in the result's extras. */
	public static final String RESULT = "result";

	/**
	 * Open only while the preview surface exists, and null otherwise.
	 */
	private Camera camera;
	private TextView tv_hint;
	/**
	 * The one decode in flight, or null. It is both the busy flag for onPreviewFrame and what
	 * clean cancels.
	 */
	private DecodeTask decodeTask;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_capture);
	}

	@Override
	protected void initView() {
		((Topbar) findViewById(R.id.topbar)).setTitle(R.string.text_scan);
		tv_hint = (TextView) findViewById(R.id.capture_hint);
		((SurfaceView) findViewById(R.id.capture_preview)).getHolder().addCallback(this);
	}

	@Override
	protected void initData() {
	}

	/** Opens the camera once the preview has a surface; each preview frame goes to onPreviewFrame. */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// Camera.open() throws if the camera is in use or cannot be opened, and the catch
			// below handles that.
			camera = Camera.open();
			Camera.Parameters parameters = camera.getParameters();
			// Continuous picture focus is set only where the device lists it, because
			// setParameters rejects an unsupported mode.
			if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
				camera.setParameters(parameters);
			}
			camera.setPreviewDisplay(holder);
			// The callback is set before startPreview, so the first frame already reaches
			// onPreviewFrame.
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			// Releases a camera that was opened before the failure, then shows the no-frame hint;
			// the screen stays open.
			surfaceDestroyed(holder);
			tv_hint.setText(R.string.text_scan_no_frame);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (camera != null) {
			// The callback is removed before release, so no frame from a released camera reaches
			// this activity.
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
		}
	}

	/** Decodes one frame at a time; the frames that come meanwhile are skipped. */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// isFinishing stops a new decode once a result has been returned and finish has been
		// called.
		if (decodeTask == null && !isFinishing()) {
			// The size is read from the camera's current parameters, which are the dimensions the
			// frame data was captured at.
			Camera.Size size = camera.getParameters().getPreviewSize();
			decodeTask = new DecodeTask(size.width, size.height);
			decodeTask.execute(data);
		}
	}

	@Override
	protected void clean() {
		if (decodeTask != null) {
			// cancel(true) interrupts the background thread. A cancelled AsyncTask calls
			// onCancelled instead of onPostExecute, so no result follows.
			decodeTask.cancel(true);
		}
	}

	/** The text of the QR code in a preview frame (NV21, its luminance first), or null when none can be read. */
	public static String decode(byte[] frame, int width, int height) {
		// The crop window is the whole frame: left and top are 0, and width and height are the
		// frame's. The false means no horizontal flip.
		BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
				new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false)));
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		// The hints limit the reader to QR codes, read the bytes as UTF-8, and let it spend more
		// time on each frame.
		hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
		try {
			return new QRCodeReader().decode(bitmap, hints).getText();
		} catch (ReaderException e) {
			// A frame with no readable code, or with a checksum or format error, gives null, which
			// means the next frame is tried.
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

	/** Decodes a preview frame off the UI thread. */
	private class DecodeTask extends AsyncTask<byte[], Void, String> {
		private final int width;
		private final int height;

		DecodeTask(int width, int height) {
			this.width = width;
			this.height = height;
		}

		@Override
		protected String doInBackground(byte[]... frames) {
			return decode(frames[0], width, height);
		}

		@Override
		protected void onPostExecute(String text) {
			// Cleared first so that, on a null result, the next preview frame starts another
			// decode.
			decodeTask = null;
			// isFinishing keeps a late result from being set on an activity that is already
			// closing.
			if (text != null && !isFinishing()) {
				handleDecode(text);
			}
		}
	}
}
