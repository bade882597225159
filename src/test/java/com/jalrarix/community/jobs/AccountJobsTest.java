/*
 * Drives the account screens through Robolectric against the API server, one job per test,
 * starting from the home screen's Mine tab or title. Each test clicks views, fills fields with
 * type, and advances with runUntil until the next screen or condition appears. Toasts are read to
 * check each refusal before the accepted input is sent. Tests that need a user sign in first with
 * AppRunner.logIn, and results are checked again through the application's own HttpApi, for
 * example by logging in with a changed password or phone.
 */
package com.jalrarix.community.jobs;

import static com.jalrarix.community.AppRunner.findText;
import static com.jalrarix.community.AppRunner.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.community.WithApiServer;
import com.jalrarix.community.AppRunner;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.User;
import com.jalrarix.community.ui.HomeActivity;
import com.jalrarix.community.ui.im.IMContactActivity;
import com.jalrarix.community.ui.personal.AddressAddActivity;
import com.jalrarix.community.ui.personal.AddressListActivity;
import com.jalrarix.community.ui.personal.AreaChoooseActivity;
import com.jalrarix.community.ui.personal.InviteActivity;
import com.jalrarix.community.ui.personal.InviteDetailActivity;
import com.jalrarix.community.ui.personal.PersonalCenterFavouriteActivity;
import com.jalrarix.community.ui.personal.ResetPhoneActivity;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.picture.PicFolderActivity;
import com.jalrarix.community.ui.setting.AboutActivity;
import com.jalrarix.community.ui.setting.AppRecommendActivity;
import com.jalrarix.community.ui.setting.FeedbackActivity;
import com.jalrarix.community.ui.setting.ProtocolActivity;
import com.jalrarix.community.ui.setting.SettingsActivity;
import com.jalrarix.community.ui.user.CommunityActivity;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.user.PersonalInfoActivity;
import com.jalrarix.community.ui.user.RegisterActivity;
import com.jalrarix.community.ui.user.ResetPwdActivity;
import com.jalrarix.community.ui.user.TeaHouseLoginActivity;
import com.jalrarix.community.ui.user.UpdateGenderActivity;
import com.jalrarix.community.ui.user.UserInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Scanner;

import stubs.api.ApiServer;

