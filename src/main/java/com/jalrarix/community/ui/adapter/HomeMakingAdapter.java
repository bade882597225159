/*
 * Binds HomeMakingBean profiles into rows from homemaking_listitem: avatar, name, age, native
 * place, pay range, education, years of experience, job content and a star rating. getView creates
 * a ViewHouder and fills it through getViewHolder only for new rows, then putDataIntoView writes
 * every field. Pay text is chosen by whether the start and end pay strings equal "0", and the
 * score is rounded down to a whole or half star.
 */
package com.jalrarix.community.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.model.HomeMakingBean;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.ImageLoaderUtil;

public class HomeMakingAdapter extends BaseListAdapter<HomeMakingBean> {
	public HomeMakingAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ViewHouder holder;
		if(contentView==null){
			holder=new  ViewHouder();
			contentView=LayoutInflater.from(context).inflate(R.layout.homemaking_listitem, null);
			getViewHolder(contentView,holder);
			contentView.setTag(holder);
		}else{
			holder = (ViewHouder) contentView.getTag();
		}
		HomeMakingBean info = list.get(position);
		putDataIntoView(holder, info);
		return contentView;
	}

	/**
	 *<p>Description:获取小数后第一位数<p>
	 *@param floatNum
	 *@return
	 */
	private int getFirstNum(float floatNum){
		int num;
		float temp;
		// Subtracting the truncated integer part leaves the fraction; for 3.25 that is 0.25, times
		// 10 is 2.5, and the cast gives 2.
		temp= floatNum-(int)floatNum;
		num= (int)(temp*10);
		return num;
	}
	/**
	 * 填充列表项数据
	 * 
	 *@param holder
	 *@param info
	 */
	private void putDataIntoView(ViewHouder holder,HomeMakingBean info){
		if(info!=null){
			// A null head URL is passed on as an empty string, so displayImage still runs with the
			// default avatar resource.
			if(info.getH_head()!=null){
				ImageLoaderUtil.getInstance().displayImage(info.getH_head(), holder.hm_head,R.drawable.ico_mine_center_default_avatar) ;
			}else{
				ImageLoaderUtil.getInstance().displayImage("", holder.hm_head,R.drawable.ico_mine_center_default_avatar) ;
			}
			holder.hm_name.setText(info.getH_name());
			holder.hm_age.setText(info.getH_age()+"岁");
			holder.hm_native.setText(info.getH_native());
			//如果数据库获取值为0
			if(!info.getH_start_pay().equals("0") && !info.getH_end_pay().equals("0")){
				holder.hm_pay .setText("￥"+info.getH_start_pay()+"-"+info.getH_end_pay()+"元/月");
			}else if(info.getH_start_pay().equals("0") && !info.getH_end_pay().equals("0")){
				holder.hm_pay .setText("￥0-"+info.getH_end_pay()+"元/月");
			}else if(!info.getH_start_pay().equals("0") && info.getH_end_pay().equals("0")){
				holder.hm_pay .setText("￥"+info.getH_start_pay()+"以上元/月");
			}else{
				holder.hm_pay .setText(info.getH_other_pay());
			}
			holder.hm_education.setText(info.getH_education());
			holder.hm_seniority.setText(info.getH_seniority()+"年工作经验");
			holder.hm_job_content.setText(info.getH_job_content());
			float score = 0f;
			// A score of exactly 0 leaves the rating at 0; otherwise a first decimal digit below 5
			// drops the fraction and 5 or more adds half a star, so 4.25 shows 4, 3.5 shows 3.5
			// and 4.9 shows 4.5.
			if (info.getH_score()!=0) {
				
				int n = getFirstNum(info.getH_score());
				if (n<5) {
					score = (int)info.getH_score();
				}else{
					score = (int)info.getH_score()+0.5f;
				}
			}
			holder.hm_rating.setRating(score);
		}
	}
	/**
	 * 获取控件对象
	 * 
	 *@param contentView
	 *@param holder
	 */
	private void getViewHolder(View contentView,ViewHouder holder){
		holder.hm_name=(TextView) contentView.findViewById(R.id.hm_name);
		holder.hm_age=(TextView) contentView.findViewById(R.id.hm_age);
		holder.hm_native=(TextView) contentView.findViewById(R.id.hm_native);
		holder.hm_pay=(TextView) contentView.findViewById(R.id.hm_pay);
		holder.hm_education=(TextView) contentView.findViewById(R.id.hm_education);
		holder.hm_seniority=(TextView) contentView.findViewById(R.id.hm_seniority);
		holder.hm_job_content=(TextView) contentView.findViewById(R.id.hm_job_content);
		holder.hm_head=(ImageView) contentView.findViewById(R.id.hm_head);
		holder.hm_rating=(RatingBar) contentView.findViewById(R.id.hm_rating);
		
	}

	static class ViewHouder {
		TextView hm_name;
		TextView hm_age;
		TextView hm_native;
		TextView hm_pay;
		TextView hm_education;
		TextView hm_seniority;
		TextView hm_job_content;
		ImageView hm_head;
		RatingBar hm_rating;
	}

}
