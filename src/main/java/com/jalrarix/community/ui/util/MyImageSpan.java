/*
 * An ImageSpan whose drawable is read from the URL in its source field, sized to the image's
 * intrinsic dimensions, with null returned when building the URL or reading the stream throws.
 * correctHtmlLabel rewrites paragraph markup: null and empty input pass through, CRLF becomes
 * <br/>, empty paragraphs are dropped, paragraph tags become anchor tags ending in a break, and
 * doubled breaks are collapsed in one pass.
 */
package com.jalrarix.community.ui.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import java.net.URL;

class MyImageSpan extends ImageSpan{
	public MyImageSpan(Context context, Uri uri) {
		super(context, uri);
	}
	String source;
	@Override
	public String getSource() {
		return super.getSource();
	}
	@Override
	public Drawable getDrawable() {
		Drawable d = null;
		try {
			URL url = new URL(source);  
			d = Drawable.createFromStream(url.openStream(), "");
		} catch (Exception e) {
			return d;
		}
		d.setBounds(0, 0, d.getIntrinsicWidth(),  
                d.getIntrinsicHeight());  
		return d;
	}
	public static String correctHtmlLabel( final String html ){  
		return html != null ? (
				TextUtils.isEmpty(html) ? html : (
					html.replace( "\r\n", "<br/>" )
					.replace("<p white-space:=\\><br/></p>", "")
					.replace("<p ><br/></p>", "")
					.replaceAll("<p", "<a")
					.replaceAll("</p>", "<br/></a>")
					.replace("<br/><br/>", "<br/>")
					.replace("<br><br/>", "<br/>")
				)
			) : html;
	}
}
