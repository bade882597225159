/*
 * Builds a placeholder view from the nodata layout, with an image and two message lines, for
 * empty, failed or logged-out screens. getEmptyView creates one preset for each type constant, and
 * setupEmptyView applies some of those presets to an existing view.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;

public class EmptyView extends FrameLayout {
	public static final int TYPE_EMPTY = 0;
	public static final int TYPE_NO_DATA = 1;
	public static final int TYPE_NETWORK_ERROR = 2;
	public static final int TYPE_LOAD_ERROR = 3;
	public static final int TYPE_PARSER_ERROR = 4;
	public static final int TYPE_NOT_LOGIN = 5;
	public static final int TYPE_NO_RESULT = 6;

	public EmptyView(Context context) {
		super(context);
		inflate(getContext(), R.layout.nodata, this);
	}

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflate(getContext(), R.layout.nodata, this);
	}

	public void setupView(int drawableResId, int messageResId, int messageResId2) {
		setDrawable(drawableResId);
		setMessage(messageResId, messageResId2);
	}

	public void setDrawable(int drawableResId) {
		// Zero passes this check and is passed to setImageResource; only negative values leave the
		// image as it is.
		if (drawableResId >= 0) {
			((ImageView) findViewById(R.id.iv_nodata)).setImageResource(drawableResId);
		}
	}

	public void setMessage(int messageResId, int messageResId2) {
		// Unlike the image, a message id of zero or below clears the text to empty.
		if (messageResId > 0) {
			((TextView) findViewById(R.id.tv_nodata)).setText(messageResId);
		} else {
			((TextView) findViewById(R.id.tv_nodata)).setText("");
		}
		if (messageResId2 > 0) {
			((TextView) findViewById(R.id.tv_nodata2)).setText(messageResId2);
		} else {
			((TextView) findViewById(R.id.tv_nodata2)).setText("");
		}
	}

	/**
	 * Unknown types return the view as inflated, with the layout's own image and text.
	 */
	public static EmptyView getEmptyView(Context context, int type) {
		EmptyView emptyView = new EmptyView(context);
		switch (type) {
		case TYPE_EMPTY:
			// Zero for all three still calls setImageResource with zero and empties both message
			// lines.
			emptyView.setupView(0, 0, 0);
			break;
		case TYPE_NO_DATA:
			emptyView.setupView(0, R.string.empty_view_no_data, R.string.empty_view_no_data2);
			break;
		case TYPE_NETWORK_ERROR:
			emptyView.setupView(R.drawable.empty_view_no_network,
					R.string.empty_view_network_unavailable, R.string.empty_view_network_unavailable2);
			break;
		case TYPE_LOAD_ERROR:
			emptyView.setupView(R.drawable.empty_view_load_error, R.string.empty_view_load_error,
					R.string.empty_view_http_parse_error2);
			break;
		case TYPE_PARSER_ERROR:
			emptyView.setupView(R.drawable.empty_view_parser_error, R.string.empty_view_http_parse_error,
					R.string.empty_view_http_parse_error2);
			break;
		case TYPE_NOT_LOGIN:
			// This case discards the view built above and returns the root of a separate layout.
			// That root must be an EmptyView or the cast throws, and no setupView is applied to
			// it.
			emptyView = (EmptyView) LayoutInflater.from(context).inflate(R.layout.layout_empty_login, null);
			break;
		case TYPE_NO_RESULT:
			emptyView.setupView(R.drawable.empty_view_no_data, R.string.empty_view_shop_nodata, R.string.empty_view_shop_nodata2);
			break;
		default:
			break;
		}
		return emptyView;
	}

	/**
	 * Covers only TYPE_EMPTY, the value 2 (TYPE_NETWORK_ERROR) and TYPE_NO_RESULT; other types
	 * leave the view unchanged.
	 */
	public static void setupEmptyView(EmptyView emptyView, int type) {
		switch (type) {
		case TYPE_EMPTY:
			emptyView.setupView(0, 0, 0);
			break;
		case 2:
			emptyView.setupView(R.drawable.empty_view_no_network,
					R.string.empty_view_network_unavailable, R.string.empty_view_network_unavailable2);
			break;
		case TYPE_NO_RESULT:
			emptyView.setupView(R.drawable.empty_view_no_data, R.string.empty_view_shop_nodata, R.string.empty_view_shop_nodata2);
		default:
			break;
		}

	}
}
