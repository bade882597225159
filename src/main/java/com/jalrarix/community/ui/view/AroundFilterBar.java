/*
 * A filter bar of up to four slots, each a RelativeLayout with a label and an arrow, all sharing
 * one DefinePopupWindow that dims the screen through black_alpha_view. A set…Text call makes a
 * slot visible and labels it. A set…ItemDataAndListener call makes a tap on that slot hand its
 * category list, its views and a grade to the popup. When the popup reports a choice, refreshData
 * reads the selections stored as tags on the slot views and passes them to the
 * OnFilterBarCloseListener. reset restores the slot labels through the popup for a given around
 * type.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.interfaces.SearchFinishListener;
import com.jalrarix.community.model.Category;

import java.util.ArrayList;
import java.util.List;

public class AroundFilterBar extends LinearLayout {
	private DefinePopupWindow popView;
	private View black_alpha_view;
	private OnFilterBarCloseListener onFilterBarCloseListener ;
	private RelativeLayout first_rl,second_rl,third_rl, fourth_rl ;
	private TextView first_tv, second_tv,third_tv,fourth_tv ;
	private ImageView first_arrow,second_arrow,third_arrow, fourth_arrow ;

    /**
     * Does nothing while popView is null; otherwise it pairs slot i with label i for as many
     * labels as the type supplies.
     */
    public void reset(int around_type) {
        if (popView != null) {
            List<View> view_list = new ArrayList<>();
            List<TextView> tv_list = new ArrayList<>();
            List<String> string_list = new ArrayList<>();
            view_list.add(first_rl);
            view_list.add(second_rl);
            view_list.add(third_rl);
            view_list.add(fourth_rl);
            tv_list.add(first_tv);
            tv_list.add(second_tv);
            tv_list.add(third_tv);
            tv_list.add(fourth_tv);
            // Types 1 to 3 reset three slots and type 4 only the first two; any other value leaves
            // the list empty and resets nothing. The fourth slot is never reset here.
            switch (around_type) {
                case 1:
                    string_list.add("区域");
                    string_list.add("类型");
                    string_list.add("物品分类");
                    break;
                case 2:
                    string_list.add("区域");
                    string_list.add("类型");
                    string_list.add("出发时间段");
                    break;
                case 3:
                    string_list.add("区域");
                    string_list.add("类型");
                    string_list.add("家政分类");
                    break;
                case 4:
                    string_list.add("区域");
                    string_list.add("类型");
                    break;
                default:
                    break;
            }
            // resetView receives the slot's container, text view and default label; for example,
            // type 4 calls it twice, for the first and second slots.
            for (int i = 0; i < string_list.size(); i++) {
                popView.resetView(view_list.get(i), tv_list.get(i), string_list.get(i));
            }
        }
    }


    /**
     * refreshData always passes tag 1. first_tag and second_tag receive the first slot's two
     * levels, and the following three strings receive the second, third and fourth slots, each ""
     * when nothing is chosen.
     */
    public static interface OnFilterBarCloseListener{
		public void onFilterBarClose(int tag,String first_tag, String second_tag, String third_tag, String fourth_tag, String fourth);
	}

	public void setOnFilterBarCloseListener(OnFilterBarCloseListener onFilterBarCloseListener) {
		this.onFilterBarCloseListener = onFilterBarCloseListener;
	}

	public AroundFilterBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public AroundFilterBar(Context context){
		super(context);
		init(context);
	}
	
	/**
	 * Builds the filter values from tags on the slot views: an index tag that is absent or -1
	 * means no selection and yields "", and any other index converts the paired value tag to text.
	 * The view argument is not read, so a choice in any slot reports the current state of all
	 * slots.
	 */
	private void refreshData(View view) {
		String area = "" ;
		String street = "" ;
		String second_str = "" ;
		String third_str = "" ;
		String fouth_str = "" ;

        if (first_rl.getTag(R.id.tag_first_index) != null) {
            // The index tag must be an Integer, because it is cast before the comparison.
            if ((int) (Integer) first_rl.getTag(R.id.tag_first_index) != -1)
                area = "" + first_rl.getTag(R.id.tag_first);
        }

        // The first slot holds a second level under the second-index tag, reported as street; for
        // example, an index of 2 yields its tag_second value, and -1 yields "".
        if (first_rl.getTag(R.id.tag_second_index) != null)  {
			if((int)(Integer)first_rl.getTag(R.id.tag_second_index) != -1)
				street = "" +first_rl.getTag(R.id.tag_second) ;
		}
		if(second_rl.getTag(R.id.tag_first_index) != null){
			if((int)(Integer) second_rl.getTag(R.id.tag_first_index) != -1)
				second_str = "" +second_rl.getTag(R.id.tag_first) ;
		}
		if(third_rl.getTag(R.id.tag_first_index) != null){
			if((int)(Integer) third_rl.getTag(R.id.tag_first_index) != -1)
				third_str = "" +third_rl.getTag(R.id.tag_first) ;
		}
		if(fourth_rl.getTag(R.id.tag_first_index) != null){
			if((int)(Integer) fourth_rl.getTag(R.id.tag_first_index) != -1)
				fouth_str = "" +fourth_rl.getTag(R.id.tag_first) ;
		}
		if(onFilterBarCloseListener != null){
			onFilterBarCloseListener.onFilterBarClose(1 , area, street, second_str , third_str ,fouth_str );
		}
	}
	
	private void init(Context context){
		LayoutInflater.from(context).inflate(R.layout.filter_bar, this);
		black_alpha_view = findViewById(R.id.black_alpha_view) ;
		// One popup is created per bar and shared by all four slots.
		popView = new DefinePopupWindow(context , black_alpha_view , 0, 0);
		popView.setOnChosedListener(new SearchFinishListener() {
			
			@Override
			public void onGradeChosedFinished(View view, TextView context, ImageView iv,
					List<Category> data, int grade) {
				// The base handling runs first, then refreshData reports the new selection; expand
				// choices below follow the same order.
				super.onGradeChosedFinished(view, context, iv, data, grade);
				refreshData(view);
			}

			@Override
			public void OnExpandChosedFinished(View view, TextView tv, ImageView iv, List<Category> second_list,int first_grade,int second_grade) {
				super.OnExpandChosedFinished(view, tv, iv, second_list, first_grade,second_grade);
				refreshData(view);
			}
		});
		first_rl = (RelativeLayout) findViewById(R.id.filter_bar_first_rl) ;
		first_tv = (TextView) findViewById(R.id.filter_bar_first_tv) ;
		first_arrow = (ImageView) findViewById(R.id.filter_bar_first_arrow) ;
		second_rl = (RelativeLayout) findViewById(R.id.filter_bar_second_rl) ;
		second_tv = (TextView) findViewById(R.id.filter_bar_second_tv) ;
		second_arrow = (ImageView) findViewById(R.id.filter_bar_second_arrow) ;
		third_rl = (RelativeLayout) findViewById(R.id.filter_bar_third_rl) ;
		third_tv = (TextView) findViewById(R.id.filter_bar_third_tv) ;
		third_arrow = (ImageView) findViewById(R.id.filter_bar_third_arrow) ;
		fourth_rl = (RelativeLayout) findViewById(R.id.filter_bar_fourth_rl) ;
		fourth_tv = (TextView) findViewById(R.id.filter_bar_fourth_tv) ;
		fourth_arrow = (ImageView) findViewById(R.id.filter_bar_fourth_arrow) ;
	}
	
	/**
	 * Each set…Text method also makes its slot visible.
	 */
	public void setFirstText(CharSequence text){
		first_rl.setVisibility(View.VISIBLE);
		first_tv.setText(text);
	}
	
	public void setFirstText(int resId){
		first_rl.setVisibility(View.VISIBLE);
		first_tv.setText(resId);		
	}
	
	
	/**
	 * The data must be non-empty, or the slot gets no tap handler. This overload passes grade 2 to
	 * the popup; the other slot setters pass grade 1.
	 */
	public void setFirstItemDataAndListener(final List<Category> data){
		if(data != null && data.size() >0){
			first_rl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popView.setGradedata(data, first_rl, first_tv , first_arrow , 2);
				}
			});
		}
	}
	
	/**
	 * num is not read; the only difference from the one-argument overload is grade 1 instead of 2.
	 */
	public void setFirstItemDataAndListener(final List<Category> data, int num){
		if(data != null && data.size() >0){
			first_rl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popView.setGradedata(data, first_rl, first_tv , first_arrow , 1);
				}
			});
			
		}
	}
	
	public void setSecondItemDataAndListener(final List<Category> data){
		if(data != null && data.size() >0){
			second_rl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popView.setGradedata(data, second_rl, second_tv , second_arrow ,1);
				}
			});
		}
	}
	

	public void setThirdItemDataAndListener(final List<Category> data){
		if(data != null && data.size() >0){
			third_rl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popView.setGradedata(data, third_rl, third_tv , third_arrow , 1);
				}
			});
		}
	}
	
	public void setSecondText(CharSequence text){
		second_rl.setVisibility(View.VISIBLE);
		second_tv.setText(text);
	}
	
	public void setSecondText(int resId){
		second_rl.setVisibility(View.VISIBLE);
		second_tv.setText(resId);		
	}
	
	public void setThirdText(CharSequence text){
		third_rl.setVisibility(View.VISIBLE);
		third_tv.setText(text);
	}
	
	public void setThirdText(int resId){
		third_rl.setVisibility(View.VISIBLE);
		third_tv.setText(resId);		
	}
	
	public void setFourthText(CharSequence text){
		fourth_rl.setVisibility(View.VISIBLE);
		fourth_tv.setText(text);
	}
	
	public void setFourthText(int resId){
		fourth_rl.setVisibility(View.VISIBLE);
		fourth_tv.setText(resId);		
	}
	
	public void setFourthItemDataAndListener(final List<Category> data){
		if(data != null && data.size() >0){
			fourth_rl.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popView.setGradedata(data, fourth_rl, fourth_tv , fourth_arrow ,1);
				}
			});
		}
	}
}
