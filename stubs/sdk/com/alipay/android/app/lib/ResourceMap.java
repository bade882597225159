// Stand-in for the Alipay SDK's ResourceMap: the layout and view ids of the pay page, from the app's resources.
package com.alipay.android.app.lib;

import com.jalrarix.community.R;

public class ResourceMap {

	public static int getLayout_pay_main() {
		return R.layout.pay_main;
	}

	public static int getId_webView() {
		return R.id.webView;
	}

	public static int getId_btn_refresh() {
		return R.id.btn_refresh;
	}
}
