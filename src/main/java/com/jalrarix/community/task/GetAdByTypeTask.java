/*
 * Fetches the guide ad for a given type and, when the server returns result 1, shows its image in
 * the Activity's AdView. Nothing happens if the context is not an Activity, the layout has no
 * adview, or the response carries no data.
 */
package com.jalrarix.community.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.GuideAd;
import com.jalrarix.community.ui.view.AdView;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;

public class GetAdByTypeTask extends
		CommonAsyncTask<CommonHttpParam<GuideAd>> {

	String a_type;

	public GetAdByTypeTask(Context context, String a_type) {
		super(context, 0);
		this.a_type = a_type;
	}

	@Override
	public void onAfterDoInBackgroup(CommonHttpParam<GuideAd> r) {
		if (r.getResult() == 1) {
			if (context instanceof Activity) {
				AdView adView = (AdView) ((Activity) context)
						.findViewById(R.id.adview);
				// Both the view and the ad data are checked, since the current layout may not
				// contain R.id.adview.
				if (adView != null && r.getData() != null) {
					adView.setImageResource(r.getData().getA_img());

				}
			}
		}
	}

	@Override
	public CommonHttpParam<GuideAd> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
		return CommunityApplication.getInstance().getApi()
				.getAdByType(a_type);
	}
}
