/*
 * Community search screen. Each text change with non-empty input starts a GetCommunityTask, which
 * asks the API for communities matching the current text. On a result code of 1 it refills the
 * adapter with the matches followed by a fixed noCommunity entry, and clearing the text empties
 * the list. Tapping the last row returns result code 1 with no data; any other row returns
 * RESULT_OK with the chosen Community under "community". The back button and the back key both
 * return RESULT_CANCELED.
 */
package com.jalrarix.community.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Community;
import com.jalrarix.community.model.CommunityListInfo;
import com.jalrarix.community.ui.adapter.CommunityListAdapter;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;

import java.util.List;

public class CommunityActivity extends BaseCommonActivity implements
		View.OnClickListener {
	private EditText edit;
	private TextView btnLeft;
	private ListView listView;
	private CommunityListAdapter adapter;
	private List<Community> list;
	/**
	 * Placeholder item added after the search results on every successful search, so the list's
	 * last row is this entry.
	 */
	private Community noCommunity =new Community();
	
	/**
	 * Reads the query from the edit field when it runs in the background, not when it is created.
	 */
	class GetCommunityTask extends CommonAsyncTask<CommunityListInfo> {

		public GetCommunityTask(Context context) {
			super(context);
		}

		@Override
		public CommunityListInfo onDoInBackgroup()
				throws NetworkUnavailableException, HtppApiException,
				HttpParseException {
			CommunityApplication application = (CommunityApplication) mApplication;
			CommunityListInfo data = application.getApi().getCommunityList(
					edit.getEditableText().toString());
			return data;
		}

		@Override
		public void onAfterDoInBackgroup(CommunityListInfo result) {
			// A null response or a result code other than 1 leaves the current list unchanged.
			if (result == null || result.getResult() != 1) {
				return;
			}
			
			list = result.getData();
			adapter.clear();
			
			if(list!=null&&list.size()!=0){
				adapter.addAll(list);
			}
			// Added even when the search found nothing, so a successful search shows at least this
			// row.
			adapter.addItem(noCommunity);
			adapter.notifyDataSetChanged();
		}

	}

	private TextWatcher txtWatcher = new TextWatcher(){

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String temp=edit.getText().toString();
			// Non-empty text starts a new search on each change, each in its own task; empty text
			// clears the adapter.
			if(!"".equals(temp)&&temp!=null){
				new GetCommunityTask(CommunityActivity.this).execute();
			}else{
				adapter.clear();
				adapter.notifyDataSetChanged();
			}
			
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
		
	};
	
	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.district);
	}

	@Override
	protected void initView() {
		btnLeft = (TextView) findViewById(R.id.back);
		edit = (EditText) findViewById(R.id.district_search_edit);
		listView = (ListView) findViewById(R.id.district_list);
		btnLeft.setOnClickListener(this);
		edit.addTextChangedListener(txtWatcher);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Community info=(Community)adapter.getItem(position);
				// the last item is the "no community" entry
				if(position==adapter.getCount()-1){
					// Result code 1 is neither RESULT_OK (-1) nor RESULT_CANCELED (0), so the
					// caller can tell the no-community choice apart.
					setResult(1);
					finish();
				} else {
					Intent intent = new Intent();
					intent.putExtra("community", info);
					setResult(RESULT_OK, intent);
				}
				finish();
			}});
		// Focus and a forced soft keyboard let the user start typing at once.
		edit.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
	}

	@Override
	protected void initData() {
		// The adapter is created here, after initView has attached the text watcher that calls it,
		// so no text change may reach the watcher before this runs.
		adapter = new CommunityListAdapter(this);
		listView.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			setResult(RESULT_CANCELED);
			finish();
			break;
		default:
			break;
		}

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen the same way as the back button, with RESULT_CANCELED.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
		}
		return true;
	}

	
}
