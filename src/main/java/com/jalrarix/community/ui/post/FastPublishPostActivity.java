/*
 * Lets the user write a new forum post with a title, body text, inline emoji and up to three
 * pictures, then sends it to the selected forum. Pictures go into a list held by AlbumInitHelper
 * rather than by this activity; the thumbnail strip, the picture limit and both exit paths all
 * read or clear that shared list. Submitting checks the input, uploads any pictures first, then
 * starts AddPostTask with the comma-joined picture ids. On success the created thread is parsed
 * from the response and returned to the caller with RESULT_OK. The emoji panel and the soft
 * keyboard are toggled so that only one is open at a time.
 */
package com.jalrarix.community.ui.post;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Emoji;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.model.UploadFileResult;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.AddPostTask;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.BaseEditPictureActivity;
import com.jalrarix.community.ui.adapter.MyFragmentPagerAdapter;
import com.jalrarix.community.ui.adapter.ShowAddPictureAdapter;
import com.jalrarix.community.ui.filter.ChineseLengthFilter;
import com.jalrarix.community.ui.fragment.EmojiPagerFragment;
import com.jalrarix.community.ui.picture.AlbumInitHelper;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.util.BackgroundSelectorUtil;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.util.InputUtil;
import com.jalrarix.community.ui.view.HorizontalListView;
import com.jalrarix.community.ui.view.KeyboardListenRelativeLayout;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.ClientProtocolException;

public class FastPublishPostActivity extends BaseEditPictureActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener, View.OnFocusChangeListener {

	/**
	 * Intent extra key for the Forum to post into. It is read on start and also from the result of
	 * the forum chooser.
	 */
	public static final String FAST_PUBLISH_POST_FORUM = "fast_publish_post_forum";

	public static final String IS_REPLY = "is_reply";

	public static final String REPLY_TO_SELF = "reply_to_self";

	public static final String FID = "fid";

	public static final String POST = "post";

	public static final String IS_FROM_MY_THREAD = "from_my_thread";

	private KeyboardListenRelativeLayout keyLayout;

	private EditText et_title;
	private EditText et_content;
	private ImageButton ibtn_arrow;
	private TextView tv_input_number;
	private RelativeLayout rl_emoji;

	private ImageView iv_add;
	private ViewPagerCustomDuration vp_emoji;
	private PageIndicator cp_emoji;

	private HorizontalListView hl_photo;
	private ShowAddPictureAdapter pictureAdapter;

	private Forum fast_publish_post_forum;
	private User user;

