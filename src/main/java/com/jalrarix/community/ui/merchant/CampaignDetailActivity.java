/*
 * Shows one event's details, lets the user share it, and lists the shops taking part. initData
 * starts GetEventInfoTask, which fetches the event for e_id and the user id in the background. On
 * success it stores the result in event_detail, rebuilds the views, fills them in initInfo and
 * then starts GetEvent_shopListTask. That second task reads u_id, which the first task sets, so it
 * depends on running after the detail load. Applying needs a login: a user who is not logged in is
 * sent to LoginActivity first, and a successful return from it in onActivityResult opens the apply
 * page.
 */
package com.jalrarix.community.ui.merchant;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonEventListResultInfo;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.model.User;
import com.jalrarix.community.ui.adapter.NearlyShopListAdapter;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TextUtil;
import com.jalrarix.core.view.ListFooterView;
import com.jalrarix.core.view.NoScrollListView;

import java.util.List;

@SuppressLint("StringFormatMatches")
public class CampaignDetailActivity extends BaseCommonActivity {
	private TextView txt_title, txt_event_content, txt_campaign_dateline;
	private ImageView shop_pic;// 商家图片
	private NoScrollListView listview;
	private ListFooterView footerView;
	private NearlyShopListAdapter adapter;
	private RefreshInfo refreshInfo;
	String e_id;
	private CommonEventListResultInfo event_detail;
	private Button btn__campaign_share, btn_apply;
	private View available_shops_layout, more_shop_layout, scrollView;
	Topbar topbar;
	/**
	 * Stays empty until GetEventInfoTask copies the user's forum id in, so for guests both API
	 * calls receive an empty user id.
	 */
	String u_id = "";
	/**
	 * Set only in preparedCreate, and stays null when the application holds no user at that point.
	 */
	User user = null;
	private String app = "CAMPAIGN_SHOP";// 活动大厅发起的活动请求shopmore页面查询活动参与店铺列表参数
	private int listSize;


	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.campaign_detail_layout);
		e_id = getIntent().getStringExtra("e_id");
		if (CommunityApplication.getInstance().getUser_2() != null) {
			user = CommunityApplication.getInstance().getUser_2();
		}
	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setTitle("优惠详情");
		scrollView = findViewById(R.id.scrollView);
		available_shops_layout = findViewById(R.id.available_shops_layout);
		more_shop_layout = findViewById(R.id.more_shop_layout);
		btn__campaign_share = (Button) findViewById(R.id.btn__campaign_share);
		btn_apply = (Button) findViewById(R.id.btn_apply);

		btn__campaign_share.setOnClickListener(new View.OnClickListener() {
			@Override
			@SuppressLint("StringFormatMatches")
			public void onClick(View v) {

				Intent intent = new Intent(Intent.ACTION_SEND);
				intent.setType("text/plain");
				intent.putExtra(Intent.EXTRA_SUBJECT, "");
				// Title and link come from the loaded event. The share text is built from a string
				// resource with the title as one argument and the event link plus a download note
				// as the other.
				String campaign_title = event_detail.getDa_ta().getE_name();
				String e_url = event_detail.getDa_ta().getE_url();

				String shareString = TextUtil.getString(
						CampaignDetailActivity.this,
						R.string.campaign_detail_text_share, campaign_title,
						e_url + " " + "官网下载地址 http://download.example/ ");
				intent.putExtra(Intent.EXTRA_TEXT, shareString);
				// The chooser dialog is titled with the event name.
				startActivity(Intent.createChooser(intent, campaign_title));
			}
		});

		txt_title = (TextView) findViewById(R.id.title);
		txt_campaign_dateline = (TextView) findViewById(R.id.campaign_dateline);
		txt_event_content = (TextView) findViewById(R.id.event_content);
		shop_pic = (ImageView) findViewById(R.id.shop_pic_event);
		listview = (NoScrollListView) findViewById(R.id.listView_shop);
		listview.setFocusable(false);
		footerView = new ListFooterView(CampaignDetailActivity.this);
		refreshInfo = new RefreshInfo();
		adapter = new NearlyShopListAdapter(this);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Same network guard as the event list: without a connection only a toast is
				// shown.
				if (DeviceUtil.isNetConnect(CampaignDetailActivity.this)) {
					Intent intent = new Intent(CampaignDetailActivity.this,
							ShopDetailActivityHf.class);
					intent.putExtra("shopId",
							((Shop) adapter.getItem(position)).getS_id());
					startActivity(intent);
				} else {
					showToast(R.string.neterror_data_loading_error);
				}
			}
		});

		btn_apply.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logged-in users with a loaded event open JoinEventActivity with request code 1.
				// Other users go to LoginActivity with request code 2, whose OK result is handled
				// in onActivityResult. A logged-in user whose event is not yet loaded gets no
				// response.
				if (((CommunityApplication) mApplication).isLogined()) {
					if (event_detail != null
							&& event_detail.getDa_ta() != null) {
						Intent intent = new Intent(CampaignDetailActivity.this,
								JoinEventActivity.class);
						intent.putExtra("e_id", event_detail.getDa_ta()
								.getE_id());
						intent.putExtra("e_name", event_detail.getDa_ta()
								.getE_name());
						intent.putExtra("e_tip", event_detail.getDa_ta()
								.getE_tip());
						startActivityForResult(intent, 1);

					}
				} else {
					Intent intent = new Intent(CampaignDetailActivity.this,
							LoginActivity.class);
					intent.putExtra("fromActivity", "EventDetailApply");
					startActivityForResult(intent, 2);
				}
			}
		});
		// Both shop sections stay hidden until the shop list task shows them. Because initView
		// runs again after the event loads, they are also reset to hidden at that point.
		available_shops_layout.setVisibility(View.GONE);
		more_shop_layout.setVisibility(View.GONE);

	}

	@Override
	protected void initData() {
		// Starts the chain: the event detail loads first, and the shop list only loads once that
		// succeeds.
		new GetEventInfoTask(CampaignDetailActivity.this,
				R.string.shop_campaign_loading).execute();
	}

	/**
	 * Reads event_detail rather than its parameter; when called from GetEventInfoTask they are the
	 * same object.
	 */
	public void initInfo(CommonEventListResultInfo Shop_detail) {
		if (event_detail != null) {
			if (event_detail.getDa_ta() != null) {
				txt_campaign_dateline.setText(event_detail.getDa_ta()
						.getE_start_end_time());
				txt_event_content.setText(event_detail.getDa_ta()
						.getE_description());
				setImage(shop_pic, event_detail.getDa_ta().getE_pic(),
						R.drawable.img_default_big, 1);
				txt_title.setText(event_detail.getDa_ta().getE_name());
				// Hidden when the event has ended or needs no application. For example, E_isended
				// 0 with Is_need_apply 1 shows the button, while E_isended 1 hides it whatever the
				// other value is.
				btn_apply.setVisibility((event_detail.getDa_ta().getE_isended() == 1 || event_detail
						.getDa_ta().getIs_need_apply() == 0) ? View.GONE
						: View.VISIBLE);
			}

			// 跳转到提供优惠的商家列表页面
			more_shop_layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(CampaignDetailActivity.this,
							More_event_shop_ListActivity.class);
					// Uses the e_id from the launching intent, not the id on the loaded event.
					intent.putExtra("e_id", e_id);
					startActivity(intent);
				}
			});

		}
	}

	public void getShops() {
		new GetEvent_shopListTask(CampaignDetailActivity.this, app).execute();
	}

	public class GetEvent_shopListTask extends
			BaseListAsyncTask<com.jalrarix.community.model.Shop> {
		String app;
		private int error;

		public GetEvent_shopListTask(Context context, String app) {
			super(context);
			this.app = app;

		}

		@Override
		public List<Shop> onDoInBackgroup() {
			List<Shop> list = null;
			try {
				// Each API failure is caught and turned into a code stored in error, leaving list
				// null. onPostExecute checks that code before it reads any data.
				list = ((CommunityApplication) mApplication)
						.getApi().getMyEventShopList(u_id, e_id, -1, app);
			} catch (HtppApiException e) {
				error = 2;
				e.printStackTrace();
			} catch (NetworkUnavailableException e) {
				error = 1;
				e.printStackTrace();
			} catch (HttpParseException e) {
				error = 3;
				e.printStackTrace();
			}
			return list;

		}

		@Override
		protected void onAfterRefresh(List<Shop> v) {

			super.onAfterRefresh(v);

		}

		@Override
		protected void onPostExecute(Object result) {
			// A null result leaves the shop list and both layouts unchanged.
			if (result != null) {
				CommonTaskInfo<List<Shop>> commonTaskInfo = (CommonTaskInfo<List<Shop>>) result;
				// A background error code takes priority over the result's own code. For example,
				// a parse failure sets error to 3 and goes to onParseError whatever getResult
				// returns.
				int code = error != 0 ? error : commonTaskInfo.getResult();
				// 1: network unavailable, 2: http request error, 3: parse error
				if (code == 1) {
					onNetworkUnavailable();
				} else if (code == 2) {
					onHttpRequestError();
				} else if (code == 3) {
					onParseError();
				} else {

					// Any code other than 1, 2 or 3 is treated as success, and the data is read
					// directly.
					List<Shop> v = commonTaskInfo.getData();
					// Records the count before any trimming.
					listSize=v.size();
					if (listSize > 0) {
						available_shops_layout.setVisibility(View.VISIBLE);
					}
					// Five shops or fewer are all shown and the more link stays hidden. With more
					// than five, exactly one trailing item is removed and the link is shown, so
					// six shops show five rows and the link.
					if (v.size() <= 5) {
						more_shop_layout.setVisibility(View.GONE);
					} else {
						v.remove(v.size() - 1);
						more_shop_layout.setVisibility(View.VISIBLE);
					}
					// The adapter was replaced by the second initView call, so these rows are the
					// only ones in it.
					adapter.addAll(v);
					adapter.notifyDataSetChanged();
				}
			}

		}
	}

	private class GetEventInfoTask extends
			CommonAsyncTask<CommonEventListResultInfo> {

		public GetEventInfoTask(Context context, int resid) {
			super(context, resid);
		}

		@Override
		public void onAfterDoInBackgroup(CommonEventListResultInfo v) {
		
			// Null covers any failure, because onDoInBackgroup catches every exception and returns
			// null. The user sees a toast and the page closes.
			if (v == null) {
				ActivityUtil.showToast(context, R.string.load_error);
				CampaignDetailActivity.this.finish();
			} else {
				event_detail = v;
				// Running initView a second time re-finds the views, re-attaches the listeners,
				// creates a fresh empty adapter and hides the shop sections before initInfo fills
				// the page.
				initView();
				initInfo(event_detail);
				getShops();// 根据活动id请求活动包含的商家
			}
		}

		@Override
		public CommonEventListResultInfo onDoInBackgroup() {
			// Set here in the background and read later by GetEvent_shopListTask. With no user it
			// stays empty.
			if (user != null) {
				u_id = user.getBbs_uid();
			}
			CommonEventListResultInfo object = null;
			try {
				object = ((CommunityApplication) mApplication).getApi()
						.getEventDetail(u_id, e_id);
			} catch (Exception e) {
				CorePreferences.ERROR(e);
			}
			return object;
		}

		@Override
		protected void onDialogCancel() {
			// Cancelling the loading dialog closes the page, because nothing can be shown without
			// the event.
			CampaignDetailActivity.this.finish();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from LoginActivity, request 2, is handled. It opens the apply
		// page with request code 1 using the already-loaded event, matching the logged-in path of
		// the apply button. Results for request 1 are not acted on here.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			Intent intent = new Intent(CampaignDetailActivity.this,
					JoinEventActivity.class);
			intent.putExtra("e_id", event_detail.getDa_ta().getE_id());
			intent.putExtra("e_name", event_detail.getDa_ta().getE_name());
			intent.putExtra("e_tip", event_detail.getDa_ta().getE_tip());
			startActivityForResult(intent, 1);
		}
	}
}
