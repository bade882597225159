/*
 * Shows forums in item_forum rows with the name, a sub count and a main count. Each count is a
 * label plus a value combined by BackgroundSelectorUtil.getContentColor.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.ui.util.BackgroundSelectorUtil;
import com.jalrarix.core.adapter.BaseListAdapter;

public class ForumAdapter extends BaseListAdapter<Forum> {

    public ForumAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            view = LinearLayout.inflate(context, R.layout.item_forum, null);
            holder = new ViewHolder();
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_forum = (TextView) view.findViewById(R.id.tv_forum);
            holder.tv_thread = (TextView) view.findViewById(R.id.tv_thread);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Forum bean = list.get(position);

        if (bean != null) {
            holder.tv_title.setText(bean.getName());
            // The sub count uses forums first, then posts, then "0". For example, forums "" and
            // posts "15" shows the text_thread_son label, ": " and 15, and when both are empty it
            // shows 0.
            if (TextUtils.isEmpty(bean.getForums())) {
                if (TextUtils.isEmpty(bean.getPosts())) {
                    holder.tv_forum.setText(BackgroundSelectorUtil.getContentColor(context, context.getResources().getString(R.string.text_thread_son) + ": ", "0"));
                } else {
                    holder.tv_forum.setText(BackgroundSelectorUtil.getContentColor(context, context.getResources().getString(R.string.text_thread_son) + ": ", bean.getPosts()));
                }
            } else {
                holder.tv_forum.setText(BackgroundSelectorUtil.getContentColor(context, context.getResources().getString(R.string.text_thread_son) + ": ", bean.getForums()));
            }
            // Threads is passed with no fallback, unlike the sub count above.
            holder.tv_thread.setText(BackgroundSelectorUtil.getContentColor(context, context.getResources().getString(R.string.text_thread_main) + ": ", bean.getThreads()));
        }

        return view;
    }

    /**
     * Caches the three TextViews so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tv_title;
        TextView tv_forum;
        TextView tv_thread;
    }

}
