/*
 * Builds a PullToRefreshListView that fills a Robolectric activity, with 40 rows and a listener
 * that records "header" and "footer" calls in order. Each test compares calls.toString() with the
 * expected sequence. Tests act either through real touch events (drag) or by moving the inner
 * list's selection (scrollTo), and each action is followed by letting the main looper run. The
 * ShadowView settings are static, so tearDown turns them off again to keep them from leaking into
 * other tests.
 */
package com.jalrarix.core.view.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh list calls onHeaderRefresh when pulled down from its top, and onFooterRefresh
 * once when its visible "load more" footer scrolls into view; onRefreshComplete ends either.
 * The header's spinner reports the pull at the end of a view animation, so views are drawn for
 * real here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PullToRefreshListViewTest {
	private PullToRefreshListView listView;
	private final List<String> calls = new ArrayList<String>();

	@Before
	public void setUp() {
		ShadowView.setUseRealViewAnimations(true);
		ShadowView.setUseRealDrawTraversals(true);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		listView = new PullToRefreshListView(activity);
		// MATCH_PARENT gives the list the window's height, so the 40 rows overflow it and the
		// footer starts out of view.
		activity.setContentView(listView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < 40; i++) {
			rows.add("row " + i);
		}
		listView.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onHeaderRefresh() {
				calls.add("header");
			}

			@Override
			public void onFooterRefresh() {
				calls.add("footer");
			}
		});
		// Lets the first layout pass finish before any test touches the list.
		idle();
	}

	@After
	public void tearDown() {
		ShadowView.setUseRealViewAnimations(false);
		ShadowView.setUseRealDrawTraversals(false);
	}

	@Test
	public void pullFromTheTopRefreshesTheHeaderUntilComplete() {
		// A drag from y 40 to y 600 moves 560 pixels down, starting while the first row is at the
		// top.
		drag(40, 600);

		assertEquals("[header]", calls.toString());
		assertTrue(listView.isRefreshing());
		// This overload passes a String on to the header. The footer test below uses the form
		// without an argument.
		listView.onRefreshComplete("2024-01-01 00:00:00");
		assertFalse(listView.isRefreshing());
	}

	@Test
	public void pullIsIgnoredWhileTheListIsScrolledDown() {
		// With row 20 at the top, the same drag scrolls the list instead of pulling the header.
		scrollTo(20);
		drag(40, 600);

		assertEquals("[]", calls.toString());
		assertFalse(listView.isRefreshing());
	}

	@Test
	public void visibleFooterLoadsMoreOnceUntilComplete() {
		// Making the footer visible does not call the listener while the footer is still below the
		// visible rows.
		listView.setFooterViewVisible(View.VISIBLE);
		idle();
		assertEquals("footer out of view", "[]", calls.toString());

		scrollToEnd();
		assertEquals("[footer]", calls.toString());
		assertTrue(listView.mFooterView.isContentVisible());

		// Scrolling away and back before onRefreshComplete must not ask for more a second time.
		scrollTo(0);
		scrollToEnd();
		assertEquals("no second request before completion", "[footer]", calls.toString());

		// Completing re-arms the footer, so the next time it comes into view it calls the listener
		// again.
		listView.onRefreshComplete();
		scrollTo(0);
		scrollToEnd();
		assertEquals("[footer, footer]", calls.toString());
	}

	@Test
	public void hiddenFooterNeverLoadsMore() {
		listView.setFooterViewVisible(View.VISIBLE);
		// GONE after VISIBLE: the last call wins.
		listView.setFooterViewVisible(View.GONE);
		scrollToEnd();

		assertEquals("[]", calls.toString());
		assertFalse(listView.mFooterView.isContentVisible());
	}

	@Test
	public void listWithoutFooterNeverLoadsMore() {
		// Re-sets the inner list's own adapter with false. After this,
		// setFooterViewVisible(VISIBLE) leaves the footer's content hidden and no call comes.
		listView.setAdapter(listView.getActureListView().getAdapter(), false);
		listView.setFooterViewVisible(View.VISIBLE);
		scrollToEnd();

		assertEquals("[]", calls.toString());
		assertFalse(listView.mFooterView.isContentVisible());
	}

	/** Brings the last row to the top, and so the footer after it into view. */
	private void scrollToEnd() {
		// The count comes from the inner ListView's adapter, so it includes any header and footer
		// views added to that list.
		scrollTo(listView.getActureListView().getAdapter().getCount() - 2);
	}

	private void scrollTo(int position) {
		listView.getActureListView().setSelection(position);
		idle();
	}

	private void drag(float fromY, float toY) {
		long down = SystemClock.uptimeMillis();
		float x = 100;
		dispatch(down, MotionEvent.ACTION_DOWN, x, fromY);
		for (int i = 1; i <= 10; i++) {
			// Ten equal MOVE steps between DOWN and UP. From 40 to 600, each step is 56 pixels.
			dispatch(down, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10);
		}
		dispatch(down, MotionEvent.ACTION_UP, x, toY);
		// the spinner's animation to its refreshing place, at the end of which the listener hears
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private void dispatch(long downTime, int action, float x, float y) {
		// Every event shares the DOWN time, so the list reads them as one gesture. The meta state
		// is 0.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		listView.dispatchTouchEvent(event);
		// obtain takes events from a shared pool, so each event is handed back once it has been
		// dispatched.
		event.recycle();
	}

	/** Runs the pending layout pass and what it posts. */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}
}
