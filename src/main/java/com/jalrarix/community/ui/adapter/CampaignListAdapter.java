/*
 * Binds each Event into a recycled row. The ViewHolder keeps the four child views, so a reused row
 * needs no further lookups.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Event;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

/**
 * List of a shop's campaigns: picture, name, period, and an "ended" mark when e_isended is "1".
 */
public class CampaignListAdapter extends BaseListAdapter<Event> {

	public CampaignListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			// Inflated with no parent, so the XML root's layout_ attributes are not applied.
			view = LayoutInflater.from(context).inflate(R.layout.item_list_campaign, null);
			holder = new ViewHolder();
			holder.iv_campaign = (ImageView) view.findViewById(R.id.iv_campaign);
			holder.tv_campaign = (TextView) view.findViewById(R.id.tv_campaign);
			holder.tv_campaign_time = (TextView) view.findViewById(R.id.tv_campaign_time);
			holder.tv_campaign_state = (TextView) view.findViewById(R.id.tv_campaign_state);
			view.setTag(holder);
		} else {
			// A recycled row always carries the holder that was set when it was inflated.
			holder = (ViewHolder) view.getTag();
		}
		Event event = getItem(position);
		// R.drawable.shop_default is given to the loader as the fallback image for the campaign
		// picture.
		ImageLoaderUtil.getInstance().displayImage(event.getE_pic(), holder.iv_campaign,
				R.drawable.shop_default);
		holder.tv_campaign.setText(event.getE_name());
		holder.tv_campaign_time.setText(event.getE_start_end_time());
		// Any value other than "1", null included, hides the mark. The visibility is set on every
		// bind because a recycled row may still show the state of the previous event.
		holder.tv_campaign_state.setVisibility("1".equals(event.getE_isended()) ? View.VISIBLE : View.GONE);
		return view;
	}

	static class ViewHolder {
		ImageView iv_campaign;
		TextView tv_campaign;
		TextView tv_campaign_time;
		TextView tv_campaign_state;
	}
}
