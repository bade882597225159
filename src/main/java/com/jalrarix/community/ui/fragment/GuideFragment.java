/*
 * Renders one guide page from its arguments: a title, body text, an image resource, optional
 * button text and an optional background flag. getInstance packs these into a Bundle, and
 * onCreateView reads them back to fill the layout. When button text is present, the button opens
 * SelectCityActivity and closes the current activity.
 */
package com.jalrarix.community.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.SelectCityActivity;

public class GuideFragment extends Fragment {
	TextView tv_text;
	TextView tv_title;

	public static GuideFragment getInstance(String title, String text,
			int drawableId, String btntext, String bg_color) {
		GuideFragment fragment = new GuideFragment();
		Bundle bundle = new Bundle();
		bundle.putString("text", text);
		bundle.putString("title", title);
		bundle.putInt("drawableId", drawableId);
		bundle.putString("buttonText", btntext);
		bundle.putString("bg_color", bg_color);
		fragment.setArguments(bundle);
		return fragment;
	}

	public static GuideFragment getInstance(String title, String text,
			int drawableId) {
		// Empty strings here mean the page keeps its default colors and hides the button.
		return getInstance(title, text, drawableId, "", "");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_common_guide, null);
		Bundle bundle = getArguments();
		tv_text = (TextView) view.findViewById(R.id.tv_text);
		tv_title = (TextView) view.findViewById(R.id.tv_title);
		tv_text.setText(bundle.getString("text"));
		tv_title.setText(bundle.getString("title"));
		// Only whether bg_color is empty matters. Any non-empty value applies the fixed
		// groupon_community background and text colors, and the string is not parsed as a color.
		if (!TextUtils.isEmpty(bundle.getString("bg_color"))) {
			view.findViewById(R.id.ll_guide).setBackgroundColor(
					getResources().getColor(R.color.groupon_community));
			tv_text.setTextColor(getResources().getColor(
					R.color.groupon_community_text));
			tv_title.setTextColor(getResources().getColor(
					R.color.groupon_community_text));
		}
		((ImageView) view.findViewById(R.id.iv_photo)).setImageResource(bundle
				.getInt("drawableId", R.drawable.img_default));
		Button btn_begin = (Button) view.findViewById(R.id.btn_begin);
		if (!TextUtils.isEmpty(bundle.getString("buttonText"))) {
			btn_begin.setText(bundle.getString("buttonText"));
			btn_begin.setVisibility(View.VISIBLE);
			btn_begin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getActivity(),
							SelectCityActivity.class);
					// SelectCity_Type 1 is passed to the city picker. Finishing the host removes
					// it from the back stack, so Back does not return to the guide.
					intent.putExtra("SelectCity_Type", 1);
					startActivity(intent);
					getActivity().finish();
				}
			});
		} else {
			// INVISIBLE rather than GONE keeps the button's space, so the layout stays the same
			// size with or without it.
			btn_begin.setVisibility(View.INVISIBLE);
		}
		return view;

	}
}
