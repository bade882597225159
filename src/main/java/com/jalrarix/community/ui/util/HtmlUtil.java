package com.jalrarix.community.ui.util;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

public class HtmlUtil {
	public static void fromHtml(Context context,TextView tv) {
		// toString always returns a String, never a Spannable, so the check must not test for
		// Spannable; the block below parses the text as HTML.
		CharSequence html = tv.getText().toString();
		if(html != null){  
		 Spannable textWithLinkText = (Spannable)Html.fromHtml(html.toString());  
		 int end= textWithLinkText.length();  
		 URLSpan[] urls =textWithLinkText.getSpans(0, end, URLSpan.class);   
		 SpannableStringBuilder style = new SpannableStringBuilder(textWithLinkText);  
		 // Spans are cleared so only the MyURLSpan copies stay clickable, placed over the same
		 // ranges as the original links.
		 style.clearSpans();      
		 for(URLSpan url : urls){  
		 MyURLSpan myURLSpan =new MyURLSpan(url.getURL(),context);  
		 style.setSpan(myURLSpan, textWithLinkText.getSpanStart(url),  
				 textWithLinkText.getSpanEnd(url), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);   
		 }   
		 tv.setText(style);  
		 tv.setMovementMethod(LinkMovementMethod.getInstance());  
		 }  
	}
}
