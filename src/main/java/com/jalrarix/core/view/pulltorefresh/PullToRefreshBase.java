/*
 * Puts a refreshable list or grid, built by a subclass, inside a SwipeRefreshLayout. The layout's
 * pull gesture ends in onHeaderRefresh, and scroll reports from the inner view end in
 * onFooterRefresh once the visible footer is reached. Subclasses supply the inner view and place
 * the footer. Callers show the footer after a full page and call onRefreshComplete after each
 * load, which reopens both kinds of refresh.
 */
package com.jalrarix.core.view.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import com.jalrarix.core.view.ListFooterView;

/**
 * A view of type T that refreshes when pulled down from its top and asks for more when its
 * "load more" footer scrolls into view. The pull is the support SwipeRefreshLayout's; the footer
 * stays hidden until setFooterViewVisible(View.VISIBLE), i.e. until a full page has arrived.
 * Each refresh, from either end, is ended by onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {

	/** The two ends a refresh can start from. */
	public static interface OnRefreshListener {
		public void onHeaderRefresh();

		public void onFooterRefresh();
	}

	protected T mRefreshableView;
	protected ListFooterView mFooterView;
	/** Holds the refreshable view and, over it, the empty view or the footer of a grid. */
	protected FrameLayout mHolder;

	private OnRefreshListener mOnRefreshListener;
	private boolean mFooterEnabled = true;
	/**
	 * The caller's wish, kept even while the footer is disabled, so enabling it again restores the
	 * last request.
	 */
	private boolean mFooterVisible;
	/**
	 * Set when onFooterRefresh is posted and cleared only by onRefreshComplete, so one reach of
	 * the footer asks for one page.
	 */
	private boolean mFooterRefreshing;
	/**
	 * At -1, which no real position or count takes, so the first report always counts as a move.
	 */
	private int mLastFirst = -1;
	private int mLastChildCount = -1;
	private int mLastTotal = -1;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	/**
	 * The XML attributes also reach the refreshable view (e.g. numColumns of a grid); its id and
	 * visibility stay its own.
	 */
	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mHolder = new FrameLayout(context);
		mRefreshableView = createRefreshableView(context, attrs);
		// The attrs given to the inner view include the outer view's id and visibility; clearing
		// them keeps findViewById resolving to the outer view and keeps the inner one shown.
		mRefreshableView.setId(View.NO_ID);
		mRefreshableView.setVisibility(View.VISIBLE);
		mHolder.addView(mRefreshableView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		addView(mHolder, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		mFooterView = new ListFooterView(context);
		// The footer starts hidden until a full page is announced.
		mFooterView.setContentVisibility(View.GONE);
		attachFooter(mFooterView);
		// super's listener carries the pull gesture; the public setOnRefreshListener overload only
		// stores the two-ended listener, so that listener can be set or replaced at any time.
		super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (mOnRefreshListener != null) {
					mOnRefreshListener.onHeaderRefresh();
				}
			}
		});
		setOnChildScrollUpCallback(new OnChildScrollUpCallback() {
			@Override
			public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
				// A list hidden behind its empty view is at its top.
				if (mRefreshableView.getVisibility() != View.VISIBLE) {
					return false;
				}
				if (mRefreshableView instanceof AbsListView) {
					// Lists ask canScrollList(-1), which is true when content lies above the top;
					// only then is the pull left to the list.
					return ((AbsListView) mRefreshableView).canScrollList(-1);
				}
				return mRefreshableView.canScrollVertically(-1);
			}
		});
	}

	/** Makes the view that is pulled; called once, from the constructor. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** Puts the footer at the end of the refreshable view; called once, from the constructor. */
	protected abstract void attachFooter(ListFooterView footer);

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mOnRefreshListener = listener;
	}

	/** Ends a header or footer refresh. */
	public void onRefreshComplete() {
		setRefreshing(false);
		mFooterRefreshing = false;
	}

	/**
	 * Ends a refresh that brought data updated at lastUpdated; the support spinner has no label,
	 * so the text is not shown.
	 */
	public void onRefreshComplete(CharSequence lastUpdated) {
		onRefreshComplete();
	}

	/** Shows (View.VISIBLE) or hides (View.GONE) the "load more" footer. */
	public void setFooterViewVisible(int visibility) {
		mFooterVisible = visibility == View.VISIBLE;
		// The footer is shown only when it is both asked for and enabled.
		mFooterView.setContentVisibility(mFooterVisible && mFooterEnabled ? View.VISIBLE : View.GONE);
	}

	/** Turns the footer off for good (a list that pages by other means) or back on. */
	protected void setFooterEnabled(boolean enabled) {
		mFooterEnabled = enabled;
		setFooterViewVisible(mFooterVisible ? View.VISIBLE : View.GONE);
	}

	/**
	 * Called by the refreshable view on each scroll or layout. When this brings the visible footer
	 * into view, onFooterRefresh follows (posted, so never inside a layout pass). A layout that
	 * moves nothing does not ask again, so a failed page is asked for once more only after the
	 * user scrolls.
	 */
	void onRefreshableViewScrolled() {
		if (!(mRefreshableView instanceof AbsListView)) {
			return;
		}
		AbsListView list = (AbsListView) mRefreshableView;
		int first = list.getFirstVisiblePosition();
		int childCount = list.getChildCount();
		int total = list.getCount();
		boolean moved = first != mLastFirst || childCount != mLastChildCount || total != mLastTotal;
		mLastFirst = first;
		mLastChildCount = childCount;
		mLastTotal = total;
		// Example: 20 rows plus the footer give total 21; with first 12 and 9 children, 12 + 9 >=
		// 21, so the end is in view. A full page that does not fill the screen meets this at once.
		if (moved && childCount > 0 && first + childCount >= total && mFooterVisible && mFooterEnabled
				&& !mFooterRefreshing && !isRefreshing() && mOnRefreshListener != null) {
			mFooterRefreshing = true;
			// Posted so that the listener, which may change the adapter, runs after the current
			// scroll or layout.
			post(new Runnable() {
				@Override
				public void run() {
					// Checked again because the listener can be cleared before the post runs.
					if (mOnRefreshListener != null) {
						mOnRefreshListener.onFooterRefresh();
					}
				}
			});
		}
	}
}
