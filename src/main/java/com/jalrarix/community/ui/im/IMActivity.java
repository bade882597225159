/*
 * Runs a one-to-one chat screen. It loads the stored conversation with the contact named by the
 * INTENT_YOU extra from MessageDBService into a pull-to-refresh list, sends text through
 * IMManager, and sends images as Base64 JPEG strings on a background task. Every reload of the
 * list goes through the handler by message code: 1 for the first page, 2 for an older page, and 3
 * after a send or an incoming broadcast. initData uses the adapters and topbar that initView
 * creates. The receivers registered in preparedCreate are unregistered in onDestroy.
 */
package com.jalrarix.community.ui.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.User;
import com.jalrarix.community.ui.BaseEditPictureActivity;
import com.jalrarix.community.ui.dialog.ChoosePicDialog;
import com.jalrarix.community.ui.im.adapter.FaceAdapter;
import com.jalrarix.community.ui.im.adapter.MessageAdapter;
import com.jalrarix.community.ui.picture.AlbumInitHelper;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.image.ImageUtil;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.TextUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.im.client.IMManager;
import com.jalrarix.im.client.db.MessageDBService;
import com.jalrarix.im.client.dto.MessageData;
import com.jalrarix.im.client.dto.MessageDto;
import com.jalrarix.im.client.receiver.MessageReceiver;
import com.jalrarix.im.client.util.SmileyParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.util.Base64;

public class IMActivity extends BaseEditPictureActivity implements View.OnClickListener {
	public static final int RESULT_CAMERA = 1;
    public final static int RESULT_ALBUM = 2;
    public static final String INTENT_CONTACT_USER = "contactuser";
	/**
	 * Extra key for the contact's id, which becomes the field you, the receivers' getChater value
	 * and the first key of every database query.
	 */
	public static final String INTENT_YOU = "YOU";
	public static final String INTENT_TITLE = "title";
	private String you;
	private String me;

	private String titleText;
	private User contactUser;

	/**
	 * Last result of a handler query; the adapter holds the rows actually shown.
	 */
	private LinkedList<MessageDto> dtos;
	private MessageAdapter adapter;

	private EditText et;
	private Button btFace;
	private Button btImage;
	private Button send;
	private View sendLayout;
	private GridView faceGrid;
	private FaceAdapter faceAdapter;
	private PullToRefreshListView listView;

	private Topbar topbar;
	InputMethodManager imm;
	private ChoosePicDialog picDialog;
	private File tempfile;
	/**
	 * Stays true until the first page has been loaded by handler code 1; while true, a header pull
	 * reloads the first page instead of fetching older rows.
	 */
	private boolean isRefresh = true;
	
	String filename = CorePreferences.getAppTmpSDPath()+"/photo.jpg";

	@SuppressLint("HandlerLeak")
	private Handler hander = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Code 1 queries the conversation with a count of 10, marks it with status 1 and
				// scrolls to the end; clearing isRefresh makes later header pulls fetch older
				// pages.
				dtos = MessageDBService.getDBService(IMActivity.this)
						.getMessageDtos(you,me,
								0, 0,
								10);
				MessageDBService.getDBService(IMActivity.this)
						.updateMessageStatus(you,me, 1);
				adapter.addAll(dtos);
				adapter.setTimeNodes();
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
				listView.getActureListView().setSelection(dtos.size());
				isRefresh = false;
				break;
			case 2:
				List<MessageDto> list = new LinkedList<MessageDto>();
				// Code 2 asks for 10 more rows than are shown and replaces the whole list; with 10
				// rows shown and 20 loaded, selection goes to index 10 so the view keeps its place
				// instead of jumping.
				dtos = MessageDBService.getDBService(IMActivity.this)
						.getMessageDtos(you,me,
								0, 0,
								10 + adapter.getCount());
				MessageDBService.getDBService(IMActivity.this)
						.setMessageReaded(dtos);
				list.addAll(dtos);
				adapter.setTimeNodes();
				int currentCount = adapter.getCount();
				adapter.clear();
				adapter.addAll(list);
				int afterCount = adapter.getCount();
				adapter.notifyDataSetChanged();
				listView.getActureListView().setSelection(afterCount - currentCount);
				listView.onRefreshComplete();
				break;
			case 3:
				// Code 3 asks for one row more than are shown, so a single new sent or received
				// message is added; with 15 rows shown it requests 16 and scrolls to the end.
				dtos = MessageDBService.getDBService(IMActivity.this)
						.getMessageDtos(you,me,
								0, 0,
								adapter.getCount() + 1);
				MessageDBService.getDBService(IMActivity.this)
						.setMessageReaded(dtos);
				adapter.clear();
				adapter.addAll(dtos);
				adapter.setTimeNodes();
				adapter.notifyDataSetChanged();
				listView.getActureListView().setSelection(dtos.size());
				break;

