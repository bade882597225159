package com.jalrarix.community.ui.util;

import android.content.Context;
import android.text.style.URLSpan;
import android.view.View;

import com.jalrarix.core.util.ActivityUtil;

class MyURLSpan extends URLSpan {   
	 String url;
	 Context context;
	 
	 public MyURLSpan(String url,Context context) {   
		 super(url);   
		this.url= url;   
		this.context =context;   
	 }   
	 
	 @Override   
	 public void onClick(View widget) {
		 if(!url.trim().startsWith("http://") && !url.trim().startsWith("https://")){
			 ActivityUtil.showToast(context, "地址不正确");
		 }else{
			 super.onClick(widget);     
		 }
	 }   
}
