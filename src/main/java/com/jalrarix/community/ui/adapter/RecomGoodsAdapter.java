/*
 * Shows recommended goods with name, yuan price and thumbnail, using the item_shop_recommend
 * layout and a holder kept in each view's tag. It reads straight from the list passed to the
 * constructor, so changes to that list appear once the adapter is notified. Thumbnails load
 * through ImageLoaderUtil with default_ad_big as placeholder and are center-cropped.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.RecomGoodsBean;
import com.jalrarix.core.util.ImageLoaderUtil;

import java.util.List;

public class RecomGoodsAdapter extends BaseAdapter {
	Context context;
	List<RecomGoodsBean> listBean;

	public RecomGoodsAdapter(Context context, List<RecomGoodsBean> listBean) {
		this.context = context;
		this.listBean = listBean;
	}

	@Override
	public int getCount() {
		return listBean.size();
	}

	@Override
	public Object getItem(int position) {
		return listBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Item ids are just positions, so they do not follow an item when the list changes.
		return position;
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

		RecomGoodsBean bean = listBean.get(position);

		if (bean != null) {
			holder.textview_home_ad.setText(bean.getRg_name());
			holder.textview_home_money.setText("￥" + bean.getRg_price());

			ImageLoaderUtil.getInstance().displayImage(
					bean.getRg_thumbpath(), holder.groupon_img,
					R.drawable.default_ad_big);

			// CENTER_CROP fills the image view while keeping the picture's aspect ratio, cutting
			// off whatever overflows.
			holder.groupon_img.setScaleType(ImageView.ScaleType.CENTER_CROP);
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
