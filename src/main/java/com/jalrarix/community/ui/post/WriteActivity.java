/*
 * Lets the user write either a new thread (title, content and up to three pictures) or a reply to
 * an existing post, chosen by the is_reply extra. When Finished is tapped, any chosen pictures are
 * first uploaded in one background task, and the returned names are joined with commas.
 * orderSubmit then sends an AddPostTask, whose result goes to dealResultListener. The picked
 * pictures live in the shared AlbumInitHelper list, which the thumbnail strip displays and which
 * is cleared on leaving and after a new thread is posted. The emoji panel and the soft keyboard
 * share one arrow button, and Back closes them one at a time before leaving.
 */
package com.jalrarix.community.ui.post;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.jalrarix.community.model.Post;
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

/**
 * Handles clicks for the bottom bar buttons, item clicks for both the photo strip and every emoji
 * page, and focus changes for both text fields.
 */
public class WriteActivity extends BaseEditPictureActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, View.OnFocusChangeListener {

	/**
	 * Intent extra keys. IS_REPLY and POST select reply mode, and IS_FROM_MY_THREAD and
	 * REPLY_TO_SELF control the broadcast sent after a successful reply.
	 */
	public static final String FID = "fid";
	public static final String IS_REPLY = "is_reply";
	public static final String POST = "post";
	public static final String IS_FROM_MY_THREAD = "from_my_thread";
	public static final String REPLY_TO_SELF = "reply_to_self";
	private KeyboardListenRelativeLayout keyLayout;

	private EditText et_title, et_content;
	private ImageView iv_add;
	private boolean is_reply;
	/**
	 * Only set in reply mode; it supplies the fid, tid and author id for the reply and the author
	 * check for REPLY_TO_SELF.
	 */
	private Post post;
	/**
	 * Emoji columns per page, computed in initViewPager; together with rows it maps a page and
	 * position to an index in the emoji list.
	 */
	private int nums;
	/**
	 * 图片显示用的adapter
	 */
	private ShowAddPictureAdapter pictureAdapter;

	/**
	 * 用户信息
	 */
	private User user;
	private TextView tv_input_number;
	private ImageButton ibtn_arrow;
	/**
	 * 表情面板
	 */
	private RelativeLayout rl_emoji;
	private PageIndicator cp_emoji;
	private ViewPagerCustomDuration vp_emoji;

	/**
	 * 照片列表
	 */
	private HorizontalListView hl_photo;

