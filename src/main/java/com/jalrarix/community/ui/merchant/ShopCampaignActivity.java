/*
 * Shows a pull-to-refresh list of campaign events fetched page by page, with a floating toggle
 * that opens a panel of radio buttons for filtering the list by event category. Categories come
 * from the base config plus a leading entry with an empty id, and the panel shows them five at a
 * time, paged by swipes. Picking a category stores its id in cate_id, retitles the top bar and
 * reloads the list, and each fetch task reads cate_id when its background step runs. The toggle
 * and panel fade out while the list scrolls and come back when it settles.
 */
package com.jalrarix.community.ui.merchant;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.BaseConfigInfo;
import com.jalrarix.community.model.Category;
import com.jalrarix.community.model.Event;
import com.jalrarix.community.ui.adapter.CampaignListAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.util.MyAnimations;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ShopCampaignActivity extends BaseCommonActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private Topbar topbar;
	private Location currentLocation;
	private RefreshInfo refreshInfo;
	PullToRefreshListView listView;
	CampaignListAdapter adapter;
	ListFooterView footerView_over;
	private RefreshListFragment<Event> exchangeFragment;
	CommunityApplication app;
	private List<Category> cates;
	private RelativeLayout composer_toggle_button, composerButtonsWrapper;
	private ToggleButton composer_toggle_button_icon;
	/**
	 * Zero-based page of the category panel; page p shows the categories at indexes p*5 through
	 * p*5+4.
	 */
	private int currentDataPage;
	/**
	 * Index into cates of the selected category, not a slot index, so the checked state follows
	 * the selection across pages; it starts at 0, the leading entry.
	 */
	private int checkedPosition;
	private Category checkedCate;
	/**
	 * Touch coordinates of the last ACTION_DOWN and ACTION_UP on the category panel, compared to
	 * find the swipe direction.
	 */
	private int downX, downY, upX, upY;
	/**
	 * Category id sent with every list request; it starts empty, the same id the leading panel
	 * entry carries.
	 */
	private String cate_id = "";

	@Override
	protected void preparedCreate(Bundle arg0) {
		setContentView(R.layout.campaign_layout);
		app = (CommunityApplication) mApplication;

	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle(R.string.coupon_all);
		// The left image button is hidden and replaced by a text label, which acts as the back
		// control through onClick.
		topbar.getLeftButton().setVisibility(View.INVISIBLE);
		topbar.findViewById(R.id.left_text).setVisibility(View.VISIBLE);
		((TextView) topbar.findViewById(R.id.left_text))
				.setText(R.string.text_business);
		((TextView) topbar.findViewById(R.id.left_text)).setTextSize(16);
		((TextView) topbar.findViewById(R.id.left_text))
				.setOnClickListener(this);

		footerView_over = new ListFooterView(this);

		refreshInfo = new RefreshInfo();
		listView = (PullToRefreshListView) findViewById(R.id.list);
		adapter = new CampaignListAdapter(this);
		listView.getActureListView().setSelector(
				getResources().getDrawable(R.color.full_transparent));
		listView.getActureListView().setDivider(
				getResources().getDrawable(R.drawable.divider));
		listView.setAdapter(adapter);
		// A header pull reloads from the top and a footer pull loads the next page; both go
		// through refreshList.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {

				refreshList(true);

			}

			@Override
			public void onFooterRefresh() {
				refreshList(false);

			}
		});
		// The first load runs with type 0 and the empty cate_id, before any category has been
		// chosen.
		new GetMyCampaignListTask(this, listView, footerView_over, refreshInfo,
				adapter, 0).execute();

		// Looks up the floating toggle and panel views, which initData and the scroll listener
		// use.
		initPath();
		// initData prepends to this list and pages through it, so it has to be filled here before
		// initData runs.
		cates = new ArrayList<Category>();
		cates.addAll(BaseConfigInfo.getBaseConfigInfo(app).getEvent_categories());

	}

	@Override
	protected void initData() {
		// Synthetic first entry with an empty id; selecting it sets cate_id back to empty, which
		// matches the initial load.
		Category c = new Category();
		c.setId("");
		c.setName("全部");

		cates.add(0, c);
		// Binds page 0 of the panel; checkedPosition is still 0, so the leading entry starts
		// checked.
		setChildCateButtonViews();
		listView.getActureListView().setOnScrollListener(
				new AbsListView.OnScrollListener() {

					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						// Without categories, the floating controls are left as they are.
						if (cates == null || cates.size() == 0)
							return;
						// When the list settles, the toggle fades back in over 300 ms. The panel
						// reappears only if the toggle was left checked, so a closed panel stays
						// closed.
						if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
							CorePreferences.DEBUG(view
									.getLastVisiblePosition()
									+ "==="
									+ view.getCount());
							AlphaAnimation animation = new AlphaAnimation(0.0f,
									1.0f);
							animation.setDuration(300);
							composer_toggle_button_icon
									.setAnimation(animation);
							composerButtonsWrapper.setAnimation(animation);
							if (composer_toggle_button_icon.isChecked()) {
								composerButtonsWrapper
										.setVisibility(View.VISIBLE);
							}
							composer_toggle_button_icon
									.setVisibility(View.VISIBLE);
							composer_toggle_button.setVisibility(View.VISIBLE);
						} else {
							// While the list is scrolling or flinging, both controls are hidden.
							// The toggle keeps its checked state, which the idle branch uses to
							// decide whether to reopen the panel.
							AlphaAnimation animation = new AlphaAnimation(1.0f,
									0.0f);
							animation.setDuration(300);
							composer_toggle_button_icon
									.setAnimation(animation);
							composerButtonsWrapper.setVisibility(View.GONE);
							composer_toggle_button_icon.setVisibility(View.GONE);
							composer_toggle_button.setVisibility(View.GONE);
						}
					}

					@Override
					public void onScroll(AbsListView view,
							int firstVisibleItem, int visibleItemCount,
							int totalItemCount) {

					}
				});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ShopCampaignActivity.this,
						CampaignDetailActivity.class);
				// Passes the clicked event's id to the detail screen under the e_id key.
				intent.putExtra("e_id", adapter.getItem(position).getE_id());
				startActivity(intent);

			}
		});

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_text:
			onBackPressed();
			break;
		default:
			break;
		}
	}

	/**
	 * List task for one request: type is sent as a string, and cate_id and listRefresh.page are
	 * read when the background step runs, so it picks up a category change made before it
	 * executes.
	 */
	public class GetMyCampaignListTask extends BaseListAsyncTask<Event> {
		private int type;

		public GetMyCampaignListTask(Context context,
				PullToRefreshListView listView, ListFooterView footerView,
				RefreshInfo listRefresh, CampaignListAdapter adapter, int t) {
			super(context, listView, listRefresh, adapter);
			this.type = t;
		}

		@Override
		public List<Event> onDoInBackgroup() throws HtppApiException,
				NetworkUnavailableException, HttpParseException {

			return ((CommunityApplication) mApplication).getApi()
					.getDiscountList("" + type, cate_id, listRefresh.page);
		}

	}

	/**
	 * Starts a new fetch. A first value of true marks a reload from the top (header pull or
	 * category change); false marks a next-page load (footer pull). The type is always 0.
	 */
	private void refreshList(boolean first) {
		adapter.notifyDataSetChanged();
		refreshInfo.refresh = first;
		new GetMyCampaignListTask(this, listView, footerView_over, refreshInfo,
				adapter, 0).execute();
	}

	public void initPath() {
		// Offsets for MyAnimations are set up before any in or out animation runs on the panel.
		MyAnimations.initOffset(this);

		composerButtonsWrapper = (RelativeLayout) findViewById(R.id.composer_buttons_wrapper);

		composer_toggle_button = (RelativeLayout) findViewById(R.id.composer_toggle_button);
		composer_toggle_button_icon = (ToggleButton) findViewById(R.id.composer_toggle_button_icon);
		composer_toggle_button_icon
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The toggle's checked state mirrors whether the panel is open.
						if (composer_toggle_button_icon.isChecked()) {
							composerButtonsWrapper.setVisibility(View.VISIBLE);

							MyAnimations.startAnimationsIn(
									composerButtonsWrapper, 300);
						} else {
							composerButtonsWrapper.setVisibility(View.GONE);

							MyAnimations.startAnimationsOut(
									composerButtonsWrapper, 300);
						}

					}
				});
		// swipes on the buttons wrapper page through the categories, five per page
		composerButtonsWrapper
				.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent motionEvent) {
						CorePreferences
								.DEBUG("#################### composerButtonsWrapper.setOnTouchListener");
						switch (motionEvent.getAction()) {
						// Returning true below keeps this listener receiving the rest of the
						// gesture after ACTION_DOWN, so the matching ACTION_UP arrives here.
						case MotionEvent.ACTION_DOWN:
							downX = (int) motionEvent.getX();
							downY = (int) motionEvent.getY();
							break;
						case MotionEvent.ACTION_UP:
							upX = (int) motionEvent.getX();
							upY = (int) motionEvent.getY();
							// A rightward or upward swipe moves forward and is tested first, so a
							// diagonal swipe right and down also counts as forward. A tap with no
							// movement changes nothing.
							if (upX - downX > 0 || downY - upY > 0) {// 下一页
								// The last page index is ceil(size/5)-1. With 12 categories there
								// are ceil(2.4)=3 pages, so moving forward stops at page 2.
								if (currentDataPage < Math.ceil(cates.size() / 5d) - 1) {
									currentDataPage++;
									setChildCateButtonViews();
								}
							} else if (downX - upX > 0 || upY - downY > 0) {
								// Moving backward stops at page 0.
								if (currentDataPage > 0) {
									currentDataPage--;
									setChildCateButtonViews();
								}
							}
							break;
						default:
							break;
						}
						return true;
					}
				});
	}

	private void setChildCateButtonViews() {
		// Each child of the panel is treated as a RadioButton slot, and slot i shows category
		// currentDataPage*5+i; for example, page 2, slot 1 shows index 11.
		for (int i = 0; i < composerButtonsWrapper.getChildCount(); i++) {
			final int position = i;
			final RadioButton rb = (RadioButton) composerButtonsWrapper
					.getChildAt(i);
			rb.setTag("used");
			rb.setVisibility(View.VISIBLE);
			if (currentDataPage * 5 + i < cates.size()) {
				rb.setEnabled(true);
				int currI = i + currentDataPage * 5;
				CorePreferences
						.DEBUG("################### layout curr postion : page-"
								+ currentDataPage + ", datai-" + currI + ", i-"
								+ i);
				CorePreferences
						.DEBUG("################### clicked positon: "
								+ checkedPosition);
				rb.setText(cates.get(currI).getName());
				// Comparing absolute indexes means the selection is checked only on the page that
				// holds it.
				if (currI == checkedPosition) {
					rb.setChecked(true);
				} else {
					rb.setChecked(false);
				}
				// The listener is rebound on every page change and recomputes the index from
				// currentDataPage at click time.
				rb.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						CorePreferences
								.DEBUG("################### clicked positon: page-"
										+ currentDataPage + ", i-" + position);
						checkedPosition = position + currentDataPage * 5;
						checkedCate = cates.get(position + currentDataPage * 5);
						cate_id = checkedCate.getId() +"";
						topbar.setTitle("优惠-"
								+ checkedCate.getName());
						// Reloads the list from the top with the new cate_id, then closes the
						// panel.
						refreshList(true);
						composer_toggle_button_icon.setChecked(false);
						composerButtonsWrapper.setVisibility(View.GONE);
						MyAnimations.startAnimationsOut(composerButtonsWrapper,
								300);

						// The slots sit in a RelativeLayout rather than a RadioGroup, so the other
						// slots on this page are unchecked by hand.
						for (int j = 0; j < composerButtonsWrapper
								.getChildCount(); j++) {
							if (position != j) {
								CorePreferences
										.DEBUG("################### unchecked positon: i-"
												+ j);
								((RadioButton) composerButtonsWrapper
										.getChildAt(j)).setChecked(false);
							}
						}

					}
				});
			} else {
				CorePreferences
						.DEBUG("################### unused positon: " + i);
				// Slots past the end of cates on the last page are hidden, disabled and tagged
				// unused.
				rb.setTag("unused");
				rb.setVisibility(View.GONE);
				rb.setEnabled(false);
			}
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

	}
}
