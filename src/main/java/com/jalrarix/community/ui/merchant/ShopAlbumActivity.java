/*
 * Shows a shop's photos in a grid, built from the ImageItem list passed in the "picture_list"
 * extra. preparedCreate reads the list, initView finds the grid and sets the title, and initData
 * fills an adapter and registers the activity as the click listener. A tap sends the same list
 * object to PictureViewPagerActivity, so grid positions and pager indexes match.
 */
package com.jalrarix.community.ui.merchant;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.PictureViewPagerActivity;
import com.jalrarix.community.ui.adapter.ImageItemGridAdapter;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 商家相册界面
 */
public class ShopAlbumActivity extends BaseCommonActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Read with an unchecked cast from the "picture_list" extra; shown in the grid and forwarded
     * unchanged on tap.
     */
    List<ImageItem> picList;

    GridView grid_image;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.layout_shop_album);
        picList = (List<ImageItem>) getIntent().getSerializableExtra(
                "picture_list");
    }

    @Override
    protected void initView() {
        grid_image = (GridView) findViewById(R.id.gv_photo);
        Topbar topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle(R.string.text_album);
    }

    @Override
    protected void initData() {
        ImageItemGridAdapter imageGridAdapter = new ImageItemGridAdapter(this,
                1);
        imageGridAdapter.addAll(picList);
        grid_image.setAdapter(imageGridAdapter);
        grid_image.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        Intent intent = new Intent(this, PictureViewPagerActivity.class);
        // Key spelled "postion", matching RecommendActivity; it must match what the picture viewer
        // reads.
        intent.putExtra("postion", position);
        intent.putExtra("picture_list",
                (Serializable) picList);
        // The viewer is opened read-only, with deletion hidden.
        intent.putExtra("show_delete", false);
        startActivity(intent);
    }
}
