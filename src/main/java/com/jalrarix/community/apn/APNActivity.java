/*
 * Opened from a push notification; it immediately routes the user somewhere and then closes
 * itself. The JSON payload in the NOTIFICATION_DATA extra is unescaped, mapped onto a
 * HomeEntrances object and passed to HomeJumpUtil. If there is no payload, or parsing or the jump
 * throws, HomeActivity is started, but only when it is not already in the foreground.
 */
package com.jalrarix.community.apn;

import android.content.Intent;
import android.os.Bundle;

import com.jalrarix.community.model.HomeEntrances;
import com.jalrarix.community.ui.HomeActivity;
import com.jalrarix.community.ui.util.HomeJumpUtil;
import com.jalrarix.community.ui.util.ReflectUtil;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.util.ActivityUtil;

public class APNActivity extends BaseCommonActivity {
	public static final String INTENT_IS_APN = "is_apn";
	public static final int GROUP = 9;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void initData() {
		String push_data = getIntent().getStringExtra("NOTIFICATION_DATA");

		if (push_data != null) {
			// undo the escaping applied to the pushed JSON payload
			push_data = push_data.replace("\\\"", "\"");
			push_data = push_data.replace("\\\\u", "\\u");

			try {
				HomeEntrances pushEntrances = (HomeEntrances) ReflectUtil.init(new JSONObject(push_data), HomeEntrances.class);
				HomeJumpUtil.doWithEntrances(APNActivity.this,pushEntrances);
			} catch (Exception e) {
				CorePreferences.ERROR(e);
				if (!ActivityUtil.isAppOnForeground(APNActivity.this,HomeActivity.class.getName())){
					Intent i =new Intent(APNActivity.this,HomeActivity.class);
					startActivity(i);
				}					
			} 
		} else {
			if (!ActivityUtil.isAppOnForeground(APNActivity.this,HomeActivity.class.getName())){
				Intent i =new Intent(APNActivity.this,HomeActivity.class);
				startActivity(i);
			}
		}
		// Reached on every path, because all exceptions are caught above.
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
