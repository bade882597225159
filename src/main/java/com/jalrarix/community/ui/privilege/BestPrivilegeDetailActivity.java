/*
 * Shows the detail page for one item whose id arrives in the EUGOL_ID extra. preparedCreate stores
 * that id and the current user, initView binds the views and click handlers, and initData starts
 * GetEugolDetailTask; its result goes to initInfo, which fills the page and renders the HTML price
 * and description, loading description images through getDrawalbe. onClick routes the report,
 * favourite, share, review, all-reviews, group-buy and link actions, all gated on bean having
 * loaded. Login and review screens come back through onActivityResult, which resumes the pending
 * action or reloads. isFaved and isReview decide whether onBackPressed hands RESULT_OK back to the
 * caller.
 */
package com.jalrarix.community.ui.privilege;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.interfaces.DealResultListener;
import com.jalrarix.community.model.CommonHttpParam;
import com.jalrarix.community.model.EugolBean;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.Review;
import com.jalrarix.community.model.User;
import com.jalrarix.community.task.FavEugolAsyncTask;
import com.jalrarix.community.task.ReportAsyncTask;
import com.jalrarix.community.tool.ShareOperation;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.adapter.EugolReviewAdapter;
import com.jalrarix.community.ui.group.GrouponDetailsActivity;
import com.jalrarix.community.ui.merchant.ShopAllReviewActivity;
import com.jalrarix.community.ui.merchant.ShopReviewActivity;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.util.Constant;
import com.jalrarix.community.ui.util.CustomDialogUtil;
import com.jalrarix.community.ui.util.DateUtil;
import com.jalrarix.community.ui.util.ListHeightUtils;
import com.jalrarix.community.ui.view.Topbar;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.image.ImageViewLoadListener;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.ImageLoaderUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class BestPrivilegeDetailActivity extends BaseCommonActivity implements View.OnClickListener {
    /**
     * Intent extra key for the item id; the value is kept as a string, sent to the API and
     * favourite task, and parsed as an int only in isReview.
     */
    public static final String EUGOL_ID = "homemaking_id";
    /**
     * Request codes for startActivityForResult; onActivityResult switches on these three values,
     * so they must stay distinct (101, 100 and 2).
     */
    private static final int FAV_ID = 101;
    private static final int LOGIN_ID = 100;
    public static final int SHOPREVIEW_FAVOURITE = 2;

    LinearLayout layout_comment_show;

    ListView bp_listView;

    /**
     * Screen scale factor, read once at creation; the description image getter multiplies
     * intrinsic image sizes by it when it is at least 1.
     */
    private float density;
    private String eugol_id;
    /**
     * Stays null until a load returns data; onClick shows a load-error toast while it is null, and
     * the image getter appends description images to it.
     */
    private EugolBean bean;
    private TextView e_name, e_number, e_original_number, e_comment_nums, e_c_name, e_describe;
    private ImageView e_head, img_Collection;
    private TextView textview_collection;
    private LinearLayout detailshow, eugol_info_desc, bp_linearlayout_review;
    private TextView e_time, e_clause;
    private EugolReviewAdapter adapter;

    private User user;
    private RelativeLayout relativelayout_Collection, relativelayout_Share, relativelayout_Review, e_groupon,
            relativelayout_allreview, e_link;
    private TextView e_c_vip;

    private Topbar topbar;

    /**
     * Either flag being true makes onBackPressed finish with RESULT_OK instead of a plain back.
     */
    private boolean isFaved = false;
    private boolean isReview = false;

    /**
     * Replaced with a fresh loader on every getDrawalbe call.
     */
    private AsyncImageLoader mAil;
    private TextView e_discount;
    private TextView e_other_price;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.bestprivlege_detail_activity);
        // The id is reused by the reload after a review, by the favourite task, by the all-reviews
        // screen and by isReview.
        eugol_id = getIntent().getStringExtra(EUGOL_ID);
        // User snapshot taken once at creation; the report, favourite and detail-load calls read
        // this field, not the application's current state.
        user = ((CommunityApplication) mApplication).getUser_2();
        density = CommunityApplication.getInstance().getDensity();
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        topbar.setTitle(R.string.privlege_title_info);
        detailshow = (LinearLayout) findViewById(R.id.detailshow);
        eugol_info_desc = (LinearLayout) findViewById(R.id.eugol_info_desc);
        bp_linearlayout_review = (LinearLayout) findViewById(R.id.bp_linearlayout_review);
        // The detail container stays hidden until initInfo gets non-null data, so nothing
        // half-filled shows while loading.
        detailshow.setVisibility(View.GONE);

        e_name = (TextView) findViewById(R.id.e_name);
        e_number = (TextView) findViewById(R.id.e_number);
        e_original_number = (TextView) findViewById(R.id.e_original_number);
        e_c_name = (TextView) findViewById(R.id.e_c_name);
        e_comment_nums = (TextView) findViewById(R.id.e_comment_nums);
        e_describe = (TextView) findViewById(R.id.e_describe);
        e_groupon = (RelativeLayout) findViewById(R.id.e_groupon);
        e_groupon.setOnClickListener(this);
        e_head = (ImageView) findViewById(R.id.e_img);
        textview_collection = (TextView) findViewById(R.id.textview_collection);
        img_Collection = (ImageView) findViewById(R.id.img_Collection);
        relativelayout_Collection = (RelativeLayout) findViewById(R.id.relativelayout_Collection);
        relativelayout_Share = (RelativeLayout) findViewById(R.id.relativelayout_share);
        relativelayout_Review = (RelativeLayout) findViewById(R.id.relativelayout_review);
        relativelayout_Collection.setOnClickListener(this);
        relativelayout_Share.setOnClickListener(this);
        relativelayout_Review.setOnClickListener(this);
        relativelayout_allreview = (RelativeLayout) findViewById(R.id.relativelayout_allreview);
        relativelayout_allreview.setOnClickListener(this);
        e_link = (RelativeLayout) findViewById(R.id.e_link);
        e_link.setOnClickListener(this);

        bp_listView = (ListView) findViewById(R.id.bp_listview_review);
        e_discount = (TextView) findViewById(R.id.e_discount);
        e_other_price = (TextView) findViewById(R.id.e_other_price);

        // The top bar's right button is the report action; onClick handles it under the
        // R.id.right_button case.
        topbar.setRightButton(R.string.privlege_report_right);
        topbar.setRightListener(this);

    }

    @Override
    protected void initData() {
        // Starts the first load; the same task is started again from onActivityResult after a
        // review is posted.
        new GetEugolDetailTask(BestPrivilegeDetailActivity.this, eugol_id).execute();
    }

    /**
     * Fetches the item detail off the main thread and hands the bean to initInfo once it finishes.
     */
    class GetEugolDetailTask extends CommonAsyncTask<CommonHttpParam<EugolBean>> {
        private String e_id;

        public GetEugolDetailTask(Context context, String e_id) {
            super(context, R.string.loading);
            this.e_id = e_id;
        }

        @Override
        public CommonHttpParam<EugolBean> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException,
                HttpParseException {
            CommonHttpParam<EugolBean> param = null;
            try {
                // An empty string is sent as the user id when no user is stored.
                param = ((CommunityApplication) mApplication).getApi().getEugolDetialInfo(e_id,
                        user == null ? "" : user.getU_id());
            } catch (UnsupportedEncodingException e) {
            }
            return param;
        }

        @Override
        public void onAfterDoInBackgroup(CommonHttpParam<EugolBean> result) {
            // initInfo ignores null data, so the detail container stays hidden.
            initInfo(result.getData());
        }

    }

    /**
     * Fills every view from the bean and stores it in the bean field. It runs after each load and
     * again from getDrawalbe's callback whenever an image arrives, so each step sets text, icons
     * and adapter afresh rather than appending.
     */
    private void initInfo(EugolBean result) {
        if (result != null) {
            bean = result;
            detailshow.setVisibility(View.VISIBLE);

            String pricehtml = result.getE_other_price();
            // A non-empty price string is parsed as HTML with URLImageParser as the image getter
            // bound to e_other_price; an empty or null one hides that view.
            if (pricehtml != null && !pricehtml.equals("")) {
                URLImageParser other_price = new URLImageParser(BestPrivilegeDetailActivity.this, e_other_price);
                Spanned htmlSpanPrice = Html.fromHtml(pricehtml, other_price, null);
                e_other_price.setText(htmlSpanPrice);
            } else {
                e_other_price.setVisibility(View.GONE);
            }
            // The group-buy row is shown only when the group id is present and not "0"; for
            // example "0" hides it and "15" shows it.
            if (result.getE_g_id() != null && !result.getE_g_id().equals("0")) {
                e_groupon.setVisibility(View.VISIBLE);
            } else {
                e_groupon.setVisibility(View.GONE);
            }
            String url = result.getE_img();
            // A null or empty image URL shows the default drawable directly instead of calling the
            // loader.
            if (url == null || "".equals(url)) {
                e_head.setImageResource(R.drawable.intergral_default);
            } else {
                ImageLoaderUtil.getInstance().displayImage(url, e_head, R.drawable.intergral_default);
            }
            // e_fav equal to 1 shows the already-favourited label and pressed icon; any other
            // value shows the add state. updateFav applies the same mapping after a toggle.
            if (result.getE_fav() == 1) {
                
                textview_collection.setText(R.string.text_collection_no);
                img_Collection.setImageResource(R.drawable.icon_shop_review_collection_press);
            } else {
                textview_collection.setText(R.string.text_collection);
                img_Collection.setImageResource(R.drawable.icon_shop_review_collection);
            }
            e_name.setText(result.getE_name());
            e_number.setText(result.getE_price() + "元");
            e_original_number.setText("原价" + result.getE_original_price() + "元");
            // Strikes through the original price so it reads as the crossed-out price next to the
            // current one.
            e_original_number.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            e_c_name.setText(result.getE_c_id());

            // The count is compared as the string "0": zero hides the review header and list and
            // shows a no-reviews text, any other value shows them with a view-all text that
            // includes the count.
            if (result.getE_comment_num().equals("0")) {
                bp_linearlayout_review.setVisibility(View.GONE);
                e_comment_nums.setText("暂无评价");
                bp_listView.setVisibility(View.GONE);

            } else {

                bp_linearlayout_review.setVisibility(View.VISIBLE);
                bp_listView.setVisibility(View.VISIBLE);
                e_comment_nums.setText("查看全部" + result.getE_comment_num() + "条评价");
            }

            if (TextUtils.isEmpty(bean.getE_url()))
                e_link.setVisibility(View.GONE);
            List<Review> list = result.getE_comments();
            adapter = new EugolReviewAdapter(this, list, true);
            bp_listView.setAdapter(adapter);
            // Sizes the ListView from its rows; it has to follow setAdapter because it measures
            // the adapter's children.
            ListHeightUtils.setListViewHeightBasedOnChildren(bp_listView);
            
            e_discount.setText(result.getE_discount() + "折");
            
            final String deschtml = result.getE_describe();
            Html.ImageGetter imgGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    Drawable drawable = null;                  
                    if (!source.startsWith("http://")) {
                        // 不是http://图片，自动忽略
                        drawable = new ColorDrawable(Color.TRANSPARENT);
                    } else {
                        String s = URLDecoder.decode(source);

                        ImageItem item = new ImageItem();
                        // The stored path drops "/small_client", so ".../small_client/a.jpg" is
                        // recorded as ".../a.jpg"; the contains check runs before each add because
                        // the same images come through again on every re-render.
                        item.setImagePath(s.replace("/small_client", ""));

                        if (bean.getImages() == null || !bean.getImages().contains(item)) {
                            bean.addImage(item);
                        }

                        // Returns either the loaded bitmap or the img_default placeholder, which
                        // gets the same sizing as a real image.
                        drawable = getDrawalbe(s);
                        int widthpix = CommunityApplication.getInstance().getMetrics().widthPixels;
                        int heightpix;
                        // With density 1 or more the intrinsic size is scaled. Example: screen
                        // width 1080, density 3, image 500x300 gives 1500x900; 1500 exceeds 1080,
                        // so the width becomes 972 and countHeight gives 900*972/1500 = 583,
                        // keeping the aspect ratio. A 200x100 image would just get 600x300 bounds.
                        if (density >= 1) {
                            int imgwidth = (int) (drawable.getIntrinsicWidth() * density);
                            int imgHeight = (int) (drawable.getIntrinsicHeight() * density);
                            if (imgwidth > widthpix) {
                                widthpix = (int) (widthpix * 0.9);
                                heightpix = countHeight(widthpix, imgHeight, imgwidth);
                                drawable.setBounds(0, 0, widthpix, heightpix);
                            } else {
                                drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * density),
                                        (int) (drawable.getIntrinsicHeight() * density));
                            }

                        } else {

                            // Below density 1 the image keeps its intrinsic size with no
                            // screen-width check.
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        }
                    }
                    return drawable;

                }

            };
            // Rewrites the description before parsing: CRLF becomes <br/>, two empty-paragraph
            // forms are removed, p tags become a tags that end in a line break, and doubled breaks
            // are collapsed. The collapse is a single pass, so "<br/><br/><br/>" ends as
            // "<br/><br/>". An empty description hides the whole section.
            if (!TextUtils.isEmpty(deschtml)) {
                Spanned htmlSpan = Html.fromHtml(
                        deschtml.replace("\r\n", "<br/>")
                                .replace("<p white-space:=\\><br/></p>", "")
                                .replace("<p ><br/></p>", "")
                                .replaceAll("<p", "<a")
                                .replaceAll("</p>", "<br/></a>") // 过滤p标签
                                .replace("<br/><br/>", "<br/>")
                                .replace("<br><br/>", "<br/>"), imgGetter, null);
                e_describe.setText(htmlSpan);
            } else {
                eugol_info_desc.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 取得图片
     * 
     * @param imageUrl
     */
    public BitmapDrawable getDrawalbe(String imageUrl) {
        // Asks a new AsyncImageLoader for the URL and wraps whatever bitmap it returns at once,
        // falling back to img_default. When the load later finishes with a non-null bitmap, the
        // listener reruns initInfo on the stored bean, so the description is parsed again and its
        // image getter asks for this URL once more.
        mAil = new AsyncImageLoader(this);
        Bitmap cachedImage = mAil.loadDrawableFromUrl(imageUrl, new ImageViewLoadListener() {

            @Override
            public void imageLoading() {
            }

            @Override
            public void imageLoadedFailure() {
            }

            @Override
            public void imageLoaded(Bitmap imageBitmap, String imageUrl) {
                if (imageBitmap != null) {
                    initInfo(bean);
                }

            }
        }, 8);

        if (cachedImage == null) {
            return new BitmapDrawable(BitmapFactory.decodeResource(getResources(), R.drawable.img_default));
        } else {
            return new BitmapDrawable(cachedImage);
        }
    }

    /**
     * Formats a timestamp through DateUtil.toDateWithYear.
     */
    public static String getStrTime(long time) {
        String sd = DateUtil.toDateWithYear(time);
        return sd;
    }

    @Override
    public void onClick(View view) {
        // Every action needs the loaded bean; before a load succeeds, any click only shows the
        // load-error toast.
        if (bean != null) {
            switch (view.getId()) {
            case R.id.right_button:
                // Confirmation dialog for reporting; the positive button sends a ReportAsyncTask
                // with the user id (or an empty string), the type "eugol" and the item id.
                CustomDialogUtil.showCustomerDialog(this, R.string.text_prompt, R.string.privlege_hinttext_right,
                        R.string.privlege_button_right, R.string.text_apply_cancel, new ConfirmDialogListener() {

                            @Override
                            public void onPositive(DialogInterface dialog) {
                                String mobile = "";
                                if (user != null && user.getU_id() != null) {
                                    mobile = user.getU_id();
                                }
                                new ReportAsyncTask(BestPrivilegeDetailActivity.this, mobile, "", "eugol",
                                        bean.getE_id(), "").execute();
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {

                            }
                        });

                break;
            case R.id.relativelayout_Collection:
                // Without a user the login screen opens under FAV_ID, and onActivityResult then
                // runs the toggle. With a user, the current e_fav value picks DELETE or ADD.
                if (user == null || user.getU_id() == null) {
                    startActivityForResult(new Intent(this, LoginActivity.class), FAV_ID);
                } else {
                    if (bean.getE_fav() == 1) {
                        updateFav(FavEugolAsyncTask.Action.DELETE);
                    } else {
                        updateFav(FavEugolAsyncTask.Action.ADD);
                    }
                }
                break;
            case R.id.relativelayout_share:
                // Passes the root content view to the share helper along with the bean.
                ShareOperation.shareEugol(this, findViewById(android.R.id.content), bean);
                break;
            case R.id.relativelayout_review:
                isReview();
                break;
            case R.id.relativelayout_allreview:
                // A count of "0" only shows a toast; otherwise the all-reviews screen opens with
                // this item id as shopId and type 4.
                if (null==bean|| bean.getE_comment_num().equals("0")) {
                    ActivityUtil.showToast(this, "当前无可查看的评价");
                } else {
                    Intent allreview = new Intent(this, ShopAllReviewActivity.class);
                    allreview.putExtra("shopId", eugol_id);
                    allreview.putExtra("allReview_type", 4);
                    startActivity(allreview);
                }
                break;
            case R.id.e_groupon:
                Intent intent = new Intent(this, GrouponDetailsActivity.class);
                // The group id passed here is the one that made the row visible in initInfo.
                intent.putExtra("gId", bean.getE_g_id());
                startActivity(intent);
                break;
            case R.id.e_link://最优购UrlGetActivity
                if (null==bean||bean.getE_id() == null) {
                    
                } else {
                    String url = bean.getE_url();
                    if (!TextUtils.isEmpty(url)) {
                        if (!url.contains("http://") && !url.contains("https://")) {
                            url = "http://"+bean.getE_url();
                        }
                        Intent intent1 = new Intent(this, UrlGetActivity.class);
                        intent1.putExtra(UrlGetActivity.INTENT_NO_TOOLBAR, true);
                        intent1.putExtra(UrlGetActivity.INTENT_TITLE, bean.getE_name());
                        intent1.putExtra(UrlGetActivity.INTENT_URL, url);
                        startActivity(intent1);
                    }else {
                        ActivityUtil.showToast(this, "该优惠暂无链接");
                    }
                }
                break;
            }
        } else {
            ActivityUtil.showToast(this, R.string.load_error);
        }

    }

    /*
     * 收藏接口
     */
    private void updateFav(FavEugolAsyncTask.Action action) {
        // Sends a one-element id array with the chosen action. On the result it broadcasts
        // FAVTHREADCHANGED, flips bean's e_fav between 1 and 0, and redraws the label and icon
        // with the same mapping initInfo uses. The analytics event is logged only on the branch
        // where e_fav was 1 before the call.
        new FavEugolAsyncTask(BestPrivilegeDetailActivity.this, new String[] { eugol_id }, action,
                new DealResultListener<HasHeadResult>() {

                    @Override
                    public void dealResult(HasHeadResult result) {
                        Intent intent = new Intent(Constant.FAVTHREADCHANGED);
                        sendBroadcast(intent);
                        if (bean.getE_fav() == 1) {
                            HouseAnalyse.onViewClick(BestPrivilegeDetailActivity.this, "最优购收藏按钮",
                                    "community", eugol_id + "");
                            isFaved = false;
                            bean.setE_fav(0);
                            textview_collection.setText(R.string.text_collection);
                            img_Collection.setImageResource(R.drawable.icon_shop_review_collection);
                        } else {
                            isFaved = true;
                            bean.setE_fav(1);
                            textview_collection.setText(R.string.text_collection_no);
                            img_Collection.setImageResource(R.drawable.icon_shop_review_collection_press);
                        }
                        isFaved = isFaved ? false : true;

                    }

                }).execute();
    }

    /**
     * When not logged in, login opens under LOGIN_ID, and onActivityResult calls this method again
     * on RESULT_OK. When logged in, the id goes through Integer.parseInt, so a non-numeric id
     * throws NumberFormatException and "007" is sent as "7"; the review screen opens under
     * SHOPREVIEW_FAVOURITE.
     */
    private void isReview() {
        if (!CommunityApplication.getInstance().isLogined()) {
            Intent intentLogin = new Intent(this, LoginActivity.class);
            startActivityForResult(intentLogin, LOGIN_ID);
        } else {
            int id = Integer.parseInt(eugol_id);
            Intent intent = new Intent(this, ShopReviewActivity.class);
            intent.putExtra("id", "" + id);
            intent.putExtra("type", ShopReviewActivity.TYPE_REVIEW_GOOD_CHEAPEST);
            startActivityForResult(intent, SHOPREVIEW_FAVOURITE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled login or review leaves the page unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            // After a posted review the flag is set so back reports RESULT_OK, and the detail is
            // fetched again so the count and list are refreshed.
            case SHOPREVIEW_FAVOURITE:
                HouseAnalyse.onViewClick(this, "最优购评价按钮", "community", eugol_id + "");
                isReview = true;
                ActivityUtil.showToast(this, R.string.msg_publishing_carpool_suc);
                new GetEugolDetailTask(BestPrivilegeDetailActivity.this, eugol_id).execute();
                break;

            case LOGIN_ID:
                isReview();
                break;

            case FAV_ID:
                // bean is non-null here, because onClick only reaches the favourite case, which
                // starts FAV_ID, after a successful load.
                if (bean.getE_fav() == 1) {
                    updateFav(FavEugolAsyncTask.Action.DELETE);
                } else {
                    updateFav(FavEugolAsyncTask.Action.ADD);
                }
                break;
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Returns the original intent with RESULT_OK when a favourite or review flag is set;
        // otherwise back behaves normally.
        if (isFaved || isReview) {
            setResult(RESULT_OK, getIntent());
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Integer arithmetic that truncates: the caller passes the target width, the scaled image
     * height and the scaled image width, so the result is the height at the target width. The
     * divisor is never zero there, because it exceeds the screen width.
     */
    public int countHeight(int imgHeight, int imgWeight, int screenWeight) {
        return imgWeight * imgHeight / screenWeight;
    }
}
