/*
 * Drives the app's forum and classified screens in Robolectric against the stub API server, which
 * is reset before each test. Most tests log in, start the home screen for "nj" and reach a screen
 * by tapping shown text or by firing an entrance through HomeJumpUtil. They then act through
 * views, popups and dialogs, and check both what is shown and what the server returns through
 * HttpApi. AppRunner advances the main looper and waits on conditions with time limits. The
 * helpers at the end find views by text, tap rows in lists and popups, scroll lists and settle
 * pagers, and AlbumProvider gives the album picker a media store holding one photo.
 */
package com.jalrarix.community.jobs;

import static com.jalrarix.community.AppRunner.entrance;
import static com.jalrarix.community.AppRunner.findText;
import static com.jalrarix.community.AppRunner.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.community.WithApiServer;
import com.jalrarix.community.AppRunner;
import com.jalrarix.community.R;
import com.jalrarix.community.api.HttpApi;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HomeEntrances;
import com.jalrarix.community.ui.HomeActivity;
import com.jalrarix.community.ui.AlbumActivity;
import com.jalrarix.community.ui.picture.AlbumInitHelper;
import com.jalrarix.community.ui.picture.PicFolderActivity;
import com.jalrarix.community.ui.around.AroundActivtiy;
import com.jalrarix.community.ui.around.AroundReplyActivity;
import com.jalrarix.community.ui.around.CarpoolCategoryActivity;
import com.jalrarix.community.ui.around.ParentChildDetailActivity;
import com.jalrarix.community.ui.around.PetsDetailsActivity;
import com.jalrarix.community.ui.around.PrivateTeacherDetailsActivity;
import com.jalrarix.community.ui.around.SecondHandDetialActivity;
import com.jalrarix.community.ui.around.SecondHandPublishActivity;
import com.jalrarix.community.ui.personal.MyPublish;
import com.jalrarix.community.ui.personal.MybbsActivity;
import com.jalrarix.community.ui.post.ChoseModuleActivity;
import com.jalrarix.community.ui.post.MyThreadActivity;
import com.jalrarix.community.ui.post.FastPublishPostActivity;
import com.jalrarix.community.ui.post.ThreadActivity;
import com.jalrarix.community.ui.post.ThreadGroupActivity;
import com.jalrarix.community.ui.util.HomeJumpUtil;
import com.jalrarix.community.ui.view.wheelview.WheelView;
import com.jalrarix.community.ui.post.WriteActivity;
import com.jalrarix.community.ui.user.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.api.ApiServer;

/**
 * The forum and the neighbourhood classifieds, from the home screen, against the replacement
 * server: reading and posting in the forum, browsing and publishing
 * classifieds, and managing one's own posts.
 */
@RunWith(RobolectricTestRunner.class)
public class ForumJobsTest extends WithApiServer {

	/** Each job starts from the seeded data. */
	@Before
	public void reseed() throws Exception {
		// Clears favourites, posts, replies and deletions made by the previous test, since later
		// assertions read the server's lists and counts.
		ApiServer.reset();
	}

