/*
 * Shows the detail page of one second-hand trade item. preparedCreate reads the item id from the
 * launching intent, and initData starts GetSecondhandDetialTask, whose result goes to initResult.
 * initResult fills the inflated header view, then builds the reply list fragment and the bottom
 * bar. The header view first_item is not attached to the activity layout; it is handed to
 * AroundDetailsAdapter. The top bar's right button opens a TitlePopup whose positions 0 to 3 mean
 * share, favourite, complain and mark-as-traded, and isFav is set from the loaded item and flipped
 * in dealFavourite. onActivityResult resends a favourite after login request 102, opens the reply
 * screen after login request 103, and otherwise reloads replies on success.
 */
package com.jalrarix.community.ui.around;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TableRow;
import android.widget.TextView;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.PersonalFavouriteListener;
import com.jalrarix.community.model.ActionItem;
import com.jalrarix.community.model.AroundReplyInfo;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.SecondHand;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.CommunityAsyncTask;
import com.jalrarix.community.task.GetAroundInfo;
import com.jalrarix.community.task.PersonalFavouriteTask;
import com.jalrarix.community.task.ReportAsyncTask;
import com.jalrarix.community.tool.LoginManager;
import com.jalrarix.community.tool.ShareOperation;
import com.jalrarix.community.tool.TitlePopup;
import com.jalrarix.community.ui.PictureViewPagerActivity;
import com.jalrarix.community.ui.adapter.AroundDetailsAdapter;
import com.jalrarix.community.ui.adapter.ImageItemGridAdapter;
import com.jalrarix.community.ui.fragment.AroundDetailsFragment;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.view.AroundBottonBar;
import com.jalrarix.community.ui.view.BusinessCardView;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.NoScrollGridView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;

/**
 * 二手交易详情页
 */