	/**
	 * Emoji rows per page; used for the page ranges, the panel height and the click index.
	 */
	private int rows = 4;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_write);
		// This user's bbs uid is sent as the poster id with every AddPostTask.
		user = ((CommunityApplication) mApplication).getUser_2();
		AlbumInitHelper.init();
	}

	/**
	 * A result of 1 means success. A reply finishes with RESULT_OK. A new thread clears the form
	 * and the shared picture list, parses the returned data into a Thread and hands it back in the
	 * result intent. Any other result shows the server message, or a generic failure text when the
	 * message is null.
	 */
	private CommunityAsyncTask.DealResultListener dealResultListener = new CommunityAsyncTask.DealResultListener() {
		@Override
		public void dealResult(Object result) {
			final CommonResultInfo temp = (CommonResultInfo) result;
			if (1 == temp.getResult()) {
				if (is_reply) {
					if (getIntent().getBooleanExtra(IS_FROM_MY_THREAD, false)) {
						Intent intent = new Intent(Constant.MYTHREADREPLYSUCCESS);
						// If the current user wrote the post being answered, REPLY_TO_SELF is
						// forced true; otherwise the value passed in by the caller is forwarded
						// unchanged.
						if(CommunityApplication.getInstance().getUser_2().getBbs_uid().equals(post.getAuthorid())){
							intent.putExtra(REPLY_TO_SELF, true);
						}else{
							intent.putExtra(REPLY_TO_SELF, getIntent().getBooleanExtra(REPLY_TO_SELF, false));
						}
						sendBroadcast(intent);
					}
					setResult(Activity.RESULT_OK);
					finish();
				} else {
					AlbumInitHelper.clearChooseList();
					pictureAdapter.notifyDataSetChanged();
					et_title.setText("");
					et_content.setText("");
					iv_add.setVisibility(View.VISIBLE);
					com.jalrarix.community.model.Thread thread = null;
					try {
						thread = (com.jalrarix.community.model.Thread) ReflectUtil.copy(
								com.jalrarix.community.model.Thread.class,
								new JSONObject(temp.getData().toString()));
					} catch (Exception e) {
						System.out.println("thread orrce error");
					}
					Intent intent = getIntent();
					intent.putExtra("thread", thread);
					setResult(Activity.RESULT_OK, intent);
					finish();
				}
			} else {
				if (temp.getMsg() != null) {
					ActivityUtil.showToast(WriteActivity.this, temp.getMsg());
				} else {
					ActivityUtil.showToast(WriteActivity.this,
							R.string.text_post_fail);
				}
			}
		}
	};

	/**
	 * images is a comma-joined list of uploaded names, or "" when there are no pictures. A new
	 * thread takes the forum id from the FID extra and leaves tid and author empty; a reply takes
	 * fid, tid and author id from post and sends an empty title. Both run the text through
	 * InputUtil.filterStr.
	 */
	private void orderSubmit(String images) {
		if (!is_reply) {
			new AddPostTask(this, "", getIntent().getStringExtra(FID), "", "",
					InputUtil.filterStr(et_title.getText().toString()),
					InputUtil.filterStr(et_content.getText().toString()),
					images, dealResultListener, user.getBbs_uid()).execute();
		} else {
			new AddPostTask(this, "", post.getFid(), post.getTid(),
					 post.getAuthorid(), "", InputUtil.filterStr(et_content.getText().toString()),
					images, dealResultListener, user.getBbs_uid()).execute();
		}
	}

	@Override
	public void onBackPressed() {
		// Leaves at once only when the title and content are blank after trimming and no picture
		// is chosen; otherwise asks for confirmation, and the negative button just closes the
		// dialog.
		if (TextUtils.isEmpty(et_title.getText().toString().trim())
				&& TextUtils.isEmpty(et_content.getText().toString().trim())
				&& AlbumInitHelper.getChoosedPicList().size() <= 0) {
			superOnBackPressed();
		} else {
			CustomDialogUtil.showCustomerDialog(this, R.string.text_prompt,
					R.string.text_quit_sure, R.string.text_apply_submit,
					R.string.text_apply_cancel, new ConfirmDialogListener() {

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
	 * 清空已选图片后返回
	 */
	private void superOnBackPressed() {
		// Clearing first keeps the static chosen list from carrying these pictures into the next
		// time this screen opens.
		AlbumInitHelper.clearChooseList();
		super.onBackPressed();
	}

	@Override
	protected void initView() {
		((Topbar) findViewById(R.id.topbar)).setRightButton(R.string.text_finished);
		((Topbar) findViewById(R.id.topbar)).setRightListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// A title is required only for a new thread. Content may be empty only if
						// at least one picture is chosen.
						if(!is_reply&&TextUtils.isEmpty(InputUtil.filterStr(et_title.getText().toString().trim()))){
							ActivityUtil.showToast(WriteActivity.this, R.string.text_please_input_title);
						}else if(TextUtils.isEmpty(InputUtil.filterStr(et_content.getText().toString().trim()))&&AlbumInitHelper.getChoosedPicList().size()<=0){
							ActivityUtil.showToast(WriteActivity.this, R.string.text_please_input_content);
						}else{
							if (AlbumInitHelper.getChoosedPicList() != null
									&& AlbumInitHelper.getChoosedPicList().size() > 0) {
								new CommunityAsyncTask<UploadFileResult>(
										WriteActivity.this,
										R.string.text_uploading_file,
										new CommunityAsyncTask.DealResultListener() {

											@Override
											public void dealResult(Object result) {
												UploadFileResult temp = (UploadFileResult) result;
												// Example: data ["a.jpg", "b.jpg"] builds
												// "a.jpg,b.jpg,", and the substring drops the
												// trailing comma to give "a.jpg,b.jpg". A success
												// result with no names counts as an upload failure.
												if ("1".equals(temp.getResult())) {
													StringBuffer buffer = new StringBuffer(
															"");
													if (temp.getData() != null) {
														for (String string : temp
																.getData()) {
															buffer.append(string
																	+ ",");
														}
													}
													if (buffer.length() > 0) {
														orderSubmit(buffer
																.substring(
																		0,
																		buffer.length() - 1));
													} else {
														ActivityUtil
																.showToast(
																		WriteActivity.this,
																		R.string.text_uploading_file_fail);
													}

												} else {
													ActivityUtil
															.showToast(
																	WriteActivity.this,
																	R.string.text_uploading_file_fail);
												}

											}
										}) {

									@Override
									public UploadFileResult onDoInBackgroup()
											throws NetworkUnavailableException,
											HtppApiException,
											HttpParseException {
										// Client protocol and IO errors are caught here and turn
										// into a null result.
										try {
											return CommunityApplication
													.getInstance().getApi()
													.UploadMoreImages(AlbumInitHelper
															.getChoosedPicList());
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
				});
		// is_reply must be read before initTitle runs, because initTitle uses it to decide whether
		// to set up the title field.
		is_reply = getIntent().getBooleanExtra(IS_REPLY, false);
		if (is_reply) {
			((Topbar) findViewById(R.id.topbar)).setTitle(R.string.text_reply);
			post = (Post) getIntent().getSerializableExtra(POST);
			findViewById(R.id.ll_title_text).setVisibility(View.GONE);
		} else {
			((Topbar) findViewById(R.id.topbar)).setTitle(R.string.text_create);
		}
		keyLayout = (KeyboardListenRelativeLayout) findViewById(R.id.keyboardRelativeLayout);
		et_title = (EditText) findViewById(R.id.et_title);
		et_content = (EditText) findViewById(R.id.et_content);
		ibtn_arrow = (ImageButton) findViewById(R.id.ibtn_arrow);
		tv_input_number = (TextView) findViewById(R.id.tv_input_number);
		iv_add = (ImageView) findViewById(R.id.iv_add);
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
		pictureAdapter.setList(AlbumInitHelper.getChoosedPicList());
		hl_photo.setAdapter(pictureAdapter);
		hl_photo.setOnItemClickListener(this);

		initTitle();

		// Sizes the emoji pager once layout has happened. At density 3 the height is 4 rows × 3 ×
		// 45 plus 3 × 15, which is 540 + 45 = 585 px.
		rl_emoji.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						vp_emoji.getViewTreeObserver()
								.removeGlobalOnLayoutListener(this);
						RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) vp_emoji
								.getLayoutParams();
						params.height = (int) (rows
								* CommunityApplication.getInstance().getDensity() * 45.0F
								+ CommunityApplication.getInstance().getDensity() * 15.0F);
						vp_emoji.requestLayout();
					}
				});

		et_title.setOnFocusChangeListener(this);
		et_content.setOnFocusChangeListener(this);
		et_content.setOnClickListener(this);
		initViewPager();
		iv_add.setImageDrawable(BackgroundSelectorUtil.getPressedSelector(this,
				R.drawable.add_pic_pressed, R.drawable.add_pic));
		((ImageView) findViewById(R.id.iv_photo)).setImageDrawable(BackgroundSelectorUtil
				.getPressedSelector(this, R.drawable.icon_picture_pressed,
						R.drawable.icon_picture));
		((ImageView) findViewById(R.id.iv_keyboard)).setImageDrawable(BackgroundSelectorUtil
				.getPressedSelector(this, R.drawable.icon_keyboard_pressed,
						R.drawable.icon_keyboard));

	}

	private void initTitle() {
		if (!is_reply) {
			// Title limited by ChineseLengthFilter to 40. The counter shows that filter's
			// character count over 40, starting at "0/40".
			et_title.setFilters(new InputFilter[] {new ChineseLengthFilter(40)});
			et_title.addTextChangedListener(new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,int before, int count) {}

						@Override
						public void beforeTextChanged(CharSequence s, int start,int count, int after) {}

						@Override
						public void afterTextChanged(Editable s) {
							tv_input_number.setText(ChineseLengthFilter.getCharacterNum(s.toString())+ "/40");
						}
					});
			tv_input_number.setText("0/40");
		} else {
			findViewById(R.id.ll_title_text).setVisibility(View.GONE);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		dismissKeyboard();
		dismissEmoji();
	}

	private void initViewPager() {
		List<Fragment> fragmentList = new ArrayList<Fragment>();
		// Columns that fit the screen after a 35dp margin, at 45dp each. Example: width 1080 px at
		// density 3 gives (1080 − 105) / 135 = 7.22, truncated to 7.
		nums = (int) ((CommunityApplication.getInstance().getScreenWidth() - (35 * CommunityApplication
				.getInstance().getDensity())) / (45 * CommunityApplication
				.getInstance().getDensity()));
		int emojiSize = Constant.getEmojoList(
				CommunityApplication.getInstance().getCity()).size();
		// Each page covers nums × rows emojis, with the last page clipped to the list size.
		// Example: 7 × 4 = 28 per page and 60 emojis give pages [0,28), [28,56) and [56,60). The
		// loop stops at i = 3 because 84 > 60.
		for (int i = 0; nums * i * rows <= emojiSize; i++) {
			EmojiPagerFragment temp = EmojiPagerFragment.getInstance(nums * i
					* rows,
					(i + 1) * nums * rows > emojiSize ? emojiSize : (i + 1)
							* nums * rows, nums);
			temp.setOnItemClickListener(this);
			fragmentList.add(temp);
		}
		MyFragmentPagerAdapter adapter = new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentList);
		vp_emoji.setAdapter(adapter);
		cp_emoji.setViewPager(vp_emoji);
		cp_emoji.notifyDataSetChanged();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Back first closes the keyboard if it is showing, then the emoji panel if it is visible;
		// only when neither is open does normal Back handling, including onBackPressed, run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (keyLayout.isShowing()) {
				dismissKeyboard();
				return handled;
			} else if (rl_emoji.getVisibility() == View.VISIBLE) {
				dismissEmoji();
				return handled;
			}
		}
		handled = super.onKeyDown(keyCode, event);
		return handled;
	}

	@Override
	protected void initData() {
	}

	/**
	 * 获取Spanned textView.setText(getTextWithImage(this,"string"));
	 * 
	 * @param context
	 * @param text
	 * @return
	 */
	public SpannableString getTextWithImage(Context context, String text) {
		// For each emoji code, finds every occurrence in text and covers it with an ImageSpan of
		// the emoji's drawable at its natural size. ctext is a shrinking copy used only to test
		// whether more occurrences remain, and start is the offset in text where the next search
		// begins. Example: in "a[x]b[x]" with key "[x]", spans are set at 1–4 and then at 5–8.
		SpannableString spannable = new SpannableString(text);
		Iterator<Emoji> iter = Constant.getEmojoList(
				CommunityApplication.getInstance().getCity()).iterator();
		while (iter.hasNext()) {
			String ctext = new String(text);
			int start = 0;
			Emoji bean = (Emoji) iter.next();
			String key = bean.getChars();
			while (ctext.contains(key)) {
				Drawable drawable = context.getResources().getDrawable(
						bean.getDrawableId());
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
						drawable.getIntrinsicHeight()); // 设置表情图片的显示大小
				ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
				spannable.setSpan(span, text.indexOf(key, start), text.indexOf(
						key, start) + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ctext = ctext.substring(ctext.indexOf(key) + key.length());
				start = text.indexOf(key, start) + key.length();
			}
		}
		return spannable;
	}

	/**
	 * 切换表情是否显示
	 */
	private void toogleEmoji() {
		// The arrow shows arrow_top while the panel is open and arrow_bottom when it is closed.
		if (rl_emoji.getVisibility() == View.VISIBLE) {
			rl_emoji.setVisibility(View.GONE);
			ibtn_arrow.setImageResource(R.drawable.arrow_bottom);
		} else {
			rl_emoji.setVisibility(View.VISIBLE);
			ibtn_arrow.setImageResource(R.drawable.arrow_top);
		}
	}

	/**
	 * 取消表情显示
	 */
	private void dismissEmoji() {
		rl_emoji.setVisibility(View.GONE);
		ibtn_arrow.setImageResource(R.drawable.arrow_bottom);
	}

	/**
	 * 切换键盘是否显示
	 */
	private void toogleKeyboard() {
		// Hides the keyboard if it is showing. Otherwise shows it for whichever text field has
		// focus.
		if (keyLayout.isShowing()) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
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
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.showSoftInput(tempEditText, 0);
		}
	}

	/**
	 * 取消键盘显示
	 */
	private void dismissKeyboard() {
		if (keyLayout.isShowing()) {
			((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		}
		ibtn_arrow.setImageResource(R.drawable.arrow_bottom);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closing the panel with the arrow only dismisses it; ll_emoji toggles it, and it hides
		// the keyboard first so only one input surface is open.
		case R.id.iv_arrow:
			dismissEmoji();
			break;
		case R.id.ll_emoji:
			dismissKeyboard();
			toogleEmoji();
			break;
		case R.id.ll_keyborad:
			dismissEmoji();
			toogleKeyboard();
			break;
		case R.id.ll_photo:
			dismissEmoji();
			// Three pictures at most. The toast text gets the limit 3 and the current count.
			if (AlbumInitHelper.getChoosedPicList().size() >= 3) {
				ActivityUtil.showToast(WriteActivity.this,
						getString(R.string.text_picture_prompt, 3,
								AlbumInitHelper.getChoosedPicList().size()));
			} else {
				showPictureDialog();
			}
			break;
		case R.id.iv_add:
			// The add thumbnail reuses the photo button's logic, including the three-picture
			// check.
			findViewById(R.id.ll_photo).performClick();
			break;
		case R.id.et_content:
			dismissEmoji();
			break;
		default:
			break;
		}
	}

	@Override
	protected void afterTakePicture(ImageItem imageItem) {
		imageItem.setSelected(true);
		AlbumInitHelper.getChoosedPicList().add(imageItem);
		// Once three pictures are chosen, the add thumbnail is hidden. afterEditPictureList shows
		// it again if edits bring the count back under three.
		if (AlbumInitHelper.getChoosedPicList().size() >= 3) {
			iv_add.setVisibility(View.GONE);
		}
		pictureAdapter.notifyDataSetChanged();
	}

	@Override
	protected void afterGetPicture(List<ImageItem> imageItems) {
		if (AlbumInitHelper.getChoosedPicList().size() >= 3) {
			iv_add.setVisibility(View.GONE);
		}
		pictureAdapter.notifyDataSetChanged();
	}

	@Override
	protected void afterEditPictureList() {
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
		// Photo strip clicks open the picture editor. Every other source is an emoji page, whose
		// position is local to the current page. Example: page 1 with 7 columns and 4 rows,
		// position 3, gives list index 28 + 3 = 31.
		if (parent == hl_photo) {
			startEditPictureList(position, true, true);
		} else {
			Emoji bean = (Emoji) Constant.getEmojoList(
					CommunityApplication.getInstance().getCity()).get(
					vp_emoji.getCurrentItem() * nums * rows + position);
			int index = et_content.getSelectionStart();
			// The emoji code is inserted at the cursor, then the whole content is rebuilt with
			// image spans, which moves the cursor to the end of the text.
			et_content.getText().insert(index, bean.getChars());
			et_content.setText(getTextWithImage(this, et_content.getText()
					.toString()));
			et_content.setSelection(et_content.getText().toString().length());
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Emojis are only inserted into the content field, so the emoji button is hidden while the
		// title has focus and shown for any other focus change.
		if (v == et_title && hasFocus) {
			findViewById(R.id.ll_emoji).setVisibility(View.GONE);
		} else {
			findViewById(R.id.ll_emoji).setVisibility(View.VISIBLE);
		}
		dismissEmoji();
	}
}
