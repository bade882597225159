/*
 * Shows the user's saved addresses in a pull-to-refresh list fragment and hands the chosen one
 * back to the caller as the "result" extra. Both header and footer pulls go through
 * updateAddressList, which shares one RefreshInfo with the background task that fetches a page
 * from the app API. The add and edit screens report back through onActivityResult, which reloads
 * the list from the top. An edited address is then kept so that onBackPressed can return it. The
 * "groupon" activity type is forwarded to the add screen and also selects which adapter
 * constructor is used.
 */
package com.jalrarix.community.ui.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.Address;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.task.HasHeadListAsyncTask;
import com.jalrarix.community.ui.adapter.AddressAdapter;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressListActivity extends BaseCommonActivity implements
		OnListFragmentItemClickListener {

	/**
	 * Intent extra key for the caller's mode; "groupon" is the only value the code tests for, and
	 * it is forwarded unchanged to the add screen.
	 */
	public static final String ACTIVITY_TYPE = "activity_type";
	/**
	 * Request codes matched in onActivityResult; this class starts only the add screen itself, and
	 * both codes trigger a head refresh on RESULT_OK.
	 */
	private static final int ADD_REQUESTCODE = 0;
	public static final int UPDATE_REQUESTCODE = 1;
	/**
	 * Set when the edit screen returns RESULT_OK, so that onBackPressed sends the edited address
	 * back instead of a plain back.
	 */
	private boolean isUpdateAddress = false;
	private boolean isDeleteAddress = false;
	private RefreshListFragment<Address> addressFragment;
	private AddressAdapter adapter;
	private RefreshInfo refreshInfo;
	/**
	 * Address passed in by the caller, possibly null; its id marks an entry for the adapter, and
	 * it is replaced by an edited or tapped address later.
	 */
	private Address address;
	private String activity_type;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.layout_common_list);
		activity_type = getIntent().getStringExtra(ACTIVITY_TYPE);
		address = (Address) getIntent().getSerializableExtra("address");
	}

	private void initTopbar() {
		Topbar topbar = (Topbar) findViewById(R.id.topbar);
		topbar.setRightButton(R.string.text_add_address);
		topbar.setTitle(R.string.text_my_address);
		topbar.setRightListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AddressListActivity.this,
						AddressAddActivity.class);
				// activity_type is null when the extra is absent, so it is checked before equals.
				if (activity_type != null && activity_type.equals("groupon")) {
					intent.putExtra(ACTIVITY_TYPE, activity_type);
				}
				startActivityForResult(intent, ADD_REQUESTCODE);
			}
		});

	}

	Map<String, Boolean> isDele;
	List<Integer> list_del;

	@Override
	protected void initView() {
		isDele = new HashMap<String, Boolean>();
		// 处理删除项
		if (address != null) {
			a_id = address.getA_id();
			isDele.put(a_id, false);
		}
		refreshInfo = new RefreshInfo();
		initTopbar();
		addressFragment = new RefreshListFragment<Address>();
		getSupportFragmentManager().beginTransaction()
				.add(R.id.fl_content, addressFragment).commit();

		// In "groupon" mode the adapter gets an extra false flag; other modes use the two-argument
		// constructor.
		if (activity_type != null && activity_type.equals("groupon")) {
			adapter = new AddressAdapter(this, a_id, false);
		} else {
			adapter = new AddressAdapter(this, a_id);
		}

		addressFragment.setAdapter(adapter);
		addressFragment.setOnItemClickListener(this);
		addressFragment
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

					@Override
					public void onHeaderRefresh() {
						updateAddressList(true);
					}

					@Override
					public void onFooterRefresh() {
						updateAddressList(false);
					}
				});
	}

	/**
	 * isRefresh is true for a header pull (reload from the top) and false for a footer pull (next
	 * page); the flag is written into the shared refreshInfo that the task reads.
	 */
	private void updateAddressList(boolean isRefresh) {
		refreshInfo.refresh = isRefresh;
		new HasHeadListAsyncTask<Address>(this, addressFragment, refreshInfo,
				new Address()) {

			public com.jalrarix.community.model.HasHeadResult onDoInBackgroup()
					throws NetworkUnavailableException, HtppApiException,
					HttpParseException {
				return CommunityApplication.getInstance().getApi()
						.getAddressList(listRefresh.page);
			};

			// Non-positive message ids are replaced by the no-address text, so an empty list
			// always shows that message.
			protected void setEmptyView(int message) {
				super.setEmptyView(message <= 0 ? R.string.text_no_address
						: message);
			};
		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled child screen leaves the list and the stored address untouched.
		if (resultCode == RESULT_OK) {
			if (requestCode == ADD_REQUESTCODE) {
				// 刷新地址列表
				addressFragment.onHeadRefresh();
			}

			if (requestCode == UPDATE_REQUESTCODE) {
				// 重新刷新地址列表
				addressFragment.onHeadRefresh();
				// Expects the edit screen to put the updated Address under "result"; it overwrites
				// the incoming address.
				address = (Address) data.getSerializableExtra("result");
				isUpdateAddress = true;
			}
		}
	}

	protected void initData() {

	}

	@Override
	public void onItemClickListener(Fragment listFragment, View view,
			int position, long id) {
		// Both branches return the tapped row as "result" and finish; only "groupon" mode also
		// stores it in the address field.
		if (activity_type != null && activity_type.equals("groupon")) {
			address = (Address) ((RefreshListFragment<Address>) listFragment)
					.getItemData(position);
			Intent data = new Intent();
			data.putExtra("result", (Address) address);
			setResult(RESULT_OK, data);
			finish();
		} else {
			Intent data = new Intent();
			data.putExtra(
					"result",
					(Address) ((RefreshListFragment<Address>) listFragment).getItemData(position));
			setResult(RESULT_OK, data);
			finish();
		}

	}

	/**
	 * Defaults to "" and is overwritten in initView when an address was passed in.
	 */
	String a_id = "";

	// 地址被删除时返回一个空地址
	public void onBackPressed() {

		if (adapter.is_del) {
			Address deladdress = new Address();
			Intent data = new Intent();
			data.putExtra("result", (Address) deladdress);
			setResult(RESULT_OK, data);
			finish();
		}
		// Without an edit, back behaves normally and sets no result of its own.
		if (isUpdateAddress) {
			Intent data = new Intent();
			data.putExtra("result", (Address) address);
			setResult(RESULT_OK, data);
			finish();
		} else {
			super.onBackPressed();
		}
	}

}
