/*
 * Extends the list adapter with two extra rows: an empty-state row when the list has no items and
 * a load-more footer after the last item. getItemCount adds one slot for these only while
 * isMeasureLoadMore is true, and getItemViewType routes that slot to TYPE_EMPTY or TYPE_LOAD_MORE.
 * onBindViewHolder decides on each bind whether the footer is worth showing, fires the load-more
 * listener once, and drops the footer slot again when it is not needed. Subclasses supply the
 * normal rows through the three abstract item methods and end a load with onLoadMoreComplete.
 */
package com.jalrarix.ext.exrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalrarix.ext.R;

import java.util.List;

public abstract class ExAdapter<V> extends ExBaseAdapter<V> {

    /**
     * Subclass view types returned by getRealItemViewType must differ from 1000 and 1001, because
     * onCreateViewHolder sends those two to the built-in holders.
     */
    public final static int TYPE_ITEM = 0;
    public final static int TYPE_LOAD_MORE = 1000;
    public final static int TYPE_EMPTY = 1001;
    private RecyclerView recyclerView;
    private View emptyView;
    /**
     * Controls whether getItemCount reserves the extra row; it starts false, so neither footer nor
     * empty row exists until onParentRefresh or a visible footer bind sets it.
     */
    private boolean isMeasureLoadMore;
    private OnLoadMoreListener loadMoreListener = null;
    private OnItemClickListener itemClickListener = null;
    private boolean isLoadingMore = false;
    private boolean isShowLoadMore = false;
    private boolean isLoadMoreEnable = true;

    public ExAdapter(Context context) {
        super(context);
    }

    public ExAdapter(Context context, List<V> itemList) {
        super(context, itemList);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setLoadMoreEnable(boolean loadMoreEnable) {
        isLoadMoreEnable = loadMoreEnable;
    }
    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public boolean isLoadingMore() {
        return isLoadingMore;
    }

    /**
     * Clears the in-progress flag so the next footer bind may call onLoadMore again, and rebinds
     * every row.
     */
    public void onLoadMoreComplete() {
        this.isLoadingMore = false;
        this.notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("onCreateViewHolder", "type:" + viewType);
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_LOAD_MORE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_load_more, parent, false);
                holder = new LoadMoreViewHolder(view);
                break;
            case TYPE_EMPTY:
                View view1 = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_list_empty_view, parent, false);
                holder = new EmptyViewHolder(view1);
                break;
            default:
                holder = onCreateItemViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // the load-more footer is only shown when the items overflow the visible children
        if ((getRealItemCount() <= recyclerView.getChildCount())) {
            isShowLoadMore = false;
        } else {
            isShowLoadMore = true;
        }

        // setRecyclerView must be called before binding, since child count and height are read
        // from it.
        if (getRealItemCount() <= 0) {
            //显示空布局
            ((EmptyViewHolder) holder).setEmptyView(emptyView);
            ((EmptyViewHolder) holder).itemView.setMinimumHeight(recyclerView.getHeight());
            this.isShowLoadMore = false;
        } else if (position < getRealItemCount()) {
            onBindItemViewHolder(holder, position);
        } else if (position >= getRealItemCount()) {
            // Hiding the footer also clears isMeasureLoadMore; the posted notify then rebinds with
            // getItemCount one lower, so the slot disappears after this layout pass.
            if (!isLoadMoreEnable || !isShowLoadMore || loadMoreListener == null) {
                ((LoadMoreViewHolder) holder).itemView.setVisibility(View.GONE);
                this.isMeasureLoadMore = false;
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.getAdapter().notifyDataSetChanged();
                    }
                });
            } else {
                //显示底部加载布局
                ((LoadMoreViewHolder) holder).itemView.setVisibility(View.VISIBLE);
                this.isMeasureLoadMore = true;
                // isLoadingMore blocks repeat calls while the footer stays bound, until
                // onLoadMoreComplete resets it.
                if (!isLoadingMore && loadMoreListener != null) {
                    loadMoreListener.onLoadMore();
                    isLoadingMore = true;
                }
            }
        }

    }

    public void onParentRefresh() {
        this.isMeasureLoadMore = true;
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items, positions 0 to 2 ask getRealItemViewType and position 3 gets
        // TYPE_LOAD_MORE; with no items every position is TYPE_EMPTY.
        return getRealItemCount() <= 0 ? TYPE_EMPTY :
                getRealItemCount() <= 0 || position < getRealItemCount() ? getRealItemViewType(position) : TYPE_LOAD_MORE;
    }

    @Override
    public int getItemCount() {
        // Example: 3 items gives 3 rows, or 4 when isMeasureLoadMore is true; 0 items gives 0 or
        // 1.
        return !isMeasureLoadMore ? getRealItemCount() : getRealItemCount() + 1;
    }

    public int getRealItemCount() {
        return getItemList() == null ? 0 : getItemList().size();
    }

    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    public abstract int getRealItemViewType(int position);

    class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.load_more_pb);
            // Starts hidden; onBindViewHolder decides whether it becomes visible.
            itemView.setVisibility(View.GONE);
        }
    }

    class EmptyViewHolder extends RecyclerView.ViewHolder {
        public View emptyView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Removes the previously attached view before adding the new one, so the holder carries at
         * most one; itemView must be a ViewGroup.
         */
        public void setEmptyView(View emptyView) {
            if (this.emptyView != null) {
                ((ViewGroup) itemView).removeView(this.emptyView);
            }
            this.emptyView = emptyView;
            if (emptyView != null) {
                ((ViewGroup) itemView).addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    public class ExViewHolder extends RecyclerView.ViewHolder {

        public ExViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) if the row is
                        // being removed when clicked.
                        itemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
        }

    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
