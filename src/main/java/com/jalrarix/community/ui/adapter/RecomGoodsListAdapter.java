/*
 * Same row binding as RecomGoodsAdapter on the same layout, but reading from the list held by
 * BaseListAdapter instead of one passed in, and stretching thumbnails with FIT_XY. Rows are
 * recycled through a ViewHolder kept as each view's tag.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.RecomGoodsBean;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

public class RecomGoodsListAdapter extends BaseListAdapter<RecomGoodsBean> {

	public RecomGoodsListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_shop_recommend, null);
			holder = new ViewHolder();
			holder.textview_home_money = (TextView) convertView
					.findViewById(R.id.textview_home_money);
			holder.groupon_img = (ImageView) convertView
					.findViewById(R.id.groupon_img);
			holder.textview_home_ad = (TextView) convertView
					.findViewById(R.id.textview_home_ad);

			holder.groupon_showstate = (ImageView) convertView
					.findViewById(R.id.groupon_showstate);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Null entries are skipped, so no field of that row is written.
		RecomGoodsBean bean = list.get(position);
		if (bean != null) {
			holder.textview_home_ad.setText(bean.getRg_name());
			holder.textview_home_money.setText("￥" + bean.getRg_price());
			ImageLoaderUtil.getInstance().displayImage(
					bean.getRg_thumbpath(), holder.groupon_img,
					R.drawable.default_ad_big);

			// FIT_XY scales the thumbnail to the image view's exact width and height, so the
			// picture's aspect ratio is not kept.
			holder.groupon_img.setScaleType(ImageView.ScaleType.FIT_XY);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView textview_home_money;
		ImageView groupon_img;
		TextView textview_home_ad;
		ImageView groupon_showstate;
	}

}
