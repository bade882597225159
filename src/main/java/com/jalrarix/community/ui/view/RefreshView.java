/*
 * An ImageView that spins its icon in place with an endless rotation around its centre; start
 * attaches the animation and stop removes it.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.jalrarix.community.R;

/**
 * A refresh icon that spins between start() and stop(), e.g. while the city is being located.
 */
public class RefreshView extends ImageView {

	private final RotateAnimation rotate;

	public RefreshView(Context context) {
		this(context, null);
	}

	public RefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The layout may give its own icon; otherwise the relocate icon is shown.
		if (getDrawable() == null) {
			setImageResource(R.drawable.btn_city_relocation);
		}
		setScaleType(ScaleType.CENTER);
		// The pivot at half the view's width and height turns the icon in place.
		rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		// One full turn every 800 ms at constant speed, repeated until cleared.
		rotate.setDuration(800);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setInterpolator(new LinearInterpolator());
	}

	/** Spins until stop(). */
	public void start() {
		startAnimation(rotate);
	}

	public void stop() {
		// Removing the animation returns the icon to its unrotated pose.
		clearAnimation();
	}
}
