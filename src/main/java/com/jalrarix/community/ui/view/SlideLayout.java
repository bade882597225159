/*
 * Runs an image carousel: a ViewPager of ImageViews loaded from URLs, a row of dot indicators and
 * an optional timer that turns the page. updateImages rebuilds the pages and dots, shows page 0
 * and starts a single-thread scheduler. The scheduler's task advances acurrentite every 5 seconds
 * and posts to handler, which turns the page on the thread that created the view. onPageSelected
 * keeps the dots and acurrentite in step with manual swipes. Detaching shuts the scheduler down
 * and drops pending page turns, and reattaching restarts it; stopPlay and reStartPlay cancel and
 * reschedule the task.
 */
package com.jalrarix.community.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.community.R;
import com.jalrarix.core.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 轮播 layout
 * 
 */
public class SlideLayout extends LinearLayout {

	private ViewPager viewpager;
	private MyAdapter adapter;
	private Context context;
	private List<ImageView> listimage;
	private List<View> dots;
	private LinearLayout linear_dots;
	private LayoutParams layoutParams_dots;
	/**
	 * Current page index, shared by the timer thread, onPageSelected and the image click
	 * listeners.
	 */
	private int acurrentite = 0;
	/**
	 * Previous page, whose dot onPageSelected resets to default.
	 */
	private int aldposition = 0;
	private List<String> list;
	/**
	 * False after stopPlay; onAttachedToWindow and reStartPlay schedule the task according to it.
	 */
	private boolean play_state = true;// 播放状态
	private int default_dot_id = R.drawable.focus_img_ratio_selected;
	private int select_dot_id = R.drawable.focus_img_ratio;
	private onItemClickListener oClickListener;
	private boolean is_need_scroll = true;

	public void setIs_need_scroll(boolean is_need_scroll) {
		this.is_need_scroll = is_need_scroll;
	}

