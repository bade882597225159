/*
 * Turns a tap on a home-screen entry into navigation. doJump finds the tapped HomeEntrances from a
 * list of HomeTemplate rows by parent and child position. For model types "8", "9" and "11" it
 * instead builds or rewrites an entrance from the row's first entrance (a shop, a groupon item or
 * a thread) before passing it on. doWithEntrances parses the entrance's e_type string to an int
 * and switches on it to start an Activity, move the HomeActivity pager, or show a toast when the
 * id is missing; a type that matches no case does nothing. Several cases read the city and user
 * held by CommunityApplication, and most web targets go through the app API's getUrlForCommonParam
 * before loading in UrlGetActivity.
 */
package com.jalrarix.community.ui.util;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.text.TextUtils;

import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.Forum;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.community.model.HomeEntrances;
import com.jalrarix.community.model.HomeTemplate;
import com.jalrarix.community.model.HousekeepingCategories;
import com.jalrarix.community.model.Shop;
import com.jalrarix.community.task.LocationTask;
import com.jalrarix.community.ui.GoodsActivity;
import com.jalrarix.community.ui.HomeActivity;
import com.jalrarix.community.ui.IntegralActivity;
import com.jalrarix.community.ui.UrlGetActivity;
import com.jalrarix.community.ui.around.AroundActivtiy;
import com.jalrarix.community.ui.around.CarpoolDetailsActivity;
import com.jalrarix.community.ui.around.PetsDetailsActivity;
import com.jalrarix.community.ui.around.SecondHandDetialActivity;
import com.jalrarix.community.ui.community.MostCommunityActivity;
import com.jalrarix.community.ui.community.MostCommunityHousePriceActivity;
import com.jalrarix.community.ui.community.MostCommunityMerchantActivity;
import com.jalrarix.community.ui.community.NoticeDetialActivity;
import com.jalrarix.community.ui.community.ServiceNoticeActivity;
import com.jalrarix.community.ui.community.ServiceTelBookActivity;
import com.jalrarix.community.ui.homemaking.CleanerDetailActivity;
import com.jalrarix.community.ui.homemaking.CleanerListActivity;
import com.jalrarix.community.ui.homemaking.HomeMakingCategoryActivity;
import com.jalrarix.community.ui.homemaking.HomeMakingDetailActivity;
import com.jalrarix.community.ui.homemaking.HomeMakingListActivity;
import com.jalrarix.community.ui.merchant.CommodityListActivity;
import com.jalrarix.community.ui.post.OwnerForumActivity;
import com.jalrarix.community.ui.post.ThreadActivity;
import com.jalrarix.community.ui.post.ThreadGroupActivity;
import com.jalrarix.community.ui.post.ZonuleThreadActivity;
import com.jalrarix.community.ui.privilege.BestPrivilegeListActivity;
import com.jalrarix.community.ui.user.LoginActivity;
import com.jalrarix.community.ui.user.UserInfoActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ActivityUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 首页点击Item跳转
 */
public class HomeJumpUtil {

    /**
     * 1:网址
     */
    public static final int ENTRANCE_TYPE_1 = 1;
    /**
     * 2:商户列表
     */
    public static final int ENTRANCE_TYPE_2 = 2;
    /**
     * 3:商户详情
     */
    public static final int ENTRANCE_TYPE_3 = 3;
    /**
     * 4:商品列表（混合）
     */
    public static final int ENTRANCE_TYPE_4 = 4;
    /**
     * 5:商品详情
     */
    public static final int ENTRANCE_TYPE_5 = 5;
    /**
     * 6:商品列表（商城）
     */
    public static final int ENTRANCE_TYPE_6 = 6;
    /**
     * 7:商品详情
     */
    public static final int ENTRANCE_TYPE_7 = 7;
    /**
     * 8:微商城
     */
    public static final int ENTRANCE_TYPE_8 = 8;
    /**
     * 9:月嫂及保洁
     */
    public static final int ENTRANCE_TYPE_9 = 9;
    /**
     * 10:月嫂列表
     */
    public static final int ENTRANCE_TYPE_10 = 10;
    /**
     * 11:月嫂详情
     */
    public static final int ENTRANCE_TYPE_11 = 11;
    /**
     * 12:钟点工列表
     */
    public static final int ENTRANCE_TYPE_12 = 12;
    /**
     * 13:钟点工详情
     */
    public static final int ENTRANCE_TYPE_13 = 13;
    /**
     * 14:保洁列表
     */
    public static final int ENTRANCE_TYPE_14 = 14;
    /**
     * 15:保洁详情
     */
    public static final int ENTRANCE_TYPE_15 = 15;
    /**
     * 16:住家保姆列表
     */
    public static final int ENTRANCE_TYPE_16 = 16;
    /**
     * 17:住家保姆详情
     */
    public static final int ENTRANCE_TYPE_17 = 17;
    /**
     * 18:帖子列表
     */
    public static final int ENTRANCE_TYPE_18 = 18;
    /**
     * 19:帖子详情
     */
    public static final int ENTRANCE_TYPE_19 = 19;
    /**
     * 20:会员积分
     */
    public static final int ENTRANCE_TYPE_20 = 20;
    /**
     * 21:兑换积分
     */
    public static final int ENTRANCE_TYPE_21 = 21;
    /**
     * 22:拼车列表
     */
    public static final int ENTRANCE_TYPE_22 = 22;
    /**
     * 23:拼车详情
     */
    public static final int ENTRANCE_TYPE_23 = 23;
    /**
     * 24:宠物列表
     */
    public static final int ENTRANCE_TYPE_24 = 24;
    /**
     * 25:宠物详情
     */
    public static final int ENTRANCE_TYPE_25 = 25;
    /**
     * 26:二手市场列表
     */
    public static final int ENTRANCE_TYPE_26 = 26;
    /**
     * 27:二手市场详情
     */
    public static final int ENTRANCE_TYPE_27 = 27;
    /**
     * 28:服务公告平表
     */
    public static final int ENTRANCE_TYPE_28 = 28;
    /**
     * 29:服务公告详情
     */
    public static final int ENTRANCE_TYPE_29 = 29;
    /**
     * 30:我的小区圈子列表
     */
    public static final int ENTRANCE_TYPE_30 = 30;
    /**
     * 31:大盘小区列表
     */
    public static final int ENTRANCE_TYPE_31 = 31;
    /**
     * 32:最优惠
     */
    public static final int ENTRANCE_TYPE_32 = 32;

