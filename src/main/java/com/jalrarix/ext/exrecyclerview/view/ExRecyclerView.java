/*
 * List widget that inflates a SwipeRefreshLayout wrapped around a RecyclerView. It relays swipe,
 * load-more and item-click events from those views and the ExAdapter to the listeners stored in
 * the base class. onFinishInflate must run before the listener, adapter, refresh and
 * layout-manager methods, because they dereference srLayout or rView. A swipe refresh resets the
 * page to 1, and onLoadMoreComplete advances it while more data remains. Both completion calls
 * also post a full adapter refresh.
 */
package com.jalrarix.ext.exrecyclerview.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.jalrarix.ext.R;
import com.jalrarix.ext.exrecyclerview.adapter.ExAdapter;
import com.jalrarix.ext.exrecyclerview.listener.NewPauseOnScrollListener;
import com.jalrarix.ext.exrecyclerview.widget.SwipeRefreshLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import jp.wasabeef.recyclerview.animators.adapters.SlideInRightAnimationAdapter;

public class ExRecyclerView extends ExBaseRecyclerView {

    public static final int FLAG_TYPE_REFRESH = 100;
    public static final int FLAG_TYPE_LOADMORE = 101;

    /**
     * Values for the animAdapter argument of setAdapter(ExAdapter, int). Any value other than
     * ANIM_ADAPTER_SLIDE_IN_RIGHT falls back to no animation.
     */
    public static final int ANIM_ADAPTER_NONE = 0;
    public static final int ANIM_ADAPTER_SLIDE_IN_RIGHT = 1;


    private SwipeRefreshLayout srLayout;
    private RecyclerView rView;






    private ExAdapter exAdapter;

    public ExRecyclerView(Context context) {
        super(context);
    }

    public ExRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ExRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        if (listener == null) {
            srLayout.setOnRefreshListener(null);
        } else {
            srLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    listPage = 1;
                    if (refreshListener != null) {
                        // Load-more is switched off while refreshing so both requests never run at
                        // once; onRefreshComplete sets it again from the caller's flag.
                        setLoadMoreEnable(false);
                        refreshListener.OnRefresh();
                    }
                }
            });

        }
    }

    @Override
    public void setAdapter(ExAdapter adapter) {
        setAdapter(adapter, ANIM_ADAPTER_NONE);
    }

    /**
     * A null adapter is ignored and the previous one stays. The adapter takes the current
     * load-more flag and empty view, and its callbacks are bridged to the listeners held by this
     * view, which are read at event time. With slide-in animation the RecyclerView gets a wrapper,
     * while exAdapter keeps the unwrapped adapter that this class updates.
     */
    public void setAdapter(ExAdapter adapter, int animAdapter) {
        if (adapter != null) {
            exAdapter = adapter;

            exAdapter.setLoadMoreEnable(isLoadMoreEnable);

            exAdapter.setOnLoadMoreListener(new ExAdapter.OnLoadMoreListener() {
                @Override
                public void onLoadMore() {
                    if (loadMoreListener != null) {
                        loadMoreListener.OnLoadMore();
                    }
                }
            });
            exAdapter.setEmptyView(emptyView);
            exAdapter.setRecyclerView(rView);

            exAdapter.setOnItemClickListener(new ExAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View v, int pos) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, pos);
                    }
                }
            });

            switch (animAdapter) {
                case ANIM_ADAPTER_SLIDE_IN_RIGHT:
                    SlideInRightAnimationAdapter sirAdapater = new SlideInRightAnimationAdapter(exAdapter);
                    sirAdapater.setInterpolator(new DecelerateInterpolator());
                    rView.setAdapter(sirAdapater);
                    break;
                default:
                    rView.setAdapter(exAdapter);
                    break;
            }


        }
    }


    @Override
    public void onRefreshComplete(final boolean canLoadMore) {
        exAdapter.setLoadMoreEnable(canLoadMore);
        exAdapter.onParentRefresh();
        // Posted so the spinner stops and load-more is set from the caller's flag only after the current frame.
        post(new Runnable() {
            @Override
            public void run() {
                srLayout.setRefreshing(false);
                setLoadMoreEnable(canLoadMore);
            }
        });
        updateRecyclerView();
    }


    @Override
    public void onLoadMoreComplete(boolean canLoadMore) {
        if (canLoadMore) {
            listPage++;
        }
        exAdapter.setLoadMoreEnable(canLoadMore);
        post(new Runnable() {
            @Override
            public void run() {
                exAdapter.onLoadMoreComplete();
            }
        });
        updateRecyclerView();
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        super.setLoadMoreEnable(enable);
        if (exAdapter != null) {
            exAdapter.setLoadMoreEnable(enable);
        }
    }

    @Override
    public boolean isRefreshing() {
        return srLayout.isRefreshing();
    }

    @Override
    public boolean isLoadingMore() {
        // Reports false while no adapter is set.
        return exAdapter == null ? false : exAdapter.isLoadingMore();
    }

    /**
     * Starts a refresh from code. The posted runnable shows the spinner and calls the listener
     * directly, bypassing the swipe listener, so listPage is not reset and load-more is not
     * disabled here. Nothing happens when no refresh listener is set.
     */
    public void requestRefresh() {
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    srLayout.setRefreshing(true);
                    refreshListener.OnRefresh();
                }

            }
        });
    }

    /**
     * Unlike the base version, this stores the view and passes it to the adapter instead of adding
     * it as a child of this layout.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        if (exAdapter != null) {
            exAdapter.setEmptyView(this.emptyView);
        }
    }

    public void setRefreshLayout(HeadBaseLinearLayout layout) {
        this.srLayout.setHeadLayout(layout);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layout){
        rView.setLayoutManager(layout);
    }

    public RecyclerView getRecyclerView(){
        return rView;
    }

    /**
     * Only layout type 0 is handled, by casting the manager to LinearLayoutManager. Any other type
     * returns RecyclerView.NO_POSITION.
     */
    public int getFirstVisibleItemPosition(){
        int res = RecyclerView.NO_POSITION;
        switch (layerType) {
            case 0:
                res = ((LinearLayoutManager) rView.getLayoutManager()).findFirstVisibleItemPosition();
                break;
        }
        return res;
    }


    /**
     * Notifies whatever adapter the RecyclerView holds, so with the slide-in wrapper it is the
     * wrapper that gets notifyDataSetChanged.
     */
    private void updateRecyclerView() {
        post(new Runnable() {
            @Override
            public void run() {
                RecyclerView.Adapter adapter = rView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Inflated with no parent, so the root's XML layout params are not applied and addView
        // gives it default ones.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_exrecyclerview, null);
        addView(v);

        srLayout = (SwipeRefreshLayout) v.findViewById(R.id.srLayout);
        // Installs a default header, which setRefreshLayout can replace.
        srLayout.setHeadLayout((HeadBaseLinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_refresh_header, null));

        rView = (RecyclerView) v.findViewById(R.id.rView);
        //默认给RecyclerView增加滚动监听，在滚动状态时暂停ImageLoader加载
        rView.addOnScrollListener(new NewPauseOnScrollListener(ImageLoader.getInstance(), true, true));

        // layerType 0 gives a vertical linear list and 1 a two-column grid. Any other value leaves
        // the RecyclerView without a layout manager until setLayoutManager is called.
        switch (layerType) {
            case 0:
                rView.setLayoutManager(new LinearLayoutManager(getContext()));
                break;
            case 1:
                rView.setLayoutManager(new GridLayoutManager(getContext(), 2));
                break;

        }
    }
}
