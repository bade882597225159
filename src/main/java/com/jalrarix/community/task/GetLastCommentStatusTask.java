/*
 * Fetches the latest comment for a shop id and fills a comment summary block with it. The views
 * are handed in through the constructor and kept in fields. The fetch step asks the application
 * API for the last comment status and catches every exception, hiding the block on failure. The
 * after-result step chooses between two layouts: the commenter's details, or the no-comment
 * layout. It picks the second when the result, its data or the user id is missing.
 */
package com.jalrarix.community.task;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommentInfo;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.core.task.CommonAsyncTask;

public class GetLastCommentStatusTask extends
		CommonAsyncTask<CommonHttpParam<CommentInfo>> {


	/**
	 * Every view field is supplied by the caller and changed here only through visibility and
	 * content setters, so the caller's layout owns them.
	 */
	TextView txt_usename;

	TextView txt_dateline;

	TextView txt_com_content;

	TextView txt_total_comment;

	RatingBar rating_usename;

	/**
	 * Shop id sent as the only argument of getLastCommentStatus.
	 */
	private String s_id;
	
	View username_comment_layout;
	View no_comment_layout;
	View comment_layout_show;

	public GetLastCommentStatusTask(final Context context,
			final int loadingResId, final TextView txt_usename,
			final RatingBar rating_usename,final TextView txt_dateline,
			final TextView txt_com_content,final TextView txt_total_comment,
			final String s_id,final View username_comment_layout,final View no_comment_layout,final View comment_layout_show) {
		// The loading text is always R.string.text_loading, whatever loadingResId the caller
		// passes.
		super(context, R.string.text_loading);
		this.txt_usename = txt_usename;
		this.txt_dateline = txt_dateline;
		this.txt_com_content = txt_com_content;
		this.txt_total_comment = txt_total_comment;
		this.rating_usename = rating_usename;

		this.s_id = s_id;
		
		this.username_comment_layout = username_comment_layout;
		this.no_comment_layout = no_comment_layout;
		this.comment_layout_show = comment_layout_show;

	}

	@Override
	public void onAfterDoInBackgroup(
			final CommonHttpParam<CommentInfo> pRs) {
		// A null response, or one with null data, falls to the last else branch, which shows the
		// no-comment layout.
		if (pRs != null && pRs.getData() != null) {
			CommentInfo v = pRs.getData();
			// A null or empty user id counts as "no comment", even when the rest of CommentInfo is
			// filled in.
			if (v.getU_id() != null && !v.getU_id().equals("")) {
				//有评论者
				comment_layout_show.setVisibility(View.VISIBLE);
				username_comment_layout.setVisibility(View.VISIBLE);
				no_comment_layout.setVisibility(View.GONE);
				
				txt_usename.setText(v.getU_name());
				txt_dateline.setText(v.getDateline());
				txt_com_content.setText(v.getContent());

				// Formats R.string.txt_tiao with the comment count as its argument, so the total
				// line carries the server's count.
				txt_total_comment.setText(context.getResources().getString(
						R.string.txt_tiao, v.getCmt_count()));
				// The grade from CommentInfo is set directly as the bar's rating, with no scaling.
				rating_usename.setRating(v.getGrade());
				
				// The detail views are made visible again because an earlier no-comment result may
				// have set them to GONE.
				txt_total_comment.setVisibility(View.VISIBLE);
				txt_usename.setVisibility(View.VISIBLE);
				txt_dateline.setVisibility(View.VISIBLE);
				rating_usename.setVisibility(View.VISIBLE);
				txt_com_content.setVisibility(View.VISIBLE);
			} else {
				//没有评论者
				comment_layout_show.setVisibility(View.VISIBLE);
				username_comment_layout.setVisibility(View.GONE);
				no_comment_layout.setVisibility(View.VISIBLE);
				
				txt_total_comment.setVisibility(View.GONE);
				txt_usename.setVisibility(View.GONE);
				txt_dateline.setVisibility(View.GONE);
				rating_usename.setVisibility(View.GONE);
				txt_com_content.setVisibility(View.GONE);
				

			}
		} else {
			// Matches the empty-user-id branch exactly, so a failed or empty response looks the
			// same as a shop with no comments.
			comment_layout_show.setVisibility(View.VISIBLE);
			username_comment_layout.setVisibility(View.GONE);
			no_comment_layout.setVisibility(View.VISIBLE);
			
			txt_total_comment.setVisibility(View.GONE);
			txt_usename.setVisibility(View.GONE);
			txt_dateline.setVisibility(View.GONE);
			rating_usename.setVisibility(View.GONE);
			txt_com_content.setVisibility(View.GONE);
			
		}
	}

	@Override
	protected void onDialogCancel() {
		
	}

	@Override
	public CommonHttpParam<CommentInfo> onDoInBackgroup() {

		// Stays null if the call throws, so the after-result step gets null and takes its
		// no-comment path.
		CommonHttpParam<CommentInfo> rs = null;
		try {
			rs = ((CommunityApplication) mApplication).getApi()
					.getLastCommentStatus(s_id);
		} catch (Exception pE) {
			// Posted to the UI thread, as views may not be changed from the background step; the
			// empty-layout branch later makes the block visible again.
			comment_layout_show.post(new Runnable() {
				@Override
				public void run() {
					comment_layout_show.setVisibility(View.GONE);
				}
			});
		}

		return rs;
	}

}