/**
 * The account jobs through the app's own screens against the replacement server: log in,
 * register or recover a password, the phone, the community, the profile,
 * addresses, favourites, invitations and settings with log-out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends WithApiServer {

	/**
	 * The tests change the seeded users' passwords, phones, communities and favourites, so the
	 * server is reset before each test rather than once for the class.
	 */
	@Before
	public void freshServer() throws Exception {
		ApiServer.reset();
	}

	/** The Mine tab's login button, a missing password, then the seeded user's phone and password. */
	@Test
	public void loginFromMineTabHoldsTheUser() throws Exception {
		AppRunner app = new AppRunner();
		HomeActivity home = openMine(app);
		home.findViewById(R.id.btn_login).performClick();
		LoginActivity login = app.runUntil(LoginActivity.class, 5000);
		type(login, R.id.et_input_phone, "13800000001");
		login.findViewById(R.id.btn_user_login).performClick();
		// No run is needed between the click and the toast check, because the missing password is
		// refused on the screen before any request.
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_login_password, "123456");
		login.findViewById(R.id.btn_user_login).performClick();
		// A successful login returns to the same home instance, whose Mine tab then shows the
		// user's name.
		app.runUntil(HomeActivity.class, 10000);

		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13800000001", CommunityApplication.getInstance().getUser_2().getPhone());
		assertTrue(CommunityApplication.getInstance().isLogined());
		app.runUntil(() -> AppRunner.visibleTexts(home).contains("张三"), 5000);
		// A positive width shows the message entry was laid out and made visible once logged in.
		assertTrue(home.findViewById(R.id.fl_msg).getWidth() > 0);
		tap(AppRunner.findText(home.getWindow().getDecorView(), "我的消息"));
		app.runUntil(IMContactActivity.class, 5000);
	}

	/** The old-user login takes the forum user name; an empty name is refused first. */
	@Test
	public void oldUserLoginByForumName() throws Exception {
		AppRunner app = new AppRunner();
		HomeActivity home = openMine(app);
		home.findViewById(R.id.btn_login).performClick();
		LoginActivity login = app.runUntil(LoginActivity.class, 5000);
		login.findViewById(R.id.old_user_login).performClick();
		TeaHouseLoginActivity old = app.runUntil(TeaHouseLoginActivity.class, 5000);
		// Clicking with both fields empty gives the name's toast, so the name is checked before
		// the password.
		old.findViewById(R.id.btn_teahouse_login).performClick();
		assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
		type(old, R.id.teahouse_login_name, "李四");
		type(old, R.id.teahouse_login_pwd, "abcdef");
		old.findViewById(R.id.btn_teahouse_login).performClick();
		app.runUntil(HomeActivity.class, 10000);

		// The forum name logs in the account with phone 13800000002, which the application now
		// holds as its user.
		assertEquals("13800000002", CommunityApplication.getInstance().getUser_2().getPhone());
		app.runUntil(() -> AppRunner.visibleTexts(home).contains("李四"), 5000);
	}

	/** Register with the SMS code the server issued; with no community the profile step opens. */
	@Test
	public void registerWithSmsCode() throws Exception {
		AppRunner app = new AppRunner();
		HomeActivity home = openMine(app);
		home.findViewById(R.id.btn_login).performClick();
		app.runUntil(LoginActivity.class, 5000).findViewById(R.id.register_now).performClick();
		RegisterActivity reg = app.runUntil(RegisterActivity.class, 5000);
		reg.findViewById(R.id.agreement).performClick();
		ProtocolActivity protocol = app.runUntil(ProtocolActivity.class, 5000);
		assertTrue(AppRunner.visibleTexts(protocol).contains(protocol.getString(R.string.text_protocol)));
		protocol.findViewById(R.id.back).performClick();
		app.runUntil(RegisterActivity.class, 5000);
		// Seven digits are refused with the 11-digit toast before any code is requested.
		type(reg, R.id.edit_input_phone, "1390000");
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.edit_input_phone, "13900000009");
		reg.findViewById(R.id.btn_register).performClick();
		// A valid number moves the screen to its second step; the visibility of each step's
		// layout, not a new screen, marks the step.
		app.runUntil(() -> shown(reg, R.id.register_step2_layout), 10000);
		assertTrue(AppRunner.visibleTexts(reg).contains("验证码已发送至:13900000009"));
		// The code is the one the server issued for this phone, read back from the server.
		type(reg, R.id.edit_input_verify, ApiServer.issuedCode("13900000009"));
		reg.findViewById(R.id.btn_register).performClick();
		app.runUntil(() -> shown(reg, R.id.register_stpe3_layout), 10000);
		// An all-digit nickname is refused on the screen; the password typed here stays for the
		// second try.
		type(reg, R.id.edit_input_nickname, "12345");
		type(reg, R.id.edit_input_pwd, "pass99");
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals("昵称不能为纯数字", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.edit_input_nickname, "王五");
		reg.findViewById(R.id.btn_register).performClick();
		// With no community bound, registration ends on the profile screen, not on home.
		app.runUntil(UserInfoActivity.class, 10000);

		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		assertEquals("13900000009", CommunityApplication.getInstance().getUser_2().getPhone());
		// A fresh login through the API shows the account was stored with the password from step
		// three.
		assertEquals(1, CommunityApplication.getInstance().getApi().login("13900000009", "pass99").getResult());
	}

	/** Forgotten password: the code goes to the phone, the new password then logs in. */
	@Test
	public void forgottenPasswordIsReset() throws Exception {
		AppRunner app = new AppRunner();
		HomeActivity home = openMine(app);
		home.findViewById(R.id.btn_login).performClick();
		LoginActivity login = app.runUntil(LoginActivity.class, 5000);
		// The login screen's right title button opens the register screen for the reset, which
		// goes through the same three step layouts.
		login.findViewById(R.id.righ_text_button).performClick();
		RegisterActivity reg = app.runUntil(RegisterActivity.class, 5000);
		type(reg, R.id.edit_input_phone, "13800000002");
		reg.findViewById(R.id.btn_register).performClick();
		app.runUntil(() -> shown(reg, R.id.register_step2_layout), 10000);
		// Five digits are refused with the 6-digit toast before the code is sent.
		type(reg, R.id.edit_input_verify, "12345");
		reg.findViewById(R.id.btn_register).performClick();
		assertEquals("请输入6位验证码", ShadowToast.getTextOfLatestToast());
		type(reg, R.id.edit_input_verify, ApiServer.issuedCode("13800000002"));
		reg.findViewById(R.id.btn_register).performClick();
		app.runUntil(() -> shown(reg, R.id.register_stpe3_layout), 10000);
		type(reg, R.id.edit_input_pwd, "newpass1");
		reg.findViewById(R.id.btn_register).performClick();
		// After the reset the app logs in with the new password and returns to home: the reset
		// toast showed earlier and the login one is the latest.
		app.runUntil(HomeActivity.class, 10000);

		assertTrue(ShadowToast.showedToast("密码已重置"));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertTrue(login.isFinishing());
		assertEquals("李四", CommunityApplication.getInstance().getUser_2().getU_name());
	}

	/** Change the bound phone: the old phone's code, the same number refused, the new phone's code. */
	@Test
	public void changeBoundPhone() throws Exception {
		AppRunner.logIn("13800000001", "123456");
		AppRunner app = new AppRunner();
		HomeActivity home = openMine(app);
		home.findViewById(R.id.rl_islogin).performClick();
		PersonalInfoActivity info = app.runUntil(PersonalInfoActivity.class, 5000);
		info.findViewById(R.id.personal_phone_layout).performClick();
		ResetPhoneActivity reset = app.runUntil(ResetPhoneActivity.class, 5000);
		// The bound phone is shown masked, keeping its first three and last three digits.
		assertTrue(AppRunner.visibleTexts(reset).contains("138*****001"));
		// The old phone's code is sent only on request, so the wait lasts until the server has
		// issued one for it.
		reset.findViewById(R.id.btn_step1_resend).performClick();
		app.runUntil(() -> ApiServer.issuedCode("13800000001") != null, 10000);
		type(reset, R.id.edit_input_step1_verify, ApiServer.issuedCode("13800000001"));
		reset.findViewById(R.id.btn_register).performClick();
		app.runUntil(() -> shown(reset, R.id.register_step2_layout), 10000);
		// Typing the bound number again as the new one is refused on the screen.
		type(reset, R.id.edit_input_step2_phone, "13800000001");
		reset.findViewById(R.id.btn_register).performClick();
		assertEquals("您输入的新手机号码与原绑定号码相同", ShadowToast.getTextOfLatestToast());
		type(reset, R.id.edit_input_step2_phone, "13900000005");
		reset.findViewById(R.id.btn_register).performClick();
		app.runUntil(() -> shown(reset, R.id.register_step3_layout), 10000);
		type(reset, R.id.edit_inputstep_3_verify, ApiServer.issuedCode("13900000005"));
		reset.findViewById(R.id.btn_register).performClick();
		app.runUntil(PersonalInfoActivity.class, 10000);

		assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
		assertTrue(AppRunner.visibleTexts(info).contains("139*****005"));
		// The old password logs in with the new phone, so only the phone changed.
		assertEquals(1, CommunityApplication.getInstance().getApi().login("13900000005", "123456").getResult());
	}

	/** A user without a community taps the home title, searches a community and binds it. */
	@Test
	public void bindCommunityFromHomeTitle() throws Exception {
		AppRunner.logIn("13800000002", "abcdef");
		AppRunner app = new AppRunner();
		HomeActivity home = app.startHome("nj");
		// With no community bound, the home title opens the profile screen where one is chosen.
		home.findViewById(R.id.title).performClick();
		UserInfoActivity userInfo = app.runUntil(UserInfoActivity.class, 5000);
		userInfo.findViewById(R.id.right_button).performClick();
		// Saving with no community chosen is refused first.
		assertEquals("小区不能为空", ShadowToast.getTextOfLatestToast());
		userInfo.findViewById(R.id.district).performClick();
		CommunityActivity search = app.runUntil(CommunityActivity.class, 5000);
		type(search, R.id.district_search_edit, "龙江");
		ListView list = search.findViewById(R.id.district_list);
		// The wait needs more than one row before the wanted one is looked up by its text.
		app.runUntil(() -> list.getCount() > 1, 10000);
		tap(findText(list, "龙江小区"));
		app.runUntil(UserInfoActivity.class, 5000);
		assertTrue(AppRunner.visibleTexts(userInfo).contains("龙江小区"));
		userInfo.findViewById(R.id.right_button).performClick();
		// the bound user goes on to the community page the title opens
		app.runUntil(() -> userInfo.isFinishing() && app.top() instanceof UserInfoActivity, 10000);
		app.top().finish();
		app.runUntil(HomeActivity.class, 10000);
		// The short run lets home settle after that finish before its Mine tab is used.
		app.run(300);

		assertTrue(ShadowToast.showedToast("绑定成功"));
		assertEquals("龙江小区", CommunityApplication.getInstance().getUser_2().getU_community().getC_name());
		home.findViewById(R.id.rb_home_mine).performClick();
		app.runUntil(() -> home.getVp_home().getCurrentItem() == 3, 5000);
		assertEquals("龙江小区", ((TextView) home.findViewById(R.id.tv_city_community)).getText().toString());
		User again = CommunityApplication.getInstance().getApi().login("13800000002", "abcdef").getData();
		// A fresh login reads the community back from the server by its id, "2".
		assertEquals("2", again.getU_community().getC_id());
		// the first bind's award, 5 coins, came as the reply's data; a later bind is a plain success the home title shows
		assertEquals("5", CommunityApplication.getInstance().getApi().getMyAccountInfo().getData().getA_ingot());
		home.findViewById(R.id.rb_home_home).performClick();
		app.runUntil(() -> home.getVp_home().getCurrentItem() == 0, 5000);
		home.findViewById(R.id.title).performClick();
		UserInfoActivity rebind = app.runUntil(UserInfoActivity.class, 5000);
		rebind.findViewById(R.id.district).performClick();
		CommunityActivity other = app.runUntil(CommunityActivity.class, 5000);
		type(other, R.id.district_search_edit, "新街口");
		ListView found = other.findViewById(R.id.district_list);
		// Waits for the wanted row's text itself, not for a row count, before tapping it.
		app.runUntil(() -> findText(found, "新街口公寓") != null, 10000);
		tap(findText(found, "新街口公寓"));
		app.runUntil(UserInfoActivity.class, 5000);
		rebind.findViewById(R.id.right_button).performClick();
		app.runUntil(HomeActivity.class, 10000);
		// On a rebind the app returns to home, whose title then shows the new community's name.
		app.runUntil(() -> "新街口公寓".equals(((TextView) home.findViewById(R.id.title)).getText().toString()), 10000);
	}

	/** The Mine header opens the profile; gender is changed, then the password (a short one refused). */
	@Test
	public void editProfileGenderAndPassword() throws Exception {
		AppRunner.logIn("13800000001", "123456");
		AppRunner app = new AppRunner();
		HomeActivity home = openMine(app);
		home.findViewById(R.id.rl_islogin).performClick();
		PersonalInfoActivity info = app.runUntil(PersonalInfoActivity.class, 5000);
		// The seeded user starts as 男; picking female on the gender screen saves it and returns to
		// the profile.
		assertTrue(AppRunner.visibleTexts(info).contains("男"));
		info.findViewById(R.id.personal_gender_layout).performClick();
		UpdateGenderActivity gender = app.runUntil(UpdateGenderActivity.class, 5000);
		gender.findViewById(R.id.female_layout).performClick();
		app.runUntil(PersonalInfoActivity.class, 10000);
		assertTrue(AppRunner.visibleTexts(info).contains("女"));
		// The server stores the female choice as gender "2".
		assertEquals("2", CommunityApplication.getInstance().getApi().login("13800000001", "123456").getData().getU_gender());

		info.findViewById(R.id.personal_reset_pwd_layout).performClick();
		ResetPwdActivity pwd = app.runUntil(ResetPwdActivity.class, 5000);
		type(pwd, R.id.reset_old_pwd, "123456");
		type(pwd, R.id.reset_new_pwd, "abc");
		pwd.findViewById(R.id.righ_text_button).performClick();
		// A three-character new password is refused by the 6 to 16 character rule before any
		// request.
		assertEquals("密码长度不符(6-16个字符)", ShadowToast.getTextOfLatestToast());
		type(pwd, R.id.reset_new_pwd, "secret77");
		pwd.findViewById(R.id.righ_text_button).performClick();
		app.runUntil(PersonalInfoActivity.class, 10000);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// The new password now logs in through the API, so the change reached the server.
		assertEquals(1, CommunityApplication.getInstance().getApi().login("13800000001", "secret77").getResult());
	}

	/**
	 * The avatar: the picture dialog's album opens the app's album; the photo picked there
	 * (handed back as the album does, the test device having no photos) is uploaded.
	 */
	@Test
	public void changeAvatarFromAlbum() throws Exception {
		AppRunner.logIn("13800000001", "123456");
		AppRunner app = new AppRunner();
		HomeActivity home = openMine(app);
		home.findViewById(R.id.rl_islogin).performClick();
		PersonalInfoActivity info = app.runUntil(PersonalInfoActivity.class, 5000);
		// With external storage removed, tapping the avatar only shows the SD card toast; mounting
		// it again lets the picture dialog open.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		info.findViewById(R.id.personal_avatar).performClick();
		app.run(200);
		assertEquals("没有检测到SD卡，无法保存图片", ShadowToast.getTextOfLatestToast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		info.findViewById(R.id.personal_avatar).performClick();
		// The picture dialog is the latest dialog; its album button opens the app's own album
		// screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
		PicFolderActivity album = app.runUntil(PicFolderActivity.class, 5000);
		// An 8 by 8 JPEG written to the cache directory gives the upload a real file to read.
		File photo = new File(album.getCacheDir(), "me.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.RGB_565).compress(Bitmap.CompressFormat.JPEG, 80, out);
		}
		ImageItem picked = new ImageItem();
		picked.setImagePath(photo.getPath());
		ArrayList<ImageItem> pictures = new ArrayList<ImageItem>();
		pictures.add(picked);
		// The picked photo goes back as a list of ImageItem under the extra "data", then the album
		// finishes so the profile receives the result.
		album.setResult(Activity.RESULT_OK, new Intent().putExtra("data", pictures));
		album.finish();
		app.runUntil(PersonalInfoActivity.class, 5000);
		// The upload is done once the application's user holds an avatar value; the server's
		// stored value must then match it.
		app.runUntil(() -> !TextUtils.isEmpty(CommunityApplication.getInstance().getUser_2().getU_avatar()), 10000);

		String avatar = CommunityApplication.getInstance().getApi().login("13800000001", "123456").getData().getU_avatar();
		assertEquals(CommunityApplication.getInstance().getUser_2().getU_avatar(), avatar);
	}

	/** Add an address with the area picker reading the local database; it shows in the list. */
	@Test
	public void addAddressWithAreaPicker() throws Exception {
		AppRunner.logIn("13800000001", "123456");
		AppRunner app = new AppRunner();
		HomeActivity home = openMine(app);
		home.findViewById(R.id.rl_islogin).performClick();
		app.runUntil(PersonalInfoActivity.class, 5000).findViewById(R.id.personal_address_layout).performClick();
		AddressListActivity list = app.runUntil(AddressListActivity.class, 5000);
		list.findViewById(R.id.right_button).performClick();
		AddressAddActivity add = app.runUntil(AddressAddActivity.class, 5000);
		type(add, R.id.et_consignee, "张三");
		// A seven-digit mobile is refused with the text_user_contact3 string before the area is
		// picked.
		type(add, R.id.et_moible, "1380000");
		add.findViewById(R.id.right_button).performClick();
		assertEquals(add.getString(R.string.text_user_contact3), ShadowToast.getTextOfLatestToast());
		type(add, R.id.et_moible, "13800000001");
		type(add, R.id.et_area_detail, "湖南路12号");
		type(add, R.id.et_postcode, "210000");
		// pickArea is called once per level, province, city, then district, each read from the
		// local area database.
		add.findViewById(R.id.tv_area).performClick();
		pickArea(app, "江苏省");
		pickArea(app, "南京市");
		pickArea(app, "鼓楼区");
		app.runUntil(AddressAddActivity.class, 5000);
		// The chosen levels are joined with single spaces, and the address list later shows the
		// same text.
		assertEquals("江苏省 南京市 鼓楼区", ((TextView) add.findViewById(R.id.tv_area)).getText().toString());
		add.findViewById(R.id.right_button).performClick();
		app.runUntil(AddressListActivity.class, 10000);

		app.runUntil(() -> AppRunner.visibleTexts(list).contains("湖南路12号"), 10000);
		assertTrue(AppRunner.visibleTexts(list).contains("江苏省 南京市 鼓楼区"));
	}

	/** The favourite shop is listed; deleting needs a choice, then removes it on the server. */
	@Test
	public void deleteFavouriteShop() throws Exception {
		AppRunner.logIn("13800000001", "123456");
		AppRunner app = new AppRunner();
		HomeActivity home = openMine(app);
		home.findViewById(R.id.ll_mine_mycollect).performClick();
		PersonalCenterFavouriteActivity fav = app.runUntil(PersonalCenterFavouriteActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(fav).contains("老南京牛肉面"), 10000);
		// The right title button enters choosing mode; deleting with nothing chosen is refused.
		fav.findViewById(R.id.right_button).performClick();
		fav.findViewById(R.id.my_publish_delete).performClick();
		assertEquals("请选择要删除的收藏", ShadowToast.getTextOfLatestToast());
		// Tapping the shop's text chooses it for deletion.
		tap(findText(fav.getWindow().getDecorView(), "老南京牛肉面"));
		fav.findViewById(R.id.my_publish_delete).performClick();
		app.runUntil(() -> !AppRunner.visibleTexts(fav).contains("老南京牛肉面"), 10000);

		// Page 1 of the server's favourites for the user is empty after the delete, so the removal
		// was sent to the server, not only hidden.
		assertEquals(0, CommunityApplication.getInstance().getApi().getFavShopList(
				CommunityApplication.getInstance().getUser_2().getU_id(), 1).size());
	}

	/** The invite screen shows my code; my own code is refused, a friend's code is accepted. */
	@Test
	public void submitFriendsInviteCode() throws Exception {
		AppRunner.logIn("13800000002", "abcdef");
		AppRunner app = new AppRunner();
		HomeActivity home = openMine(app);
		// The wait lasts until the invite entry is shown on the Mine tab before it is clicked.
		app.runUntil(() -> shown(home, R.id.ll_mine_invite), 10000);
		home.findViewById(R.id.ll_mine_invite).performClick();
		InviteActivity invite = app.runUntil(InviteActivity.class, 5000);
		// The user's own code, shown on screen, is submitted first and refused.
		app.runUntil(() -> AppRunner.visibleTexts(invite).contains("YQ2"), 10000);
		type(invite, R.id.edit_invite, "YQ2");
		invite.findViewById(R.id.btn_submit).performClick();
		assertEquals("您不能提交自己的邀请码", ShadowToast.getTextOfLatestToast());
		type(invite, R.id.edit_invite, "YQ1");
		invite.findViewById(R.id.btn_submit).performClick();
		// The accepted code's toast follows a request, so the test waits for it instead of reading
		// it straight away.
		app.runUntil(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()), 10000);

		// After success the submit button is disabled, and the inviter's count, read by logging in
		// as that user, is "1".
		assertFalse(invite.findViewById(R.id.btn_submit).isEnabled());
		User inviter = CommunityApplication.getInstance().getApi().login("13800000001", "123456").getData();
		assertEquals("1", inviter.getU_invite_num());
		invite.findViewById(R.id.text_invited_number).performClick();
		app.runUntil(InviteDetailActivity.class, 5000);
	}

	/** Settings: push toggle, clear cache, version check, feedback, about, app recommendations, then log out. */
	@Test
	public void settingsAndLogout() throws Exception {
		AppRunner.logIn("13800000001", "123456");
		AppRunner app = new AppRunner();
		HomeActivity home = openMine(app);
		home.findViewById(R.id.ll_mine_setting).performClick();
		SettingsActivity settings = app.runUntil(SettingsActivity.class, 5000);
		android.widget.CheckBox push = settings.findViewById(R.id.push_msg);
		boolean before = push.isChecked();
		push.performClick();
		// The push toggle is compared with IMManager's notification setting, so the click must
		// change that setting at once.
		assertEquals(!before, com.jalrarix.im.client.IMManager.getIMManager().isNotificationEnabled());

		settings.findViewById(R.id.clear_cache).performClick();
		// Clearing the cache asks first; the latest dialog's positive button confirms.
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		app.runUntil(() -> "缓存已清除".equals(ShadowToast.getTextOfLatestToast()), 10000);
		settings.findViewById(R.id.check_verson).performClick();
		// The version check answers with the latest-version toast after its request.
		app.runUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()), 10000);

		settings.findViewById(R.id.feedback).performClick();
		FeedbackActivity feedback = app.runUntil(FeedbackActivity.class, 5000);
		feedback.findViewById(R.id.righ_text_button).performClick();
		// Submitting empty feedback is refused on the screen.
		assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
		type(feedback, R.id.feedback_content, "希望增加夜间模式");
		feedback.findViewById(R.id.righ_text_button).performClick();
		app.runUntil(SettingsActivity.class, 10000);
		assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());

		settings.findViewById(R.id.about).performClick();
		AboutActivity about = app.runUntil(AboutActivity.class, 5000);
		// The about screen shows the text_cur_verson string followed at once by the application's
		// version.
		String version = about.getString(R.string.text_cur_verson) + CommunityApplication.getInstance().getVersion();
		assertTrue(AppRunner.visibleTexts(about).contains(version));
		about.findViewById(R.id.back).performClick();
		app.runUntil(SettingsActivity.class, 5000);

		// 应用推荐 loads its page from the server, which lists the store's apps for the app's platform
		settings.findViewById(R.id.app_recomment).performClick();
		AppRecommendActivity apps = app.runUntil(AppRecommendActivity.class, 5000);
		// The URL the web view last loaded is read from Robolectric's shadow; the page is then
		// fetched from the server directly to check its content.
		String url = shadowOf((WebView) apps.findViewById(R.id.webview)).getLastLoadedUrl();
		assertTrue(url, url.startsWith(ApiServer.url() + "/client/"));
		try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
			// The \A delimiter makes next() return the whole stream at once.
			String page = in.useDelimiter("\\A").next();
			assertTrue(page, page.contains("邻里快修") && page.contains("小区买菜") && !page.contains("停车助手"));
		}
		apps.findViewById(R.id.back).performClick();
		app.runUntil(SettingsActivity.class, 5000);

		// While logged in the row reads 退出登录; confirming its dialog logs out and returns to home,
		// whose Mine tab shows the login button again.
		assertEquals("退出登录", ((TextView) settings.findViewById(R.id.logout)).getText().toString());
		settings.findViewById(R.id.logout).performClick();
		dialogButton(DialogInterface.BUTTON_POSITIVE);
		app.runUntil(HomeActivity.class, 5000);

		assertFalse(CommunityApplication.getInstance().isLogined());
		app.runUntil(() -> shown(home, R.id.btn_login), 5000);
	}

	/**
	 * Opens home for "nj" and selects the Mine tab, page 3 of the pager, waiting until the pager
	 * has moved there.
	 */
	private static HomeActivity openMine(AppRunner app) throws Exception {
		HomeActivity home = app.startHome("nj");
		home.findViewById(R.id.rb_home_mine).performClick();
		app.runUntil(() -> home.getVp_home().getCurrentItem() == 3, 5000);
		return home;
	}

	/** Picks a row of the area picker now on top. */
	private static void pickArea(AppRunner app, String name) throws Exception {
		// The short run lets the previous level's screen close before the next picker is looked
		// for.
		app.run(300);
		AreaChoooseActivity area = app.runUntil(AreaChoooseActivity.class, 5000);
		ListView list = area.findViewById(R.id.lv_list);
		app.runUntil(() -> findText(list, name) != null, 5000);
		tap(findText(list, name));
		// Each pick ends when this level's screen is finishing or another screen is on top.
		app.runUntil(() -> area.isFinishing() || app.top() != area, 5000);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * A missing view gives false; isShown also needs every ancestor to be visible.
	 */
	private static boolean shown(Activity a, int id) {
		View v = a.findViewById(id);
		return v != null && v.isShown();
	}

	/**
	 * The latest dialog must be an AlertDialog, whose button of the given kind is pressed.
	 */
	private static void dialogButton(int which) {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
	}
}
