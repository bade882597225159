/*
 * Lists forums with post and thread counts and a checkable button to add or remove each forum from
 * favourites. A click while logged out saves the row's position and button and starts
 * LoginActivity. The host activity then has to call afterLoginSuccess, which adds the saved forum.
 * updateFavForumTask runs UpdateFavForumTask, broadcasts FAVFORMCHANGED locally, and then either
 * drops the forum from the list or flips the button, depending on the mode chosen at construction.
 */
package com.jalrarix.community.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.task.UpdateFavForumTask;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.util.BackgroundSelectorUtil;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ActivityUtil;

public class FavForumAdapter extends BaseListAdapter<Forum> {

    /**
     * When true, a successful change removes the row instead of toggling its button. It also sets
     * the TYPE extra, "1" for true and "2" for false.
     */
    private boolean isRemoveNotFav;
    /**
     * Set only on a logged-out click. afterLoginSuccess reads this position and clickView, so it
     * must follow such a click.
     */
    private int clickPostion;
    private View clickView;
    /**
     * Request code used when starting LoginActivity for a logged-out click.
     */
    public static final int LOGINREQ = 1001;

    public FavForumAdapter(Context context, boolean isRemoveNotFav) {
        super(context);

        this.isRemoveNotFav = isRemoveNotFav;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            view = LinearLayout.inflate(context, R.layout.item_fav_forum, null);
            holder = new ViewHolder();
            holder.tv_subject = (TextView) view.findViewById(R.id.tv_subject);
            holder.tv_thread = (TextView) view.findViewById(R.id.tv_thread);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.ctv_store = (CheckedTextView) view.findViewById(R.id.ctv_store);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Forum bean = list.get(position);
        holder.tv_title.setText(bean.getName());
        holder.tv_subject.setText(BackgroundSelectorUtil.getContentColor(context, context.getResources().getString(R.string.text_subject) + " : ", bean.getThreads()));
        holder.tv_thread.setText(BackgroundSelectorUtil.getContentColor(context, context.getResources().getString(R.string.text_thread) + " : ", bean.getPosts()));
        // Only the exact string "1" counts as a favourite; null or any other value shows the add
        // text.
        if ("1".equals(bean.getIsfav())) {
            holder.ctv_store.setChecked(true);
            holder.ctv_store.setText(R.string.text_cancel_store);
        } else {
            holder.ctv_store.setChecked(false);
            holder.ctv_store.setText(R.string.text_immediately_store);
        }
        // A new listener is set on every bind so it captures the current position and bean of a
        // recycled row.
        holder.ctv_store.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View view) {
                if (!CommunityApplication.getInstance().isLogined()) {
                    // Saved so the add action can run once login succeeds.
                    clickPostion = position;
                    clickView = view;
                    ((Activity) context).startActivityForResult(new Intent(context, LoginActivity.class), LOGINREQ);
                } else {
                    UpdateFavForumTask.Action action;
                    // The action follows the bean's current flag. Because the success callback
                    // updates that flag, repeated clicks alternate between DELETE and ADD.
                    if ("1".equals(bean.getIsfav()))
                        action = UpdateFavForumTask.Action.DELETE;
                    else
                        action = UpdateFavForumTask.Action.ADD;
                    updateFavForumTask(bean, action, view);
                }

            }
        });
        return view;
    }

    public void afterLoginSuccess() {
        // If the forum is already a favourite, only a toast is shown and no task runs.
        if (!"1".equals(list.get(clickPostion).getIsfav())) {
            updateFavForumTask(list.get(clickPostion), UpdateFavForumTask.Action.ADD, clickView);
        } else {
            ActivityUtil.showToast(context, "用户已收藏");
        }
    }

    public void updateFavForumTask(final Forum bean, final UpdateFavForumTask.Action action, final View view) {
        // The request is asynchronous, so the list and the button change only in the callbacks,
        // after the server replies.
        new UpdateFavForumTask(context, bean.getFid(), action, new DealResultListener<String>() {

            @Override
            public void dealResult(String result) {

                Intent intent = new Intent(Constant.FAVFORMCHANGED);
                // TAG carries the simple class name of the hosting context.
                intent.putExtra("TAG", context.getClass().getSimpleName());

                if (isRemoveNotFav) {
                    intent.putExtra("TYPE", "1");
                } else {
                    intent.putExtra("TYPE", "2");
                }

                // The broadcast goes through LocalBroadcastManager, so it stays inside this
                // process, and it is sent before the row itself is updated.
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);


                if (isRemoveNotFav) {
                    // Removes the bean from the list using equals, then redraws the list.
                    list.remove(bean);
                    notifyDataSetChanged();
                    ActivityUtil.showToast(context, R.string.text_delete_fav);
                } else {
                    ((CheckedTextView) view).setChecked(!((CheckedTextView) view).isChecked());
                    // The check state is flipped first, then the flag and text follow the action
                    // that was sent. For example, DELETE sets isfav to "0" and shows the add text.
                    if (action == UpdateFavForumTask.Action.DELETE) {
                        bean.setIsfav("0");
                        ActivityUtil.showToast(context, R.string.text_delete_fav);
                        ((CheckedTextView) view).setText(R.string.text_immediately_store);
                    } else {
                        bean.setIsfav("1");
                        ActivityUtil.showToast(context, R.string.text_add_fav);
                        ((CheckedTextView) view).setText(R.string.text_cancel_store);
                    }
                }
            }
        }) {

            @Override
            public void failResult(HasHeadResult result) {
                // A result code of 2 puts the row in the favourite state: checked, isfav "1" and
                // the cancel text. Any other failure leaves the row unchanged.
                if (2 == result.getResult()) {
                    ((CheckedTextView) view).setChecked(true);
                    bean.setIsfav("1");
                    ((CheckedTextView) view).setText(R.string.text_cancel_store);
                }
            }
        }.execute();
    }

    static class ViewHolder {
        TextView tv_title;
        TextView tv_subject;
        TextView tv_thread;
        CheckedTextView ctv_store;
    }

}
