/*
 * Shows the personal barcode layout under a titled top bar; InviteActivity's share UI opens it. It
 * loads no data.
 */
package com.jalrarix.community.ui.personal;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.jalrarix.community.R;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;

public class InviteCreatActivity extends BaseCommonActivity {

    private Bitmap mIcon;
    private Topbar topbar;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_invite_personal_barcode);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle(R.string.text_invite_mine);
    }

    @Override
    protected void initData() {
    }
}
