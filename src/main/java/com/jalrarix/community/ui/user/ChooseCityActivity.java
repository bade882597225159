/*
 * Lets the user pick a city from the names returned by Arrays.getCitys and marks the row at
 * currentPos, an index that the adapter and redirectTo share. initData sets currentPos from the
 * saved city, or from a default name when none is saved. Tapping a row saves that city in
 * CommunityApplication and calls redirectTo; the back button calls redirectTo without saving.
 * redirectTo either opens HomeActivity on first launch or returns RESULT_OK with the marked city
 * to the caller.
 */
package com.jalrarix.community.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Arrays;
import com.jalrarix.community.ui.HomeActivity;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;

import java.util.ArrayList;

public class ChooseCityActivity extends BaseCommonActivity implements View.OnClickListener{
	private ImageView topLeft;
	private ListView list;
	private CityAdapter adapter;
	private ArrayList<String> cityList;
	private CommunityApplication app;
	/**
	 * Index into cityList of the marked row; -1 when no row is marked.
	 */
	private int currentPos;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			redirectTo();
			break;
		}
	}

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.select_city_layout);
	}

	@Override
	protected void initView() {
		list = (ListView) findViewById(R.id.list);
		((TextView) findViewById(R.id.title)).setText(R.string.text_city_change);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				currentPos = position;
				// Redraws the list so the marker moves to the tapped row before the screen closes.
				adapter.notifyDataSetChanged();
				// The city is stored on the application object before redirectTo runs, whichever
				// branch redirectTo then takes.
				app.setCity((String) cityList.get(currentPos));
                redirectTo();

			}
		});

		topLeft = (ImageView) findViewById(R.id.back);
		topLeft.setOnClickListener(this);
	}

	@Override
	protected void initData() {
		app = (CommunityApplication) mApplication;
		cityList = Arrays.mapValueTolist(Arrays.getCitys());
		// The list is made visible only when there is at least one city; otherwise its visibility
		// stays as the layout sets it.
		if (cityList != null && cityList.size() != 0) {
			list.setVisibility(View.VISIBLE);
		}

		adapter = new CityAdapter();
		list.setAdapter(adapter);
		String str = app.getCity();
		if (str != null) {
			// indexOf gives -1 when the saved city is not in the list; then no row is marked and
			// redirectTo adds no city extra.
			currentPos = cityList.indexOf(str);
		} else {
			// With no saved city, the row named 南京 is marked if it is in the list.
			currentPos = cityList.indexOf("南京");
		}
		
	}
	
	class CityAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return cityList.size();
		}

		@Override
		public Object getItem(int position) {
			return cityList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so text and marker visibility are set on every bind; a reused row
			// then never keeps the marker of the row it showed before.
			if (convertView == null) {
				convertView = LayoutInflater.from(ChooseCityActivity.this).inflate(
						R.layout.select_city_item, null);
			}
			TextView textView = (TextView) convertView.findViewById(R.id.city);
			ImageView selected = (ImageView) convertView.findViewById(R.id.selected);
			textView.setText((String) cityList.get(position));
			selected.setVisibility((currentPos == position) ? View.VISIBLE
					: View.GONE);

			return convertView;
		}
	}
	
	public void redirectTo() {
		Intent intent = new Intent();
		// The city extra is added only when the list has entries and a row is marked, so callers
		// must allow it to be missing.
		if (cityList != null && cityList.size() != 0 && currentPos >= 0)
			intent.putExtra("city", cityList.get(currentPos));
        // On first launch the base config is loaded on a thread of its own and any failure is
        // ignored, so the home screen opens anyway.
        if(app.isFirst()){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        app.getApi().getBaseConfigInfo();
                    } catch (HtppApiException e) {
                    } catch (NetworkUnavailableException e) {
                    } catch (HttpParseException e) {
                    }
                }
            }).start();
            // The first-launch flag is cleared right after the config thread starts, without
            // waiting for it, so later visits take the RESULT_OK branch.
            app.setIsFirst(false);
            intent.setClass(this, HomeActivity.class);
            startActivity(intent);
        }else{
            // On later visits the caller gets RESULT_OK, with the city extra when one was added.
            setResult(RESULT_OK, intent);
        }


		// Both branches close this screen.
		finish();
	}
}