    public static final int ENTRANCE_TYPE_33 = 33;
    /**
     * 34:服务电话
     */
    public static final int ENTRANCE_TYPE_34 = 34;

    /**
     * 35:小区头条
     */
    public static final int ENTRANCE_TYPE_35 = 35;

    /**
     * 36:邻居圈
     */
    public static final int ENTRANCE_TYPE_36 = 36;

    public static final int ENTRANCE_TYPE_37 = 37;

    public static final int ENTRANCE_TYPE_38 = 38;

    public static final int ENTRANCE_TYPE_39 = 39;

    /**
     * 100:小区房价
     */
    public static final int ENTRANCE_TYPE_100_HOUSE_PRICE = 100;

    /**
     * 101:精彩活动
     */
    public static final int ENTRANCE_TYPE_101_HIGHLIGHT_ACTIVITIES = 101;

    /**
     * 102:微生活
     */
    public static final int ENTRANCE_TYPE_102_MICRO_LIFE = 102;

    /**
     * 103:进入论坛
     */
    public static final int ENTRANCE_TYPE_103_ENTER_FORUM = 103;

    /**
     * 104: 公交线路
     */
    public static final int ENTRANCE_TYPE_104_BUS = 104;

    /**
     * 105: 大盘商户
     */
    public static final int ENTRANCE_TYPE_105_MERCHANT = 105;

    public static final int ENTRANCE_TYPE_106 = 106;