	/** The forum tab lists the hot threads; a thread shows its posts, is favourited and reported. */
	@Test
	public void readingAThreadFavouritesAndReportsIt() throws Exception {
		// The login comes before the home screen starts, so the screen opens with the user already
		// in place.
		AppRunner.logIn("13800000001", "123456");
		AppRunner app = new AppRunner();
		HomeActivity home = app.startHome("nj");
		home.findViewById(R.id.rb_home_forum).performClick();
		app.runUntil(() -> AppRunner.visibleTexts(home).contains("湖南路哪家火锅好吃？"), 10000);
		// The title is searched only inside the home pager, so the same text shown elsewhere on
		// the screen is not the view tapped.
		tap(findText(home.findViewById(R.id.vp_home), "湖南路哪家火锅好吃？"));
		ThreadActivity thread = app.runUntil(ThreadActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(thread).contains("小肥羊不错，羊肉新鲜"), 10000);
		assertTrue(AppRunner.visibleTexts(thread).contains("周末想和家人去吃火锅，求推荐"));

		// This opens the thread's menu as a popup window; the short run lets it show before
		// popupList looks through the window roots.
		thread.findViewById(R.id.right_button).performClick();
		app.run(300);
		pick(popupList(R.id.title_list), "收藏");
		// String.valueOf turns a missing toast text into the string "null", so the wait keeps
		// polling instead of failing on a null.
		app.runUntil(() -> "收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);
		// Checks the server side: the first entry on page 1 of the user's favourite threads must
		// have tid "1".
		assertEquals("1", ((HttpApi) CommunityApplication.getInstance().getApi()).getUserFavThread(1).getData().get(0).getTid());

		thread.findViewById(R.id.right_button).performClick();
		app.run(300);
		pick(popupList(R.id.title_list), "举报");
		app.run(200);
		// The report is confirmed in an AlertDialog; the latest dialog Robolectric saw is taken to
		// be that one.
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.runUntil(() -> "举报成功，我们会尽快处理".equals(String.valueOf(ShadowToast.getTextOfLatestToast())), 5000);
	}

	/** A new thread with a photo from the album; it opens after posting and is listed under 最新. */
	@Test
	public void postingAThreadWithAnAlbumPhotoListsIt() throws Exception {
		AppRunner.logIn("13800000001", "123456");
		// Must be set before the provider is queried, because query writes this file's path into
		// the DATA column.
		AlbumProvider.photo = photoFile();
		// Registers the fake provider under the media store's authority, so the album screens'
		// queries reach it.
		Robolectric.setupContentProvider(AlbumProvider.class, MediaStore.AUTHORITY);
		// Reports external storage as mounted, as on a device that has photos on it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppRunner app = new AppRunner();
		HomeActivity home = app.startHome("nj");
		home.findViewById(R.id.rb_home_forum).performClick();
		app.run(300);
		home.findViewById(R.id.publish_button).performClick();
		ChoseModuleActivity chose = app.runUntil(ChoseModuleActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(chose).contains("南京邻里"), 10000);
		tap(findText(chose.findViewById(R.id.list), "南京邻里"));
		app.runUntil(() -> AppRunner.visibleTexts(chose).contains("二手闲聊"), 10000);
		// Once the group is opened, its name can show on more than one row; findTexts matches
		// whole texts only, and the last match in tree order is taken as the board.
		List<View> boards = findTexts(chose.findViewById(R.id.list), "南京邻里");
		tap(boards.get(boards.size() - 1));
		FastPublishPostActivity write = app.runUntil(FastPublishPostActivity.class, 5000);
		assertEquals("南京邻里", ((TextView) write.findViewById(R.id.module_name)).getText().toString());

		write.findViewById(R.id.right_button).performClick();
		// With the title empty the post is refused with a toast, and no request is expected.
		assertEquals(write.getString(R.string.text_please_input_title), ShadowToast.getTextOfLatestToast());
		((EditText) write.findViewById(R.id.et_title)).setText("新街口停车攻略");
		((EditText) write.findViewById(R.id.et_content)).setText("地下车库晚上八点后免费");
		write.findViewById(R.id.ll_photo).performClick();
		app.run(200);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_album).performClick();
		PicFolderActivity folders = app.runUntil(PicFolderActivity.class, 5000);
		GridView buckets = folders.findViewById(R.id.gridview);
		// The bucket grid fills after its adapter loads; AlbumProvider gives one folder, so
		// position 0 is that folder.
		app.runUntil(() -> buckets.getChildCount() > 0, 5000);
		buckets.performItemClick(buckets.getChildAt(0), 0, 0);
		AlbumActivity album = app.runUntil(AlbumActivity.class, 5000);
		GridView photos = album.findViewById(R.id.gv_photo);
		app.runUntil(() -> photos.getChildCount() > 0, 5000);
		// The photo is picked through its image view, and btn_positive then returns the choice to
		// the write screen.
		photos.getChildAt(0).findViewById(R.id.image).performClick();
		album.findViewById(R.id.btn_positive).performClick();
		app.runUntil(FastPublishPostActivity.class, 5000);
		// The chosen pictures are kept in AlbumInitHelper's static list; waiting for one entry
		// ensures the photo is attached before posting.
		app.runUntil(() -> AlbumInitHelper.getChoosedPicList().size() == 1, 5000);

		write.findViewById(R.id.right_button).performClick();
		// On success the post screen is replaced by the new thread; this wait has the longest
		// limit in the file.
		ThreadActivity thread = app.runUntil(ThreadActivity.class, 15000);
		// The texts are joined into one string, so the body is found even when it is only part of
		// a shown text.
		app.runUntil(() -> AppRunner.visibleTexts(thread).toString().contains("地下车库晚上八点后免费"), 10000);

		thread.findViewById(R.id.btn_reply).performClick();
		WriteActivity reply = app.runUntil(WriteActivity.class, 5000);
		reply.findViewById(R.id.right_button).performClick();
		// An empty reply is refused with a toast before anything is sent.
		assertEquals(reply.getString(R.string.text_please_input_content), ShadowToast.getTextOfLatestToast());
		((EditText) reply.findViewById(R.id.et_content)).setText("周日上午也免费吗？");
		reply.findViewById(R.id.right_button).performClick();
		app.runUntil(ThreadActivity.class, 10000);
		app.runUntil(() -> AppRunner.visibleTexts(thread).toString().contains("周日上午也免费吗？"), 10000);

		// Finishes screens from the top down until the home screen is on top, running the looper
		// after each finish so the screen below comes back.
		while (!(app.top() instanceof HomeActivity)) {
			app.top().finish();
			app.run(200);
		}
		home.findViewById(R.id.rb_tab3).performClick();
		// The tab switch scrolls the pager; settle draws a frame so the scroll ends and the tab's
		// page is laid out.
		settle(app, home.findViewById(R.id.vp_content));
		app.runUntil(() -> AppRunner.visibleTexts(home).contains("新街口停车攻略"), 10000);
		// the board's 全部 list, as the home's forum entrance opens it, holds the board's threads only
		HomeJumpUtil.doWithEntrances(home, feedEntrance("18", "1", "南京邻里"));
		// The forum entrance fired above opens this board screen.
		ThreadGroupActivity board = app.runUntil(ThreadGroupActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(board).containsAll(Arrays.asList("新街口停车攻略", "湖南路哪家火锅好吃？")), 10000);
		assertTrue(!AppRunner.visibleTexts(board).contains("出一辆九成新自行车"));
		HttpApi api = (HttpApi) CommunityApplication.getInstance().getApi();
		// The newest thread is the one just posted; its first post's message must contain an
		// upload path, which shows the photo went up with the text.
		String tid = api.getThreadByType("new", 1).getData().get(0).getTid();
		assertTrue(api.getPostListByTid(tid, "", "", 1).getData().getPosts().get(0).getMessage().contains("/upload/"));
	}

