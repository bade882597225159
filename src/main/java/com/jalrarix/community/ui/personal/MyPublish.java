/*
 * Lists the signed-in user's own published neighbourhood posts in a pull-to-refresh fragment and
 * lets the user pick several for deletion. Loading goes through refresh(), which runs
 * GetAroundInfo with the user id as a request parameter. A tap on a row either opens the matching
 * detail screen or, in edit mode, toggles that row's selection. Edit mode is tracked by
 * isEditState together with the two-page ViewSwitcher, and chooseNum, chooseMap and the delete_num
 * label must always change together. Deletion runs MyPublishDeleteTask, which turns the chosen
 * indices into ids and, on success, flips the switcher back and clears the selection.
 */
package com.jalrarix.community.ui.personal;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.OnListFragmentItemClickListener;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.MyPublishInfo;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.GetAroundInfo;
import com.jalrarix.community.ui.adapter.MyPublishAdapter;
import com.jalrarix.community.ui.around.CarpoolDetailsActivity;
import com.jalrarix.community.ui.around.HouseKeepingDetailActivity;
import com.jalrarix.community.ui.around.ParentChildDetailActivity;
import com.jalrarix.community.ui.around.PetsDetailsActivity;
import com.jalrarix.community.ui.around.PrivateTeacherDetailsActivity;
import com.jalrarix.community.ui.around.SecondHandDetialActivity;
import com.jalrarix.community.ui.fragment.RefreshListFragment;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的发布页.
 */
public class MyPublish extends BaseCommonActivity implements OnListFragmentItemClickListener,OnClickListener{

    private RefreshInfo refreshInfo;
    private RefreshListFragment<MyPublishInfo> myPublishRefreshListFragment;
    private Map<String,String> customParams;
    private MyPublishAdapter adapter;
    private User user;
    private TextView delete_num;
    private Button delete,ok;
    private ViewSwitcher vs;
    private Topbar topbar;
    /**
     * Number of rows currently chosen; kept equal to the count of true values in chooseMap and
     * shown in delete_num.
     */
    private int chooseNum = 0;
    /**
     * Keys are data indices (list position minus one) and values say whether that row is chosen;
     * deselected rows stay as false entries rather than being removed.
     */
    private SparseBooleanArray chooseMap = new SparseBooleanArray();
    /**
     * True while the delete page of the ViewSwitcher is showing; back, OK and a successful delete
     * all reset it.
     */
    private boolean isEditState = false;
    @Override
    public void onBackPressed() {
        // In edit mode, back leaves edit mode and clears the selection instead of closing the
        // screen.
        if (isEditState) {
            backInit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.mypublish_layout);
    }

