/*
 * Declares a CommonAsyncTask whose result is a CommonHttpParam wrapping a list of HomeAdImg. Its
 * fetch and after-result hooks are overridden, with the after-result hook left empty.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.HomeAdImg;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;

import java.util.List;

public class GetHomeAdImgTask extends CommonAsyncTask<CommonHttpParam<List<HomeAdImg>>> {

    public GetHomeAdImgTask(Context context) {
	// Uses the Context-only base constructor, so no loading text resource is given, unlike sibling
	// tasks that pass R.string.loading.
	super(context);
    }
    @Override
    public CommonHttpParam<List<HomeAdImg>> onDoInBackgroup()
	    throws NetworkUnavailableException, HtppApiException,
	    HttpParseException {
	return null;
    }

    @Override
    public void onAfterDoInBackgroup(CommonHttpParam<List<HomeAdImg>> result) {
    }
}