    /**
     * 点击跳转
     */
    public static void doJump(Context context, List<HomeTemplate> list, int parent_position, int child_position) {

        // A parent_position at or past the end of the list shows a toast and starts nothing; for
        // example, a list of 3 rows with parent_position 3 ends here.
        if (list.size() <= parent_position) {
            ActivityUtil.showToast(context, "未获取到配置信息");
        } else {
            HomeTemplate homeTemplate = list.get(parent_position);
            // l_model_type is a String compared against literals, so a null model type simply
            // falls through to the generic branch. Type "8" rows show shops from their first
            // entrance, and the tap becomes a new type-3 entrance, which opens shop detail.
            if ("8".equals(homeTemplate.getL_model_type()) && homeTemplate.getL_entrances() != null && homeTemplate.getL_entrances().size() > 0) {
                HomeEntrances homeEntrances = homeTemplate.getL_entrances().get(0);
                // A null first entrance or a null or empty shop list ends the tap silently, with
                // no toast.
                if (homeEntrances != null && homeEntrances.getE_shop_list() != null && homeEntrances.getE_shop_list().size() != 0) {
                    // Precondition: child_position must be a valid index into e_shop_list, because
                    // it is used here without a range check.
                    Shop shop = homeEntrances.getE_shop_list().get(child_position);
                    HomeEntrances homeEntrances_shop = new HomeEntrances();
                    homeEntrances_shop.setE_type("3");
                    // Only e_type and e_did are set; the type-3 case reads nothing else, so the
                    // shop's s_id is all it needs.
                    homeEntrances_shop.setE_did(shop.getS_id());
                    doWithEntrances(context, homeEntrances_shop);
                }
            } else if ("9".equals(homeTemplate.getL_model_type()) && homeTemplate.getL_entrances() != null && homeTemplate.getL_entrances().size() > 0) {
                HomeEntrances homeEntrances = homeTemplate.getL_entrances().get(0);
                // For type "9" rows, child_position -1 stands for the row as a whole. It becomes a
                // type-4 entrance with category "2", which opens CommodityListActivity with that
                // category and a null did.
                if (child_position == -1) {
                    HomeEntrances homeEntrances_groupon = new HomeEntrances();
                    homeEntrances_groupon.setE_type("4");
                    homeEntrances_groupon.setE_cate("2");
                    doWithEntrances(context, homeEntrances_groupon);
                } else {
                    if (child_position != -1) {
                        // A missing entrance or an empty group list returns quietly; the -1 case
                        // above does not need the list, so it is handled before this check.
                        if (homeEntrances == null || homeEntrances.getE_group_list() == null || homeEntrances.getE_group_list().size() == 0)
                            return;
                        GrouponInfo grouponInfo = homeEntrances.getE_group_list().get(child_position);
                        HomeEntrances homeEntrances_groupon = new HomeEntrances();
                        // Type "5" opens goods detail; the groupon item's g_id becomes did and is
                        // formatted into the goods-info URL.
                        homeEntrances_groupon.setE_type("5");
                        homeEntrances_groupon.setE_did(grouponInfo.getG_id());
                        doWithEntrances(context, homeEntrances_groupon);
                    }
                }
            } else if ("11".equals(homeTemplate.getL_model_type()) && homeTemplate.getL_entrances() != null && homeTemplate.getL_entrances().size() > 0) {
                // Unlike the "8" and "9" branches, this branch sets fields on the row's own first
                // entrance rather than on a new object. Its e_type, e_cate and bundleObject
                // therefore stay changed on the stored template after the tap.
                HomeEntrances homeEntrances = homeTemplate.getL_entrances().get(0);
                if (child_position == -1) {
                    // Type "36" casts context to HomeActivity to switch pager page 2, so this path
                    // needs the caller to be HomeActivity.
                    homeEntrances.setE_type("36");
                    homeEntrances.setE_cate("2");
                    doWithEntrances(context, homeEntrances);
                } else {
                    if (child_position != -1) {
                        if (homeEntrances == null || homeEntrances.getE_thread_list() == null || homeEntrances.getE_thread_list().size() == 0)
                            return;
                        HomeEntrances homeEntrances_thread = new HomeEntrances();
                        homeEntrances.setE_type("35");
                        // The chosen thread travels as bundleObject; case 35 sends it unchanged as
                        // the "thread" extra, so it must be Serializable.
                        homeEntrances.setBundleObject(homeEntrances.getE_thread_list().get(child_position));
                        doWithEntrances(context, homeEntrances);
                    }
                }
            } else {
                // Other model types index the row's entrances directly. For example, a row with 4
                // entrances and child_position 2 passes the third entrance on unchanged, while
                // child_position 4 shows the toast.
                if (list.get(parent_position).getL_entrances().size() > child_position) {
                    HomeEntrances homeEntrances = homeTemplate.getL_entrances().get(child_position);
                    doWithEntrances(context, homeEntrances);
                } else {
                    ActivityUtil.showToast(context, "未获取到配置信息");
                }
            }
        }
    }

