/*
 * Inflates a RelativeLayout from a layout resource and defines parts that wrap a given layout. A
 * shared base part holds the layout and a click callback. A tool bar forwards clicks on its three
 * image buttons as their view ids. An action bar sets up a topbar's right button and title by
 * type. Callers must set the tool click listener before clicks reach them.
 */
package com.jalrarix.community.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.jalrarix.community.R;

public class WebViewBuilder {

	// for debug
	private static final String TAG = "MyWebView";

	private RelativeLayout layout;

	public WebViewBuilder(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With a null root, the inflated root's own layout parameters are not applied until it is
		// added to a parent.
		layout = (RelativeLayout) inflater.inflate(R.layout.webview_layout,
				null);
	}

	/**
	 * Subclasses supply onClick(View); listener stays null until setOnToolClickListener is called.
	 */
	static abstract class WebViewPart implements OnClickListener{
		protected RelativeLayout layout;
		protected OnToolClickListener listener;

		public WebViewPart(RelativeLayout layout) {
			this.layout = layout;
		}
		
		public void setOnToolClickListener(OnToolClickListener listener) {
			this.listener = listener;
		}
		
		public void setVisibility(int visibility){
			layout.setVisibility(visibility);
		}
		
		/**
		 * Receives the clicked view's resource id, so a ToolBar listener can compare it with BACK,
		 * FORWARD or RELOAD.
		 */
		public static interface OnToolClickListener {
			public void onClick(int id);
		}
	}

	static class ToolBar extends WebViewPart {
		// action id
		public static final int BACK = R.id.btn_back;
		public static final int FORWARD = R.id.btn_forward;
		public static final int RELOAD = R.id.btn_reload;

		private ImageView ivBack;
		private ImageView ivForward;
		private ImageView ivReload;


		public ToolBar(RelativeLayout layout) {
			super(layout);
			// If any of the three ids is missing from the layout, findViewById returns null and
			// setOnClickListener below throws.
			ivBack = (ImageView) layout.findViewById(BACK);
			ivForward = (ImageView) layout.findViewById(FORWARD);
			ivReload = (ImageView) layout.findViewById(RELOAD);
			ivBack.setOnClickListener(this);
			ivForward.setOnClickListener(this);
			ivReload.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			// Clicks made before a listener is set are silently dropped.
			if(listener!=null){
				listener.onClick(v.getId());
			}
		}

	}
	
	static class ActionBar extends WebViewPart {
		public static final int BACK = 0x0;
		public static final int TOPBAR_DEFAULT = 0xa;
		public static final int TOPBAR_SHARE = 0xb;
		public static final int TOPBAR_POPUP = 0xc;
		public static final int TOPBAR_WELFARE = 0xd;
		
		private Topbar topbar;
		private ProgressBar progressBar;
		
		public ActionBar(RelativeLayout layout) {
			super(layout);
			topbar = (Topbar) layout.findViewById(R.id.topbar);
			progressBar = (ProgressBar) layout.findViewById(R.id.progress);
		}
		
		/**
		 * The title is set for every type; TOPBAR_POPUP and unlisted types leave the right-side
		 * views as they were.
		 */
		public void SetTopBar(int type,String title){
			switch(type){
			case TOPBAR_DEFAULT:
				// The default type hides both the right image button and the whole right layout.
				topbar.setVisibility(R.id.right_image_button, View.GONE);
				topbar.getRightLayout().setVisibility(View.GONE);
			
				break;
			case TOPBAR_POPUP:
				
				break;
			case TOPBAR_SHARE:
				topbar.setRightImageButton(R.drawable.icon_popup_share);
				topbar.setVisibility(R.id.right_image_button, View.VISIBLE);
				topbar.setRightImageListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
					}
				});
				break;
			}
			topbar.setTitle(title);
		}
		@Override
		public void onClick(View v) {
		}
		
	}
}