	/** The second-hand list from its home entrance; an item's details; a reply shows under it. */
	@Test
	public void browsingClassifiedsAndReplying() throws Exception {
		AppRunner.logIn("13800000001", "123456");
		AppRunner app = new AppRunner();
		HomeActivity home = app.startHome("nj");
		SecondHandDetialActivity item = openDesk(app, home);
		// Replies sit at the bottom of the item's list, so the list is scrolled to its last row
		// before the texts are read.
		app.runUntil(() -> scrolledToEnd(item).contains("书桌尺寸多大？"), 5000);

		item.findViewById(R.id.around_bottonbar_reply).performClick();
		AroundReplyActivity reply = app.runUntil(AroundReplyActivity.class, 5000);
		reply.findViewById(R.id.right_button).performClick();
		// An empty reply is refused with this toast.
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) reply.findViewById(R.id.reply)).setText("一米二长，可以自提");
		reply.findViewById(R.id.right_button).performClick();
		app.runUntil(SecondHandDetialActivity.class, 10000);
		app.runUntil(() -> scrolledToEnd(item).contains("一米二长，可以自提"), 10000);

		// Fires a home-feed entrance of type "25" with target "4", which opens a pet post's
		// details.
		HomeJumpUtil.doWithEntrances(home, feedEntrance("25", "4", "柯基找新家"));
		PetsDetailsActivity pet = app.runUntil(PetsDetailsActivity.class, 5000);
		// This text comes from the pet's loaded details; waiting for it means the detail request
		// has answered.
		app.runUntil(() -> AppRunner.visibleTexts(pet).contains("公"), 10000);
	}

	/** A visitor who reports an item and confirms stays on the item; nothing is sent. */
	@Test
	public void reportingAnItemWithoutLoginStaysOnIt() throws Exception {
		// No logIn call here, so the app runs as a visitor.
		AppRunner app = new AppRunner();
		HomeActivity home = app.startHome("nj");
		SecondHandDetialActivity item = openDesk(app, home);
		item.findViewById(R.id.right_image_button).performClick();
		app.run(200);
		pick(popupList(R.id.title_list), "举报");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		app.run(300);
		// The item still being on top shows that nothing else, such as a login screen, opened over
		// it.
		assertEquals(item, app.top());
	}

	/** A visitor who leaves the login that a post's star opened can tap the star again. */
	@Test
	public void starOfAPostStaysUsableWhenTheLoginIsLeft() throws Exception {
		AppRunner app = new AppRunner();
		HomeActivity home = app.startHome("nj");
		// Two detail screens that share the star button; the loop below runs the same check on
		// each.
		Intent tutor = new Intent(home, PrivateTeacherDetailsActivity.class).putExtra("around_id", "5").putExtra("around_type", 1);
		Intent child = new Intent(home, ParentChildDetailActivity.class).putExtra("around_id", "6");
		for (Intent open : Arrays.asList(tutor, child)) {
			home.startActivity(open);
			// The class name is compared with the Intent's component, because the screen started
			// is known only from its Intent.
			app.runUntil(() -> app.top().getClass().getName().equals(open.getComponent().getClassName()), 5000);
			Activity post = app.top();
			// Each post's own title is awaited, so the star is tapped only after the details have
			// loaded.
			app.runUntil(() -> AppRunner.visibleTexts(post).contains(open == tutor ? "初中数学家教" : "周末亲子读书会"), 10000);
			View star = post.findViewById(R.id.right_image_button);
			star.performClick();
			// For a visitor the star opens the login screen, which is closed at once without
			// logging in.
			app.runUntil(LoginActivity.class, 5000).finish();
			app.runUntil(() -> app.top() == post, 5000);
			// After coming back, the star must still take clicks, so a second tap can open the
			// login again.
			assertTrue(star.isClickable());
			post.finish();
		}
	}

	/** 九成新书桌 from the second-hand list of the home entrance, once its details show. */
	private static SecondHandDetialActivity openDesk(AppRunner app, HomeActivity home) throws Exception {
		// Opens the home entrance whose type is "26", which shows the second-hand list.
		entrance(home, "26");
		AroundActivtiy list = app.runUntil(AroundActivtiy.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(list).contains("九成新书桌"), 10000);
		tap(findText(list.findViewById(R.id.carpool_fl_list), "九成新书桌"));
		SecondHandDetialActivity item = app.runUntil(SecondHandDetialActivity.class, 5000);
		// A text from the loaded details; returning only after it shows lets callers act on a
		// filled screen.
		app.runUntil(() -> AppRunner.visibleTexts(item).contains("搬家转让"), 10000);
		return item;
	}

	/** "more" on the second-hand list, the sale form; the new item is listed afterwards. */
	@Test
	public void publishingASecondHandItemListsIt() throws Exception {
		AppRunner.logIn("13800000001", "123456");
		AppRunner app = new AppRunner();
		HomeActivity home = app.startHome("nj");
		entrance(home, "26");
		AroundActivtiy list = app.runUntil(AroundActivtiy.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(list).contains("九成新书桌"), 10000);
		// This opens a dialog with a grid of post types; its first cell opens the sale form.
		list.findViewById(R.id.right_button).performClick();
		app.run(200);
		GridView types = ShadowDialog.getLatestDialog().findViewById(R.id.pop_type_grid);
		types.getChildAt(0).performClick();
		SecondHandPublishActivity form = app.runUntil(SecondHandPublishActivity.class, 5000);

		((EditText) form.findViewById(R.id.second_hand_publish_detial_edit_title)).setText("儿童自行车");
		((EditText) form.findViewById(R.id.second_hand_publish_detial_edit_desc)).setText("骑了半年，八成新");
		form.findViewById(R.id.right_button).performClick();
		// The title and description are filled in, so the missing price is the field this toast
		// names.
		assertEquals("请输入商品价格", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.second_hand_publish_detial_edit_price)).setText("120");
		form.findViewById(R.id.second_hand_publish_detial_tr_category).performClick();
		// The category and condition pickers each open a list dialog; row 0 is chosen in both.
		pickInDialog(app, R.id.listview, 0);
		form.findViewById(R.id.second_hand_publish_detial_tr_new).performClick();
		pickInDialog(app, R.id.listview, 0);
		form.findViewById(R.id.right_button).performClick();
		// On success the form closes back to the list, which must then show the new item.
		app.runUntil(AroundActivtiy.class, 10000);
		app.runUntil(() -> AppRunner.visibleTexts(list).contains("儿童自行车"), 10000);
		// the 3 coins the publish reply announces are in the coin ledger
		assertTrue(CommunityApplication.getInstance().getApi().getScoreList("1", 1).getData().contains("发布信息"));

		list.finish();
		app.runUntil(HomeActivity.class, 5000);
		// Type "22" is the carpool entrance, which uses the same list screen class.
		entrance(home, "22");
		AroundActivtiy carpools = app.runUntil(AroundActivtiy.class, 5000);
		carpools.findViewById(R.id.right_button).performClick();
		app.run(200);
		((GridView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_type_grid)).getChildAt(0).performClick();
		CarpoolCategoryActivity carpool = app.runUntil(CarpoolCategoryActivity.class, 5000);
		((EditText) carpool.findViewById(R.id.carpool_category_from)).setText("龙江小区");
		((EditText) carpool.findViewById(R.id.carpool_category_to)).setText("南京南站");
		((EditText) carpool.findViewById(R.id.carpool_category_desc)).setText("周一早上去南站");
		carpool.findViewById(R.id.carpool_category_gotime).performClick();
		app.run(200);
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.hours_wheel)).setCurrentItem(8);
		((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.minute_wheel)).setCurrentItem(0);
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		carpool.findViewById(R.id.right_button).performClick();
		app.runUntil(AroundActivtiy.class, 10000);
		// 08:00 lies in 07:00-09:00, the 出发时间 filter's first range
		Map<String, String> morning = new HashMap<>();
		// Calls the server directly with the method and filter it expects, without going through a
		// screen.
		morning.put("method", "carpool.getInfoList");
		morning.put("hours_id", "1");
		app.runUntil(() -> ((HttpApi) CommunityApplication.getInstance().getApi()).getAroundInfo(morning, 1).getData()
				.contains("南京南站"), 10000);
	}

	/** My classifieds from the mine tab, one deleted; my threads from 我的论坛. */
	@Test
	public void managingMyOwnPosts() throws Exception {
		AppRunner.logIn("13800000001", "123456");
		AppRunner app = new AppRunner();
		HomeActivity home = app.startHome("nj");
		home.findViewById(R.id.rb_home_mine).performClick();
		app.run(300);
		home.findViewById(R.id.ll_mine_mypublish).performClick();
		MyPublish mine = app.runUntil(MyPublish.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(mine).contains("周末亲子读书会"), 10000);
		// the tutor post's subject and age stand apart
		assertNotNull(findText(mine.findViewById(R.id.fl_list), "数学   初中"));
		// Turns the list into its delete mode, which shows my_publish_delete.
		mine.findViewById(R.id.right_button).performClick();
		app.run(300);
		mine.findViewById(R.id.my_publish_delete).performClick();
		// Deleting with nothing selected gives this toast and removes nothing.
		assertEquals("请选择要删除的发布信息", ShadowToast.getTextOfLatestToast());
		tap(findText(mine.findViewById(R.id.fl_list), "周末亲子读书会"));
		mine.findViewById(R.id.my_publish_delete).performClick();
		app.runUntil(() -> !AppRunner.visibleTexts(mine).contains("周末亲子读书会"), 10000);
		// Reads user "1"'s own publications from the server, so the check covers the deletion and
		// not only the screen.
		Map<String, String> mineOnServer = new HashMap<>();
		mineOnServer.put("method", "user.getPublishCommunityNearInfoList");
		mineOnServer.put("u_id", "1");
		String left = ((HttpApi) CommunityApplication.getInstance().getApi()).getAroundInfo(mineOnServer, 1).getData();
		assertTrue(left.contains("初中数学家教") && !left.contains("周末亲子读书会"));

		mine.finish();
		app.runUntil(HomeActivity.class, 5000);
		home.findViewById(R.id.ll_mine_mybbs).performClick();
		MybbsActivity bbs = app.runUntil(MybbsActivity.class, 5000);
		bbs.findViewById(R.id.ll_thread).performClick();
		MyThreadActivity threads = app.runUntil(MyThreadActivity.class, 5000);
		app.runUntil(() -> AppRunner.visibleTexts(threads).contains("湖南路哪家火锅好吃？"), 10000);
		// The four tab names show that the screen has loaded all of its tabs.
		assertTrue(AppRunner.visibleTexts(threads).containsAll(Arrays.asList("我的主题", "我的收藏", "我的回复", "回复我的")));
	}



	/** Taps a row of the list in the dialog shown last. */
	private static void pickInDialog(AppRunner app, int listId, int position) {
		// Runs the looper before, so the dialog is shown and its rows are laid out, and after, so
		// the pick takes effect.
		app.run(200);
		ListView rows = ShadowDialog.getLatestDialog().findViewById(listId);
		// getChildAt uses the visible index, so position equals the row index only while the list
		// is scrolled to its top.
		rows.performItemClick(rows.getChildAt(position), position, rows.getItemIdAtPosition(position));
		app.run(200);
	}

	/** The texts a person sees after scrolling the screen's list to its end. */
	private static List<String> scrolledToEnd(Activity activity) {
		// Uses the first shown ListView found depth-first in the window; the screen is expected to
		// have one.
		ListView list = firstList(activity.getWindow().getDecorView());
		// getCount counts header and footer rows too; with 8 rows of which 1 is a footer, position
		// 6 is selected, the last row before the footer.
		list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
		// Idling the main looper runs the layout that the selection needs before the texts are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		return AppRunner.visibleTexts(activity);
	}

	/**
	 * Depth-first search for a ListView that is shown; gives null when the tree holds none.
	 */
	private static ListView firstList(View v) {
		if (v instanceof ListView && v.isShown()) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = firstList(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** An entrance of the home feed with its target id and name. */
	private static HomeEntrances feedEntrance(String type, String did, String name) {
		// Builds only the fields that HomeJumpUtil.doWithEntrances is given here: type, target id
		// and name.
		HomeEntrances e = new HomeEntrances();
		e.setE_type(type);
		e.setE_did(did);
		e.setE_name(name);
		return e;
	}

	/** Draws the screen once after a while, which ends a pager's scroll to its new page. */
	private static void settle(AppRunner app, View pager) {
		// The half-second run lets the pager's scroll start; drawing the root into a 1x1 bitmap
		// then runs a frame that completes it.
		app.run(500);
		pager.getRootView().draw(new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)));
	}

	/** A small picture file, as a photo on the device. */
	private static File photoFile() throws Exception {
		// A 40x30 blue PNG in a temp file, deleted when the JVM exits, so the album has a real
		// image to decode.
		File file = File.createTempFile("photo", ".png");
		file.deleteOnExit();
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.BLUE);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** The media store of a device with one photo in one folder (no thumbnails). */
	public static class AlbumProvider extends ContentProvider {
		/**
		 * Static because Robolectric creates the provider itself; the test sets this before the
		 * provider is registered.
		 */
		static File photo;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			// Only the external images URI gets data; a query with selection args gets the row
			// only when the first arg is "7", the photo's id, so thumbnail queries come back
			// empty.
			if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) || args != null && !"7".equals(args[0])) {
				return cursor;
			}
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				String column = projection[i];
				// Fills each requested column: _ID gives "7", DATA the file path, BUCKET_ID "1",
				// and any other column "Camera". For the projection {_ID, DATA, BUCKET_ID,
				// BUCKET_DISPLAY_NAME} the row is {"7", path, "1", "Camera"}.
				row[i] = MediaStore.Images.Media._ID.equals(column) ? "7" : MediaStore.Images.Media.DATA.equals(column)
						? photo.getAbsolutePath() : MediaStore.Images.Media.BUCKET_ID.equals(column) ? "1" : "Camera";
			}
			cursor.addRow(row);
			return cursor;
		}

		/**
		 * The tests only read from the store, so these return no type and no changed rows.
		 */
		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The list of the popup window that shows one with this id. */
	private static ListView popupList(int id) throws Exception {
		// Reflects on the framework's global window manager to reach every window root in the
		// process, since a PopupWindow is not part of the activity's own view tree.
		Class<?> global = Class.forName("android.view.WindowManagerGlobal");
		Object instance = global.getMethod("getInstance").invoke(null);
		java.lang.reflect.Field views = global.getDeclaredField("mViews");
		views.setAccessible(true);
		List<?> roots = (List<?>) views.get(instance);
		// Walks from the last added root backwards, so the newest popup is checked first; isShown
		// skips roots that are no longer visible.
		for (int i = roots.size() - 1; i >= 0; i--) {
			View found = ((View) roots.get(i)).findViewById(id);
			if (found != null && found.isShown()) {
				return (ListView) found;
			}
		}
		// Fails the test when no shown window holds the id.
		throw new AssertionError("no popup shows " + id);
	}

	/** Taps the row of a list that shows the text. */
	private static void pick(ListView list, String text) {
		for (int i = 0; i < list.getChildCount(); i++) {
			if (findText(list.getChildAt(i), text) != null) {
				// Children are only the visible rows, so the adapter position adds the first
				// visible one: with first visible 3 and child 2, position is 5.
				int position = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
				return;
			}
		}
		// Fails the test when no visible row shows the text.
		throw new AssertionError(text + " not listed");
	}

	private static List<View> findTexts(View v, String text) {
		List<View> found = new ArrayList<>();
		// Unlike findText this needs the whole text to match, and it collects every shown match in
		// tree order, parents before their children.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				found.addAll(findTexts(((ViewGroup) v).getChildAt(i), text));
			}
		}
		return found;
	}

}
