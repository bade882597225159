/*
 * Reacts to a RecyclerView's scroll-state changes by pausing or resuming the shared ImageLoader.
 * The two flags set at construction decide whether a drag, a settle, or both pause loading. Every
 * return to rest resumes it.
 */
package com.jalrarix.ext.exrecyclerview.listener;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Pauses the image loader while a RecyclerView is dragged (pauseOnScroll) or flung
 * (pauseOnFling) and resumes it when the list comes to rest.
 */
public class NewPauseOnScrollListener extends RecyclerView.OnScrollListener {
    private final ImageLoader imageLoader;
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;

    public NewPauseOnScrollListener(ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
        this.imageLoader = imageLoader;
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Resumes at every idle, whether or not loading was paused.
                imageLoader.resume();
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                if (pauseOnScroll) {
                    imageLoader.pause();
                }
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                // SETTLING covers a fling and also a smooth scroll started from code.
                if (pauseOnFling) {
                    imageLoader.pause();
                }
                break;
        }
    }
}
