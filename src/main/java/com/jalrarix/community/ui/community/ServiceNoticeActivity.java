/*
 * Shows the current community's notices in a paged pull-to-refresh list and lets the user upload
 * photos of a notice for an administrator to review. On start, doLogin sends the user to the login
 * or user-info screen for a result until they are logged in and have a community id, and only then
 * loads the first page. Header and footer pulls set listRefresh.refresh and start a
 * ServiceNoticeEvent that fetches listRefresh.page. The top bar button resets the album selection
 * and opens a picture chooser, and the picture callbacks from the base class pass the chosen
 * images to takeNoticeAsyncTask for upload.
 */
package com.jalrarix.community.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.ServiceNotice;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.ui.BaseEditPictureActivity;
import com.jalrarix.community.ui.adapter.ServiceNoticeListAdapter;
import com.jalrarix.community.ui.dialog.ChoosePicDialog;
import com.jalrarix.community.ui.picture.AlbumInitHelper;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.user.UserInfoActivity;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍公告
 *
 */
public class ServiceNoticeActivity extends BaseEditPictureActivity implements
        View.OnClickListener {

    PullToRefreshListView listView;
    ServiceNoticeListAdapter adapter;
    Topbar topbar;
    /**
     * Shared with each ServiceNoticeEvent: refresh picks a reload or an append, and page is read
     * as the page to fetch.
     */
    RefreshInfo listRefresh = new RefreshInfo();
    TextView right_text_button;
    CommunityApplication mApp;
    /**
     * Number of images delivered by the last album pick or edit callback.
     */
    int count = 0;
    /**
     * Images sent by the next upload, either the album's chosen list or a one-item list from the
     * camera.
     */
    List<ImageItem> imgItems;
    ChoosePicDialog choosePicDialog;
    /**
     * Request codes that onActivityResult matches to decide whether to retry doLogin or close the
     * screen.
     */
    private final int REQUEST_LOGIN = 101;
    private final int REQUEST_COMMUNITY = 102;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.service_notice_layout);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.head_view);
        topbar.setTitle(R.string.text_notice);
        topbar.setRightButton("拍公告");
        topbar.setRightListener(ServiceNoticeActivity.this);
        adapter = new ServiceNoticeListAdapter(this);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setAdapter(adapter);
        listView.getActureListView().setDivider(
                getResources().getDrawable(R.drawable.divider));
        listView.getActureListView().setSelector(
                getResources().getDrawable(R.color.full_transparent));
        listView.getActureListView().setFooterDividersEnabled(false);

        // A header pull reloads from the start and a footer pull loads the next page.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                getMoreData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                // The click position is used directly as the index into the adapter's list to look
                // up the notice id passed to the detail screen.
                intent.putExtra("notice_detial_id",
                        adapter.getList().get(position).getN_id());
                intent.setClass(ServiceNoticeActivity.this,
                        NoticeDetialActivity.class);
                startActivity(intent);
            }
        });

    }


    @Override
    protected void initData() {
        imgItems = new ArrayList<ImageItem>();
        mApp = (CommunityApplication) mApplication;
        // The list is loaded only through doLogin, so a user without a session or community never
        // triggers a fetch here.
        doLogin();

    }

    /**
     * Three outcomes: not logged in opens LoginActivity, logged in with a null community or null
     * c_id opens UserInfoActivity, and otherwise the first page is loaded. For example, a user
     * with no community goes to UserInfoActivity with 102, and returning with RESULT_OK calls
     * doLogin again, which loads the list once c_id is set.
     */
    private void doLogin() {
        if (!mApp.isLogined()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, REQUEST_LOGIN);
        } else {
            if (CommunityApplication.getInstance().getUser_2().getU_community() == null
                    || CommunityApplication.getInstance().getUser_2()
                    .getU_community().getC_id() == null) {
                Intent intent = new Intent(this, UserInfoActivity.class);
                startActivityForResult(intent, REQUEST_COMMUNITY);
            } else {
                refreshData();
            }
        }
    }

    @Override
    protected void afterGetPicture(List<ImageItem> imageItems) {
        // count comes from the list passed in, but the upload sends AlbumInitHelper's chosen list
        // instead.
        count = imageItems.size();
        imgItems = AlbumInitHelper.getChoosedPicList();
        new takeNoticeAsyncTask(this, imgItems).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK for either request closes the screen, so the list is
        // never shown without a login and a community.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_LOGIN) {
                doLogin();
            } else if (requestCode == REQUEST_COMMUNITY) {
                doLogin();
            }
        } else {
            if (requestCode == REQUEST_LOGIN || requestCode == REQUEST_COMMUNITY) {
                finish();
            }
        }

    }

    @Override
    protected void afterTakePicture(ImageItem imageItem) {
        // The list is emptied first so that only the newly taken photo is uploaded and not earlier
        // picks.
        if (imgItems != null) {
            imgItems.clear();
        } else {
            imgItems = new ArrayList<ImageItem>();
        }

        imgItems.add(imageItem);
        // The session is checked again here because it may have ended while the camera was open,
        // and in that case a toast asks the user to log in again.
        if (!CommunityApplication.getInstance().isLogined()) {
            ActivityUtil.showToast(ServiceNoticeActivity.this, "请重新登录");
        } else {
            new takeNoticeAsyncTask(this, imgItems).execute();
        }
    }

    @Override
    protected void afterEditPictureList(List<ImageItem> imageItems) {
        count = imageItems.size();
        super.afterEditPictureList(imageItems);
        // The album's chosen list is read only after the base class has handled the edited list.
        imgItems = AlbumInitHelper.getChoosedPicList();
        new takeNoticeAsyncTask(this, imgItems).execute();
    }

    /**
     * Uploads the images with the user and community ids. A result of 1 shows the thank-you toast,
     * any other value shows the publish error, and a null result shows nothing.
     */
    private class takeNoticeAsyncTask extends
            CommunityAsyncTask<HasHeadResult> {
        List<ImageItem> imageItems;

        public takeNoticeAsyncTask(Context context, List<ImageItem> imageItems) {
            super(context);
            this.imageItems = imageItems;
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            if (result != null) {
                if (result.getResult() == 1) {
                    ActivityUtil.showToast(ServiceNoticeActivity.this,
                            "感谢您的上传，管理员审核后将发布此公告。"
                    );
                } else {
                    ActivityUtil.showToast(ServiceNoticeActivity.this, R.string.text_second_hand_publish_error);
                }
            }
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            String u_id = ((CommunityApplication) mApplication).getUser_2().getU_id();
            // getU_community() is dereferenced without a check, which relies on doLogin having
            // confirmed a community before any upload can start.
            String c_id = ((CommunityApplication) mApplication).getUser_2().getU_community().getC_id();
            return ((CommunityApplication) mApplication).getApi().postTakeNoticePublish(u_id,this.imageItems,c_id);
        }
    }

    @Override
    protected void clean() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    /**
     * A list load needs a login, so without one it only shows a toast asking the user to log in
     * first.
     */
    private void doTask() {
        if (!CommunityApplication.getInstance().isLogined()) {
            ActivityUtil.showToast(ServiceNoticeActivity.this, "请先登录");
        } else {
            new ServiceNoticeEvent(this, listView, listRefresh, adapter)
                    .execute();
        }

    }

    private void refreshData() {
        listRefresh.refresh = true;
        doTask();
    }

    private void getMoreData() {
        listRefresh.refresh = false;
        doTask();
    }

    /**
     * The list view, listRefresh and adapter are handed to BaseListAsyncTask, and this subclass
     * supplies the fetch and the empty view.
     */
    private class ServiceNoticeEvent extends
            BaseListAsyncTask<ServiceNotice> {

        public ServiceNoticeEvent(Context context,
                                  PullToRefreshListView listView, RefreshInfo listRefresh,
                                  BaseListAdapter<ServiceNotice> adapter) {
            super(context, listView, listRefresh, adapter);
        }

        @Override
        protected void onAfterRefresh(List<ServiceNotice> v) {
            super.onAfterRefresh(v);
            // After every refresh, a new empty view is built with the no-notice text and its image
            // hidden, and it replaces the one set before.
            EmptyView emptyView = new EmptyView(context);
            emptyView.setupView(0, R.string.apply_notice_nodata, 0);
            emptyView.findViewById(R.id.iv_nodata).setVisibility(View.GONE);
            ServiceNoticeActivity.this.listView.setEmptyView(emptyView);
        }

        @Override
        public List<ServiceNotice> onDoInBackgroup()
                throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            // Fetches page listRefresh.page of the notices for the user's community and returns
            // only its data list.
            String c_id = ((CommunityApplication) mApplication).getUser_2()
                    .getU_community().getC_id();
            return ((CommunityApplication) mApplication).getApi()
                    .getNoticeList(c_id, listRefresh.page, "1").getData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_button:
                // Clears album state and unselects every previously chosen picture so that a new
                // notice starts with an empty selection.
                AlbumInitHelper.clearData();
                if (AlbumInitHelper.getChoosedPicList().size() != 0) {
                    for (ImageItem imageItem : AlbumInitHelper
                            .getChoosedPicList()) {
                        imageItem.setSelected(false);
                    }
                    AlbumInitHelper.getChoosedPicList().clear();
                    AlbumInitHelper.clearChooseList();
                }

                choosePicDialog = new ChoosePicDialog(
                        ServiceNoticeActivity.this);
                // The chooser gets a picture size of 4 before it is shown, and its result returns
                // through the picture callbacks above.
                choosePicDialog.setPictureSize(4);
                choosePicDialog.show();
                break;
        }
    }

}