public class SecondHandDetialActivity extends BaseCommonActivity implements View.OnClickListener,
		PersonalFavouriteListener{
    /**
     * Same value, 103, that onActivityResult compares as a literal for the reply-after-login path.
     */
    public static final int SECONDHAND_DETIAL = 103;
    /**
     * Intent extra key; preparedCreate reads the item id as a String under this key.
     */
    public static final String SECOND_HAND_ID = "second_hand_id";
    /**
     * 是否收藏
     */
    boolean isFav = false;
    /**
     * Bottom bar from the activity layout; initBottonBar attaches the reply, chat and call actions
     * to it once the item is loaded.
     */
    AroundBottonBar bottonBar;
    /**
     * 二手交易id
     */
    String c_near_info_id = null;
    /**
     * Built once in initView. Each press of the right button clears and refills its items, and the
     * listener switches on item position, so the fill order decides which action each position
     * runs.
     */
    private TitlePopup titlePopup;
    /**
     * 二手详情
     */
    SecondHand secondhand;
    /**
     * 卖 交换
     */
    private String second_type;
    /**
     * 交换成功
     */
    private TableRow second_hand_tr_swop, second_hand_tr_success;
    /**
     * Its right image button sends clicks to onClick, and setIntoToBar sets its title from the
     * item type.
     */
    Topbar topbar;
    /**
     * Created in initReplyList, and used again as the target of every headRefresh.
     */
    AroundDetailsFragment detailsFragment;
    /**
     * headRefresh sets refresh to true before each reload.
     */
    RefreshInfo refreshInfo;
    /**
     * Rebuilt on every headRefresh with the method name and the current c_near_info_id.
     */
    HashMap<String, String> replyCustomParams;
    /**
     * 二手交易详情
     */
    private View first_item;
    /**
     * 标示二手交易详情
     */
    private String second_hand_id;
    /**
     * bottonbar
     */
    AroundBottonBar aroundBottonBar;
    /**
     * These text views live inside first_item, not the activity layout, so they are found through
     * first_item in initView.
     */
    TextView tv_title;
    TextView tv_desc;
    TextView tv_price;
    TextView tv_new;
    TextView tv_category;
    /**
     * Full-size images, passed to PictureViewPagerActivity. The grid is filled from getSh_thumbs,
     * and a grid click passes its position as an index into this list, so the two lists are
     * expected to line up position by position.
     */
    List<ImageItem> list;
    /**
     * 九宫格
     */
    NoScrollGridView noScrollGridView;
    /**
     * Grid adapter for the thumbnails; initResult adds the thumbs and then notifies it.
     */
    ImageItemGridAdapter adapter;
    GridView gridView_image;
    /**
     * 名片
     */
    BusinessCardView businessCardView;
    /**
     * Assigned in onClick just before the popup is shown. CarPoolSusserTask reads its id, and that
     * task is only reachable from the popup.
     */
    private User user;
    /**
     * 出售字段
     */
    final String type_sale = "1";
    /**
     * 他人的id
     */
    private String opposite_u_id;

    /**
     * Sets the layout and keeps the item id; if the extra is missing the id stays null and is
     * still passed to the detail request.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.around_details_activity);
        second_hand_id = getIntent().getStringExtra(SECOND_HAND_ID);
    }

    @Override
    protected void initView() {
        bottonBar = (AroundBottonBar) findViewById(R.id.bottonbar);
        // Inflated with no parent, so it is not on screen until initReplyList hands it to
        // AroundDetailsAdapter.
        first_item = LayoutInflater.from(SecondHandDetialActivity.this).inflate(
                R.layout.second_hand_detial_layout, null);
        tv_title = (TextView) first_item.findViewById(R.id.secondhand_details_title);
        tv_desc = (TextView) first_item.findViewById(R.id.secondhand_details_info_detail_desc);
        tv_price = (TextView) first_item.findViewById(R.id.secondhand_details_info_price);
        tv_new = (TextView) first_item.findViewById(R.id.secondhand_details_info_new);
        tv_category = (TextView) first_item.findViewById(R.id.secondhand_details_info_category);
        second_hand_tr_swop = (TableRow) first_item.findViewById(R.id.second_hand_tr_swop);
        second_hand_tr_success = (TableRow) first_item.findViewById(R.id.second_hand_tr_success);
        noScrollGridView = (NoScrollGridView) first_item.findViewById(R.id.edit_upload_photo_grid);
        businessCardView = (BusinessCardView) first_item
                .findViewById(R.id.carpool_details_info_businesscard);
        adapter = new ImageItemGridAdapter(this);
        noScrollGridView.setAdapter(adapter);
        topbar = (Topbar) findViewById(R.id.topbar);
        // Routes right-button clicks to onClick, which matches R.id.right_image_button.
        topbar.setRightImageListener(this);

        // Opens the picture viewer at the tapped position without a delete option.
        noScrollGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SecondHandDetialActivity.this,
                        PictureViewPagerActivity.class);
                // The key is spelled "postion" and the viewer must read it with the same spelling.
                intent.putExtra("postion", position);
                intent.putExtra("picture_list", (Serializable) list);
                intent.putExtra("show_delete", false);
                startActivity(intent);
            }
        });
        // The listener's positions follow the order that refeashList puts the items in.
        titlePopup = new TitlePopup(this, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                new TitlePopup.OnItemOnClickListener() {
                    @Override
                    public void onItemClick(ActionItem item, int position) {
                        switch (position) {
                        case 0:// 分享
                        	// Shares the loaded item, using the root content view as the anchor.
                        	ShareOperation.shareSecondHand(SecondHandDetialActivity.this, findViewById(android.R.id.content), secondhand);
                        	break;
                        case 1:// 收藏
                            // Stops if the login check fails or the item is not loaded yet. 102 is
                            // the request code that onActivityResult uses to send the same toggle
                            // after a successful login.
                            if (!LoginManager.isAroundFavGo(SecondHandDetialActivity.this,
                                    102) || c_near_info_id == null)
                                return;
                            // Sends !isFav, which is true to add and false to remove. isFav itself
                            // only changes in dealFavourite, once the server reports success.
                            new PersonalFavouriteTask(SecondHandDetialActivity.this, !isFav,
                                    new String[]{c_near_info_id}).execute();
                            break;
                        case 2:// 投诉
                            // The complaint is only sent after the user confirms the dialog.
                            CustomDialogUtil.showCustomerDialog(SecondHandDetialActivity.this,
                                    R.string.text_prompt, R.string.msg_complain,
                                    R.string.text_apply_submit, R.string.text_apply_cancel,
                                    new ConfirmDialogListener() {

                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            // No report is sent when no user is logged in.
                                            User reportUser = CommunityApplication.getInstance()
                                                    .getUser_2();
                                            if (reportUser == null)
                                                return;
                                            // Reports the seller's id together with the item's id
                                            // and title under the type "secondhand".
                                            new ReportAsyncTask(SecondHandDetialActivity.this,
                                                    reportUser.getU_id(),
                                                    secondhand.getSh_user().getU_id(),
                                                    "secondhand", secondhand
                                                            .getSh_id(), secondhand.getSh_title())
                                                    .execute();

                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog) {

                                        }
                                    });
                            break;
                        // Mark-as-traded; this entry exists only when onClick passes true to
                        // refeashList, which happens for the owner of an item not yet sold.
                        case 3:
                            CustomDialogUtil.showCustomerDialog(SecondHandDetialActivity.this,
                                    R.string.text_prompt, R.string.text_swop_show,
                                    R.string.text_apply_submit, R.string.text_apply_cancel,
                                    new ConfirmDialogListener() {

                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            // Runs only after the user confirms the dialog.
                                            new CarPoolSusserTask(SecondHandDetialActivity.this)
                                                    .execute();

                                        }

                                        @Override
                                        public void onNegative(DialogInterface dialog) {
                                        }
                                    });
                            break;
                        default:
                            break;
                        }
                    }
                });
    }

    /**
     * 交换成功
     * 
     */
    class CarPoolSusserTask extends CommunityAsyncTask<HasHeadResult> {

        /**
         * Shows the text_loading message while the request runs.
         */
        public CarPoolSusserTask(Context context) {
            super(context, R.string.text_loading);

        }

        /**
         * Sends the logged-in user's id and the item id. It returns null if the request throws
         * UnsupportedEncodingException.
         */
        @Override
        public HasHeadResult onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            HasHeadResult groupSubmit = null;
            try {
                groupSubmit = ((CommunityApplication) mApplication).getApi().getSecondSucces(
                        user.getU_id(), second_hand_id);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return groupSubmit;
        }

        @Override
        public void onAfterDoInBackgroup(HasHeadResult result) {
            super.onAfterDoInBackgroup(result);
            // Compares through a string, so a numeric result of 1 becomes "1" and matches.
            if ("1".equals("" + result.getResult())) {
                ActivityUtil.showToast(SecondHandDetialActivity.this, result.getMsg());
                // On success it shows the traded row, clears the popup and sets is_sell to "1".
                // The next onClick then builds the popup without the trade entry.
                second_hand_tr_success.setVisibility(View.VISIBLE);
                titlePopup.cleanAction();
                secondhand.setSh_is_sell("1");
            }

        }
    }

    @Override
    protected void initData() {
        // Sets the "more" icon before loading, so the button is visible while data arrives.
        topbar.setRightImageButton(R.drawable.titile_popup_more);
        getDetialData(second_hand_id);
    }

    /**
     * "1" gives the sale title and any other value gives the buy title; for example "2" shows
     * text_second_hand_buy.
     */
    private void setIntoToBar(String type) {
        if (type.equals(type_sale)) {
            topbar.setTitle(R.string.text_second_hand_sale);
        } else {
            topbar.setTitle(R.string.text_second_hand_buy);
        }
    }

    /**
     * When the item is not favourited, it returns RESULT_OK with the launching intent and
     * finishes. When it is favourited, the default back handling runs and sets no result here.
     */
    @Override
    public void onBackPressed() {
        if (!isFav) {
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The task calls initResult with the loaded item when it completes.
     */
    private void getDetialData(String second_hand_id) {
        new GetSecondhandDetialTask(this, second_hand_id).execute();
    }

    /**
     * 详情 界面填充
     * 
     * @param result
     */
    private void initResult(SecondHand result) {
        // A null item only shows the load_error toast, leaving every field and the popup data
        // unset.
        if (result != null) {
            secondhand = result;
            tv_title.setText(result.getSh_title());
            tv_desc.setText(result.getSh_desc());
            // Hides the price row when the price is null or blank. For sale type "1" it appends
            // the currency text, so "50" shows as "50 " plus text_apply_rmb; other types show the
            // raw price.
            if (result.getSh_price() == null || result.getSh_price().trim().equals("")) {
                TableRow second_hand_tr_price = (TableRow) first_item
                        .findViewById(R.id.second_hand_tr_price);
                second_hand_tr_price.setVisibility(View.GONE);
            } else {
                if (result.getSh_type().equals(type_sale)) {
                    String rmb = getResources().getString(R.string.text_apply_rmb);
                    tv_price.setText(result.getSh_price() + " " + rmb);
                } else {
                    tv_price.setText(result.getSh_price());
                }

            }
            // INITBAR
            setIntoToBar(result.getSh_type());
            // The swap row is shown only for "1"; null or any other value hides it.
            if (result.getSh_can_exchange() != null) {
                if (result.getSh_can_exchange().equals("1")) {
                    // 显示
                    second_hand_tr_swop.setVisibility(View.VISIBLE);
                } else {
                    // 不显示
                    second_hand_tr_swop.setVisibility(View.GONE);
                }
            } else {
                second_hand_tr_swop.setVisibility(View.GONE);
            }
            // The traded row is shown only when is_sell is "1".
            if (result.getSh_is_sell() != null) {
                if (result.getSh_is_sell().equals("1")) {
                    second_hand_tr_success.setVisibility(View.VISIBLE);
                } else {
                    second_hand_tr_success.setVisibility(View.GONE);
                }
            } else {
                second_hand_tr_success.setVisibility(View.GONE);
            }
            // Blank or null condition and category values hide their whole table row rather than
            // showing empty text.
            if (result.getSh_new() == null || result.getSh_new().trim().equals("")) {
                TableRow second_hand_tr_new = (TableRow) first_item
                        .findViewById(R.id.second_hand_tr_new);
                second_hand_tr_new.setVisibility(View.GONE);
            } else {
                tv_new.setText(result.getSh_new());
            }
            if (result.getSh_categoty_name() == null
                    || result.getSh_categoty_name().trim().equals("")) {
                TableRow second_hand_tr_new = (TableRow) first_item
                        .findViewById(R.id.second_hand_tr_category);
                second_hand_tr_new.setVisibility(View.GONE);
            } else {
                tv_category.setText(result.getSh_categoty_name());
            }

            // Only "1" sets isFav to true; any other value leaves isFav unchanged.
            if (result.getIs_faved() != null && !result.getIs_faved().trim().equals("")) {
                // 1已收藏，0未收藏
                if (result.getIs_faved().equals("1")) {
                    isFav = true;
                }
            }
            // Copies each image's path into its image path so the picture viewer can load it.
            for (ImageItem aList : result.getSh_images()) {
                aList.setImagePath(aList.getPath());
            }
            list = result.getSh_images();
            // The true flag is passed to the business card together with the seller and the post
            // time.
            businessCardView.setData(result.getSh_user(), result.getSh_time(), true);
            adapter.addAll(result.getSh_thumbs());
            adapter.notifyDataSetChanged();
            // Until this line runs the id is null, so the favourite and reply paths check for null
            // before using it.
            c_near_info_id = result.getC_near_info_id();
            // 获得评论列表
            initReplyList();
            // 底部bar
            initBottonBar(result);
        } else {
            ActivityUtil.showToast(SecondHandDetialActivity.this, R.string.load_error);
        }
    }

    /**
     * The popup items depend on the viewer. The owner (seller missing, or the seller id equals the
     * current user id) gets a trade entry only when is_sell is non-null and not "1". Everyone
     * else, and an owner whose item is already sold, gets the plain list. A guest's id is "", so a
     * guest is treated as the owner only if the seller id is also "".
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.right_image_button:
            // Without loaded data the popup cannot be built, so it shows a toast instead.
            if (secondhand == null) {
                ActivityUtil.showToast(SecondHandDetialActivity.this, R.string.load_error);
                return;
            }
            titlePopup.cleanAction();
            String u_id = "";
            user = CommunityApplication.getInstance().getUser_2();
            if (user != null) {
                u_id = user.getU_id();
            }
            if (secondhand.getSh_user() == null || secondhand.getSh_user().getU_id().equals(u_id)) {
                if (secondhand.getSh_is_sell() == null || secondhand.getSh_is_sell().equals("1")) {
                    // 我自己
                    titlePopup.refeashList(isFav);
                } else {
                    // 显示交换
                    titlePopup.refeashList(isFav, true, "交易");
                }
            } else {
                titlePopup.refeashList(isFav);
            }
            titlePopup.show(topbar);
            break;
        }
    }

    /**
     * Re-enables the right button. isFav flips only on result 1, so a failed request keeps the old
     * state.
     */
    @Override
    public void dealFavourite(HasHeadResult headResult) {
        topbar.getRightImageButton().setClickable(true);
        if (headResult.getResult() == 1) {
            if (isFav) {
            }
            isFav = !isFav;
        }
    }

    /**
     * Adds a new fragment to fl_list on each call, and initResult calls it once for each loaded
     * item.
     */
    private void initReplyList() {
        detailsFragment = new AroundDetailsFragment();
        refreshInfo = new RefreshInfo();
        getSupportFragmentManager().beginTransaction().add(R.id.fl_list, detailsFragment).commit();
        // The adapter receives first_item, so the item details are shown together with the reply
        // list.
        detailsFragment.setAdapter(new AroundDetailsAdapter(this, first_item));
        // Only pulling down from the top reloads; the footer refresh does nothing.
        detailsFragment.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                headRefresh();
            }

            @Override
            public void onFooterRefresh() {
            }
        });
    }

    /**
     * Reloads replies for the current c_near_info_id through the communityNearInfo.getReplyList
     * method, delivering them to detailsFragment.
     */
    protected void headRefresh() {
        refreshInfo.refresh = true;
        replyCustomParams = new HashMap<String, String>();
        replyCustomParams.put("method", "communityNearInfo.getReplyList");
        replyCustomParams.put("c_near_info_id", c_near_info_id);
        new GetAroundInfo<AroundReplyInfo>(this, detailsFragment, refreshInfo, replyCustomParams,
                new AroundReplyInfo()).execute();
    }

    /**
     * 评论、打电话、聊天
     * 
     * @param secondhand
     */
    private void initBottonBar(SecondHand secondhand) {
        // Reply and chat are wired only when the seller is present. Calling is wired only when the
        // contact phone is non-blank.
        final User sh_user = secondhand.getSh_user();
        if (sh_user != null) {
            opposite_u_id = sh_user.getU_id();
            bottonBar.setReplyClickListener(this, secondhand.getC_near_info_id(), opposite_u_id);
            // 私聊
            bottonBar.setTalkClickListener(SecondHandDetialActivity.this, sh_user);
        }
        // 打电话
        if (secondhand.getSh_contact_tel() != null
                && !secondhand.getSh_contact_tel().trim().equals("")) {
            bottonBar.setCallClickListener(SecondHandDetialActivity.this,
                    secondhand.getSh_contact_tel());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// After a successful login for request 102, the favourite toggle is sent again if the item
    	// is loaded.
    	if(requestCode == 102){
    		if (resultCode == Activity.RESULT_OK && LoginManager.isLogin()) {
    			if(c_near_info_id != null){
    				new PersonalFavouriteTask(SecondHandDetialActivity.this, !isFav,
    						new String[]{c_near_info_id}).execute();
    			}
    		}
    	}
        // Request 103 runs two blocks: this one may open the reply screen, and the next one keeps
        // the same result from reloading the reply list. Any change to how 103 is handled must
        // keep both effects in view.
        if (103 == requestCode) {
            if (resultCode == Activity.RESULT_OK
                    && LoginManager.isLoginCommunity(SecondHandDetialActivity.this,
                            103)) {
                if(c_near_info_id != null){
	                Intent intent = new Intent(SecondHandDetialActivity.this,
	                        AroundReplyActivity.class);
	                intent.putExtra("near_id", c_near_info_id);
	                intent.putExtra("opposite_id", opposite_u_id);
	                // The reply screen uses request code 1, so its RESULT_OK reaches the else
	                // branch below and reloads the reply list.
	                startActivityForResult(intent, 1);
                }
            }
        }
        if (103 == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The reply screen is opened by the block above; nothing else is sent here.
            }
        } else {
            // Any request code other than 103, including 102 and 1, reloads the reply list on
            // RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                headRefresh();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads one item's detail and passes its data to initResult on completion.
     */
    private class GetSecondhandDetialTask extends CommonAsyncTask<CommonHttpParam<SecondHand>> {
        /**
         * Keeps the id given to the constructor, separate from the activity's field of the same
         * name.
         */
        private String second_hand_id;

        public GetSecondhandDetialTask(Context context, String second_hand_id) {
            super(context);
            this.second_hand_id = second_hand_id;
        }

        @Override
        public void onAfterDoInBackgroup(CommonHttpParam<SecondHand> result) {
            // A missing data object reaches initResult as null, which shows the load_error toast.
            SecondHand secondhand = result.getData();
            initResult(secondhand);
        }

        @Override
        public CommonHttpParam<SecondHand> onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            CommonHttpParam<SecondHand> param = null;
            try {
                // Uses "" when nobody is logged in or the user has no id. The id is sent with the
                // item id, and initResult reads is_faved from the response.
                User user = ((CommunityApplication) mApplication).getUser_2();
                String u_id = "";
                if (user != null) {
                    if (user.getU_id() != null) {
                        u_id = user.getU_id();
                    }
                }
                param = ((CommunityApplication) mApplication).getApi()
                        .getSecondHandDetialInfo(second_hand_id, u_id);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return param;
        }
    }
}
