/*
 * Shows a grid of icons, each with its own pressed image, that slides in from the right and slides
 * out again before closing. Each map in the list supplies two drawable ids under the image keys,
 * and these become press-state drawables for the PopTypeAdapter. Every way of closing runs
 * endAnimation: the back button, a tap on the content view, the back key, a grid row click, and
 * the adapter's selectItem callback. Only the end of the last child's animation dismisses the
 * dialog and calls the listener. The hosting context must be an Activity that implements
 * PopSelectTypeListener.
 */
package com.jalrarix.community.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.adapter.PopTypeAdapter;
import com.jalrarix.community.ui.util.BackgroundSelectorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 菜单选择界面
 */
public class PopSelectTypeDialog extends Dialog implements View.OnClickListener, PopTypeAdapter.PopItemListener, AdapterView.OnItemClickListener {
	public static String POP_TYPE_TITLE = "title";
	public static String POP_TYPE_IMAGE = "image";
	public static String POP_TYPE_IMAGE_PRESS = "image_press";
	Context context;
	PopSelectTypeListener listener;
	GridView gridView;
	Button bt_back;
	List<Map<String, Integer>> list;
	int w;

	public PopSelectTypeDialog(Context context, int theme, List<Map<String, Integer>> list) {
		super(context, theme);
		this.context = context;
		listener = (PopSelectTypeListener) context;
		this.list = list;
	}

	public PopSelectTypeDialog(Context context, List<Map<String, Integer>> list) {
		super(context, R.style.choose_picture);
		this.context = context;
		listener = (PopSelectTypeListener) context;
		this.list = list;
	}

	public void show() {
		super.show();
		// Runs after super.show() because onCreate, which creates gridView, runs during the first
		// show.
		startAnimationsIn();
	}

	private void startAnimationsIn() {
		// The screen width in pixels is the slide distance, so each item starts just off the right
		// edge.
		w = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		AnimationSet set = new AnimationSet(false);
		Animation animation = new TranslateAnimation(w, 0, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(100);
		animation.setStartOffset(100);
		animation.setInterpolator(new OvershootInterpolator(2.0f));
		set.addAnimation(animation);
		// A delay factor of 1 starts each child one animation duration after the previous one, so
		// the items arrive one after another.
		LayoutAnimationController controller = new LayoutAnimationController(set, 1);
		gridView.setLayoutAnimation(controller);
	}

	private void endAnimation(final ViewGroup group, final int item) {
		// Child l starts after l*100 ms, so with four children the last starts at 300 ms and ends
		// at 400 ms.
		for (int l = 0; l < group.getChildCount(); l++) {
			View view = (View) group.getChildAt(l);
			Animation animation = new TranslateAnimation(0, w, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(100);
			animation.setStartOffset(l * 100);
			view.startAnimation(animation);
			// Only the last child, which finishes latest, carries the listener; with no children,
			// no listener is attached and the dialog stays open.
			if (l == group.getChildCount() - 1) {
				animation.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation arg0) {

					}

					@Override
					public void onAnimationRepeat(Animation arg0) {

					}

					@Override
					public void onAnimationEnd(Animation arg0) {
						// dismissListener runs on every close, but onPopItemListener runs only
						// when selectItem supplied a position, because every other path passes -1.
						dismiss();
						listener.dismissListener();
						if (item != -1) {
							listener.onPopItemListener(item);
						}
					}
				});
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = LayoutInflater.from(context).inflate(R.layout.pop_type_layout, null);
		setContentView(view);
		bt_back = (Button) findViewById(R.id.pop_type_back);
		gridView = (GridView) findViewById(R.id.pop_type_grid);
		bt_back.setFocusable(true);
		bt_back.setOnClickListener(this);
		PopTypeAdapter popTypeAdapter = new PopTypeAdapter(context, this);
		popTypeAdapter.addAll(getResourceList(list));
		gridView.setAdapter(popTypeAdapter);
		gridView.setOnItemClickListener(this);
		// A tap anywhere on the content view also closes the dialog without an item.
		view.setOnClickListener(this);
	}

	private List<StateListDrawable> getResourceList(List<Map<String, Integer>> list) {
		List<StateListDrawable> drawables = new ArrayList<StateListDrawable>();
		StateListDrawable s;
		for (Map<String, Integer> map : list){
			// Each map supplies the pressed and normal drawable ids for one grid cell, in list
			// order.
			s = BackgroundSelectorUtil.getPressedSelector(context, map.get(POP_TYPE_IMAGE_PRESS), map.get(POP_TYPE_IMAGE));
			drawables.add(s);
		}		
		return drawables;
	}

	@Override
	public void onClick(View arg0) {
		endAnimation(gridView, -1);
	}

	@Override
	public void onBackPressed() {
		endAnimation(gridView, -1);
	}

	public interface PopSelectTypeListener {
		public abstract void onPopItemListener(int item);

		public abstract void dismissListener();
	}

	@Override
	public void selectItem(int position) {
		endAnimation(gridView, position);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// A grid row click closes without an item; a chosen position arrives only through
		// selectItem from the adapter.
		endAnimation(gridView, -1);
	}
}
