/*
 * Declares an activity whose three setup hooks have empty bodies, so it sets no layout and loads
 * no data.
 */
package com.jalrarix.community.ui.personal;

import android.os.Bundle;

import com.jalrarix.core.activity.BaseCommonActivity;

public class MyCardPayOrderActivity extends BaseCommonActivity {

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData() {

    }
}