			default:
				break;
			}
		}
	};

	private Chat chat;

	/**
	 * Reports the contact and the text namespace to MessageReceiver; dealMessage ignores the data
	 * and only posts code 3, so the reload runs on the handler's thread.
	 */
	private MessageReceiver receiverText = new MessageReceiver() {

		@Override
		public String getChater() {
			return you;
		}

		@Override
		public String getNamespace() {
			return "rick:message:text";
		}

		@Override
		public void dealMessage(MessageData messageData) {
			hander.sendEmptyMessage(3);
		}
	};

	/**
	 * Same as receiverText but reports the image namespace.
	 */
	private MessageReceiver receiverImage = new MessageReceiver() {
		@Override
		public String getChater() {
			return you;
		}
		@Override
		public String getNamespace() {
			return "rick:message:image";
		}

		@Override
		public void dealMessage(MessageData messageData) {
			hander.sendEmptyMessage(3);
		}
	};

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.im);
		AlbumInitHelper.init();
		imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		picDialog = new ChoosePicDialog(IMActivity.this);
		// Both receivers listen on the same broadcast action and differ only in the namespace they
		// report.
		registerReceiver(
				receiverText,
				new IntentFilter(IMManager.getIMManager()
						.getCallbackBrocastAction()));
		registerReceiver(
				receiverImage,
				new IntentFilter(IMManager.getIMManager()
						.getCallbackBrocastAction()));
	}

	@Override
	protected void initView() {
		initTopTitle();
		listView = (PullToRefreshListView) findViewById(R.id.listview);
		faceGrid = (GridView) findViewById(R.id.faceGrid);
		faceAdapter = new FaceAdapter(this);
		faceGrid.setAdapter(faceAdapter);
		adapter = new MessageAdapter(this);
		sendLayout = findViewById(R.id.sendLayout);
		et = (EditText) findViewById(R.id.msg);
		btFace = (Button) findViewById(R.id.btFace);
		btImage = (Button) findViewById(R.id.btExtendTool);
		send = (Button) findViewById(R.id.send);
		listView.setAdapter(adapter);

		send.setOnClickListener(this);
		btFace.setOnClickListener(this);
		btImage.setOnClickListener(this);

		faceGrid.setOnItemClickListener(faceItemClickListener);
		listView.setOnItemClickListener(msgItemClickListener);
		listView.setOnItemLongClickListener(msgItemLongClickListener);

		et.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				faceGrid.setVisibility(View.GONE);
			}
		});
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				faceGrid.setVisibility(View.GONE);
			}
		});
		// A header pull chooses between reloading the first page and loading older rows, depending
		// on isRefresh.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onFooterRefresh() {
			}

			@Override
			public void onHeaderRefresh() {
				if (isRefresh) {
					refreshData();
				} else {
					getMoreData();
				}
			}
		});

	}

	private void initTopTitle() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("消息");
	}

	@Override
	protected void initData() {
		// The face grid lists every smiley icon; the last cell acts as a delete key, as
		// faceItemClickListener shows.
		faceAdapter.addAll(Arrays.asList(SmileyParser.sIconIds));
		faceAdapter.notifyDataSetChanged();
		you = getIntent().getStringExtra(INTENT_YOU);
		// May be null here; doSend looks the chat up again before each send.
		chat = IMManager.getIMManager().getChat(you);
		me = IMManager.getIMManager().getPullAccount().getUsername();
		titleText = getIntent().getStringExtra(INTENT_TITLE);
		contactUser = (User) getIntent().getSerializableExtra(
				INTENT_CONTACT_USER);
		adapter.setContactUser(contactUser);
		topbar.setTitle(titleText);
		faceAdapter.notifyDataSetChanged();
		// Loads the first page through handler code 1.
		refreshData();
	}
	
	

	@Override
	protected void onResume() {
		super.onResume();
		et.clearFocus();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btExtendTool:
			imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
			// A new dialog is built on each tap; afterGetPicture uses only the first picture
			// returned.
			ChoosePicDialog dialog = new ChoosePicDialog(this);
			dialog.setPictureSize(1);
			dialog.show();
			break;
		case R.id.btFace:
			imm.hideSoftInputFromWindow(et.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
			faceGrid.setVisibility(faceGrid.getVisibility() == View.VISIBLE ? View.GONE
					: View.VISIBLE);
			break;
		case R.id.send:
			String msg = et.getText().toString();
			doSend(msg, true);
			break;

		default:
			break;
		}
	}
	
	/**
	 * Widens the view's hit rectangle by 200 pixels at the bottom, so touches just below
	 * sendLayout still count as inside and do not close the keyboard or the face grid.
	 */
	public Rect getHitRect(View v)
	{
		Rect frame = new Rect();
		v.getHitRect(frame);
		frame.bottom += 200;
		return frame;
	}
	
	/**
	 * Checks run in order: empty text, then network, then chat lookup. Only a send result of 31
	 * stores the message with me as sender and posts code 3; isEditor decides whether the input
	 * box is cleared.
	 */
	private void doSend(String msg, boolean isEditor) {
		if (TextUtils.isEmpty(msg)) {
			showToast(R.string.text_im_no_message);
		} else if (!DeviceUtil.isNetConnect(this)) {
			showToast(R.string.net_error);
		} else {
			chat = IMManager.getIMManager().getChat(you);
			if (chat == null) {
				showToast(R.string.text_im_connect);
			} else {
				int sendResult = IMManager.getIMManager().sendMessageToUser(chat, msg);
				if (sendResult == 31) {
					MessageDto dto = new MessageDto( System
							.currentTimeMillis(), IMManager
							.getIMManager().getPullAccount().getUsername(), you, msg, 1);
					MessageDBService.getDBService(IMActivity.this).saveMessageDto(dto);
					hander.sendEmptyMessage(3);
					if (isEditor) {
						et.setText("");
					}
				} else {
					showToast(R.string.text_im_connect);
				}
			}
		}
	}

	/**
	 * Reuses the cached chat if there is one; a null chat shows the network error toast and sends
	 * nothing.
	 */
	private void doSendImage(String image) {
		if (chat == null){
			chat = IMManager.getIMManager().getChat(you);
		}
		
		if (chat==null){
			showToast(R.string.net_error);
		} else {
			new SendImageTask(this, image).execute();
		}
	}

	/**
	 * Shows the sending toast from its constructor. Its result is the code returned by
	 * IMManager.sendImage, and 31 is the only value treated as success.
	 */
	private class SendImageTask extends CommonAsyncTask<Integer> {

		String msg;

		public SendImageTask(Context context, String msg) {
			super(context);
			this.msg = msg;
			IMActivity.this.showToast(R.string.text_im_image_sending);
		}

		@Override
		public void onAfterDoInBackgroup(Integer result) {

			if (result.intValue() == 31) {

				IMActivity.this.showToast(R.string.text_im_image_send_success);
				// Stored like a text message, with one more trailing argument of 1, then shown
				// through handler code 3.
				MessageDto dto = new MessageDto(
						System.currentTimeMillis(), IMManager
								.getIMManager().getPullAccount()
								.getUsername(), you, msg, 1, 1);
				MessageDBService.getDBService(IMActivity.this)
						.saveMessageDto(dto);
				hander.sendEmptyMessage(3);
			} else {
				IMActivity.this.showToast(R.string.text_im_image_send_failure);
			}
		}

		@Override
		public Integer onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			return IMManager.getIMManager().sendImage(chat, msg);
		}

	}

	/**
	 * Clears the adapter first, because handler code 1 appends its rows and would otherwise
	 * duplicate those already shown.
	 */
	private void refreshData() {
		adapter.clear();
		isRefresh = true;
		listView.showRefreshView();
		hander.sendEmptyMessage(1);
	}

	private void getMoreData() {
		isRefresh = false;
		listView.showRefreshView();
		// Posts handler code 2, which widens the query and replaces the list.
		hander.sendEmptyMessageAtTime(2, 5000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiverText);
		unregisterReceiver(receiverImage);
	}

	private AdapterView.OnItemClickListener msgItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Rows of type 1 open ImageFullScreenActivity with the whole MessageDto in the "data"
			// extra; other types do nothing on a tap.
			MessageDto messageDto = (MessageDto) adapter.getItem(position);
			// type 1: image message
			if (messageDto.getType() == 1) {
				Intent intent = new Intent(IMActivity.this,
						ImageFullScreenActivity.class);
				intent.putExtra("data", messageDto);
				startActivity(intent);
			}
		}
	};

	private AdapterView.OnItemLongClickListener msgItemLongClickListener = new AdapterView.OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view,
				int position, long id) {
			MessageDto messageDto = (MessageDto) adapter.getItem(position);
			// type 0: text message, offers a copy option on long press
			if (messageDto.getType() == 0) {
				final String text = messageDto.getMessage();
				ActivityUtil.showSingleChooseDialog(IMActivity.this,
						new String[] { "复制" },
						new ActivityUtil.ItemDialogOnChooseListener() {
							@Override
							public void onChoose(DialogInterface dialog, int which) {
								if (which == 0) {
									// 点击复制
									if (TextUtils.isEmpty(text)) {
										TextUtil.copy(IMActivity.this, "");
									} else {
										TextUtil.copy(IMActivity.this, text);
									}
								}
							}
						});
			}
			// Returns false, so the long press is reported as not consumed, even after the copy
			// dialog is shown.
			return false;
		}
	};

	private AdapterView.OnItemClickListener faceItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Focuses the input box and moves the caret to the end, so a delete removes the last
			// character and a smiley is appended at the end.
			et.setFocusable(true);  
			et.setFocusableInTouchMode(true);
			et.requestFocus();
			et.setSelection(et.getText().length());
			if (position == faceAdapter.getCount() - 1) {
				// A synthetic DEL key press deletes one character before the caret, just like the
				// keyboard's delete key.
				KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DEL);
				et.onKeyDown(KeyEvent.KEYCODE_DEL, event);
			} else {
				String smiley_text = SmileyParser.getInstance(IMActivity.this)
						.getmSmileyTexts()[position];
				// Appends the smiley's text form and reparses the whole string, so earlier smileys
				// stay rendered as images.
				et.setText(SmileyParser
						.getInstance(IMActivity.this).strToSmiley(
								et.getText().toString() + smiley_text));
				et.setSelection(et.getText().length());
			}
		}
	};

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On any touch down outside the widened sendLayout area, while a view has focus, this
		// hides the face grid and the keyboard; the event is still dispatched as usual.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (getCurrentFocus() != null   
		              && getCurrentFocus().getWindowToken() != null) { 
				Rect sendLayoutR = getHitRect(sendLayout);
				if (!sendLayoutR.contains((int)ev.getX(),(int)ev.getY())) {
					faceGrid.setVisibility(View.GONE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); 
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public void onBackPressed() {
			// Back closes an open face grid first; only a second press leaves the screen.
			if (faceGrid.getVisibility() == View.VISIBLE) {
				faceGrid.setVisibility(View.GONE);
			} else {
				super.onBackPressed();
			}
			
	}

	@Override
	protected void afterTakePicture(ImageItem imageItem) {
		prepareImage(imageItem);
		AlbumInitHelper.clearChooseList();
	}

	@Override
	protected void afterGetPicture(List<ImageItem> imageItems) {
		// Only the first chosen picture is sent.
		prepareImage(imageItems.get(0));
		AlbumInitHelper.clearChooseList();
	}

	@Override
	protected void afterEditPictureList() {
	}

	/**
	 * Reads the photo's rotation, decodes it with a factor of 8, rotates it upright, compresses it
	 * to JPEG at quality 40 and sends the Base64 text. Both bitmaps are recycled only after the
	 * string is built, and the task uses only that string.
	 */
	private void prepareImage(ImageItem imageItem) {
		faceGrid.setVisibility(View.GONE);
		int degree = ImageUtil.readPictureDegree(imageItem.getImagePath());
		Bitmap bitmap = getImageLoader().getBitmapFromLocalFile(
				imageItem.getImagePath(),
				8);
		if (null != bitmap && !bitmap.isRecycled()) {
			Bitmap retaingImg = ImageUtil.rotaingImageView(degree,
					bitmap);

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			retaingImg.compress(Bitmap.CompressFormat.JPEG, 40, baos);

			byte[] bytes = baos.toByteArray();
			String encodedstr = Base64.encodeBytes(bytes);
			
			doSendImage(encodedstr);
			bitmap.recycle();
			retaingImg.recycle();
		} else {
			// A null or already recycled bitmap shows a failure toast and sends nothing.
			showToast("获取图片失败");
		}
	}
}