    /**
     * 根据不同类别跳转
     */
    public static void doWithEntrances(Context context, HomeEntrances homeEntrances) {
        // The cast needs the app's Application to be CommunityApplication; mapp supplies the API
        // helper and city used by the URL cases.
        CommunityApplication mapp = (CommunityApplication) context.getApplicationContext();
        // type stays -1 when e_type is null or not numeric, because parseInt throws and the
        // exception is swallowed. No case matches -1, so such a tap does nothing.
        int type = -1;
        // did is read once and means different things per case: a URL for type 1, a shop, goods,
        // forum or thread id for the detail types, and a category id for the housekeeping lists.
        String did = homeEntrances.getE_did();
        String shop_name = homeEntrances.getE_name();
        String shop_cate = homeEntrances.getE_cate();
        String shop_child_cate = homeEntrances.getE_child_cate();
        String shop_cate_name = homeEntrances.getE_cate_name();
        try {
            type = Integer.parseInt(homeEntrances.getE_type());
        } catch (Exception e) {

        }
        switch (type) {
            case ENTRANCE_TYPE_1:// 网址
                // An empty did or "0" counts as having no target; most detail cases below use the
                // same test before building an Intent.
                if (TextUtils.isEmpty(did) || "0".equals(did)) {
                    ActivityUtil.showToast(context, "网址格式不正确");
                    break;
                }
                // A URL containing forumdisplay.php is not loaded as a page; childForum opens a
                // fixed forum chosen by city in the native thread list instead.
                if (did.contains("forumdisplay.php")) {
                    childForum(context);
                } else {
                    did = mapp.getApi().getUrlForCommonParam(did, null);
                    if (!did.startsWith("http://") && !did.startsWith("https://"))
                        did = "http://" + did;
                    Intent i = new Intent(context, UrlGetActivity.class);
                    i.putExtra(UrlGetActivity.INTENT_URL, did);
                    // Sharing is turned off for generic web entrances, while the shop and goods
                    // detail cases set INTENT_NO_SHARE to false.
                    i.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                    context.startActivity(i);
                }
                break;
            case ENTRANCE_TYPE_2:// 商户列表
                // Inside HomeActivity this moves the pager to page 1 and asks it to load shops for
                // the category, child category, name and did. Elsewhere it starts HomeActivity
                // with tab 1 and the same values as extras, except the child category, which is
                // sent only on the in-place path.
                if (context instanceof HomeActivity) {
                    ((HomeActivity) context).getVp_home().setCurrentItem(1);
                    ((HomeActivity) context).getShopList(shop_cate, shop_child_cate, shop_cate_name, did);
                } else {
                    Intent intent = new Intent(context, HomeActivity.class);
                    intent.putExtra("intent_change_tab_key", 1);
                    intent.putExtra("intent_cate_id", shop_cate);
                    intent.putExtra("intent_cate_name", shop_cate_name);
                    intent.putExtra("intent_shop_id", did);
                    context.startActivity(intent);
                }

                break;
            case ENTRANCE_TYPE_3:// 商户详情
                if (TextUtils.isEmpty(did) || "0".equals(did)) {
                    ActivityUtil.showToast(context, "该商户详情不存在");
                    break;
                }
                // did fills the s_id placeholder; getUrlForCommonParam then receives the method
                // name "shop.getShopInfo" along with the URL.
                String url_shop = String.format("http://mobile-api.example/api/index.php?method=shop.getShopInfo&s_id=%1$s", did);
                url_shop = mapp.getApi().getUrlForCommonParam(url_shop, "shop.getShopInfo");
                Intent intent3 = new Intent(context, UrlGetActivity.class);
                intent3.putExtra(UrlGetActivity.INTENT_URL, url_shop);
                // intent_detial_type is 1 here and 2 in the goods case; the rest of the extras are
                // the same across the two detail launches apart from title and label.
                intent3.putExtra("intent_detial_type", 1);
                intent3.putExtra("intent_good_detial", true);
                intent3.putExtra("intent_good_detial_id", did);
                intent3.putExtra(UrlGetActivity.INTENT_NO_SHARE, false);
                intent3.putExtra(UrlGetActivity.INTENT_TITLE, "商户详情");
                intent3.putExtra("BUNDLE_KEY_SUB_LABEL", "商户详情");
                context.startActivity(intent3);
                break;
            case ENTRANCE_TYPE_4:// 商品列表（混合）
                // There is no id check here: shop_cate becomes the category extra and did is sent
                // as intent_detial_ids, so both may be null.
                Intent hunheListIntent = new Intent(context, CommodityListActivity.class);
                hunheListIntent.putExtra("Intent_cate_id", shop_cate);
                hunheListIntent.putExtra("intent_detial_ids", did);
                context.startActivity(hunheListIntent);
                break;
            case ENTRANCE_TYPE_5:// 商品详情
                if (TextUtils.isEmpty(did) || "0".equals(did)) {
                    ActivityUtil.showToast(context, "该商品详情不存在");
                    break;
                }

                // Same pattern as shop detail, with did as g_id and method "group.getGoodsInfo"
                // passed to getUrlForCommonParam.
                String url1 = String.format("http://mobile-api.example/api/index.php?method=group.getGoodsInfo&g_id=%1$s", did);
                url1 = mapp.getApi().getUrlForCommonParam(url1, "group.getGoodsInfo");
                Intent intent5 = new Intent(context, UrlGetActivity.class);
                intent5.putExtra(UrlGetActivity.INTENT_URL, url1);
                intent5.putExtra("intent_detial_type", 2);
                intent5.putExtra("intent_good_detial_id", did);
                intent5.putExtra("intent_good_detial", true);
                intent5.putExtra(UrlGetActivity.INTENT_NO_SHARE, false);
                intent5.putExtra(UrlGetActivity.INTENT_TITLE, "商品详情");
                intent5.putExtra("BUNDLE_KEY_SUB_LABEL", "商品详情");
                context.startActivity(intent5);
                break;
            case ENTRANCE_TYPE_6:
                // 商品列表（商城）
                Intent intent6 = new Intent(context, CommodityListActivity.class);
                context.startActivity(intent6);
                break;
            case ENTRANCE_TYPE_7:
                // 商品详情
                String url2 = String.format("http://mobile-api.example/api/index.php?method=group.getGoodsInfo&g_id=%1$s", did);
                url2 = mapp.getApi().getUrlForCommonParam(url2, "group.getGoodsInfo");
                Intent intent7 = new Intent(context, UrlGetActivity.class);
                intent7.putExtra(UrlGetActivity.INTENT_URL, url2);
                intent7.putExtra("intent_good_detial", true);
                intent7.putExtra(UrlGetActivity.INTENT_NO_SHARE, false);
                intent7.putExtra(UrlGetActivity.INTENT_TITLE, "商品详情");
                context.startActivity(intent7);
                break;
            case ENTRANCE_TYPE_8:
                // 微商城
                if (!(context instanceof HomeActivity)) {
                    Intent intent8 = new Intent(context, HomeActivity.class);
                    context.startActivity(intent8);
                }
                break;
            case ENTRANCE_TYPE_9:
                // 月嫂及保洁
                Intent intent9 = new Intent(context, HomeMakingCategoryActivity.class);
                context.startActivity(intent9);
                break;
            case ENTRANCE_TYPE_10:
                // 月嫂列表
                if (TextUtils.isEmpty(did) || "0".equals(did)) {
                    ActivityUtil.showToast(context, "该月嫂板块不存在");
                    break;
                }
                // The nanny, hourly-worker and live-in list types all open HomeMakingListActivity.
                // They differ only in the HousekeepingCategories name and label, with did as the
                // category id.
                HousekeepingCategories categories_y = new HousekeepingCategories();
                categories_y.setId(did);
                categories_y.setName("月嫂");
                Intent intent10 = new Intent(context, HomeMakingListActivity.class);
                intent10.putExtra("HousekeepingCategories", categories_y);
                intent10.putExtra("BUNDLE_KEY_SUB_LABEL", "月嫂列表");
                context.startActivity(intent10);
                break;
            case ENTRANCE_TYPE_11:
                // 月嫂详情
                if (TextUtils.isEmpty(did) || "0".equals(did)) {
                    ActivityUtil.showToast(context, "该月嫂板块不存在");
                    break;
                }
                // The matching detail types share HomeMakingDetailActivity, which gets a fixed
                // type string and did as homemaking_id.
                Intent intent11 = new Intent(context, HomeMakingDetailActivity.class);
                intent11.putExtra("homemaking_type", "月嫂");
                intent11.putExtra("homemaking_id", did);
                context.startActivity(intent11);
                break;
            case ENTRANCE_TYPE_12:
                // 钟点工列表
                if (TextUtils.isEmpty(did) || "0".equals(did)) {
                    ActivityUtil.showToast(context, "该钟点工板块不存在");
                    break;
                }
                HousekeepingCategories categories_z = new HousekeepingCategories();
                categories_z.setId(did);
                categories_z.setName("钟点工");
                Intent intent12 = new Intent(context, HomeMakingListActivity.class);
                intent12.putExtra("HousekeepingCategories", categories_z);
                intent12.putExtra("BUNDLE_KEY_SUB_LABEL", "钟点工列表");
                context.startActivity(intent12);
                break;
            case ENTRANCE_TYPE_13:
                // 钟点工详情
                if (TextUtils.isEmpty(did) || "0".equals(did)) {
                    ActivityUtil.showToast(context, "该钟点工板块不存在");
                    break;
                }
                Intent intent13 = new Intent(context, HomeMakingDetailActivity.class);
                intent13.putExtra("homemaking_type", "钟点工");
                intent13.putExtra("homemaking_id", did);
                context.startActivity(intent13);

                break;
            case ENTRANCE_TYPE_14:
                // 保洁列表
                if (TextUtils.isEmpty(did) || "0".equals(did)) {
                    ActivityUtil.showToast(context, "该保洁板块不存在");
                    break;
                }
                // Cleaning lists use a separate activity, and did is passed as c_type rather than
                // as a category object.
                Intent intent14 = new Intent(context, CleanerListActivity.class);
                intent14.putExtra("c_type", did);
                intent14.putExtra("c_name", "保洁");
                context.startActivity(intent14);
                break;
            case ENTRANCE_TYPE_15:// 保洁详情
                if (TextUtils.isEmpty(did) || "0".equals(did)) {
                    ActivityUtil.showToast(context, "该保洁板块不存在");
                    break;
                }
                Intent intent15 = new Intent(context, CleanerDetailActivity.class);
                intent15.putExtra("hc_id", did);
                intent15.putExtra("c_name", "保洁");
                // Cleaning detail takes its c_type from the entrance's e_cate, not from did, which
                // here holds the item id hc_id.
                intent15.putExtra("c_type", shop_cate);
                context.startActivity(intent15);
                break;
            case ENTRANCE_TYPE_16:// 住家保姆列表
                if (TextUtils.isEmpty(did) || "0".equals(did)) {
                    ActivityUtil.showToast(context, "该住家保姆板块不存在");
                    break;
                }
                HousekeepingCategories categories_zj = new HousekeepingCategories();
                categories_zj.setId(did);
                categories_zj.setName("住家保姆");
                Intent intent16 = new Intent(context, HomeMakingListActivity.class);
                intent16.putExtra("HousekeepingCategories", categories_zj);
                intent16.putExtra("BUNDLE_KEY_SUB_LABEL", "住家保姆列表");
                context.startActivity(intent16);
                break;
            case ENTRANCE_TYPE_17:// 住家保姆详情
                if (TextUtils.isEmpty(did) || "0".equals(did)) {
                    ActivityUtil.showToast(context, "该住家保姆板块不存在");
                    break;
                }
                Intent intent17 = new Intent(context, HomeMakingDetailActivity.class);
                intent17.putExtra("homemaking_type", "住家保姆");
                intent17.putExtra("homemaking_id", did);
                context.startActivity(intent17);
                break;
            case ENTRANCE_TYPE_18:// 帖子列表
                // Unlike the detail cases, "0" is not treated as missing here; any non-empty did
                // opens that forum id. haschild "0" marks the Forum as having no sub-forums, and
                // e_name becomes its title.
                if (did != null && !did.equals("")) {
                    Intent intent_thread_group = new Intent(context, ThreadGroupActivity.class);
                    Forum forum = new Forum();
                    forum.setFid(did);
                    forum.setName(shop_name);
                    forum.setHaschild("0");
                    intent_thread_group.putExtra("forum", forum);
                    context.startActivity(intent_thread_group);
                } else {
                    // With no forum id, the target is the forum tab: pager page 2 in place, or
                    // HomeActivity started on tab 2.
                    if (context instanceof HomeActivity) {
                        ((HomeActivity) context).getVp_home().setCurrentItem(2);
                    } else {
                        Intent intentforum = new Intent(context, HomeActivity.class);
                        intentforum.putExtra("intent_change_tab_key", 2);
                        context.startActivity(intentforum);
                    }
                }
                break;
            case ENTRANCE_TYPE_19:// 帖子详情
                if (TextUtils.isEmpty(did) || "0".equals(did)) {
                    ActivityUtil.showToast(context, "该帖子详情不存在");
                    break;
                }
                Intent intent19 = new Intent(context, ThreadActivity.class);
                // The model class is written in full because the simple name Thread would resolve
                // to java.lang.Thread.
                com.jalrarix.community.model.Thread thread = new com.jalrarix.community.model.Thread();
                thread.setTid(did + "");
                intent19.putExtra("thread", thread);
                context.startActivity(intent19);
                break;
            case ENTRANCE_TYPE_20:// 会员积分
                Intent intent20 = new Intent(context, IntegralActivity.class);
                context.startActivity(intent20);
                break;
            case ENTRANCE_TYPE_21:// 兑换积分
                Intent intent21 = null;
                // With no goods id this opens the same integral page as type 20; otherwise
                // GoodsActivity gets the id string as "goods".
                if (TextUtils.isEmpty(did) || "0".equals(did)) {
                    intent21 = new Intent(context, IntegralActivity.class);
                } else {
                    intent21 = new Intent(context, GoodsActivity.class);
                    intent21.putExtra("goods", did);
                }
                context.startActivity(intent21);

                break;
            case ENTRANCE_TYPE_22:// 拼车列表
                // Carpool, pet and second-hand lists all open AroundActivtiy, told apart only by
                // around_type: 2, 4 and 1 respectively.
                Intent intent22 = new Intent(context, AroundActivtiy.class);
                intent22.putExtra("around_type", 2);
                intent22.putExtra("BUNDLE_KEY_SUB_LABEL", "拼车列表");
                context.startActivity(intent22);
                break;
            case ENTRANCE_TYPE_23:// 拼车详情
                if (TextUtils.isEmpty(did) || "0".equals(did)) {
                    ActivityUtil.showToast(context, "该拼车详情不存在");
                    break;
                }
                Intent intent23 = new Intent(context, CarpoolDetailsActivity.class);
                intent23.setClass(context, CarpoolDetailsActivity.class);
                intent23.putExtra("around_id", did);
                context.startActivity(intent23);
                break;
            case ENTRANCE_TYPE_24:// 宠物列表
                Intent intent24 = new Intent(context, AroundActivtiy.class);
                intent24.putExtra("around_type", 4);
                intent24.putExtra("BUNDLE_KEY_SUB_LABEL", "宠物列表");
                context.startActivity(intent24);

                break;
            case ENTRANCE_TYPE_25:// 宠物详情
                if (TextUtils.isEmpty(did) || "0".equals(did)) {
                    ActivityUtil.showToast(context, "该宠物详情不存在");
                    break;
                }
                Intent intent25 = new Intent(context, PetsDetailsActivity.class);
                intent25.putExtra("around_id", did);
                context.startActivity(intent25);
                break;
            case ENTRANCE_TYPE_26:// 二手市场列表
                Intent intent26 = new Intent(context, AroundActivtiy.class);
                intent26.putExtra("around_type", 1);
                intent26.putExtra("BUNDLE_KEY_SUB_LABEL", "二手市场列表");
                context.startActivity(intent26);
                break;
            case ENTRANCE_TYPE_27:// 二手市场详情
                if (TextUtils.isEmpty(did) || "0".equals(did)) {
                    ActivityUtil.showToast(context, "该二手市场详情不存在");
                    break;
                }
                Intent intent27 = new Intent(context, SecondHandDetialActivity.class);
                intent27.putExtra("second_hand_id", did);
                context.startActivity(intent27);
                break;
            case ENTRANCE_TYPE_28:// 服务公告平表
                Intent intent28 = new Intent(context, ServiceNoticeActivity.class);
                context.startActivity(intent28);
                break;
            case ENTRANCE_TYPE_29:// 服务公告详情
                if (TextUtils.isEmpty(did) || "0".equals(did)) {
                    ActivityUtil.showToast(context, "该公告详情不存在");
                    break;
                }
                Intent intent29 = new Intent(context, NoticeDetialActivity.class);
                intent29.putExtra("notice_detial_id", did);
                context.startActivity(intent29);
                break;
            case ENTRANCE_TYPE_30:// 我的小区圈子列表
                // Not logged in sends the user to LoginActivity. Logged in without a community id
                // opens UserInfoActivity. Only a user with a community reaches
                // ZonuleThreadActivity.
                if (!CommunityApplication.getInstance().isLogined()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    break;
                }
                if (CommunityApplication.getInstance().getUser_2().getU_community() == null || CommunityApplication.getInstance().getUser_2().getU_community().getC_id() == null) {
                    Intent intent30 = new Intent(context, UserInfoActivity.class);
                    context.startActivity(intent30);
                    break;
                }
                context.startActivity(new Intent(context, ZonuleThreadActivity.class));
                break;
            case ENTRANCE_TYPE_31:// 大盘小区列表
                context.startActivity(new Intent(context, MostCommunityActivity.class));
                break;
            case ENTRANCE_TYPE_32:// 最优惠
                // Only city "nj" uses the web activity page; any other city opens
                // BestPrivilegeListActivity. Outside HomeActivity the page opens at once, without
                // location.
                if (mapp.getCity().equals("nj")) {
                    if (!(context instanceof HomeActivity)) {
                        String url = "http://mobile-api.example/www/index.php?m=activity&c=zyh&a=index";
                        url = mapp.getApi().getUrlForCommonParam(url, null);
                        Intent intent_activity = new Intent(context, UrlGetActivity.class);
                        intent_activity.putExtra(UrlGetActivity.INTENT_URL, url);
                        intent_activity.putExtra(UrlGetActivity.INTENT_TITLE, "最优惠");
                        intent_activity.putExtra("BUNDLE_KEY_SUB_LABEL", "最优惠列表");
                        context.startActivity(intent_activity);
                    } else {
                        // On HomeActivity a LocationTask runs first, and the page opens from its
                        // callback instead of right away.
                        LocationTask mLocationTask = new LocationTask(context, R.string.text_locationing);
                        mLocationTask.setLocationListener(new LocationTask.LocationListener() {

                            @Override
                            public void onFinish(Location location, boolean result) {
                                String url = "http://mobile-api.example/www/index.php?m=activity&c=zyh&a=index";
                                // A latitude or longitude of exactly 0 counts as no fix. For
                                // example, a location of 0.0 and 118.8 gets no coordinates added.
                                if (location != null && location.getLatitude() != 0 && location.getLongitude() != 0) {
                                    String lat = location.getLatitude() + "";
                                    String lng = location.getLongitude() + "";
                                    // The coordinates are added before getUrlForCommonParam, so
                                    // the common parameters come after lat and lng in the final
                                    // URL.
                                    url += "&lat=" + lat + "&lng=" + lng;
                                }
                                url = mapp.getApi().getUrlForCommonParam(url, null);
                                Intent intent_activity = new Intent(context, UrlGetActivity.class);
                                intent_activity.putExtra(UrlGetActivity.INTENT_URL, url);
                                intent_activity.putExtra(UrlGetActivity.INTENT_TITLE, "最优惠");
                                intent_activity.putExtra("BUNDLE_KEY_SUB_LABEL", "最优惠列表");
                                context.startActivity(intent_activity);
                            }
                        });
                        // execute starts the task, and the Activity is launched only when onFinish
                        // fires.
                        mLocationTask.execute();
                    }
                } else {
                    Intent intent_yh = new Intent(context, BestPrivilegeListActivity.class);
                    context.startActivity(intent_yh);
                }
                break;
            case ENTRANCE_TYPE_34:// 服务电话本
                Intent intent34 = new Intent(context, ServiceTelBookActivity.class);
                context.startActivity(intent34);
                break;
            case ENTRANCE_TYPE_35:// 小区头条
                Intent intent35 = new Intent(context, ThreadActivity.class);
                // bundleObject must be the Serializable thread set by doJump's model "11" path;
                // any other object makes this cast throw ClassCastException.
                intent35.putExtra("thread", (Serializable) homeEntrances.getBundleObject());
                context.startActivity(intent35);
                break;
            // Like the -1 path for model "11", this casts context to HomeActivity, so it only
            // works when called from that screen.
            case ENTRANCE_TYPE_36:// 邻居圈
                ((HomeActivity) context).getVp_home().setCurrentItem(2);
                break;
            case ENTRANCE_TYPE_100_HOUSE_PRICE:
                // A null city opens UserInfoActivity instead of the house-price list.
                if (CommunityApplication.getInstance().getCity() != null) {
                    Intent intent_activity = new Intent(context, MostCommunityHousePriceActivity.class);
                    intent_activity.putExtra("BUNDLE_KEY_TITLE", "小区房价");
                    context.startActivity(intent_activity);
                } else {
                    Intent intent36 = new Intent(context, UserInfoActivity.class);
                    context.startActivity(intent36);
                }
                break;
            case ENTRANCE_TYPE_101_HIGHLIGHT_ACTIVITIES:
                Intent intent_activity = new Intent(context, UrlGetActivity.class);
                // The city is concatenated straight into the query string, and this URL does not
                // go through getUrlForCommonParam, unlike the other web cases.
                intent_activity.putExtra(UrlGetActivity.INTENT_URL, "http://test.mobile-api.example/api/?method=activity.getList&city=" + CommunityApplication.getInstance().getCity());
                intent_activity.putExtra(UrlGetActivity.INTENT_TITLE, "精彩活动");
                intent_activity.putExtra(UrlGetActivity.INTENT_NEED_WEBVIEW_TITLE, false);
                intent_activity.putExtra("BUNDLE_KEY_SUB_LABEL", "精彩活动");
                context.startActivity(intent_activity);
                break;
            case ENTRANCE_TYPE_102_MICRO_LIFE:
                Intent intent102 = new Intent(context, UrlGetActivity.class);
                // Only cities "nj" and "hf" get a URL extra; for any other city UrlGetActivity
                // starts with just the title and label.
                if ("nj".equals(CommunityApplication.getInstance().getCity())) {
                    intent102.putExtra(UrlGetActivity.INTENT_URL, "http://forum.example/");
                } else if ("hf".equals(CommunityApplication.getInstance().getCity())) {
                    intent102.putExtra(UrlGetActivity.INTENT_URL, "http://www.hefei.cc/m/");
                }
                intent102.putExtra(UrlGetActivity.INTENT_TITLE, "微生活");
                intent102.putExtra("BUNDLE_KEY_SUB_LABEL", "微生活");
                context.startActivity(intent102);
                break;
            case ENTRANCE_TYPE_103_ENTER_FORUM:
                // bundleObject must hold a Forum. haschild "0" opens the flat thread list in
                // ThreadGroupActivity; any other value opens OwnerForumActivity for a forum with
                // sub-forums.
                Forum forum = (Forum) homeEntrances.getBundleObject();
                CorePreferences.DEBUG(forum.toString());
                // A local declared in one switch case stays in scope for the later cases, which is
                // why case 105 can assign it without declaring it.
                Intent intent;
                if (forum.getHaschild().equals("0")) {
                    intent = new Intent(context, ThreadGroupActivity.class);
                    intent.putExtra("forum", forum);
                } else {
                    intent = new Intent(context, OwnerForumActivity.class);
                    intent.putExtra("forum", forum);
                }
                context.startActivity(intent);
                break;
            case ENTRANCE_TYPE_104_BUS:
                Intent bus = new Intent(context, UrlGetActivity.class);
                bus.putExtra(UrlGetActivity.INTENT_URL, "http://m.8684.cn/wuhu_bus");
                bus.putExtra(UrlGetActivity.INTENT_TITLE, "公交线路查询");
                context.startActivity(bus);
                break;
            case ENTRANCE_TYPE_105_MERCHANT:// 大盘商户
                // Reuses the intent variable declared in case 103. Java allows this because it is
                // assigned here before use, even though that case did not run.
                intent = new Intent(context, MostCommunityMerchantActivity.class);
                intent.putExtra("intent_cate_id", shop_cate);
                intent.putExtra("intent_cate_name", shop_cate_name);
                intent.putExtra("intent_shop_id", did);
                // Any exception while reading the user's community id is swallowed, so a missing
                // user or community just leaves BUNDLE_KEY_COMMUNITY_ID out of the Intent.
                try {
                    intent.putExtra("BUNDLE_KEY_COMMUNITY_ID", CommunityApplication.getInstance().getUser_2().getU_community().getC_id());
                } catch (Exception e) {
                }
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 亲子乐园
     */
    private static void childForum(Context context) {
        // Maps the current city code to a fixed forum id and opens it as a leaf forum in
        // ThreadGroupActivity, with a fixed name and label.
        Forum forum = new Forum();
        //亲子乐园,南京
        if (CommunityApplication.getInstance().getCity().equals("nj")) {
            forum.setFid("1963");
        }else if (CommunityApplication.getInstance().getCity().equals("hf")) {
            forum.setFid("290");
        }
        else if (CommunityApplication.getInstance().getCity().equals("wh")) {
            forum.setFid("1373");
        }
        else {
            // Cities other than "nj", "hf" and "wh" get forum id "0"; the Intent is still started
            // with that id.
            forum.setFid("0");
        }
        // haschild "0" matches how case 103 picks ThreadGroupActivity, so this forum is treated as
        // having no sub-forums.
        forum.setHaschild("0");
        forum.setName("亲子");
        Intent intent = new Intent();
        intent.setClass(context, ThreadGroupActivity.class);
        intent.putExtra("forum", forum);
        intent.putExtra("BUNDLE_KEY_SUB_LABEL", "亲子乐园");
        context.startActivity(intent);
    }
}
