/*
 * Fills a grid of home entrance cells, each showing a name and an image. Borders come from the
 * DrawBorderAdapter base: the constructor passes it 4, a 1dp size in pixels and the divider
 * colour, and getView calls setBorder for each cell's position before binding its text and image.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.HomeEntrances;
import com.jalrarix.community.ui.util.DisplayUtil;
import com.jalrarix.community.ui.util.ViewHolder;
import com.jalrarix.core.util.ImageLoaderUtil;

/**
 * 模板7
 */
public class HomeTemplateBorderAdapter extends DrawBorderAdapter<HomeEntrances> {

	public HomeTemplateBorderAdapter(Context context) {
		// The dp2px result is cast to int, so fractional pixels are dropped; at a density of 1.5,
		// 1dp gives 1.5 and becomes 1.
		super(context, 4, (int) DisplayUtil.dp2px(context, 1),
				context.getResources().getColor(R.color.divider_line));
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            // A new cell is inflated only when the grid offers no recycled view; otherwise the old
            // cell is reused and all its content is overwritten below.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_template7,
                    parent, false);
        }
		TextView tv = ViewHolder.getView(convertView,R.id.item_home_template7_tv);
		ImageView iv = ViewHolder.getView(convertView,R.id.item_home_template7_iv);
		//设置border
		setBorder(convertView, position);

        HomeEntrances bean = getItem(position);
		tv.setText(bean.getE_name());

        ImageLoaderUtil.getInstance().displayImage(bean.getE_img_url(), iv, R.drawable.around_default);
		return convertView;
	}
}
