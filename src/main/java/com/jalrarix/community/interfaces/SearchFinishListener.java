/*
 * Records a two-level category choice in a view's tags and updates a label to match. The first
 * level is kept in tag_first_index and tag_first, the second in tag_second_index and tag_second.
 * Choosing a first level resets both second-level tags to -1, so a child choice must come after
 * its grade choice.
 */
package com.jalrarix.community.interfaces;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.Category;

import java.util.List;

public abstract class SearchFinishListener {
	/**
	 * Integer.parseInt throws NumberFormatException if the category id is not numeric; the label's
	 * text colour is also changed here.
	 */
	public void OnGradeChosed(View grade, TextView tv, List<Category> items, int pos_grade) {
		grade.setTag(R.id.tag_first_index, pos_grade);
		grade.setTag(R.id.tag_first, Integer.parseInt(items.get(pos_grade).getId()));
		tv.setText(items.get(pos_grade).getName());
		tv.setTextColor(0xFFFE923B);
		grade.setTag(R.id.tag_second_index, -1);
		grade.setTag(R.id.tag_second, -1);
	}
	
	public void OnExpandChosedFinished(View grade, TextView tv, ImageView iv, List<Category> items, int pos_grade, int pos_expand) {
		grade.setTag(R.id.tag_second_index, pos_expand);
		grade.setTag(R.id.tag_second,  Integer.parseInt(((Category) items.get(pos_grade).getList().get(pos_expand)).getId()));
		// Child position 0 shows the parent's name instead of the child's own name.
		if(pos_expand != 0){
			tv.setText(((Category) items.get(pos_grade).getList().get(pos_expand)).getName());
		}else if(pos_expand == 0){
			tv.setText(items.get(pos_grade).getName());
		}
	}
	
	public void onGradeChosedFinished(View grade_view, TextView grade_tv, ImageView expand_iv, List<Category> items, int pos_grade){
		grade_view.setTag(R.id.tag_first_index, pos_grade);
		// Stores the id as a String, while OnGradeChosed stores a parsed Integer in the same tag.
		grade_view.setTag(R.id.tag_first, items.get(pos_grade).getId());
		grade_view.setTag(R.id.tag_second_index, -1);
		grade_view.setTag(R.id.tag_second, -1);
		grade_tv.setText(items.get(pos_grade).getName());
	}
}
