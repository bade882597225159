/*
 * Drives the app's NoHeadListAsyncTask with a real PullToRefreshListView and a BaseListAdapter
 * inside a Robolectric activity. One RefreshInfo is shared across loads, so each load sees the
 * page and footer state that the previous load left. load and loadFailing each build a task whose
 * background step records listRefresh.page and then either returns rows or throws. After the task
 * is started, idle delivers the result that was posted to the main looper. The asserts read
 * requestedPages, the adapter's rows, refreshInfo, and the refreshes counter that onAfterRefresh
 * raises.
 */
package com.jalrarix.core.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.community.task.NoHeadListAsyncTask;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Paging of a list task (the app's NoHeadListAsyncTask on a BaseListAsyncTask): a refresh asks
 * for page 1 and replaces the rows, a next page asks for the page after and appends them, a full
 * page shows the "load more" footer and a short one hides it; a next page that fails is stepped
 * back so the next pull asks for it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseListAsyncTaskTest.TestApplication.class)
public class BaseListAsyncTaskTest {
	/** The tasks cast the application to BaseApplication. */
	public static class TestApplication extends BaseApplication {
	}

	/** Runs the background step at once, on the calling thread. */
	private static final Executor NOW = new Executor() {
		@Override
		public void execute(Runnable command) {
			command.run();
		}
	};

	private Activity activity;
	private PullToRefreshListView listView;
	private BaseListAdapter<String> adapter;
	private RefreshInfo refreshInfo;
	/**
	 * One entry per background step, in call order. last() reads the page the latest load asked
	 * for.
	 */
	private final List<Integer> requestedPages = new ArrayList<Integer>();
	private int refreshes;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		listView = new PullToRefreshListView(activity);
		activity.setContentView(listView);
		adapter = new BaseListAdapter<String>(activity) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = new TextView(context);
				row.setText(getItem(position));
				return row;
			}
		};
		listView.setAdapter(adapter);
		refreshInfo = new RefreshInfo();
	}

	@Test
	public void refreshThenNextPagesFillTheListAndToggleTheFooter() {
		// Page 7 and a stale row stand for an earlier session. The refresh must still ask for page
		// 1 and replace the stale row.
		refreshInfo.refresh = true;
		refreshInfo.page = 7;
		adapter.addItem("stale");
		listView.setRefreshing(true);
		// A page of 20 rows leaves hasFooter true, while the page of 5 below clears it. So 20
		// counts as a full page here and 5 as a short one.
		load(rows("a", 20));
		assertEquals(Integer.valueOf(1), last(requestedPages));
		assertEquals(20, adapter.getCount());
		assertEquals("a0", adapter.getItem(0));
		assertTrue(refreshInfo.hasFooter);
		assertFalse(listView.isRefreshing());
		assertEquals(1, refreshes);

		// From here on each load is a next page. page goes 1, 2, 3 and rows are appended: 20 + 20
		// = 40, then 40 + 5 = 45.
		refreshInfo.refresh = false;
		load(rows("b", 20));
		assertEquals(Integer.valueOf(2), last(requestedPages));
		assertEquals(40, adapter.getCount());
		assertEquals("b0", adapter.getItem(20));
		assertTrue(refreshInfo.hasFooter);

		load(rows("c", 5));
		assertEquals(Integer.valueOf(3), last(requestedPages));
		assertEquals(45, adapter.getCount());
		assertFalse("a short page is the last", refreshInfo.hasFooter);
		assertEquals("only a refresh calls onAfterRefresh", 1, refreshes);
	}

	@Test
	public void failedNextPageStepsThePageBack() {
		refreshInfo.refresh = true;
		load(rows("a", 20));
		refreshInfo.refresh = false;
		load(rows("b", 20));

		// The third page fails after pages 1 and 2 have loaded.
		loadFailing();
		assertEquals(Integer.valueOf(3), last(requestedPages));
		// page is stepped back from 3 to 2, while the 40 rows and the footer stay as they were.
		assertEquals(2, refreshInfo.page);
		assertEquals(40, adapter.getCount());
		assertTrue(refreshInfo.hasFooter);
		assertNotNull("the app's task shows its error view", listView.getActureListView().getEmptyView());

		load(rows("c", 20));
		assertEquals("the failed page is asked for again", Integer.valueOf(3), last(requestedPages));
		assertEquals(60, adapter.getCount());
	}

	@Test
	public void failedRefreshKeepsTheFirstPageAndEndsThePull() {
		refreshInfo.refresh = true;
		listView.setRefreshing(true);

		loadFailing();
		// A failed refresh still asked for page 1, and page stays at 1 instead of stepping back.
		// The pull ends, but onAfterRefresh is not called.
		assertEquals(Integer.valueOf(1), last(requestedPages));
		assertEquals(1, refreshInfo.page);
		assertFalse(listView.isRefreshing());
		assertEquals(0, refreshes);
	}

	private void load(final List<String> page) {
		new Task() {
			@Override
			public List<String> onDoInBackgroup() {
				// By the time the background step runs, the task has already moved page to the one
				// this load asks for.
				requestedPages.add(listRefresh.page);
				return page;
			}
		}.executeOnExecutor(NOW);
		idle();
	}

	private void loadFailing() {
		new Task() {
			@Override
			public List<String> onDoInBackgroup() throws NetworkUnavailableException {
				requestedPages.add(listRefresh.page);
				// The task takes this checked exception as a failed load. It does not escape
				// executeOnExecutor, because the test goes on to its asserts.
				throw new NetworkUnavailableException("Network Unavailable.");
			}
		}.executeOnExecutor(NOW);
		idle();
	}

	/**
	 * Inner rather than static, so every task gets this test's activity, list, refreshInfo and
	 * adapter.
	 */
	private abstract class Task extends NoHeadListAsyncTask<String> {
		Task() {
			super(activity, listView, refreshInfo, adapter);
		}

		/**
		 * Redeclared abstract so that each anonymous Task must supply its own background step.
		 */
		@Override
		public abstract List<String> onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException, HttpParseException;

		@Override
		protected void onAfterRefresh(List<String> rs) {
			// super keeps the app's own refresh handling; the counter only observes that it ran.
			super.onAfterRefresh(rs);
			refreshes++;
		}
	}

	private static List<String> rows(String prefix, int count) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < count; i++) {
			rows.add(prefix + i);
		}
		return rows;
	}

	private static Integer last(List<Integer> list) {
		return list.get(list.size() - 1);
	}

	private static void idle() {
		// Gives the main looper 100 ms of time, which runs the posted task result and the layout
		// it triggers.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
