/*
 * Shows one page of emoji in a grid. getInstance stores a start index, an end index and a column
 * count as arguments. onActivityCreated fills an EmojiAdapter with that slice of the emoji list
 * chosen for the application's current city. An item click listener set before the activity is
 * created is stored and applied there; one set later goes straight to the grid.
 */
package com.jalrarix.community.ui.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.ui.adapter.EmojiAdapter;
import com.jalrarix.community.ui.util.Constant;

public class EmojiPagerFragment extends Fragment {
	private boolean isActivityCreated;
	private AdapterView.OnItemClickListener onItemClickListener;

	public static EmojiPagerFragment getInstance(int start, int end, int nums) {
		EmojiPagerFragment fragment = new EmojiPagerFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("start", start);
		bundle.putInt("end", end);
		bundle.putInt("nums", nums);
		fragment.setArguments(bundle);
		return fragment;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		if (isActivityCreated) {
			GridView view_emoji = (GridView) getView().findViewById(
					R.id.gv_emoji);
			view_emoji.setOnItemClickListener(onItemClickListener);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.item_emoji_pager, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		GridView gv_emoji = (GridView) getView().findViewById(R.id.gv_emoji);
		gv_emoji.setSelector(new ColorDrawable(0));
		EmojiAdapter adapter = new EmojiAdapter(getActivity());
		Bundle bundle = getArguments();
		// subList includes start and excludes end, so start 0, end 20 and nums 7 show 20 emoji in
		// three rows of 7, 7 and 6. An end beyond the list size throws IndexOutOfBoundsException.
		adapter.addAll(Constant.getEmojoList(CommunityApplication.getInstance()
				.getCity()).subList(bundle.getInt("start"),
				bundle.getInt("end")));
		gv_emoji.setNumColumns(bundle.getInt("nums"));
		gv_emoji.setAdapter(adapter);
		if (onItemClickListener != null)
			gv_emoji.setOnItemClickListener(onItemClickListener);
	}

}