	public SlideLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SlideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();

	}

	private void init() {
		LayoutInflater.from(context).inflate(R.layout.layout_slide, this);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		linear_dots = (LinearLayout) findViewById(R.id.dot_lin);

		// Each dot is 20 by 10 px with 6 px on either side; this one params object is shared by
		// all dots.
		layoutParams_dots = new LayoutParams(20, 10);
		layoutParams_dots.setMargins(6, 0, 6, 0);
		linear_dots.setGravity(Gravity.CENTER);

		listimage = new ArrayList<ImageView>();
		// The adapter holds the same list object that updateImages clears and refills.
		adapter = new MyAdapter(listimage);
		viewpager.setAdapter(adapter);

		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				acurrentite = arg0;
				// dots needs an entry for every page index, which updateImages builds.
				dots.get(arg0).setBackgroundResource(select_dot_id);
				dots.get(aldposition).setBackgroundResource(default_dot_id);
				aldposition = arg0;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

	}

	private ScheduledFuture<?> future;
	private ScheduledExecutorService scheduService;

	/**
	 * 刷新轮播图
	 * 
	 * @param list
	 */
	public void updateImages(List<String> list) {
		// Stops the previous scheduler and empties the old pages and dots first; list must not be
		// null.
		resetView();
		this.list = list;

		for (int i = 0; i < this.list.size(); i++) {
			ImageView imageview = new ImageView(context);
			ImageLoaderUtil.getInstance().displayImage(
					list.get(i), imageview, R.drawable.default_ad_big);
			imageview.setScaleType(ImageView.ScaleType.FIT_XY);
			imageview.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reports acurrentite rather than the loop index, i.e. the page that the pager
					// or timer last set.
					if (oClickListener != null)
						oClickListener.onClick(acurrentite);
				}
			});
			listimage.add(imageview);
		}

		dots = new ArrayList<View>();
		for (int i = 0; i < this.list.size(); i++) {
			View view = new View(context);
			view.setBackgroundResource(i == 0 ? select_dot_id
					: default_dot_id);
			view.setLayoutParams(layoutParams_dots);
			linear_dots.addView(view);
			dots.add(view);
		}
		// A single image hides the dot row; with no images the row stays visible but empty.
		if (this.list.size() == 1) {
			dots.get(0).setVisibility(View.INVISIBLE);
			linear_dots.setVisibility(View.GONE);
		} else {
			linear_dots.setVisibility(View.VISIBLE);
		}
		// Because getItemPosition returns POSITION_NONE, this notify rebuilds every page from the
		// refilled list.
		adapter.addAll(listimage);
		adapter.notifyDataSetChanged();
		viewpager.setCurrentItem(0, false);
		// Coming back from another page, onPageSelected(0) has just reset dot 0, as aldposition is 0.
		if (!dots.isEmpty())
			dots.get(0).setBackgroundResource(select_dot_id);
		if (is_need_scroll) {
			scheduService = Executors.newSingleThreadScheduledExecutor();
			// First turn after 5 seconds, then 5 seconds after each run ends.
			future = scheduService.scheduleWithFixedDelay(runnable_play, 5, 5,
					TimeUnit.SECONDS);
			play_state = true;
		}

	}

	/**
	 * 每次更新时重新设定listimage dots
	 */
	private void resetView() {
		acurrentite = 0;
		aldposition = 0;

		if (listimage != null)
			listimage.clear();

		if (dots != null)
			dots.clear();
		if (linear_dots != null)
			linear_dots.removeAllViews();
		// shutdown stops the old executor so its repeating task does not run beside the new one; a
		// ScheduledThreadPoolExecutor drops periodic tasks on shutdown by default.
		if (scheduService != null && !scheduService.isShutdown()) {
			scheduService.shutdown();
			scheduService = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Recreates the scheduler after a detach has nulled it, once images exist; if play was
		// stopped, the executor waits idle for reStartPlay.
		if (scheduService == null && is_need_scroll && list != null) {
			scheduService = Executors.newSingleThreadScheduledExecutor();
			if (play_state)
				future = scheduService.scheduleWithFixedDelay(runnable_play, 5,
						5, TimeUnit.SECONDS);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		if (scheduService != null) {
			scheduService.shutdownNow();
			scheduService = null;
		}
		// Drops page turns already posted, so the pager is not moved after detach.
		handler.removeCallbacksAndMessages(null);
		super.onDetachedFromWindow();
	}

	Runnable runnable_play = new Runnable() {

		@Override
		public void run() {
			if (list == null || list.size() == 0)
				return;
			// Runs on the scheduler thread and wraps around: with 3 images, 2 becomes 0. The page
			// itself is turned in handler.
			acurrentite = (acurrentite + 1) % list.size();
			handler.obtainMessage().sendToTarget();
		}
	};

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			viewpager.setCurrentItem(acurrentite);
			super.handleMessage(msg);
		}
	};

	/**
	 * 设置默认状态的图片 与选中状态的图片
	 * 
	 * @param deflautId
	 *            默认
	 * @param selectId
	 *            选择
	 */
	public void setDotImage(int deflautId, int selectId) {
		default_dot_id = deflautId;
		select_dot_id = selectId;
	}

	public boolean isPlay_state() {
		return play_state;
	}

	/**
	 * 重新开始播放
	 */
	public void reStartPlay() {
		// Needs a live executor, so it does nothing after detach or when scrolling is off.
		if (!play_state && scheduService != null) {
			future = scheduService.scheduleWithFixedDelay(runnable_play, 5, 5,
					TimeUnit.SECONDS);
			play_state = !play_state;
		}
	}

	public void stopPlay() {
		if (play_state && future != null) {
			// cancel(true) may interrupt a run in progress; play_state becomes false.
			future.cancel(true);
			play_state = play_state ? false : true;
		}
	}

	public void setonClickListener(onItemClickListener oClickListener) {
		this.oClickListener = oClickListener;
	}

	public interface onItemClickListener {
		public void onClick(int position);
	}

	public int getListSize() {
		// list is null until updateImages runs.
		return list.size();
	}

	private class MyAdapter extends PagerAdapter {

		List<ImageView> listimage;

		public MyAdapter(List<ImageView> listimage) {
			this.listimage = listimage;
		}

		public void addAll(List<ImageView> listimage) {
			this.listimage = listimage;
		}

		@Override
		public int getCount() {
			return listimage.size();
		}

		/**
		 * Each page is the ImageView itself, so isViewFromObject compares by identity.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(listimage.get(position));
			return listimage.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page object itself, which may belong to an earlier list.
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}

	/**
	 * getItem receives only the index, so a subclass must reach the source items itself; null
	 * input gives null, otherwise one string per index, e.g. size 3 calls getItem(0) to
	 * getItem(2).
	 */
	public abstract class GetStringList<T> {
		public List<String> getList(List<T> list) {
			List<String> data = null;
			if (list == null)
				return data;
			else {
				data = new ArrayList<String>();
				for (int i = 0; i < list.size(); i++) {
					data.add(getItem(i));
				}
			}
			return data;

		}

		public abstract String getItem(int i);

	}

}