	/**
	 * Number of emoji per row on one panel page; set in initViewPager from the screen width and
	 * needed again in onItemClick to map a tapped cell back to an emoji index.
	 */
	private int nums;
	/**
	 * Emoji rows per page; together with nums it fixes the page size and the panel height.
	 */
	private int rows = 4;
	/**
	 * Request code for the forum chooser; onActivityResult matches it as the literal 301, so the
	 * two values must stay equal.
	 */
	private int CHOSE_MODULE_CODE = 301;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_fast_publish_post);
		user = ((CommunityApplication) mApplication).getUser_2();
		// Runs before initView, which hands the helper's chosen-picture list to the thumbnail
		// adapter.
		AlbumInitHelper.init();
	}

	@Override
	protected void initView() {

		((Topbar) findViewById(R.id.topbar)).setRightButton(R.string.text_finished);
		((Topbar) findViewById(R.id.topbar)).setRightListener(this);
		((Topbar) findViewById(R.id.topbar)).setTitle(R.string.text_create);

		keyLayout = (KeyboardListenRelativeLayout) findViewById(R.id.keyboardRelativeLayout);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		ibtn_arrow = (ImageButton) findViewById(R.id.ibtn_arrow);
		tv_input_number = (TextView) findViewById(R.id.tv_input_number);

		iv_add = (ImageView) findViewById(R.id.iv_add);

		findViewById(R.id.ll_chose_module).setOnClickListener(this);
		findViewById(R.id.ll_emoji).setOnClickListener(this);
		findViewById(R.id.ll_photo).setOnClickListener(this);
		findViewById(R.id.ll_keyborad).setOnClickListener(this);
		ibtn_arrow.setOnClickListener(this);

		iv_add.setOnClickListener(this);

		rl_emoji = (RelativeLayout) findViewById(R.id.rl_emoji);
		vp_emoji = (ViewPagerCustomDuration) findViewById(R.id.vp_emoji);
		cp_emoji = (PageIndicator) findViewById(R.id.cp_emoji);

		hl_photo = (HorizontalListView) findViewById(R.id.hl_photo);
		pictureAdapter = new ShowAddPictureAdapter(this);
		// The adapter shares the helper's list, so later changes to that list only need
		// notifyDataSetChanged.
		pictureAdapter.setList(AlbumInitHelper.getChoosedPicList());
		hl_photo.setAdapter(pictureAdapter);
		hl_photo.setOnItemClickListener(this);

		initTitle();

		rl_emoji.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				vp_emoji.getViewTreeObserver().removeGlobalOnLayoutListener(
						this);
				android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) vp_emoji.getLayoutParams();
				// Sizes the emoji pager from the row count in density-scaled units, 45 per row
				// plus 15 extra; with rows 4 and density 3 that gives 4*3*45 + 3*15 = 585 px.
				params.height = (int) (rows
						* CommunityApplication.getInstance().getDensity() * 45 + CommunityApplication.getInstance()
						.getDensity() * 15);
				vp_emoji.requestLayout();

			}
		});

		et_title.setOnFocusChangeListener(this);
		et_content.setOnFocusChangeListener(this);
		et_content.setOnClickListener(this);

		initViewPager();

		iv_add.setImageDrawable(BackgroundSelectorUtil.getPressedSelector(
				FastPublishPostActivity.this, R.drawable.add_pic_pressed,
				R.drawable.add_pic));

		((ImageView) findViewById(R.id.iv_photo))
				.setImageDrawable(BackgroundSelectorUtil.getPressedSelector(
						FastPublishPostActivity.this,
						R.drawable.icon_picture_pressed,
						R.drawable.icon_picture));

		((ImageView) findViewById(R.id.iv_keyboard))
				.setImageDrawable(BackgroundSelectorUtil.getPressedSelector(
						FastPublishPostActivity.this,
						R.drawable.icon_keyboard_pressed,
						R.drawable.icon_keyboard));

	}

	private void initTitle() {
		// Title length is capped by ChineseLengthFilter at 40; the counter below uses the same
		// class's count so both agree on how characters are weighed.
		et_title.setFilters(new InputFilter[] { new ChineseLengthFilter(40) });
		et_title.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				tv_input_number.setText(ChineseLengthFilter.getCharacterNum(s
						.toString()) + "/40");
			}
		});
		tv_input_number.setText("0/40");

		// Loaded here because initData reads this forum's name, so initView must have run before
		// initData.
		fast_publish_post_forum = (Forum) getIntent().getSerializableExtra(
				FAST_PUBLISH_POST_FORUM);
	}

	@Override
	protected void initData() {
		((TextView) findViewById(R.id.module_name)).setText(fast_publish_post_forum
				.getName());
	}

	/**
	 * @param imgurl 已上传图片的 id，多张用逗号（，）连接；无图片时为空串
	 */
	private void orderSubmit(String imgurl) {
		new AddPostTask(
				FastPublishPostActivity.this,
				"",
				fast_publish_post_forum.getFid(),
				"",
				"",
				InputUtil.filterStr(et_title.getText().toString()),
				InputUtil.filterStr(et_content.getText().toString()),
				imgurl,
				dealResultListener,
				user.getBbs_uid()).execute();
	}

	/**
	 * Handles the AddPostTask reply. A result of 1 means success: the chosen pictures and both
	 * fields are reset and the activity finishes. Otherwise the server message is shown, or a
	 * generic failure text if there is none.
	 */
	private CommunityAsyncTask.DealResultListener dealResultListener = new CommunityAsyncTask.DealResultListener() {

		@Override
		public void dealResult(Object result) {
			CommonResultInfo temp = (CommonResultInfo) result;
			if (1 == temp.getResult()) {

				AlbumInitHelper.clearChooseList();
				pictureAdapter.notifyDataSetChanged();
				et_title.setText("");
				et_content.setText("");
				iv_add.setVisibility(View.VISIBLE);
				com.jalrarix.community.model.Thread thread = null;
				// The response data is copied into a Thread through reflection; if that throws,
				// thread stays null and is still returned to the caller.
				try {
					thread = (com.jalrarix.community.model.Thread) ReflectUtil.copy(
							new com.jalrarix.community.model.Thread().getClass(),
							new JSONObject(temp.getData().toString()));
				}catch (Exception e){
					System.out.println("thread orrce error");
				}
				// The launching intent is reused as the result intent, so the caller gets back its
				// own extras plus "thread".
				Intent intent = getIntent();
				intent.putExtra("thread", thread);
				setResult(RESULT_OK, intent);
				finish();
			} else if(temp.getMsg() != null){
				ActivityUtil.showToast(FastPublishPostActivity.this,
						temp.getMsg());
			} else {
				ActivityUtil.showToast(FastPublishPostActivity.this,
						R.string.text_post_fail);
			}
		}
	};

	/**
	 * Checks the input before anything is sent. A title is always required, and the body may be
	 * empty only when at least one picture is chosen. With pictures, they are uploaded first and
	 * the post is sent from the upload callback; without pictures the post is sent at once with an
	 * empty id string.
	 */
	private void submitPost() {
		if (TextUtils.isEmpty(InputUtil.filterStr(et_title.getText()
				.toString().trim()))) {
			ActivityUtil.showToast(FastPublishPostActivity.this,
					R.string.text_please_input_title);
		} else if (TextUtils.isEmpty(InputUtil.filterStr(et_content.getText()
				.toString().trim()))&&AlbumInitHelper.getChoosedPicList().size()<=0) {
			ActivityUtil.showToast(FastPublishPostActivity.this,
					R.string.text_please_input_content);
		} else {
			if (AlbumInitHelper.getChoosedPicList() != null
					&& AlbumInitHelper.getChoosedPicList().size() > 0) {
				new CommunityAsyncTask<UploadFileResult>(FastPublishPostActivity.this, R.string.text_uploading_file, new CommunityAsyncTask.DealResultListener() {
					public void dealResult(Object result) {
						UploadFileResult temp = (UploadFileResult) result;
						// The upload result is compared as the string "1", unlike the integer
						// check in dealResultListener.
						if ("1".equals(temp.getResult())) {
							// Joins the returned ids with a trailing comma, which the substring
							// then drops: ["a","b"] gives "a,b," and then "a,b".
							StringBuffer buffer = new StringBuffer("");
							if (temp.getData() != null) {
								for (String string : temp.getData()) {
									buffer.append(string + ",");
								}
							}
							if (buffer.length() > 0) {
								orderSubmit(buffer.substring(0,
										buffer.length() - 1));
							} else {
								// An upload that reports success but returns no ids is treated as
								// a failure, and no post is sent.
								ActivityUtil.showToast(
										FastPublishPostActivity.this,
										R.string.text_uploading_file_fail);
							}
						} else {
							ActivityUtil.showToast(
									FastPublishPostActivity.this,
									R.string.text_uploading_file_fail);
						}
					};
				}) {
					@Override
					public UploadFileResult onDoInBackgroup()
							throws NetworkUnavailableException,
							HtppApiException, HttpParseException {
						// Runs off the UI thread. It uploads every chosen picture in one call; a
						// protocol or I/O error yields null.
						try {
							return CommunityApplication
									.getInstance().getApi()
									.UploadMoreImages(AlbumInitHelper.getChoosedPicList());
						} catch (ClientProtocolException e) {
						} catch (IOException e) {
						}
						return null;
					}
				}.execute();
			} else {
				orderSubmit("");
			}
		}
	}

	/**
	 * Leaves at once when the trimmed title and body are empty and no picture is chosen; otherwise
	 * asks for confirmation first, and cancelling does nothing.
	 */
	@Override
	public void onBackPressed() {
		if (TextUtils.isEmpty(et_title.getText().toString().trim())
				&& TextUtils.isEmpty(et_content.getText().toString().trim())
				&& AlbumInitHelper.getChoosedPicList().size() <= 0) {
			superOnBackPressed();
		} else {
			CustomDialogUtil.showCustomerDialog(this,
					R.string.text_prompt, R.string.text_quit_sure,
					R.string.text_apply_submit, R.string.text_apply_cancel,
					new ConfirmDialogListener() {

						@Override
						public void onPositive(DialogInterface dialog) {
							superOnBackPressed();
						}

						@Override
						public void onNegative(DialogInterface dialog) {
						}
					});

		}

	}

	/**
	 * Clears the shared picture list before leaving, so that back and a successful post both leave
	 * the helper's list empty.
	 */
	private void superOnBackPressed() {
		AlbumInitHelper.clearChooseList();
		super.onBackPressed();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Any window focus change, gained or lost, closes both the keyboard and the emoji panel.
		super.onWindowFocusChanged(hasFocus);
		dismissKeyboard();
		dismissEmoji();
	}

	/**
	 * Splits the emoji list into pages of nums*rows items, one EmojiPagerFragment per page, each
	 * covering a half-open index range.
	 */
	private void initViewPager() {
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		// Emoji that fit across the screen after 35 density units of side space: at width 1080 and
		// density 3, (1080-105)/135 = 7.2, truncated to 7.
		nums = (int) ((CommunityApplication.getInstance().getScreenWidth() - CommunityApplication
				.getInstance().getDensity() * 35) / (CommunityApplication
				.getInstance().getDensity() * 45));
		EmojiPagerFragment temp = null;
		int size = Constant.getEmojoList(
				CommunityApplication.getInstance().getCity()).size();
		// With 40 emoji, nums 7 and rows 4 (28 per page), the pages cover [0,28) and [28,40), and
		// the loop stops at i=2 because 56 > 40.
		for (int i = 0; (nums * i * rows) <= size; i++) {
			temp = EmojiPagerFragment.getInstance(rows * (nums * i),
					((i + 1) * nums * rows) > size ? size : ((i + 1) * nums
							* rows), nums);
			temp.setOnItemClickListener(this);
			fragmentList.add(temp);
		}

		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList);
		vp_emoji.setAdapter(adapter);
		cp_emoji.setViewPager(vp_emoji);
		cp_emoji.notifyDataSetChanged();
	}

	/**
	 * Back first closes the keyboard if it is open, then the emoji panel if it is visible, and
	 * only then takes the normal back path.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (keyLayout.isShowing()) {
				dismissKeyboard();
				return true;
			}
			if (rl_emoji.getVisibility() == View.VISIBLE) {
				dismissEmoji();
				return true;
			}
			return super.onKeyDown(keyCode, event);
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Returns the text with every occurrence of each emoji's characters covered by an ImageSpan of
	 * its drawable. start tracks the search position in the original text, and ctext is what
	 * remains after each match, used only to know when to stop. For ":)" in "ab:)c:)", spans go on
	 * [2,4) and then [5,7).
	 */
	public SpannableString getTextWithImage(Context context, String text) {
		SpannableString spannable = new SpannableString(text);
		int start = 0;
		String ctext = null;
		Iterator<Emoji> iter = Constant.getEmojoList(
				CommunityApplication.getInstance().getCity()).iterator();
		while (iter.hasNext()) {
			ctext = new String(text);
			start = 0;
			Emoji bean = iter.next();
			String key = bean.getChars();
			while (ctext.contains(key)) {
				Drawable drawable = context.getResources().getDrawable(
						bean.getDrawableId());
				// Bounds must be set, or the span draws nothing; the intrinsic size is used.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight());
				ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
				spannable.setSpan(span, text.indexOf(key, start), text.indexOf(
						key, start) + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				ctext = ctext.substring(ctext.indexOf(key) + key.length());
				start = text.indexOf(key, start) + key.length();
			}
		}
		return spannable;
	}

	/**
	 * Shows or hides the emoji panel and flips the arrow to match.
	 */
	private void toogleEmoji() {

		if (rl_emoji.getVisibility() == View.VISIBLE) {
			rl_emoji.setVisibility(View.GONE);
			ibtn_arrow.setImageResource(R.drawable.arrow_bottom);
		} else {
			rl_emoji.setVisibility(View.VISIBLE);
			ibtn_arrow.setImageResource(R.drawable.arrow_top);
		}
	}

	private void dismissEmoji() {
		rl_emoji.setVisibility(View.GONE);
		ibtn_arrow.setImageResource(R.drawable.arrow_bottom);
	}

	/**
	 * Hides the soft keyboard when it is showing; otherwise shows it for whichever of title or
	 * body has focus.
	 */
	private void toogleKeyboard() {
		if (keyLayout.isShowing()) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			ibtn_arrow.setImageResource(R.drawable.arrow_top);
		} else {
			EditText tempEditText = null;
			if (et_title.isFocused()) {
				tempEditText = et_title;
			} else if (et_content.isFocused()) {
				tempEditText = et_content;
			}
			ibtn_arrow.setImageResource(R.drawable.arrow_bottom);
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.showSoftInput(tempEditText, 0);
		}
	}

	/**
	 * Hides the keyboard only if the layout reports it showing, but always resets the arrow.
	 */
	private void dismissKeyboard() {
		if (keyLayout.isShowing()) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
		ibtn_arrow.setImageResource(R.drawable.arrow_bottom);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_chose_module:
				Intent intent = new Intent(FastPublishPostActivity.this, ChoseModuleActivity.class);
				intent.putExtra("chose_module_type", 1);
				startActivityForResult(intent, CHOSE_MODULE_CODE);
				break;
			case R.id.iv_add:
				// Forwards to the photo entry, so the three-picture limit is checked in one place.
				findViewById(R.id.ll_photo).performClick();
				break;
			case R.id.et_content:
				dismissEmoji();
				break;
			case R.id.ll_photo:
				dismissEmoji();
				// At three chosen pictures, a toast with the limit and the current count is shown
				// instead of the picture dialog.
				if (AlbumInitHelper.getChoosedPicList().size() >= 3) {
					ActivityUtil
							.showToast(
									FastPublishPostActivity.this,
									getString(
											R.string.text_picture_prompt,
											3,
											AlbumInitHelper.getChoosedPicList()
													.size()));
				} else {
					showPictureDialog();
				}
				break;
			case R.id.ll_emoji:
				// Closes the keyboard before toggling, so keyboard and emoji panel do not share
				// the screen.
				dismissKeyboard();
				toogleEmoji();
				break;
			case R.id.ll_keyborad:
				dismissEmoji();
				toogleKeyboard();
				break;
			case R.id.right_button:
				submitPost();
				break;
			case R.id.iv_arrow:
				dismissEmoji();
				break;
			default:
				break;
		}
	}

	// 选择版块后返回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the forum chooser replaces the forum and refreshes its name;
		// other results are ignored.
		switch (resultCode) {
			case RESULT_OK:
				switch (requestCode) {
					case 301:
						fast_publish_post_forum = (Forum) data.getSerializableExtra(FAST_PUBLISH_POST_FORUM);
						initData();
						break;
				}
		}
	}

	@Override
	protected void afterTakePicture(ImageItem imageItem) {
		// A new photo is marked selected and added to the shared list; the add tile is hidden once
		// three are chosen.
		imageItem.setSelected(true);
		AlbumInitHelper.getChoosedPicList().add(imageItem);
		if (AlbumInitHelper.getChoosedPicList().size() >= 3) {
			iv_add.setVisibility(View.GONE);
		}
		pictureAdapter.notifyDataSetChanged();
	}

	@Override
	protected void afterGetPicture(List<ImageItem> imageItems) {
		// Only refreshes the strip and hides the add tile at three pictures; this method does not
		// add anything to the list.
		if (AlbumInitHelper.getChoosedPicList().size() >= 3) {
			iv_add.setVisibility(View.GONE);
		}
		pictureAdapter.notifyDataSetChanged();
	}

	@Override
	protected void afterEditPictureList() {
		// Editing can remove pictures, so the add tile is shown again below three.
		if (AlbumInitHelper.getChoosedPicList().size() >= 3) {
			iv_add.setVisibility(View.GONE);
		} else {
			iv_add.setVisibility(View.VISIBLE);
		}
		pictureAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {

		// Taps on the thumbnail strip open the picture editor; any other parent is an emoji page.
		if (parent == hl_photo) {
			startEditPictureList(position, true, true);
		} else {
			// The page index times the page size plus the cell position gives the emoji index:
			// page 1, 7 per row, 4 rows, cell 3 gives 1*28+3 = 31.
			Emoji bean = (Emoji) Constant.getEmojoList(
					CommunityApplication.getInstance().getCity()).get(
					vp_emoji.getCurrentItem() * nums * rows + position);
			int index = et_content.getSelectionStart();
			// The emoji characters are inserted at the cursor, then the whole body is rebuilt with
			// image spans, which leaves the cursor at the end of the text.
			et_content.getText().insert(index, bean.getChars());
			et_content.setText(getTextWithImage(this, et_content.getText()
					.toString()));
			et_content.setSelection(et_content.getText().toString().length());
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The emoji entry is hidden while the title has focus and shown for any other focus
		// change; the emoji panel is closed either way.
		if (v == et_title && hasFocus) {
			findViewById(R.id.ll_emoji).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_emoji).setVisibility(View.VISIBLE);
		}

		dismissEmoji();
	}
}
