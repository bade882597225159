/*
 * A keyword-search dialog for ten search categories. Each category keeps its own search history in
 * SharedPreferences as one "-"-joined string, newest first and capped at MAX_NUM entries.
 * around_type (1 to 10) picks the input hint, the history key and the analytics page name. For
 * shop types 7 and 8, and for groupon_type 9, each edit starts a background lookup. The lookup
 * replaces the history rows with matching shop or groupon names, and tapping one of those rows
 * opens its detail screen. Confirming a search, or tapping a history row, reports the keyword
 * through the static dismiss listener.
 */
package com.jalrarix.community.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.app.analyse.data.AnalyseMetaData;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.group.GrouponDetailsActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.store.SharedPreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KeywordSearchDialog extends Dialog implements View.OnClickListener ,AdapterView.OnItemClickListener{
	/**
	 * Upper bound on entries kept in one category's history string; saveSerachKeyword drops
	 * anything past the fifth distinct keyword.
	 */
	private static final int MAX_NUM = 5;
	public static final String SP_NAME_SERACH_HISTORY_SECOND="serach_history_second";
	public static final String SP_NAME_SERACH_HISTORY_CARPOOL="serach_history_carpool";
	public static final String SP_NAME_SERACH_HISTORY_HK="serach_history_hk";
	public static final String SP_NAME_SERACH_HISTORY_PETS="serach_history_pets";
	public static final String SP_NAME_SERACH_HISTORY_TEACHER="serach_history_teacher";
	public static final String SP_NAME_SERACH_HISTORY_PC="serach_history_pc";
	public static final String SP_NAME_SEARCH_HISTORY_DISCOUNTLIST = "search_history_discountlist";
	public static final String SP_NAME_SEARCH_HISTORY_SHOPLIST = "search_history_shoplist";
	public static final String SP_NAME_SEARCH_HISTORY_GROUPON = "search_history_groupon";
	public static final String SP_NAME_SEARCH_HISTORY_POST = "search_history_post";
	
	/**
	 * Format template whose %1$s is replaced by a shop's s_id before the common request parameters
	 * are appended.
	 */
	public static final String SHOP_INFO_DETIAL = "http://shop.example/api/index.php?method=shop.getShopInfo&s_id=%1$s";
	public static final String SHOP_INFO_DETIAL＿METHOD = "shop.getShopInfo";
	
	/**
	 * Separator between history entries, so a saved keyword that itself contains "-" comes back as
	 * several entries.
	 */
	public static final String SERACH_HISTORY_SPILT = "-";
	/**
	 * Static, so every instance shares the most recently set listener; it must be set before a
	 * search is confirmed or a history row is tapped.
	 */
	private static OnKeywordSearchDialogDismissListener dialogDismissListener;
	public static String KEYWORD = "Keyword";
    AnalyseMetaData analyseMetadata;
	Context context;

	String keyword;
	/**
	 * Category selector from 1 to 10; values outside that range make hints[around_type - 1] throw
	 * in onCreate.
	 */
	int around_type;
	ArrayAdapter<String> popadAdapter;

	ImageView back;
	TextView bt_confirm;
	EditText ed_keyword;
	ListView pop_listview;
	private ImageView mDeleteAll_iv;
	TextView clear_history;
	/**
	 * Backing list of popadAdapter, holding either history keywords or suggestion names; adapter
	 * add and clear calls change this same list.
	 */
	private List<String> list;
	private SharedPreferences sp;
	private SharedPreferencesUtil preferencesUtil;
	
	private String hint;
	/**
	 * Indexed by around_type - 1, so entry 0 is the hint for type 1 and entry 9 the hint for type
	 * 10.
	 */
	private String[] hints = {
			"请输入二手物品关键字",
			"请输入起点或终点关键字",
			"请输入家政关键字",
			"请输入宠物关键字",
			"请输入家教关键字",
			"请输入亲子关键字",
			"请输入商户名关键字",
			"请输入优惠商户关键字",
			"请输入团购关键字",
			"请输入帖子或版块关键字"};
	/**
	 * Holds the last shop lookup result while suggestions are shown, row-aligned with list; it is
	 * null while history is shown, which makes row taps use history.
	 */
	List<Shop> listshop;
	List<GrouponInfo> listGroupon;
	/**
	 * Only the four-argument constructor sets this, so it stays 0 and the groupon lookup never
	 * runs unless a caller passes 9.
	 */
	int groupon_type;


	public KeywordSearchDialog setOnKeywordSearchDialogDismissListener(OnKeywordSearchDialogDismissListener listener) {
		dialogDismissListener = listener;
		return this;
	}

	public KeywordSearchDialog(Context context, int theme, String keyword, int around_type) {
		super(context, theme);
		this.context = context;
		this.keyword = keyword;
		this.around_type = around_type;
		preferencesUtil = new SharedPreferencesUtil(context);
		sp = preferencesUtil.getSharedPreferences();
	}

	/**
	 * Refreshes history before showing so keywords saved since the last show appear; on the first
	 * show pop_listview is still null, and onCreate loads the history itself.
	 */
	public void show() {
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        window.setWindowAnimations(R.style.type_choose_dialog_anim);
        refreshHistorys();
        super.show();
    }

	public KeywordSearchDialog(Context context, String keyword, int around_type) {
		super(context, R.style.keyword_search_dialog);
		this.context = context;
		this.keyword = keyword;
		this.around_type = around_type;
		preferencesUtil = new SharedPreferencesUtil(context);
		sp = preferencesUtil.getSharedPreferences();
	}

	public KeywordSearchDialog(Context context, String keyword,
			int around_type, int groupon_type) {
		super(context, R.style.keyword_search_dialog);
		this.context = context;
		this.keyword = keyword;
		this.around_type = around_type;
		preferencesUtil = new SharedPreferencesUtil(context);
		sp = preferencesUtil.getSharedPreferences();
		this.groupon_type = groupon_type;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.keyword_search_layout);
		back = (ImageView) findViewById(R.id.back);
		bt_confirm = (TextView) findViewById(R.id.search);
		ed_keyword = (EditText) findViewById(R.id.ed_keyword_search);
		ed_keyword.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s != null){
					doTextChanged(s.toString());
				}
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		mDeleteAll_iv = (ImageView) findViewById(R.id.delete_all);
		mDeleteAll_iv.setOnClickListener(this);
		clear_history = (TextView) findViewById(R.id.clear_serach_history);
		clear_history.setOnClickListener(this);
		back.setOnClickListener(this);
		bt_confirm.setOnClickListener(this);
		pop_listview = (ListView) findViewById(R.id.listview);
		// With no stored history, list and popadAdapter stay null, and later code must tolerate
		// that.
		if(getData() != null){
			list = new ArrayList<String>();
			list.addAll(Arrays.asList(getData()));
			popadAdapter = new ArrayAdapter<String>(context, R.layout.item_list_service_question, R.id.tv_question_title, list);
			pop_listview.setAdapter(popadAdapter);
		}
		pop_listview.setOnItemClickListener(this);
		ed_keyword.setHint(hints[around_type - 1]);
		// setText fires the TextWatcher, so a preset keyword for a shop or groupon type starts a
		// lookup right away.
		if (!TextUtils.isEmpty(keyword)) {
			ed_keyword.setText(keyword);
			ed_keyword.setSelection(keyword.length());
		}
	}
	
	private void refreshHistorys(){
		if(pop_listview != null && getData() != null){
			list = new ArrayList<String>();
			list.addAll(Arrays.asList(getData()));
			popadAdapter = new ArrayAdapter<String>(context, R.layout.item_list_service_question, R.id.tv_question_title, list);
			pop_listview.setAdapter(popadAdapter);
		}
	}
	
	//搜索联动
	private synchronized void doTextChanged(String str){
		// Shop types 7 and 8 take precedence; the groupon branch below runs only for other
		// around_type values with groupon_type 9.
		if(7 == around_type || 8 == around_type){
			//商户
			if(str.equals("") || str == null){
				//空
				if(getData() != null){
					// Clearing the suggestions makes onItemClick treat later taps as history taps.
					listshop=null;
					if(list != null){
						list.clear();
						list.addAll(Arrays.asList(getData()));
					}
					popadAdapter.notifyDataSetChanged();
				}else{
					listshop=null;
					if(list != null){
						list.clear();
						list.add(0,"暂无历史记录");							
					}
					if(popadAdapter != null){
						popadAdapter.notifyDataSetChanged();
					}
				}
			}else{
				//非空
				mDeleteAll_iv.setVisibility(View.VISIBLE);
				// Re-reads the field and trims it, so whitespace-only input shows the clear icon
				// but starts no lookup.
				String keyword = ed_keyword.getText().toString().trim();
				if(keyword != null && !"".equals(keyword)){
					// The task reads the query from the EditText when it runs, not from str.
					KeywordTask task = new KeywordTask(context, "1");
					task.execute ();
				}
			}
			
		}else if(9 == groupon_type){
			if(str.equals("") || str == null){
				//空
				if(getData() != null){
					listGroupon=null;
					if(list != null){
						list.clear();
						list.addAll(Arrays.asList(getData()));
					}
					popadAdapter.notifyDataSetChanged();
				}else{
					listGroupon=null;
					if(list != null){
						list.clear();
						list.add(0,"暂无历史记录");							
					}
					popadAdapter.notifyDataSetChanged();
				}
			}else{
				//非空
				mDeleteAll_iv.setVisibility(View.VISIBLE);
				String keyword = ed_keyword.getText().toString().trim();
				if(keyword != null && !"".equals(keyword)){
					KeywordGrouponTask task = new KeywordGrouponTask(context, "1");
					task.execute ();
				}
			}
		}
		
	}
	
	//按 around_type 读取对应的搜索历史
	private String[] getData(){
		// This default survives only when around_type is outside 1 to 10, and then the method
		// returns it as a one-element array.
		String history = "暂无历史记录";
		
		switch (around_type) {
				case 1:
					history = sp.getString(SP_NAME_SERACH_HISTORY_SECOND, "");                
					break;
				case 2:
					history = sp.getString(SP_NAME_SERACH_HISTORY_CARPOOL, "");
					break;
				case 3:
					history = sp.getString(SP_NAME_SERACH_HISTORY_HK, "");
					break;
				case 4:
	                history = sp.getString(SP_NAME_SERACH_HISTORY_PETS, "");
	                break;
				case 5:
					history = sp.getString(SP_NAME_SERACH_HISTORY_TEACHER, "");
					break;
				case 6:
					history = sp.getString(SP_NAME_SERACH_HISTORY_PC, "");
					break;
				case 7:
					history = sp.getString(SP_NAME_SEARCH_HISTORY_SHOPLIST, "");
					break;
				case 8:
					//复用 团购/优惠 时共用的历史记录
					history = sp.getString(SP_NAME_SEARCH_HISTORY_SHOPLIST, "");
					break;
				case 9:
					history = sp.getString(SP_NAME_SEARCH_HISTORY_GROUPON, "");
					break;
				case 10:
					history = sp.getString(SP_NAME_SEARCH_HISTORY_POST, "");
					break;
		}

		// An empty string gives null rather than an array; for example "a-b-c" gives
		// {"a","b","c"}.
		return history.equals("") ? null : history.split(SERACH_HISTORY_SPILT);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The dialog is dismissed before any navigation or listener callback, whichever path the
		// tap takes.
		dismiss();
		if(!"暂无历史记录".equals(list.get(position))){
			if(7 == around_type || 8 == around_type){
				// A non-null listshop means the rows are shop suggestions, so position indexes
				// listshop directly.
				if(null != listshop){
					// For example, an s_id of 12 fills the template to "...&s_id=12".
					String url = String.format(SHOP_INFO_DETIAL, 
							listshop.get(position).getS_id());
					url = CommunityApplication.getInstance()
							.getApi().getUrlForCommonParam(url, SHOP_INFO_DETIAL＿METHOD);
					Intent intent = new Intent(context,UrlGetActivity.class);
					intent.putExtra(UrlGetActivity.INTENT_URL, CommunityApplication.getInstance().getApi().getUrlForCommonParam(url,SHOP_INFO_DETIAL＿METHOD));
					intent.putExtra("id", listshop.get(position).getS_id());
					intent.putExtra("intent_good_detial", true);
					intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, false);
					intent.putExtra(UrlGetActivity.INTENT_TITLE, "365小区团商户详情");
					context.startActivity(intent);
					return;
				}
			}else if(9 == groupon_type){
				//团购
				if(null != listGroupon){
					Intent intent = new Intent(context,GrouponDetailsActivity.class);
					intent.putExtra("gId", listGroupon.get(position).getG_id());
					context.startActivity(intent);
					return;
				}
			}
			// Falls back to reading the stored history again; position lines up with it because
			// list was filled from the same getData() array.
			String keyword = getData()[position];
			ed_keyword.setText(keyword);
			dialogDismissListener.onKeywordSerachDialogDissmiss(keyword);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search:
				String keyword = ed_keyword.getText().toString().trim();
				// Trimming means a blank entry gets a toast instead of being saved.
				if (keyword != null && !"".equals(keyword)) {
					dismiss();
					// Saves before notifying, so a listener that reopens the dialog sees the new
					// keyword in its history.
					saveSerachKeyword(keyword);
					dialogDismissListener.onKeywordSerachDialogDissmiss(keyword);
				} else {
					ActivityUtil.showToast(context, "请输入搜索关键字");
				}
				
				break;
			case R.id.back:
				dismiss();
				break;
			case R.id.delete_all:
				// The empty text reaches doTextChanged, which restores history rows for shop and
				// groupon types.
				ed_keyword.setText("");
				ed_keyword.setHint(hints[around_type - 1]);
				mDeleteAll_iv.setVisibility(View.GONE);
				break;
			case R.id.clear_serach_history:
				SharedPreferences.Editor editor = sp.edit();
				switch (around_type) {

					case 1:
						editor.putString(SP_NAME_SERACH_HISTORY_SECOND, "");
						break;
					case 2:
						editor.putString(SP_NAME_SERACH_HISTORY_CARPOOL, "");
						break;					
					case 3:
						editor.putString(SP_NAME_SERACH_HISTORY_HK, "");
						break;                        						
					case 4:
						editor.putString(SP_NAME_SERACH_HISTORY_PETS, "");
						break;					
					case 5:
						editor.putString(SP_NAME_SERACH_HISTORY_TEACHER, "");
						break;
					case 6:
						editor.putString(SP_NAME_SERACH_HISTORY_PC, "");
						break;
				case 7:
					editor.putString(SP_NAME_SEARCH_HISTORY_SHOPLIST, "");
					break;
				case 8:
					editor.putString(SP_NAME_SEARCH_HISTORY_DISCOUNTLIST, "");
					break;
				case 9:
					editor.putString(SP_NAME_SEARCH_HISTORY_GROUPON, "");
					break;
				case 10:
					editor.putString(SP_NAME_SEARCH_HISTORY_POST, "");
					break;
				// Unknown types return before commit, so nothing is written and the list is left
				// as is.
				default:
					return;
				}
				editor.commit();
				// Only the in-memory list is cleared; on the next show getData returns null for
				// the emptied key, so the list is left as it was.
				if(null != popadAdapter){
					list.clear();
					popadAdapter.notifyDataSetChanged();
				}
				break;
		}

	}

	/**
	 * Merges the new keyword into the category's history. The old string is read, the new keyword
	 * is put in front, duplicates are removed keeping the first occurrence, and the result is cut
	 * to MAX_NUM and written back.
	 */
	private void saveSerachKeyword(String text){
		SharedPreferencesUtil preferencesUtil = new SharedPreferencesUtil(context);
		SharedPreferences sp = preferencesUtil.getSharedPreferences();
		String history = "";
		switch (around_type) {
			case 1:
				history = sp.getString(SP_NAME_SERACH_HISTORY_SECOND, "");
				break;
			case 2:
				history = sp.getString(SP_NAME_SERACH_HISTORY_CARPOOL, "");
				break;
			case 3:
				history = sp.getString(SP_NAME_SERACH_HISTORY_HK, "");
				break;
			case 4:
				history = sp.getString(SP_NAME_SERACH_HISTORY_PETS, "");
				break;
			case 5:
				history = sp.getString(SP_NAME_SERACH_HISTORY_TEACHER, "");
				break;
			case 6:
				history = sp.getString(SP_NAME_SERACH_HISTORY_PC, "");
				break;
			case 7:
				history = sp.getString(SP_NAME_SEARCH_HISTORY_SHOPLIST, "");
				break;
			case 8:
				history = sp.getString(SP_NAME_SEARCH_HISTORY_DISCOUNTLIST, "");
				break;
			case 9:
				history = sp.getString(SP_NAME_SEARCH_HISTORY_GROUPON, "");
				break;
			case 10:
				history = sp.getString(SP_NAME_SEARCH_HISTORY_POST, "");
				break;
			default:
				break;
		}
		StringBuffer sb = new StringBuffer();
		// For example, text "a" and history "b-a-c-d-e" split into a,b,a,c,d,e. With empty
		// history, "a-" splits to just {"a"}, because split drops trailing empty strings.
		String[] textSet = (text + SERACH_HISTORY_SPILT + history).split(SERACH_HISTORY_SPILT);
		List<String> list = new ArrayList<>();
		for (int i = 0; i < textSet.length; i++) {
			// Keeps the first occurrence, so a repeated keyword moves to the front; the example
			// above becomes a,b,c,d,e.
			if (!list.contains(textSet[i]) && list.size() < MAX_NUM) {
				list.add(textSet[i]);
				sb.append(textSet[i] + SERACH_HISTORY_SPILT);
			}
		}

		// Removes the trailing separator left by the loop, so "a-b-" is stored as "a-b".
		String SAVE_TEXT = sb.substring(0, sb.length() - 1);
		SharedPreferences.Editor editor = sp.edit();
		switch (around_type) {

			case 1:
				editor.putString(SP_NAME_SERACH_HISTORY_SECOND, SAVE_TEXT);
				break;
			case 2:
				editor.putString(SP_NAME_SERACH_HISTORY_CARPOOL, SAVE_TEXT);
				break;					
			case 3:
				editor.putString(SP_NAME_SERACH_HISTORY_HK, SAVE_TEXT);
				break;                        						
			case 4:
				editor.putString(SP_NAME_SERACH_HISTORY_PETS, SAVE_TEXT);
				break;					
			case 5:
				editor.putString(SP_NAME_SERACH_HISTORY_TEACHER, SAVE_TEXT);
				break;
			case 6:
				editor.putString(SP_NAME_SERACH_HISTORY_PC, SAVE_TEXT);
				break;
			case 7:
				editor.putString(SP_NAME_SEARCH_HISTORY_SHOPLIST, SAVE_TEXT);
				break;
			case 8:
				editor.putString(SP_NAME_SEARCH_HISTORY_DISCOUNTLIST, SAVE_TEXT);
				break;
			case 9:
				editor.putString(SP_NAME_SEARCH_HISTORY_GROUPON, SAVE_TEXT);
				break;
			case 10:
				editor.putString(SP_NAME_SEARCH_HISTORY_POST, SAVE_TEXT);
				break;
			default:
				break;
		}
		// Types outside 1 to 10 reach here with no put, so the commit writes nothing.
		editor.commit();

	}

    @Override
    protected void onStart () {
        super.onStart ();
        // Analytics run only when the core config enables it; the metadata saved here is passed
        // back to HouseAnalyse in onStop.
        if (CorePreferences.getInstance(getContext()).getCoreConfig().isAnalyse()) {
			String pageNameString = "关键字搜索";
			// Only types 1, 2, 3, 4 and 7 get their own page name; the rest report the generic
			// keyword-search name.
			switch (around_type){
				case 1: {
					pageNameString = "二手市场搜索";
				}
				break;
				case 3: {
					pageNameString = "家政搜索";
				}
				break;
				case 4: {
					pageNameString = "宠物搜索";
				}
				break;
				case 2: {
					pageNameString = "拼车搜索";
				}
				break;
				case 7: {
					pageNameString = "商户搜索";
				}
				break;
			}
            analyseMetadata = HouseAnalyse.onPageResume(getContext(),pageNameString);
            String pageName = getClass ().getSimpleName ();
            CorePreferences.DEBUG ("pageName:" + pageName);
            MobclickAgent.onPageStart (pageName);
            MobclickAgent.onResume (getContext ());
        }
        if (CorePreferences.getInstance (getContext ()).getCoreConfig ().isOpenBaiduStat ()) {
            StatService.onResume (getContext ());
        }
    }

    @Override
    protected void onStop () {
        super.onStop ();
        if (CorePreferences.getInstance(getContext()).getCoreConfig().isAnalyse())
        {
            // Uses the metadata from onStart, which is set only when the same flag was on at
            // start.
            HouseAnalyse.onPagePause(analyseMetadata);
            String pageName = getClass().getSimpleName();
            CorePreferences.DEBUG("pageName:" + pageName);
            MobclickAgent.onPageEnd(pageName);
            MobclickAgent.onPause(getContext());
        }
        if (CorePreferences.getInstance (getContext ()).getCoreConfig ().isOpenBaiduStat ()) {
            StatService.onPause (getContext ());
        }
    }

	/**
	 * Callback that receives the chosen keyword, either confirmed from the input field or picked
	 * from history.
	 */
	public interface OnKeywordSearchDialogDismissListener {
		void onKeywordSerachDialogDissmiss(String keyword);
	}
	
	/**
	 * Background shop-name lookup for types 7 and 8. Its result replaces the list rows with shop
	 * names, index-aligned with listshop.
	 */
	class KeywordTask extends CommonAsyncTask<List<Shop>>{

		/**
		 * Passed through to the API call unchanged; doTextChanged always passes "1".
		 */
		String sign = "";
		public KeywordTask(Context context, String sign) {
			super(context);
			this.sign = sign;
		}
		 @Override
		public List<Shop> onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			 CommunityApplication application=(CommunityApplication) mApplication;
			 // Reads the current field text on the background thread, so a quick later edit can
			 // change which query is sent.
			 return application.getApi().getShopListTitle(ed_keyword.getText().toString().trim(), sign).getData();
		}
		@Override
		public void onAfterDoInBackgroup(List<Shop> result) {
			// If the field was emptied while the request ran, the result is dropped and the
			// history shown again, so stale suggestions never replace it.
			if(TextUtils.isEmpty(ed_keyword.getText().toString())){
				
				if(getData() != null){
					list = new ArrayList<String>();
					list.addAll(Arrays.asList(getData()));
					popadAdapter = new ArrayAdapter<String>(context, R.layout.item_list_service_question, R.id.tv_question_title, list);
					pop_listview.setAdapter(popadAdapter);
				}
				return;
			}
			// Stored before the rows are rebuilt, so onItemClick can map each row position to the
			// same Shop.
			listshop = result;
			if(popadAdapter == null){
				list = new ArrayList<String>();
				popadAdapter = new ArrayAdapter<String>(context, R.layout.item_list_service_question, R.id.tv_question_title, list);
				for(int i=0 ; i<result.size() ; i++){
					popadAdapter.add(result.get(i).getS_name());
				}
				pop_listview.setAdapter(popadAdapter);
			}else{
				// The adapter is backed by list, so after these clears the adds below leave list
				// holding exactly the shop names, in result order.
				list.clear();
				popadAdapter.clear();
				for(int i=0 ; i<result.size() ; i++){
					popadAdapter.add(result.get(i).getS_name());
				}
				popadAdapter.notifyDataSetChanged();
			}			
		}
	}
	
	/**
	 * Same flow as KeywordTask but for groupon titles, filling listGroupon and showing each item's
	 * g_name.
	 */
	class KeywordGrouponTask extends CommonAsyncTask<List<GrouponInfo>>{

		String sign = "";
		public KeywordGrouponTask(Context context, String sign) {
			super(context);
			this.sign = sign;
		}
		 @Override
		public List<GrouponInfo> onDoInBackgroup() throws NetworkUnavailableException,
				HtppApiException, HttpParseException {
			 CommunityApplication application=(CommunityApplication) mApplication;
			 // Unlike the shop call, the API result is used directly as the list.
			 return application.getApi().getGrouponListTitle(ed_keyword.getText().toString().trim(), sign);
		}
		@Override
		public void onAfterDoInBackgroup(List<GrouponInfo> result) {
			if(TextUtils.isEmpty(ed_keyword.getText().toString())){
				
				if(getData() != null){
					list = new ArrayList<String>();
					list.addAll(Arrays.asList(getData()));
					popadAdapter = new ArrayAdapter<String>(context, R.layout.item_list_service_question, R.id.tv_question_title, list);
					pop_listview.setAdapter(popadAdapter);
				}
				return;
			}
			// Kept row-aligned with list so a tap opens the GrouponInfo at the same position.
			listGroupon = result;
			if(popadAdapter == null){
				list = new ArrayList<String>();
				popadAdapter = new ArrayAdapter<String>(context, R.layout.item_list_service_question, R.id.tv_question_title, list);
				for(int i=0 ; i<result.size() ; i++){
					popadAdapter.add(result.get(i).getG_name());
				}
				pop_listview.setAdapter(popadAdapter);
			}else{
				list.clear();
				popadAdapter.clear();
				for(int i=0 ; i<result.size() ; i++){
					popadAdapter.add(result.get(i).getG_name());
				}
				popadAdapter.notifyDataSetChanged();
			}			
		}
	}
}
