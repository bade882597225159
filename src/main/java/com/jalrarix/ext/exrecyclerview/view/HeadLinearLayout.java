/*
 * Pull-to-refresh header that turns drag and refresh callbacks into visible states: a label, an
 * arrow that flips 180 degrees, a progress bar and an optional frame animation. Drag callbacks go
 * through onEvent, which applies a state only when it differs from the last one, so repeated
 * callbacks do not restart the arrow animation. The end of a refresh stamps the last-updated time
 * and resets the header. Child views are looked up by id in onFinishInflate, so the inflated
 * layout must define them.
 */
package com.jalrarix.ext.exrecyclerview.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jalrarix.ext.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HeadLinearLayout extends HeadBaseLinearLayout {

    /**
     * Duration in milliseconds of each arrow rotation.
     */
    static final int DEFAULT_ROTATION_ANIMATION_DURATION = 150;

    private ImageView headerAniImgV;
    private TextView mHeaderText;
    private ImageView mHeaderImage;
    private ProgressBar mHeaderProgress;
    private TextView mRefreshViewLastUpdated;

    private AnimationDrawable headerAnimationDrawable;
    private String mPullLabel;
    private String mRefreshingLabel;
    private String mReleaseLabel;

    private Animation mRotateAnimation, mResetRotateAnimation;

    /**
     * Last state applied by onEvent. It starts at 0, which equals STATUS_BEGIN_DRAG.
     */
    private int status;
    private static final int STATUS_BEGIN_DRAG = 0;
    private static final int STATUS_DRAGGING_NOT_ENOUGH = 1;
    private static final int STATUS_DRAGGING_ENOUGH = 2;
    private static final int STATUS_END_DRAG = 3;


    public HeadLinearLayout(Context context) {
        super(context);
    }

    public HeadLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mHeaderText = (TextView) findViewById(R.id.pull_to_refresh_text);
        headerAniImgV = (ImageView) findViewById(R.id.headerAniImgV);
        mHeaderImage = (ImageView) findViewById(R.id.pull_to_refresh_image);
        mHeaderProgress = (ProgressBar) findViewById(R.id.pull_to_refresh_progress);

        mRefreshViewLastUpdated = (TextView) findViewById(R.id.pull_to_refresh_updated_at);


        final Interpolator interpolator = new LinearInterpolator();
        // Rotates the arrow about its centre from 0 to -180 degrees, and fill-after keeps it
        // flipped. The reset animation plays the reverse.
        mRotateAnimation = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(interpolator);
        mRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setFillAfter(true);

        mResetRotateAnimation = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        mResetRotateAnimation.setInterpolator(interpolator);
        mResetRotateAnimation.setDuration(DEFAULT_ROTATION_ANIMATION_DURATION);
        mResetRotateAnimation.setFillAfter(true);

        // Default labels for the release, pull and refreshing states; the setters below replace
        // them.
        mReleaseLabel = "松开可以刷新";
        mPullLabel = "下拉可以刷新";
        mRefreshingLabel = "数据加载中...";

        mHeaderImage.setImageResource(R.drawable.pulltorefresh_down_arrow);
    }

    @Override
    public void onBeginDrag() {
        onEvent(STATUS_BEGIN_DRAG);
    }

    /**
     * Example with totalDragDistance 100: distance 120 switches to the release state. Distance 80
     * shows the pull state, except straight after onBeginDrag, when the header stays reset until
     * the threshold is first crossed.
     */
    @Override
    public void onDragging(float distance, float totalDragDistance) {
        if (distance > totalDragDistance) {
            onEvent(STATUS_DRAGGING_ENOUGH);
        } else {
            if (status != STATUS_BEGIN_DRAG) {
                onEvent(STATUS_DRAGGING_NOT_ENOUGH);
            }
        }
    }

    /**
     * Does nothing, so status keeps its last drag value until the next onBeginDrag.
     */
    @Override
    public void onEndDrag(float distance, float totalDragDistance) {

    }

    @Override
    public void onRefreshing() {
        refreshing();
    }

    @Override
    public void onRefreshEnd() {
        // Milliseconds are divided to seconds here and multiplied back in toDateAndTime. For
        // example, 12345 ms becomes 12 and then 12000, so only sub-second precision is lost.
        setLastUpdate(HeadLinearLayout.toDateAndTime(System.currentTimeMillis() / 1000));
        reset();
    }

    /**
     * Applies a state's visuals only on a change and then records it. A value with no case in the
     * switch is still recorded.
     */
    private void onEvent(int status) {
        if (this.status != status) {
            switch (status) {
                case STATUS_BEGIN_DRAG:
                    reset();
                    break;
                case STATUS_DRAGGING_NOT_ENOUGH:
                    pullToRefresh();
                    break;
                case STATUS_DRAGGING_ENOUGH:
                    releaseToRefresh();
                    break;

            }
            this.status = status;
        }

    }


    /**
     * Shows the pull label and the unrotated arrow, because clearAnimation drops the fill-after
     * rotation, and hides the progress bar. Every state method starts the frame animation when
     * headerAniImgV has a drawable, and the cast requires that drawable to be an
     * AnimationDrawable.
     */
    public void reset() {
        mHeaderText.setText(mPullLabel);
        mHeaderImage.clearAnimation();
        mHeaderImage.setVisibility(View.VISIBLE);
        mHeaderProgress.setVisibility(View.GONE);
        if (headerAniImgV.getDrawable() != null) {
            headerAnimationDrawable = (AnimationDrawable) headerAniImgV.getDrawable();
            headerAnimationDrawable.start();
        }
    }

    public void releaseToRefresh() {
        mHeaderText.setText(mReleaseLabel);
        mHeaderImage.clearAnimation();
        mHeaderImage.startAnimation(mRotateAnimation);
        if (headerAniImgV.getDrawable() != null) {
            headerAnimationDrawable = (AnimationDrawable) headerAniImgV.getDrawable();
            headerAnimationDrawable.start();
        }
    }

    /**
     * The arrow becomes INVISIBLE rather than GONE, so it keeps its space in the layout while the
     * progress bar shows.
     */
    public void refreshing() {
        mHeaderText.setText(mRefreshingLabel);
        mHeaderImage.clearAnimation();
        mHeaderImage.setVisibility(View.INVISIBLE);
        mHeaderProgress.setVisibility(View.VISIBLE);
        if (headerAniImgV.getDrawable() != null) {
            headerAnimationDrawable = (AnimationDrawable) headerAniImgV.getDrawable();
            headerAnimationDrawable.start();
        }
    }

    /**
     * Plays the arrow back from -180 to 0. Through onEvent this runs only after the release state,
     * since the pull state cannot follow begin-drag directly.
     */
    public void pullToRefresh() {
        mHeaderText.setText(mPullLabel);
        mHeaderImage.clearAnimation();
        mHeaderImage.startAnimation(mResetRotateAnimation);
        mHeaderProgress.setVisibility(View.GONE);
        if (headerAniImgV.getDrawable() != null) {
            headerAnimationDrawable = (AnimationDrawable) headerAniImgV.getDrawable();
            headerAnimationDrawable.start();
        }
    }


    /**
     * Label setters take effect the next time a state is applied; the text already on screen is
     * not changed.
     */
    public void setPullLabel(String pullLabel) {
        mPullLabel = pullLabel;
    }

    public void setRefreshingLabel(String refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    public void setReleaseLabel(String releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    public void setTextColor(int color) {
        mHeaderText.setTextColor(color);
    }

    /**
     * A null value hides the last-updated line; any other value shows it.
     */
    public void setLastUpdate(CharSequence lastUpdated) {
        if (null != lastUpdated) {
            mRefreshViewLastUpdated.setVisibility(View.VISIBLE);
            mRefreshViewLastUpdated.setText(lastUpdated);
        } else {
            mRefreshViewLastUpdated.setVisibility(View.GONE);
        }
    }

    /**
     * Takes seconds since the epoch and formats them in the device's default time zone and locale,
     * creating a new formatter on each call.
     */
    public static String toDateAndTime(long longTime) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(longTime * 1000)).toString();
    }
}
