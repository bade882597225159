/*
 * Lists Review entries in item_list_shop_review rows with name and relative time, text, score and
 * a grid of images. getView converts the review's image path strings into ImageItem objects stored
 * back on the review. putDataIntoView then fills the row. When the flag given at construction is
 * true, image taps open PictureViewPagerActivity with that ImageItem list; when it is false, the
 * grid is disabled.
 */
package com.jalrarix.community.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Review;
import com.jalrarix.community.ui.PictureViewPagerActivity;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.core.view.NoScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EugolReviewAdapter extends BaseAdapter {
    /**
     * Held by reference, so changes the caller makes to this list appear after
     * notifyDataSetChanged.
     */
    List<Review> list;
    Context context;
    /**
     * True lets image taps open the picture viewer; false disables and unclicks the grid.
     */
    private boolean falg;

    public EugolReviewAdapter(Context context, List<Review> list, boolean falg) {

        this.context = context;
        this.list = list;
        this.falg = falg;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The review is final because the image click listener set in putDataIntoView reads its
        // sh_images later.
        final Review review = list.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_shop_review, null);
            getViewHolder(convertView, viewHolder);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // A fresh list is built on every bind and replaces the review's sh_images, so the viewer
        // gets the paths current at bind time. When there are no image paths, sh_images is left as
        // it was.
        List<ImageItem> listitem = new ArrayList<ImageItem>();
        if (review.getS_images() != null && review.getS_images().size() > 0) {
            for (int i = 0; i < review.getS_images().size(); i++) {
                ImageItem imgitem = new ImageItem();
                imgitem.setImagePath(review.getS_images().get(i));
                listitem.add(imgitem);
            }
            review.setSh_images(listitem);
        }
        putDataIntoView(viewHolder, review);
        return convertView;

    }

    private void putDataIntoView(ViewHolder viewHolder, final Review review) {

        // Name and relative time share one view, separated by two spaces.
        isDataEmpty(review.getU_name() + "  " + DateUtil.getBetween(review.getS_time()), viewHolder.tv_nameandtime);// 昵称、时间

        if (review.getSh_user() != null && review.getSh_user().getU_id() != null) {
            review.getSh_user().getU_community();
        }
        viewHolder.tv_content.setText(review.getS_content());// 内容
        viewHolder.ratingbar.setRating(review.getS_score());//评分
        // A new grid adapter is made on every bind, so a recycled row never keeps the images of
        // the review it showed before.
        ImageStringGridAdapter imageGridAdapter = new ImageStringGridAdapter(context);

        if(review.getS_images()!=null){

            imageGridAdapter.addAll(review.getS_images());
        }

        viewHolder.noScrollGridView.setAdapter(imageGridAdapter);

        // Disabling the grid keeps taps from reacting when image viewing is off.
        if (!falg) {
            viewHolder.noScrollGridView.setEnabled(false);
            viewHolder.noScrollGridView.setClickable(false);
        } else {
            // The inner position is the tapped image index, not the review row, and it goes out
            // under the key "postion". The context must be an Activity for the cast that starts
            // the viewer.
            viewHolder.noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, PictureViewPagerActivity.class);
                    intent.putExtra("postion", position);
                    intent.putExtra("picture_list", (Serializable) review.getSh_images());
                    intent.putExtra("show_delete", false);
                    ((Activity)context).startActivity(intent);

                }
            });
        }

    }

    /**
     * Hides the view for null, empty or blank text and shows it otherwise. Visibility is set again
     * each time because a recycled row may have hidden it.
     */
    private void isDataEmpty(String data, TextView tv) {
        if (data == null || data.trim().equals(""))
            tv.setVisibility(View.GONE);
        else {
            tv.setVisibility(View.VISIBLE);
            tv.setText(data);
        }
    }

    /**
     * Called only when a row is first inflated, so each lookup happens once per row.
     */
    private void getViewHolder(View view, ViewHolder viewHolder) {
        viewHolder.tv_nameandtime = (TextView) view.findViewById(R.id.textview_review_nametime);
        viewHolder.tv_content = (TextView) view.findViewById(R.id.textview_review_content);
        viewHolder.ratingbar = (RatingBar) view.findViewById(R.id.ratingbar_review_rating);

        viewHolder.noScrollGridView = (NoScrollGridView) view.findViewById(R.id.edit_upload_photo_grid);
    }

    static class ViewHolder {
        TextView tv_nameandtime;
        TextView tv_content;
        RatingBar ratingbar;
        NoScrollGridView noScrollGridView;
    }

}
