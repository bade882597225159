/*
 * Shows a full-screen keyword search box that lists either saved search history or live
 * suggestions for the typed text. Typing runs doTextChange, which for search type 0 starts a
 * GetListDataTask whose result replaces the list with shop names; an empty box brings the history
 * back. Confirming a keyword or tapping a history row goes through doResearch, which dismisses the
 * dialog, puts the keyword at the front of a five-entry history in shared preferences, and passes
 * it to the dismiss listener. The history list, its adapter and the list view are shared fields,
 * rebuilt each time the dialog switches between the two modes.
 */
package com.jalrarix.community.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.ui.adapter.SimpleStringAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.store.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 关键字搜索Dialog
 */
public class KeywordSearchMDialog extends Dialog implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private EditText ed_keyword;//关键字搜索
	private ImageView iv_back;
	private TextView tv_confirm;//确认按钮
	private ImageView iv_clear_keyword;//清除搜索内容
	private TextView tv_clear_history;//清除历史记录
	private ListView listView;
	private SimpleStringAdapter adapter;
	private List<String> historys;
	private String keyword;//搜索内容
	private int keyword_search_type;//搜索类型
	private Context context;
	private OnSearchDialogDismissListener onSearchDialogDismissListener;
	private String[] hints;
	/**
	 * Part of the preferences key, so each value keeps its own history; set it before show(),
	 * which loads that history.
	 */
	private int activity_type = 0;
	public void setOnSearchDialogDismissListener(
			OnSearchDialogDismissListener onSearchDialogDismissListener) {
		this.onSearchDialogDismissListener = onSearchDialogDismissListener;
	}

	public interface OnSearchDialogDismissListener {
		public void onKeywordSerachDialogDissmiss(String keyword);
	}

	public void setActivity_type(int activity_type) {
		this.activity_type = activity_type;
	}

	public KeywordSearchMDialog(Context context, String keyword,
			int keyword_search_type) {
		super(context, R.style.keyword_search_dialog);
		this.context = context;
		this.keyword = keyword;
		this.keyword_search_type = keyword_search_type;
	}
	
	private final String SEARCH_HEAD = "keyword_search_head_";
	private final int MAX_RECORD_NUM = 5;
	/**
	 * The key joins the prefix, the package name and activity_type, so each package and type pair
	 * has its own stored list.
	 */
	private String getSearchListName(){
		return SEARCH_HEAD + context.getPackageName() + activity_type;
	}

	/**
	 * Returns null, not an empty list, when nothing is stored or the stored array is empty; an
	 * entry that fails to read as a string is skipped.
	 */
	private List<String> getSearchList() {
		JSONArray json_array = ((CommunityApplication) context
				.getApplicationContext()).getSharedPrefsUtil().getList(getSearchListName());
		List<String> list = null;
		if (json_array != null && json_array.length() != 0) {
			list = new ArrayList<String>();
			for (int i = 0; i < json_array.length(); i++)
				try {
					list.add(json_array.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
		}
		return list;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keyword_search_layout);
		iv_back = (ImageView) findViewById(R.id.back);
		ed_keyword = (EditText) findViewById(R.id.ed_keyword_search);
		tv_confirm = (TextView) findViewById(R.id.search);
		iv_clear_keyword = (ImageView) findViewById(R.id.delete_all);
		tv_clear_history = (TextView) findViewById(R.id.clear_serach_history);
		iv_clear_keyword.setOnClickListener(this);
		tv_clear_history.setOnClickListener(this);
		tv_confirm.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listview);
		listView.setOnItemClickListener(this);
		// Without an initial keyword, the hint comes from a string array indexed by
		// keyword_search_type, so that type must be a valid index; otherwise the keyword is shown
		// with the cursor placed after its last character.
		if (TextUtils.isEmpty(keyword)) {
			hints = context.getResources().getStringArray(
					R.array.array_keyword_search_hint);
			ed_keyword.setHint(hints[keyword_search_type]);
		} else {
			ed_keyword.setText(keyword);
			ed_keyword.setSelection(keyword.length());
		}
		
		// The watcher is attached after the initial text is set, so an initial keyword does not
		// start a suggestion request.
		ed_keyword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				doTextChange(s);
			}
		});
	}

	/**
	 * Runs after every edit: an empty box hides the clear icon and shows history, while any other
	 * text starts a new suggestion request for type 0 only; other types leave the list as it is.
	 */
	private synchronized void doTextChange(Editable s) {
		if (TextUtils.isEmpty(s.toString())) {
			iv_clear_keyword.setVisibility(View.GONE);
			setHistoryList();
		} else {
			iv_clear_keyword.setVisibility(View.VISIBLE);
			switch (keyword_search_type) {
			case 0:
				new GetListDataTask(context, s.toString(),1).execute();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void show() {
		// super.show() runs onCreate on the first show, which creates the list view that
		// setHistoryList fills.
		super.show();
		setHistoryList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search:
			String keyword = ed_keyword.getText().toString();
			if (TextUtils.isEmpty(keyword)) {
				ActivityUtil.showToast(context, "请输入关键字");
			} else {
				doResearch(keyword);
			}
			break;
		case R.id.back:
			this.dismiss();
			break;
		case R.id.delete_all:
			// Clearing the text fires the watcher, which already switches the list back to
			// history.
			ed_keyword.setText("");
			// 以初始关键字打开时提示语尚未加载
			if (hints == null) {
				hints = context.getResources().getStringArray(
						R.array.array_keyword_search_hint);
			}
			ed_keyword.setHint(hints[keyword_search_type]);
			iv_clear_keyword.setVisibility(View.GONE);
			break;
		case R.id.clear_serach_history:
			((CommunityApplication) context.getApplicationContext())
			.getSharedPrefsUtil().clean(getSearchListName());
			setHistoryList();
			break;
		default:
			break;
		}
	}

	private void setHistoryList() {
		historys = getSearchList();
		// The adapter reads rows from the historys field, so the placeholder added below is what
		// it returns for position 0 when there is no history.
		adapter = new SimpleStringAdapter<String>(context) {

			@Override
			public String getStringValue(int position) {
				return historys.get(position);
			}
		};

		if (historys == null || historys.size() == 0) {
			historys = new ArrayList<String>();
			historys.add("暂无历史记录");
		} 
		
		adapter.addAll(historys);
		listView.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The placeholder row is not a keyword, so tapping it does nothing; in suggestion mode the
		// value is a shop name.
		if (!"暂无历史记录".equals(adapter.getStringValue(position))) {
			doResearch(adapter.getStringValue(position));
		}
	}

	private synchronized void doResearch(String keyword) {
		SharedPreferencesUtil spUtil = ((CommunityApplication) context
				.getApplicationContext()).getSharedPrefsUtil();
		
		// The dialog closes first; the listener is called only after history has been saved.
		this.dismiss();
		// 数据存储
		if (!TextUtils.isEmpty(ed_keyword.getText().toString())) {
			List<String> historys = getSearchList();
			if (historys == null || historys.size() == 0) {
				historys = new ArrayList<String>();
			} else {
				// 过滤旧的相同的历史记录
				for (String s : historys) {
					if (s.equals(keyword)) {
						historys.remove(keyword);
						break;
					}
				}
				// Caps the list at five entries: with [a,b,c,d,e] and a new f, index 4 (e) is
				// dropped and f is inserted, giving [f,a,b,c,d]; searching c again removes the old
				// c first, so nothing else is dropped and the result is [c,a,b,d,e].
				if (historys.size() >= MAX_RECORD_NUM) {
					historys.remove(MAX_RECORD_NUM -1);
				}
			}
			historys.add(0, keyword);
			spUtil.putList(getSearchListName(), historys);
		}

		if (onSearchDialogDismissListener != null) {
			onSearchDialogDismissListener.onKeywordSerachDialogDissmiss(keyword);
		}
	}

	/**
	 * Fetches suggestions off the main thread and shows them only if the box still has text when
	 * the request finishes.
	 */
	private class GetListDataTask extends CommonAsyncTask<List<Object>> {
		String keyword;
		int sign;

		public GetListDataTask(Context context, String keyword, int sign) {
			super(context);
			this.keyword = keyword;
			this.sign = sign;
		}

		@Override
		public List<Object> onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			List<Object> result = null;
			switch (keyword_search_type) {
			case 0:
				// sign is sent as its decimal string, so the 1 passed from doTextChange becomes
				// "1".
				result = (List<Object>) ((CommunityApplication) mApplication).getApi().getShopListTitle(keyword, sign+"");
				break;
			default:
				break;
			}
			// An empty result becomes null, so the completion step keeps the list that is already
			// shown.
			return (result!=null&&result.size()==0)?null:result;
		}

		@Override
		public void onAfterDoInBackgroup(final List<Object> r) {
			// If the user cleared the box while the request ran, history is shown instead of the
			// returned suggestions.
			if (TextUtils.isEmpty(ed_keyword.getText().toString())) {
				setHistoryList();
			} else {
				if (r != null) {
					adapter = new SimpleStringAdapter<Object>(context) {
						@Override
						public String getStringValue(int position) {
							String s_name = null;
							switch (keyword_search_type) {
							case 0:
								s_name = ((Shop) r.get(position)).getS_name();
								break;
							default:
								break;
							}
							
							return s_name;
						}
					};
					adapter.addAll(r);

					listView.setAdapter(adapter);
				}
			}
		}
	}
}
