/*
 * Presents a list of categories for single or multiple choice, keeping the choices in a
 * SparseBooleanArray keyed by list position that the adapter draws from. In multiple mode, each
 * row tap toggles its flag, and the confirm button joins the chosen ids and names and passes them
 * to the listener; the back button instead hands the listener a snapshot taken at construction, so
 * it can restore the earlier choice. In single mode, a tap clears the map, marks one row,
 * dismisses the dialog and reports that row. The listener is the Context itself, so the hosting
 * activity must implement MultipleSelectTypeListener.
 */
package com.jalrarix.community.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Category;
import com.jalrarix.community.ui.adapter.MultipleSelectTypeDialogListViewAdapter;
import com.jalrarix.core.util.ActivityUtil;

import java.util.List;

public class MultipleSelectTypeDialog extends AlertDialog implements AdapterView.OnItemClickListener, View.OnClickListener{

	MultipleSelectTypeListener multipleSelectTypeListener;
	List<? extends Category> list;
	private MultipleSelectTypeDialogListViewAdapter adapter;
	ListView listView;
	Context context;
	View view;
	ImageView back;
	Button right_button;
	private boolean isMultiple = false;
	private String title;
	private SparseBooleanArray chooseMap;
	private SparseBooleanArray copyChooseMap;
	TextView top_title;
	public MultipleSelectTypeDialog(Context context, List<? extends Category> list,
			SparseBooleanArray chooseMap,View view, boolean isMultiple, String title) {
		super(context, R.style.keyword_search_dialog);
		this.list = list;
		this.context = context;
		// The cast throws ClassCastException if the context does not implement the listener
		// interface.
		this.multipleSelectTypeListener = (MultipleSelectTypeListener) context;
		this.view = view;
		this.isMultiple = isMultiple;
		this.title = title;
		// A null map starts an empty selection; a given map is used directly, so toggles change
		// the caller's own map.
		if(chooseMap == null){
			this.chooseMap = new SparseBooleanArray();
		}else{
			this.chooseMap = chooseMap;
		}
		// Snapshot of the incoming selection, passed back when the back button is pressed so the
		// caller can undo the toggles.
		copyChooseMap = customClone(this.chooseMap);
	}

	/**
	 * Copies each key and value into a new map, so later edits to one map do not affect the other.
	 */
	public SparseBooleanArray customClone (SparseBooleanArray map){
		SparseBooleanArray clone = new SparseBooleanArray();	
		for(int i = 0;i<map.size();i++){
			clone.put(map.keyAt(i),map.valueAt(i));
		}
		return clone;
	}
	
	public interface MultipleSelectTypeListener {

		public void onMultipleSelectItemsIds(View view,String ids, String names, SparseBooleanArray chooseMap);

		public void onMultipleSelectDismiss(View view, SparseBooleanArray chooseMap);
		
		public void onSingleSelectItemsId(View view, String id, String names, SparseBooleanArray chooseMap);
	}

	@Override
	public void show() {
		getWindow().setWindowAnimations(R.style.type_choose_dialog_anim); // 设置窗口弹出动画
		super.show();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.right_button:
			if(isMultiple){
				StringBuilder sb_ids = new StringBuilder();
				StringBuilder sb_names = new StringBuilder();
				// Keys are list positions and false entries are skipped; with positions 0 and 2
				// chosen, ids become "id0,id2" once the trailing comma is cut.
				for (int i = 0; i < chooseMap.size(); i++) {
					int position = chooseMap.keyAt(i);
					if (chooseMap.get(position,false)) {
						sb_ids.append((list.get(position)).getId()+",");
						sb_names.append((list.get(position)).getName()+"  ");
					}
				}
				// With nothing chosen, a toast is shown and the dialog stays open.
				if(sb_ids.length()>0){
					multipleSelectTypeListener.onMultipleSelectItemsIds(view, sb_ids.substring(0, sb_ids.length()-1), sb_names.substring(0, sb_names.length()-1), chooseMap);
					this.dismiss();
				}else{
					ActivityUtil.showToast(context, "您还没有选择类别哦");
					return;
				}
			}
			break;
		case R.id.back:
			if(isMultiple){
				multipleSelectTypeListener.onMultipleSelectDismiss(v, copyChooseMap);
			}
			this.dismiss();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.multiple_dialog_chose_type);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		right_button = (Button) findViewById(R.id.right_button);
		right_button.setOnClickListener(this);
		if(isMultiple){
			right_button.setVisibility(View.VISIBLE);
		}
		top_title = (TextView) findViewById(R.id.title);
		top_title.setText(title);
		listView = (ListView) findViewById(R.id.listview);
		adapter = new MultipleSelectTypeDialogListViewAdapter(context, list,chooseMap);
		listView.setAdapter(adapter);
		listView.setBackgroundColor(Color.parseColor("#ffffffff"));
		listView.setOnItemClickListener(this);
	}

	/**
	 * The back key only dismisses; unlike the back button, it does not send the snapshot to the
	 * listener.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dismiss();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(isMultiple){
			// A missing key reads as false, so the first tap on a row selects it.
			boolean flg = !chooseMap.get(position,false);
			chooseMap.put(position, flg);
			adapter.notifyDataSetChanged(chooseMap);
		}else{
			this.chooseMap.clear();
			this.chooseMap.put(position, true);
			adapter.notifyDataSetChanged(chooseMap);
			// The dialog is dismissed before the listener receives the chosen id and name.
			dismiss();
			multipleSelectTypeListener.onSingleSelectItemsId(this.view, list.get(position).getId(), list.get(position).getName(), this.chooseMap);
		}
	}
}
