/*
 * Abstract RelativeLayout base for a list widget with pull-to-refresh and load-more. It holds the
 * flags, page counter, empty view and listener references that a subclass wires into its own
 * views. XML attributes set the refresh, load-more and layout-type flags at construction, and
 * setters can change them later. Subclasses report refresh and load-more state and handle
 * completion through the abstract methods.
 */
package com.jalrarix.ext.exrecyclerview.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jalrarix.ext.R;
import com.jalrarix.ext.exrecyclerview.adapter.ExAdapter;

public abstract class ExBaseRecyclerView extends RelativeLayout {

    protected OnRefreshListener refreshListener;
    protected OnLoadMoreListener loadMoreListener;
    protected OnItemClickListener itemClickListener;

    protected View emptyView;
    /**
     * Page counter that starts at 1. Callers read it through getListPage to know which page to
     * request, and setListPage or a subclass may change it.
     */
    protected int listPage = 1;

    protected boolean isRefreshEnable = true;
    protected boolean isLoadMoreEnable = true;
    /**
     * Read from the layoutType attribute and 0 when absent. ExRecyclerView uses it to pick its
     * layout manager.
     */
    protected int layerType = 0;

    /**
     * The single-argument constructor skips init, so every flag keeps its field default.
     */
    public ExBaseRecyclerView(Context context) {
        super(context);
    }

    public ExBaseRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ExBaseRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * A flag is overwritten only when its attribute is present in XML, so the field initialisers
     * (true, true, 0) act as defaults. The TypedArray is recycled afterwards, as the framework
     * requires.
     */
    private void init(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.ExRecyclerView);
        if (ta.hasValue(R.styleable.ExRecyclerView_refreshEnable))
            isRefreshEnable = ta.getBoolean(R.styleable.ExRecyclerView_refreshEnable, true);
        if (ta.hasValue(R.styleable.ExRecyclerView_loadmoreEnable))
            isLoadMoreEnable = ta.getBoolean(R.styleable.ExRecyclerView_loadmoreEnable, true);
        if (ta.hasValue(R.styleable.ExRecyclerView_layoutType))
            layerType = ta.getInt(R.styleable.ExRecyclerView_layoutType, 0);

        ta.recycle();
    }


    public void setRefreshEnable(boolean enable) {
        isRefreshEnable = enable;
    }

    public void setLoadMoreEnable(boolean enable) {
        isLoadMoreEnable = enable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public View getEmptyView() {
        return emptyView;
    }



    /**
     * Replaces any previous empty view: the old one is removed from this layout. The new one is
     * added at index 0 and fills the parent, so it is drawn beneath later children. Passing null
     * just removes the current one.
     */
    public void setEmptyView(View emptyView) {
        if (this.emptyView != null) {
            removeView(this.emptyView);
        }
        this.emptyView = emptyView;
        if (this.emptyView != null) {
            addView(this.emptyView, 0, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public int getListPage() {
        return listPage;
    }

    public void setListPage(int listPage) {
        this.listPage = listPage;
    }

    public abstract boolean isRefreshing();

    public abstract boolean isLoadingMore();

    public abstract void onRefreshComplete(boolean canLoadMore);

    public abstract void onLoadMoreComplete(boolean canLoadMore);

    public abstract void setAdapter(final ExAdapter adapter);


    public interface OnRefreshListener {

        void OnRefresh();

    }

    public interface OnLoadMoreListener {

        void OnLoadMore();

    }

    public interface OnItemClickListener {

        void onItemClick(View view, int position);

    }
}
