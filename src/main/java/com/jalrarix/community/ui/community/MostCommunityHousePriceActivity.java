/*
 * Hosts two tabs under a title taken from the BUNDLE_KEY_TITLE extra. Each tab is an embedded
 * UrlGetActivity showing a web page for the app's current city: new homes first, second-hand homes
 * second. A RadioGroup switches between them, mapping its two buttons to changeTab indices 0 and
 * 1, which follow the order the tabs are added in preparedCreate.
 */
package com.jalrarix.community.ui.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseTabActivity;

public class MostCommunityHousePriceActivity extends BaseTabActivity {
	
	private static final String TAG = MostCommunityHousePriceActivity.class.getSimpleName();
	public static final String BUNDLE_KEY_TITLE = "BUNDLE_KEY_TITLE";
	CommunityApplication mApplication_Child;
	
	protected Topbar mTopbar;
	protected RadioGroup mRadioGroup;
	protected RadioButton mRadioButton1, mRadioButton2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_most_community_house_price);
		
        mTopbar = (Topbar) findViewById(R.id.head_view_parent);
        mTopbar.setTitle(getIntent().getStringExtra(BUNDLE_KEY_TITLE));
        
        // This must be set before the generateURL calls below, because they read the city from it.
        mApplication_Child = (CommunityApplication) getApplication();
        
		mRadioGroup = (RadioGroup) findViewById(R.id.radio_group);
		// A checkedId other than the two buttons matches no case and leaves the current tab
		// unchanged.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_btn1:
					changeTab(0);
					break;
				case R.id.radio_btn2:
					changeTab(1);
					break;
				}
			}
		});
		
		Intent mIntent = null;
		
		mIntent = new Intent(this, UrlGetActivity.class);
		// Both tabs get the same three flags. They differ only in URL suffix and in title, which
		// is also used as the tab tag and indicator text.
		mIntent.putExtra(UrlGetActivity.INTENT_URL, generateURL("/newhouse/"));
		mIntent.putExtra(UrlGetActivity.INTENT_NO_TOPBAR, true);
		mIntent.putExtra(UrlGetActivity.INTENT_NO_BACK, true);
		mIntent.putExtra(UrlGetActivity.INTENT_TITLE, "新房");
		addTab("新房", generateTabIndicator("新房"), mIntent);
		
		mIntent = new Intent(this, UrlGetActivity.class);
		mIntent.putExtra(UrlGetActivity.INTENT_URL, generateURL("/sellhouse/"));
		mIntent.putExtra(UrlGetActivity.INTENT_NO_TOPBAR, true);
		mIntent.putExtra(UrlGetActivity.INTENT_NO_BACK, true);
		mIntent.putExtra(UrlGetActivity.INTENT_TITLE, "二手房");
		addTab("二手房", generateTabIndicator("二手房"), mIntent);
		
		// This runs only after both tabs are added, so the listener's changeTab(0) refers to a tab
		// that exists.
		mRadioGroup.check(R.id.radio_btn1);
	}
	
	/**
	 * Uses the fixed host plus the app's city, or a fixed default segment when getCity is null or
	 * empty. For example, city "sh" with suffix "/newhouse/" gives the host followed by
	 * "sh/newhouse/".
	 */
	protected String generateURL(String inSuffix) {
		return TextUtils.isEmpty(mApplication_Child.getCity()) ? 
				"http://m.housing-portal.example/nj" + inSuffix : "http://m.housing-portal.example/" + mApplication_Child.getCity() + inSuffix;
	}
	
	/**
	 * Inflates a new indicator per tab with no parent root and puts the given title in its text
	 * view.
	 */
	protected View generateTabIndicator(String inTitle) {
		LayoutInflater inflater = getLayoutInflater();
		View indicatorView = inflater.inflate(R.layout.tab_item_most_community_house_price, null);
		
		TextView mTextView = (TextView) indicatorView.findViewById(R.id.text);
		mTextView.setText(inTitle);
		
		return indicatorView;
	}
}
