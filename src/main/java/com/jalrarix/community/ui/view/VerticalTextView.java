/*
 * Cycles a list of strings through a ViewSwitcher that holds two single-line TextViews, sliding
 * each new line in from the bottom. updateUI resets state and starts a single-thread scheduler
 * that every SWITCH_TIME seconds has the handler write the next string into the hidden TextView,
 * tag it with this view's tag and the string index, switch to it and advance the index. Clicks on
 * either TextView go to the listener given to setOnClickListener, and detaching from the window
 * shuts the scheduler down.
 */
package com.jalrarix.community.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.adapter.HomeTemplateAdapter;
import com.jalrarix.core.anim.AnimBean;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 头条切换相关
 * 
 */
public class VerticalTextView extends ViewSwitcher {
	private View.OnClickListener onClickListener;
	/**
	 * Seconds, used both as the first delay and as the delay between switches.
	 */
	private final int SWITCH_TIME = 5; // 轮播间隔
	private int CURRENT_TEXT = 0; // 当前要显示的文字标号索引
	/**
	 * True while textView_curent is the shown child, so the handler writes into the other TextView
	 * before showNext.
	 */
	private boolean IS_CURRENT_SHOW = true;
	private TextView textView_curent;
	private TextView textView_behind;
	private Context context;
	private List<String> data;

	private ScheduledExecutorService scheduService;
	private ScheduledFuture<?> future;

	public VerticalTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	@Override
	public void setOnClickListener(View.OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	@SuppressLint("InlinedApi")
	private void init() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// Both TextViews share one LayoutParams object and the same look, so a switch changes only
		// the text.
		textView_curent = new TextView(context, null, R.style.font14_black);
		textView_curent.setSingleLine(true);
		textView_curent.setTextColor(context.getResources().getColor(R.color.black));
		textView_curent.setBackgroundColor(Color.WHITE);
		textView_curent.setLayoutParams(params);

		textView_behind = new TextView(context, null, R.style.font14_black);
		textView_behind.setSingleLine(true);
		textView_behind.setTextColor(context.getResources().getColor(R.color.black));
		textView_behind.setBackgroundColor(Color.WHITE);
		textView_behind.setLayoutParams(params);

		addView(textView_curent);
		addView(textView_behind);

		textView_curent.setOnClickListener(onListener);
		textView_behind.setOnClickListener(onListener);

		AnimBean animBean = getStartAnim();

		Animation vs_in = AnimationUtils.loadAnimation(context, animBean.getIn());
		Animation vs_out = AnimationUtils.loadAnimation(context, animBean.getOut());

		setInAnimation(vs_in);
		setOutAnimation(vs_out);

		setBackgroundColor(Color.WHITE);
	}

	/**
	 * Field initializers run before the constructor calls init, so this listener exists when init
	 * attaches it; reading onClickListener at click time picks up a listener set later.
	 */
	View.OnClickListener onListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (onClickListener != null) {
				onClickListener.onClick(v);
			}
		}
	};

	/**
	 * 设置数据并开始轮播
	 * 
	 * @param tData
	 */
	public void updateUI(List<String> tData) {
		data = tData;
		resetView();
		// resetView has shut down any earlier scheduler, so each call runs a single timer; the
		// first switch comes SWITCH_TIME seconds after the call.
		scheduService = Executors.newSingleThreadScheduledExecutor();
		future = scheduService.scheduleWithFixedDelay(runnable_play, SWITCH_TIME, SWITCH_TIME, TimeUnit.SECONDS);
	}

	Runnable runnable_play = new Runnable() {
		@Override
		public void run() {
			// Runs on the scheduler thread and only wraps the index; the view work goes through
			// the handler, which runs on the thread whose looper it was created with.
			CURRENT_TEXT %= data.size();
			handler.obtainMessage().sendToTarget();
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (IS_CURRENT_SHOW) {
				// 当前执行TextView_curent的动画
				textView_behind.setTag(new HomeTemplateAdapter.PositionBean((Integer) getTag(), CURRENT_TEXT));
				textView_behind.setText(data.get(CURRENT_TEXT));
			} else {
				// 当前执行TextView_behind的动画
				textView_curent.setTag(new HomeTemplateAdapter.PositionBean((Integer) getTag(), CURRENT_TEXT));
				textView_curent.setText(data.get(CURRENT_TEXT));
			}
			showNext();

			IS_CURRENT_SHOW = !IS_CURRENT_SHOW;

			// With three strings the indices shown go 0, 1, 2, 0 and so on.
			CURRENT_TEXT++;
			if (CURRENT_TEXT >= data.size()) {
				CURRENT_TEXT = 0;
			}
		}

	};

	private AnimBean getStartAnim() {
		return new AnimBean(R.anim.slide_in_bottom, R.anim.slide_out_top);
	}

	private void resetView() {
		textView_curent.setText("");
		textView_behind.setText("");
		IS_CURRENT_SHOW = true;
		CURRENT_TEXT = 0;
		// shutdown starts no new runs; the field is then cleared so updateUI can build a new
		// scheduler.
		if (scheduService != null && scheduService.isShutdown() == false) {
			scheduService.shutdown();
			scheduService = null;
		}
	}

	public void stopPlay() {
		if (scheduService != null && future != null) {
			// Cancelling the future leaves the scheduler alive, so rePlay can schedule on it
			// again.
			future.cancel(true); // 停止
		}
	}

	public void rePlay() {
		// Works only while a scheduler is kept; before updateUI or after detach scheduService is
		// null and this does nothing.
		if (scheduService != null) {
			future = scheduService.scheduleWithFixedDelay(runnable_play, SWITCH_TIME, SWITCH_TIME, TimeUnit.SECONDS);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restarts only when data was set, a future exists and has not been cancelled, and the
		// scheduler was dropped, as onDetachedFromWindow does.
		if (scheduService == null && data != null && future != null && !future.isCancelled()) {
			scheduService = Executors.newSingleThreadScheduledExecutor();
			future = scheduService.scheduleWithFixedDelay(runnable_play, SWITCH_TIME, SWITCH_TIME, TimeUnit.SECONDS);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (scheduService != null) {
			scheduService.shutdownNow();
			scheduService = null;
		}
		// Removes pending switch messages so none reach the handler after the view is detached.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}
}
