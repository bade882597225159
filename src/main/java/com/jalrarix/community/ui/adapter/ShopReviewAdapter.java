/*
 * Lists shop reviews with the reviewer's name and a relative time, the review text, a star rating
 * and a grid of review images. Before binding, getView turns the review's image URL strings into
 * ImageItem objects and stores them back on the review with setSh_images. The grid's click handler
 * hands that list to PictureViewPagerActivity. The falg flag given at construction decides whether
 * tapping a picture opens the pager or whether the grid is disabled.
 */
package com.jalrarix.community.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Review;
import com.jalrarix.community.ui.PictureViewPagerActivity;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.NoScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家评价列表页的adapter
 */
public class ShopReviewAdapter extends BaseListAdapter<Review> {
    /**
     * Static, so it is shared by all instances. It holds the list of the adapter
     * constructed last.
     */
    public static List<Review> listr;
    private Context context;
    /**
     * True lets a tap on a review picture open PictureViewPagerActivity; false disables the grid.
     */
    private boolean falg;
    NoScrollGridView noScrollGridView;


    public ShopReviewAdapter(Context context, boolean falg) {
        super(context);
        // Points the static listr at the list reference the base class holds right after
        // super(context).
        this.listr = list;
        this.context = context;
        this.falg = falg;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {

        ViewHolder viewHolder;
        final Review data = list.get(position);
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_list_shop_review, null);
            getViewHolder(view, viewHolder);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        List<ImageItem> listitem = new ArrayList<>();
        // The conversion runs on every bind and replaces sh_images with a fresh list each time.
        // When a review has no images, sh_images is left as it was.
        if (data.getS_images() != null && data.getS_images().size() > 0) {
            for (int i = 0; i < data.getS_images().size(); i++) {
                ImageItem imgitem = new ImageItem();
                imgitem.setImagePath(data.getS_images().get(i));
                listitem.add(imgitem);
            }
            data.setSh_images(listitem);
        }
        putDataIntoView(viewHolder, data);
        return view;
    }

    void getViewHolder(View view, ViewHolder viewHolder) {
        viewHolder.tv_nameandtime = (TextView) view.findViewById(R.id.textview_review_nametime);
        viewHolder.tv_content = (TextView) view.findViewById(R.id.textview_review_content);
        viewHolder.ratingbar = (RatingBar) view.findViewById(R.id.ratingbar_review_rating);
        viewHolder.noScrollGridView = (NoScrollGridView) view.findViewById(R.id.edit_upload_photo_grid);
    }

    void putDataIntoView(ViewHolder viewHolder, final Review data) {

        // The name and time are joined with two spaces, so the row is hidden only when both parts
        // are blank and trimming leaves nothing.
        isDataEmpty(data.getU_name()+"  "+DateUtil.getBetween(data.getS_time()), viewHolder.tv_nameandtime);
        if(data.getSh_user() != null && data.getSh_user().getU_id() != null){
            data.getSh_user().getU_community();
        }

        viewHolder.tv_content.setText(data.getS_content());
        viewHolder.ratingbar.setRating(data.getS_score());

        // A new adapter per bind, so a recycled row does not keep the previous review's pictures;
        // a null image list leaves the grid empty.
        ImageStringGridAdapter imageGridAdapter = new ImageStringGridAdapter(context);
        if(data.getS_images()!= null)
            imageGridAdapter.addAll(data.getS_images());
        viewHolder.noScrollGridView.setAdapter(imageGridAdapter);


        // Returns before setting a listener, so in this mode the grid never gets a click handler.
        if (!falg) {
            viewHolder.noScrollGridView.setEnabled(false);
            viewHolder.noScrollGridView.setClickable(false);
            return;
        }
        viewHolder.noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(context, PictureViewPagerActivity.class);
                intent.putExtra("postion", position);
                // The list built in getView is an ArrayList, which is Serializable.
                intent.putExtra("picture_list", (Serializable) data.getSh_images());
                intent.putExtra("show_delete", false);
                ((Activity)context).startActivity(intent);
            }
        });
    }

    /**
     * Same blank check as in the other adapters: the text is shown only when non-null and
     * non-blank after trimming, and the view is otherwise set to GONE.
     */
    private void isDataEmpty(String data, TextView tv) {
        if (data != null && !data.trim().equals("")) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(data);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    static class ViewHolder {
        TextView tv_nameandtime;
        TextView tv_content;
        RatingBar ratingbar;
        NoScrollGridView noScrollGridView;
    }
}
