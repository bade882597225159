// Stand-in for recyclerview-animators 2.x's SlideInRightAnimationAdapter: wraps an adapter and slides each item in from the right the first time it is shown.
package jp.wasabeef.recyclerview.animators.adapters;

import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class SlideInRightAnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private static final int DURATION = 300;

	private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
	private Interpolator interpolator = new LinearInterpolator();
	/** The highest position slid in so far; items at or below it are shown again without a slide. */
	private int lastPosition = -1;
	/** Items slide in from its right edge. */
	private RecyclerView recyclerView;

	public SlideInRightAnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
		this.adapter = adapter;
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return adapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		adapter.onBindViewHolder(holder, position);
		View item = holder.itemView;
		if (position > lastPosition) {
			int width = recyclerView != null ? recyclerView.getWidth() : item.getRootView().getWidth();
			ObjectAnimator slide = ObjectAnimator.ofFloat(item, "translationX", width, 0);
			slide.setDuration(DURATION);
			slide.setInterpolator(interpolator);
			slide.start();
			lastPosition = position;
		} else {
			// Only translationX is reset here, unlike the library's clear, which also resets
			// alpha, scale, translationY, rotation and pivot on a view shown again.
			item.setTranslationX(0);
		}
	}

	@Override
	public int getItemCount() {
		return adapter.getItemCount();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = recyclerView;
		adapter.onAttachedToRecyclerView(recyclerView);
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		this.recyclerView = null;
		adapter.onDetachedFromRecyclerView(recyclerView);
	}

	/** The wrapped adapter's change notices go straight to the RecyclerView. */
	@Override
	public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
		super.registerAdapterDataObserver(observer);
		adapter.registerAdapterDataObserver(observer);
	}

	@Override
	public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
		super.unregisterAdapterDataObserver(observer);
		adapter.unregisterAdapterDataObserver(observer);
	}
}
