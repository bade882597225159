/*
 * Builds, in code, a horizontal centred row of a small spinner and a text, and lets callers hide
 * or show both at once.
 */
package com.jalrarix.core.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarix.core.R;

/**
 * The "loading more" row at the end of a list: a small spinner and a text. Hiding the content
 * leaves a row of no height, so the footer can stay in the list while there is nothing more.
 */
public class ListFooterView extends LinearLayout {
	private final ProgressBar progress;
	private final TextView text;

	public ListFooterView(Context context) {
		super(context);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// The padding is 12dp in pixels: at density 2.0 that is 24 px above and below each child
		// and 12 px between the spinner and the text.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
		progress.setPadding(0, pad, 0, pad);
		addView(progress);
		text = new TextView(context);
		text.setText(R.string.loading);
		text.setPadding(pad / 2, pad, 0, pad);
		addView(text);
	}

	/** Shows (VISIBLE) or hides (GONE) the spinner and the text. */
	public void setContentVisibility(int visibility) {
		progress.setVisibility(visibility);
		text.setVisibility(visibility);
	}

	public boolean isContentVisible() {
		// Only the text is checked; setContentVisibility always sets both views alike.
		return text.getVisibility() == View.VISIBLE;
	}
}
