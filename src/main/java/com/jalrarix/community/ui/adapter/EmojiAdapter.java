/*
 * Shows each Emoji as an image in an item_emoji row, setting the image from the emoji's drawable
 * resource id. Rows are inflated once and their ImageView is cached in a holder kept in the view
 * tag.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Emoji;
import com.jalrarix.core.adapter.BaseListAdapter;

public class EmojiAdapter extends BaseListAdapter<Emoji> {

    public EmojiAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;
        if (view == null) {
            view = LinearLayout.inflate(context, R.layout.item_emoji, null);
            holder = new ViewHolder();
            holder.iv_emoji = (ImageView) view.findViewById(R.id.iv_emoji);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // There is no null check here, so every list entry must be non-null.
        holder.iv_emoji.setImageResource(list.get(position).getDrawableId());
        return view;
    }

    /**
     * Holds the single ImageView so that recycled rows skip findViewById.
     */
    static class ViewHolder {
        ImageView iv_emoji;
    }

}
