/*
 * Keeps the latest top-thread list in a field and rebuilds a vertical header of clickable subject
 * rows from it whenever the header view is created or a load finishes. getcontent shows the cached
 * list and starts GetTopThreadTask; on success the task replaces the cache and redraws, so the
 * header stays filled across view rebuilds. headView is cleared in onDestroyView, and
 * showTopThreads returns at once while it is null.
 */
package com.jalrarix.community.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.Thread;
import com.jalrarix.community.ui.post.ThreadActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.task.CommonAsyncTask;

import java.util.List;

/**
 * The forum's hot list: a RefreshListFragment whose header row lists the top threads
 * (forum.getSlide). The header is always list position 0, so clicked positions are one ahead of
 * the data index.
 */
public class RefreshHotFragment<T> extends RefreshListFragment<T> {

	private LinearLayout headView;
	/** The top threads of the last successful load, shown again when the view is rebuilt. */
	private List<Thread> topThreads;

	@Override
	protected View onCreateHeadView(LayoutInflater inflater) {
		// A new header is built on every view creation; showTopThreads fills it from the cached
		// list, which is still null on the first creation.
		headView = new LinearLayout(inflater.getContext());
		headView.setOrientation(LinearLayout.VERTICAL);
		headView.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		showTopThreads();
		return headView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// With the header dropped, a task that finishes after the view is gone updates only the
		// cache and draws nothing.
		headView = null;
	}

	/**
	 * Shows the top threads loaded so far at once, then loads them again. May be called before the
	 * view exists; the header then shows them when it is created.
	 */
	public void getcontent(Context context) {
		showTopThreads();
		new GetTopThreadTask(context).execute();
	}

	private void showTopThreads() {
		if (headView == null) {
			return;
		}
		// Rows are removed first, so each redraw replaces the old rows instead of adding to them;
		// with no list yet the header stays empty.
		headView.removeAllViews();
		if (topThreads == null) {
			return;
		}
		// 10dp of padding in pixels, e.g. 20 px at density 2.0.
		int pad = (int) (10 * headView.getResources().getDisplayMetrics().density);
		for (final Thread thread : topThreads) {
			TextView row = new TextView(headView.getContext());
			row.setSingleLine(true);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			row.setPadding(pad, pad, pad, pad);
			row.setText(thread.getSubject());
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(v.getContext(), ThreadActivity.class);
					// The whole Thread goes as an extra, so ThreadActivity gets the subject's
					// thread without loading it again.
					intent.putExtra(ThreadActivity.THREAD, thread);
					v.getContext().startActivity(intent);
				}
			});
			headView.addView(row);
		}
	}

	/** Loads the top threads; a failure keeps the ones shown, without a message. */
	private class GetTopThreadTask extends CommonAsyncTask<List<Thread>> {

		GetTopThreadTask(Context context) {
			super(context);
		}

		@Override
		public List<Thread> onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			try {
				CommonHttpParam<List<Thread>> result = CommunityApplication
						.getInstance().getApi().getSlide();
				// A null response gives null, which onAfterDoInBackgroup ignores, so the cached
				// list stays as it was.
				return result == null ? null : result.getData();
			} catch (JSONException e) {
				// JSON and reflection failures are both turned into HttpParseException, the only
				// parse failure this method declares.
				throw new HttpParseException(e);
			} catch (ReflectException e) {
				throw new HttpParseException(e);
			}
		}

		@Override
		public void onAfterDoInBackgroup(List<Thread> result) {
			if (result != null) {
				// Only a non-null result replaces the cache; an empty list still clears the rows
				// on the redraw.
				topThreads = result;
				showTopThreads();
			}
		}

		/**
		 * The three error hooks have empty bodies, so an error leaves topThreads and the header
		 * untouched.
		 */
		@Override
		protected void onNetworkUnavailable() {
		}

		@Override
		protected void onHttpRequestError() {
		}

		@Override
		protected void onParseError() {
		}
	}
}