    @Override
    protected void initView() {
        vs = (ViewSwitcher) findViewById(R.id.my_publish_vs);
        ok = (Button) findViewById(R.id.my_publish_ok);
        ok.setOnClickListener(this);
        delete_num = (TextView) findViewById(R.id.my_publish_delete_num);
        delete = (Button) findViewById(R.id.my_publish_delete);
        delete.setOnClickListener(this);
        // The fade animations make each showNext between the normal page and the delete page
        // cross-fade.
        Animation in = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
        Animation out = AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
        vs.setInAnimation(in);
        vs.setOutAnimation(out);
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle(R.string.text_mypublish);
        topbar.setRightButton(R.string.text_compile);
        topbar.setRightListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Entering edit mode shows the current count and flips to the switcher's other
                // page; the switcher holds two pages, so the next showNext in backInit or
                // successDeleteInit flips back.
                isEditState = true;
                delete_num.setText("" + chooseNum);
                vs.showNext();
            }
        });
    }

    @Override
    protected void initData() {
        user = ((CommunityApplication)mApplication).getUser_2();
        // Without a non-empty user id nothing is built, so adapter, refreshInfo and the fragment
        // stay null and only a toast is shown.
        if (user != null && user.getU_id()!=null && !"".equals(user.getU_id())) {
            refreshInfo = new RefreshInfo();
    
            myPublishRefreshListFragment = new RefreshListFragment<MyPublishInfo>();
            myPublishRefreshListFragment.setDontNeedDivider(true);
            myPublishRefreshListFragment.setHeadviewShow(true);
            myPublishRefreshListFragment.setDiliverHeight((int)getResources().getDimension(R.dimen.around_list_div));
            customParams = new HashMap<String, String>();
            // These parameters go with every page request; the method name and the user id select
            // this user's posts.
            customParams.put("method", "user.getPublishCommunityNearInfoList");
            customParams.put("u_id", user.getU_id());
            getSupportFragmentManager().beginTransaction().add(R.id.fl_list, myPublishRefreshListFragment).commit();
            adapter = new MyPublishAdapter(this);
            myPublishRefreshListFragment.setAdapter(adapter);
            myPublishRefreshListFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                @Override
                public void onHeaderRefresh() {
                    // A header pull reloads from the start and a footer pull loads the next page;
                    // RefreshInfo.refresh carries that choice into GetAroundInfo.
                    refreshInfo.refresh = true;
                    refresh();
                }
    
                @Override
                public void onFooterRefresh() {
                    refreshInfo.refresh = false;
    
                    refresh();
                }
            });
            myPublishRefreshListFragment.setOnItemClickListener(this);
        }else{
        	ActivityUtil.showToast(this, R.string.msg_no_login);
        }
    }

    /**
     * Any selection is cleared before loading, since the chosen indices would no longer match the
     * rows once the list changes; edit mode itself stays on.
     */
    private void refresh() {
        refreshInit();
        new GetAroundInfo<MyPublishInfo>(this, myPublishRefreshListFragment, refreshInfo, customParams,
                new MyPublishInfo()) {

            @Override
            protected void onAfterRefresh(List<MyPublishInfo> v) {
                // An empty or missing page shows the no-data message in the fragment.
                if (v == null || v.size() == 0) {
                    setEmptyView(R.string.mypublish_nodata);
                }
            }
        }.execute();
    }

    @Override
    public void onItemClickListener(Fragment listFragment, View view, int position, long id) {
        // The list has its head view turned on, so row positions are one ahead of data indices:
        // position 1 is data index 0.
        int i = position - 1;
        if (isEditState) {
            // Toggles the row: an absent key counts as not chosen, so the first tap chooses it,
            // increments chooseNum and sets the highlight foreground; a second tap reverses both.
            boolean isChoose = !chooseMap.get(i, false);
            if (isChoose) {
                chooseNum++;
                ((FrameLayout) view.findViewById(R.id.root_view_fl))
                        .setForeground(getResources().getDrawable(R.drawable.select_font_bg));
            } else {
                chooseNum--;
                ((FrameLayout) view.findViewById(R.id.root_view_fl))
                        .setForeground(new ColorDrawable(android.R.color.transparent));
            }
            chooseMap.put(i, isChoose);
            delete_num.setText("" + chooseNum);
            // After a single toggle the map is handed to the adapter with animate false; the reset
            // paths pass true.
            adapter.notifyDataSetChanged(chooseMap, false);
        } else {
            // Outside edit mode, a tap opens the detail screen for the post's category.
            if (myPublishRefreshListFragment == listFragment) {
                MyPublishInfo info = myPublishRefreshListFragment.getItemData(i);
                Intent intent = new Intent();
                // getInfoType returns the index in MyPublishAdapter.KEYWORD, so these case numbers
                // depend on that array's order; an unknown type gives -1, reaches default and
                // opens nothing.
                switch (getInfoType(info.getInfo_type())) {
                    case 0://搭顺/搭人
                        intent.setClass(this, CarpoolDetailsActivity.class);
                        intent.putExtra("around_id", info.getCp_id());
                        intent.putExtra("around_type", info.getCp_type());
                        break;
                    case 1://二手信息
                        intent.setClass(this, SecondHandDetialActivity.class);
                        intent.putExtra("second_hand_id", info.getSh_id());
                        break;
                    case 2://家政服务
                        intent.setClass(this, HouseKeepingDetailActivity.class);
                        intent.putExtra("around_id", info.getHk_id());
                        intent.putExtra("around_type", info.getHk_type());
                        break;
                    case 3://宠物信息
                        intent.setClass(this, PetsDetailsActivity.class);
                        intent.putExtra("around_id", info.getPet_id());
                        intent.putExtra("around_type", info.getPet_type());
                        break;
                    case 4://私人家教
                        intent.setClass(this, PrivateTeacherDetailsActivity.class);
                        intent.putExtra("around_id", info.getTutor_id());
                        intent.putExtra("around_type", info.getTutor_type());
                        break;
                    case 5://亲子信息
                        intent.setClass(this, ParentChildDetailActivity.class);
                        intent.putExtra("around_id", info.getPc_id());
                        break;
                    default:
                        return;
                }
    
                startActivity(intent);
            }
        }
    }

    /**
     * Linear search of MyPublishAdapter.KEYWORD; for example, a type equal to KEYWORD[2] returns
     * 2. A null info_type matches nothing and yields -1.
     */
    private int getInfoType(String info_type) {
        // 判断消息类型。
        int i = 0;
        for (; i < MyPublishAdapter.KEYWORD.length; i++) {

            if (MyPublishAdapter.KEYWORD[i].equals(info_type)) {
                return i;
            }
        }

        // 未知类型
        return -1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.my_publish_ok:
            onBackPressed();
            break;
        case R.id.my_publish_delete:
            // Delete with nothing chosen only shows a toast.
            if (chooseNum == 0) {
                ActivityUtil.showToast(this, "请选择要删除的发布信息");
                return;
            }
            // The task receives the same chooseMap instance that the screen keeps editing.
            new MyPublishDeleteTask(chooseMap).execute();
            break;
        default:
            break;
        }
    }

    /**
     * Deletes all chosen posts in one server call and shows the loading text while it runs.
     */
    class MyPublishDeleteTask extends CommunityAsyncTask<HasHeadResult> {

        private SparseBooleanArray chooseMap;

        public MyPublishDeleteTask(SparseBooleanArray chooseMap) {
            super(MyPublish.this, R.string.text_loading);
            this.chooseMap = chooseMap;
        }

        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            List<String> list_ids = new ArrayList<String>();
            // Walks every stored key, including false ones, and keeps only chosen indices; for
            // example, {0:true, 3:false, 5:true} sends the ids of adapter rows 0 and 5.
            for (int i = 0; i < chooseMap.size(); i++) {
                int position = chooseMap.keyAt(i);
                if (chooseMap.get(position, false)) {
                    list_ids.add(adapter.getList().get(position).getC_near_info_id());
                }
            }
            String[] ids = list_ids.toArray(new String[list_ids.size()]);
            HasHeadResult result = null;
            try {
                result = ((CommunityApplication)mApplication).getApi().deleteMyPublish(user.getU_id(), ids);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            // The result is turned into a string before comparing, so both a numeric 1 and the
            // text "1" count as success.
            if ("1".equals(result.getResult()+"")) {
                successDeleteInit();
            } else {
                // On failure the server's message is shown, and edit mode and the selection stay
                // as they were, so the user can retry.
                ActivityUtil.showToast(MyPublish.this, result.getMsg());
            }
        }
    }

    /**
     * Only clears the selection; unlike backInit, it leaves the switcher page and isEditState
     * alone.
     */
    private void refreshInit() {
        if (isEditState) {
            init(false);
        }
    }

    /**
     * Flips the switcher first, then leaves edit mode, then clears the selection with animation.
     */
    private void backInit() {
        vs.showNext();
        isEditState = false;
        init(true);
    }

    /**
     * Resets the count, the label and the map together; the adapter check covers the not-signed-in
     * case, where no adapter was made.
     */
    private void init(boolean animate) {
        chooseNum = 0;
        delete_num.setText("" + chooseNum);
        chooseMap.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged(chooseMap, animate);
    }

    /**
     * The adapter is notified while the selection is still in the map, and only then is the map
     * cleared.
     */
    private void successDeleteInit() {
        vs.showNext();
        isEditState = false;
        chooseNum = 0;
        delete_num.setText("" + chooseNum);
        if (adapter != null)
            adapter.notifyDataSetChanged(chooseMap, true);
        chooseMap.clear();
    }
}
