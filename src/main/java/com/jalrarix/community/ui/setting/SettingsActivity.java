/*
 * Settings screen that wires each row to an action: changing city, checking for an upgrade,
 * clearing the cache, feedback, about, app recommendations, the protocol page, and one button that
 * logs in or out depending on LoginManager.isLogin(). The cache size is measured in a
 * CommonAsyncTask while the view is built. Clearing runs on a plain thread that reports back
 * through the handler field, which updates the views on the UI thread. Logging out clears the
 * session in CommunityApplication but puts back a bare User with the saved name, phone and
 * password. A successful city pick closes this screen with RESULT_OK.
 */
package com.jalrarix.community.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.ReplyUnread;
import com.jalrarix.community.model.User;
import com.jalrarix.community.model.YbRefersh;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.ui.SelectCityActivity;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.task.UpgradeTask;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.im.client.IMManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

public class SettingsActivity extends BaseCommonActivity implements
		View.OnClickListener {
	/**
	 * Request code for SelectCityActivity; onActivityResult matches it to pass RESULT_OK up to
	 * this screen's caller and finish.
	 */
	private final static int REQUEST_SELECTCITY_TYPE = 4;
	private CommunityApplication mApp;
	/**
	 * tv_casch is the cache size label: calculateCacheSize fills it and the handler empties it
	 * after a clear.
	 */
	private TextView curVersonView, tv_casch;
	private CheckBox pushMsgCheckBox;
	private Button logout;
	private Topbar topbar;

	/**
	 * Message code the cleanCache worker thread posts once all of its clearing calls have
	 * returned.
	 */
	private static final int CLEAR_CACHE_OK = 1;// 清理缓存

	/**
	 * Each toggle turns IM notifications on or off at once, with no separate save step.
	 */
	private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			IMManager.getIMManager().setNotificationEnable(isChecked);
		}
	};

	/**
	 * Created with the no-argument constructor while the activity is being constructed, so it is
	 * bound to the main thread's looper and handleMessage runs there; for this reason the
	 * cleanCache thread sends a message instead of touching views itself.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
				case CLEAR_CACHE_OK:
					showToast(R.string.text_clear);
					dismissLoadingDialog();
					// Shows a blank label rather than a zero size, the same result
					// calculateCacheSize gives for an empty cache.
					tv_casch.setText("");
					break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.setting_layout);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) this.findViewById(R.id.topbar);
		topbar.setTitle(R.string.text_setting);

		curVersonView = (TextView) findViewById(R.id.cur_verson);
		pushMsgCheckBox = (CheckBox) findViewById(R.id.push_msg);
		// The current state is set before the listener is attached, so this initial setChecked
		// does not call setNotificationEnable.
		pushMsgCheckBox.setChecked(IMManager.getIMManager().isNotificationEnabled());
		pushMsgCheckBox.setOnCheckedChangeListener(checkedChangeListener);
		findViewById(R.id.feedback).setOnClickListener(this);
		findViewById(R.id.check_verson).setOnClickListener(this);
		findViewById(R.id.about).setOnClickListener(this);
		findViewById(R.id.app_recomment).setOnClickListener(this);
		findViewById(R.id.app_protocol).setOnClickListener(this);
		findViewById(R.id.clear_cache).setOnClickListener(this);
		findViewById(R.id.change_city).setOnClickListener(this);
		tv_casch = (TextView) findViewById(R.id.clear_cache_size);
		TextView tv_city = (TextView) findViewById(R.id.change_city_name);
		tv_city.setText("当前城市："+CommunityApplication.getInstance().getCityName());

		logout = (Button) findViewById(R.id.logout);
		// The label reflects the login state at creation; logout() and onActivityResult change it
		// later without rebuilding the view.
		if (LoginManager.isLogin())
			logout.setText("退出登录");
		else
			logout.setText("登录");
		logout.setOnClickListener(this);

		this.calculateCacheSize();

	}

	@Override
	protected void initData() {
		// initData reads curVersonView, so it relies on initView having run first.
		mApp = (CommunityApplication) mApplication;
		curVersonView.setText(getString(R.string.text_cur_verson)
				+ mApp.getVersion());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_city:
            Intent selectIntent = new Intent(this, SelectCityActivity.class);
			selectIntent.putExtra("SelectCity_Type", 2);
			// The result comes back in onActivityResult under REQUEST_SELECTCITY_TYPE.
			startActivityForResult(selectIntent,REQUEST_SELECTCITY_TYPE);
			break;
		case R.id.check_verson:
			new UpgradeTask(this, false).execute();
			break;
		case R.id.clear_cache:
			CustomDialogUtil.showCustomerDialog(this, R.string.app_title,
					R.string.text_clear_dialog_msg, R.string.dialog_button_ok,
					R.string.dialog_button_cancel, new ConfirmDialogListener() {

						@Override
						public void onPositive(DialogInterface dialog) {
							cleanCache();
                            // The analytics event is recorded only when the user confirms, after
                            // the clearing thread has been started.
                            HouseAnalyse.onViewClick(SettingsActivity.this,"清除缓存","设置",null);
						}

						@Override
						public void onNegative(DialogInterface dialog) {
						}
					});
			break;
		case R.id.feedback:
			Intent intent1 = new Intent(this, FeedbackActivity.class);
			startActivity(intent1);
			break;
		case R.id.app_recomment:
			Intent intent1_app = new Intent(this, AppRecommendActivity.class);
			intent1_app.putExtra(AppRecommendActivity.INTENT_TITLE, getResources().getString(R.string.text_app_recommend));
			intent1_app.putExtra(AppRecommendActivity.INTENT_LOADFILE, "http://apps.example/client/?app=community&type=android");
			startActivity(intent1_app);
			break;
		case R.id.about:
			Intent intent2 = new Intent(this, AboutActivity.class);
			startActivity(intent2);
			break;
		case R.id.app_protocol:
			startActivity(new Intent(this,ProtocolActivity.class));
			break;
		case R.id.logout:
			// Login state is checked again at click time, not taken from the button label.
			if (LoginManager.isLogin())
				logout();
			else
				login();
			break;
		}
	}

	private void login() {
		LoginManager.redirect(this, 1, 1);
	}

	/**
	 * Asks for confirmation, then ends the session while saving the credentials again.
	 */
	private void logout() {
		CustomDialogUtil.showCustomerDialog(this, R.string.app_title,
				R.string.confirm_exit_info, R.string.dialog_button_exit,
				R.string.dialog_button_cancel, new ConfirmDialogListener() {

					@Override
					public void onPositive(DialogInterface dialog) {
						// Name, password, phone and login type are read before setUser(null) so
						// they can be put back after the session is torn down.
						String u_name = mApp.getUser_2().getU_name();
						String u_pwd = mApp.getPassword();
						String user_phone = mApp.getUser_2().getPhone();
						String loginType = mApp.getUserType();
						mApp.setUser(null);
						IMManager.getIMManager().disconnect();
						// Receivers registered for Constant.LOGINSUCCESS are notified after the
						// user has been cleared.
						Intent intent = new Intent(Constant.LOGINSUCCESS);
						sendBroadcast(intent);
						mApp.setReplyUnread(new ReplyUnread());// 清空未读回复消息的缓存
						mApp.setYbRefersh(new YbRefersh());// 清空一表通刷新状态的缓存
						// Auto-login is turned off even though the credentials are saved again
						// below.
						mApp.setAutoLogin(false);
						logout.setText("登录");
						// A fresh User holding only phone, name and password replaces the null
						// user; the old user's other fields are dropped.
						User user = new User();
						user.setPhone(user_phone);
						user.setU_name(u_name);
						user.setU_password(u_pwd);
						mApp.setUser(user);
						// The stored account key depends on login type: "1" stores it under the
						// phone number, "2" under the user name, and any other type stores
						// nothing.
						if (loginType.equals("1")) {
							mApp.setUserPass(user_phone, u_pwd, loginType);// 退出时，登录信息不能丢失
						} else if (loginType.equals("2")) {
							mApp.setUserPass(u_name, u_pwd, loginType);// 退出时，登录信息不能丢失
						}

						finish();
					}

					@Override
					public void onNegative(DialogInterface dialog) {
						dialog.dismiss();
					}
				});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; a cancelled city pick or login leaves the screen as it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SettingsActivity.REQUEST_SELECTCITY_TYPE:
				setResult(RESULT_OK);
				finish();
				break;
			// Request code 1 is treated as a successful login, so the button switches to its
			// log-out label.
			case 1:
				logout.setText("退出登录");
				break;
			}
		}

	}

	/**
	 * 清理缓存
	 */
	private void cleanCache() {
		// The loading dialog is shown on the UI thread before the worker starts; the handler
		// closes it.
		showLoadingDialog(R.string.text_more_cache_clearing);
		// The clearing calls run on a new thread and report back only through the handler.
		new Thread() {
			public void run() {
				// 清理缓存数据
				mApp.clearPrefsCache();
				// 清理下载缓存数据
				mApp.cleanAllFile();
				// 清理图片缓存
				mApp.getDiskCache().clear();
				ImageLoader imageLoader = ImageLoader.getInstance();
				imageLoader.clearDiscCache();
				imageLoader.clearMemoryCache();

				// The message is sent only after all the clearing calls have returned.
				Message msg = new Message();
				msg.what = CLEAR_CACHE_OK;
				handler.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * 获得缓存大小
	 */
	private void calculateCacheSize() {
		// The directory is measured in the background step and the label is set in
		// onAfterDoInBackgroup on return.
		new CommonAsyncTask<Long>(this) {

			@Override
			public void onAfterDoInBackgroup(Long size) {
				String cache = FileUtil.convertFileSize(size) + "";
				// 不是0B,就将缓存大小显示在界面中
				if (!"0 B".equals(cache)) {
					tv_casch.setText(cache);
				}
			}

			@Override
			public Long onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException,
					HttpParseException {
				// Measures the whole directory at CorePreferences.getAppSDPath.
				File file = new File(CorePreferences.getAppSDPath());
				long size = (long) FileUtil.getDirSize(file);
				return size;
			}
		}.execute();
	}
}
