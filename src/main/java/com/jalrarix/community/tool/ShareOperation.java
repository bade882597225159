/*
 * Builds share content for listings, shops, group buys, forum threads and product pages, then
 * opens the share panel. Each method clears the process-wide Share from Share.getInstance() and,
 * if its width or height is zero, sets both from the CommunityApplication screen size. It fills
 * the Share's fields, passes it to the ShareUtil singleton, sets a listener and calls show or
 * showInviteShare. The static fields address, city and touchAPP outlive each call: the
 * ten-argument share rewrites address, and the listing methods build their text and link from
 * whatever address holds at call time. The share overloads do not open the panel; they make a tap
 * on the given button open it.
 */
package com.jalrarix.community.tool;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.jalrarix.app.analyse.HouseAnalyse;
import com.jalrarix.community.R;
import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CarpoolDetailInfo;
import com.jalrarix.community.model.EugolBean;
import com.jalrarix.community.model.GrouponInfo;
import com.jalrarix.community.model.HfShopBaseInfo;
import com.jalrarix.community.model.HouseKeepingDetialInfo;
import com.jalrarix.community.model.PetsDetailsInfo;
import com.jalrarix.community.model.SecondHand;
import com.jalrarix.community.model.Shop;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.sop.ShareUtil;
import com.jalrarix.core.sop.bean.Share;

import org.apache.commons.lang.StringUtils;

public class ShareOperation {

	/**
	 * Starting value of address, so listing shares link here until a share overload stores a
	 * different address.
	 */
	public final static String DOWNLOAD_PAGE = "http://mobile.community.example/index_box/html/xqbload/index.php";

	private static String touchAPP;

	/**
	 * Static, so the last value assigned stays in use across later shares and activities for the
	 * life of the process.
	 */
	private static String address = DOWNLOAD_PAGE;
	/**
	 * Holds a city prefix ending in a dot, or "". Of the shown code, only the ten-argument share
	 * reads it, when it builds touchAPP.
	 */
	private static String city = "";

	/**
	 * Listener with no action, set for shares that report nothing on success.
	 */
	private static final ShareUtil.ShareEventListener NO_SHARE_EVENT = new ShareUtil.ShareEventListener() {
		@Override
		public void onShareSuccess(String channel) {
		}
	};

	/**
	 * 分享二手房作为参数的方法
	 *
	 * @param house
	 *            二手房model
	 **/
	public static void shareSecondHand(final Context context,
			final View contentView, SecondHand house) {
		// The address is appended with no separator. With title "Bike" and the starting address,
		// the text is "【二手市场】-Bike" followed directly by DOWNLOAD_PAGE.
		String description = "【二手市场】" + "-" + house.getSh_title() + address;

		// The cast needs the passed Context to be an Activity; any other Context throws
		// ClassCastException here.
		final CommunityApplication mApplication = (CommunityApplication) ((Activity) context)
				.getApplication();
		// The city code "nj" gives an empty prefix; any other code gives the code plus a dot, such
		// as "hf.".
		if (!"nj".equals(mApplication.getCity())) {
			city = mApplication.getCity() + ".";
		} else {
			city = "";
		}

		if (!StringUtils.isEmpty(description)
				&& (description.startsWith("http://") || description
						.startsWith("https://"))) {
			address = description;
		}
		final ShareUtil shareUtil = ShareUtil.getInstance();
		Share share = Share.getInstance();
		// The Share is a single shared object, so it is reset before this share's fields are
		// written.
		share.clearData();
		// The screen size is copied only when a dimension is still zero, so values already present
		// are kept.
		if (share.getWidth() == 0 || share.getHeight() == 0) {
			share.setWidth(mApplication.getScreenWidth());
			share.setHeight(mApplication.getScreenHeight());
		}
		shareUtil.setShare(share);

		// Only this method sets the app tag and the "webpage" ext info on the Share.
		share.setApp("xqb");
		share.setDescription(description);
		share.setTitle(house.getSh_title());
		share.setExtInfo("webpage");
		share.setWebpageUrl(address);
		share.setSystemMsg(description);

		shareUtil.setShare(share);
		// NO_SHARE_EVENT makes a successful share do nothing further.
		shareUtil.setShareEventListener(NO_SHARE_EVENT);
		shareUtil.show(context, contentView);

	}

	/**
	 * 分享家政作为参数的方法
	 *
	 * @param house
	 *            家政类
	 */
	public static void shareHouseKeeping(final Context context,
			final View contentView, HouseKeepingDetialInfo house) {
		// The current address is part of the text. The system message gets this text, and the
		// description gets it with the address appended again.
		String description = "【家政】-" + house.getHk_title()+address;
		final CommunityApplication mApplication = (CommunityApplication) ((Activity) context)
				.getApplication();
		if (!"nj".equals(mApplication.getCity())) {
			city = mApplication.getCity() + ".";
		} else {
			city = "";
		}
		if (!StringUtils.isEmpty(description)
				&& (description.startsWith("http://") || description
						.startsWith("https://"))) {
			address = description;
		}
		final ShareUtil shareUtil = ShareUtil.getInstance();
		Share share = Share.getInstance();
		share.clearData();
		if (share.getWidth() == 0 || share.getHeight() == 0) {
			share.setWidth(mApplication.getScreenWidth());
			share.setHeight(mApplication.getScreenHeight());
		}
		shareUtil.setShare(share);

		share.setDescription(description+address);
		share.setTitle(house.getHk_title());
		share.setWebpageUrl(address);
		share.setSystemMsg(description);
		shareUtil.setShare(share);
		shareUtil.setShareEventListener(NO_SHARE_EVENT);
		shareUtil.show(context, contentView);
	}

	/**
	 * 分享宠物作为参数的方法
	 *
	 * @param house
	 *            宠物类
	 */
	public static void sharePets(final Context context,
			final View contentView, PetsDetailsInfo house) {
		String description = "【宠物】-" + house.getPet_title()+address;
		final CommunityApplication mApplication = (CommunityApplication) ((Activity) context)
				.getApplication();
		if (!"nanjing".equals(mApplication.getCity())) {
			city = mApplication.getCity() + ".";
		} else {
			city = "";
		}
		if (!StringUtils.isEmpty(description)
				&& (description.startsWith("http://") || description
						.startsWith("https://"))) {
			address = description;
		}
		final ShareUtil shareUtil = ShareUtil.getInstance();
		Share share = Share.getInstance();
		share.clearData();
		if (share.getWidth() == 0 || share.getHeight() == 0) {
			share.setWidth(mApplication.getScreenWidth());
			share.setHeight(mApplication.getScreenHeight());
		}
		shareUtil.setShare(share);

		share.setDescription(description+address);
		share.setTitle(house.getPet_title());
		share.setWebpageUrl(address);
		share.setSystemMsg(description);
		shareUtil.setShare(share);
		shareUtil.setShareEventListener(NO_SHARE_EVENT);
		shareUtil.show(context, contentView);
	}

	/**
	 * 分享拼车作为参数的方法
	 *
	 * @param house
	 *            拼车类
	 */
	public static void shareCarpool(final Context context,
			final View contentView, CarpoolDetailInfo house) {
		// StringUtils.isEmpty treats null as empty, so a missing start place prints as nothing.
		// From null to "Airport" gives "【拼车】 到Airport-" followed by the address.
		String addr = StringUtils.isEmpty(house.getCp_from()) ? ""
				: house.getCp_from();
		String description = "【拼车】" + addr + " 到" + house.getCp_to() + "-"
				+ address;
		final CommunityApplication mApplication = (CommunityApplication) ((Activity) context)
				.getApplication();
		if (!"nj".equals(mApplication.getCity())) {
			city = mApplication.getCity() + ".";
		} else {
			city = "";
		}
		if (!StringUtils.isEmpty(description)
				&& (description.startsWith("http://") || description
						.startsWith("https://"))) {
			address = description;
		}
		final ShareUtil shareUtil = ShareUtil.getInstance();
		Share share = Share.getInstance();
		share.clearData();
		if (share.getWidth() == 0 || share.getHeight() == 0) {
			share.setWidth(mApplication.getScreenWidth());
			share.setHeight(mApplication.getScreenHeight());
		}
		shareUtil.setShare(share);

		share.setDescription(description);
		share.setTitle(house.getCp_from());
		share.setWebpageUrl(address);
		// The system message puts the carpool type and a space in front of the same text.
		share.setSystemMsg(house.getCp_type() + " " + description);
		shareUtil.setShare(share);
		shareUtil.setShareEventListener(NO_SHARE_EVENT);
		shareUtil.show(context, contentView);
	}

	/**
	 * 分享商户作为参数的方法
	 *
	 * @param shop
	 *            商户类
	 */

	public static void shareShop(final Context context,
			final View contentView, Shop shop) {
		// Shop text is the name, a dash, then the current address, such as "【商户】Cafe-" + address.
		String description = "【商户】" + shop.getS_name() + "-" + address;
		final CommunityApplication mApplication = (CommunityApplication) ((Activity) context)
				.getApplication();
		if (!"nj".equals(mApplication.getCity())) {
			city = mApplication.getCity() + ".";
		} else {
			city = "";
		}
		if (!StringUtils.isEmpty(description)
				&& (description.startsWith("http://") || description
						.startsWith("https://"))) {
			address = description;
		}
		final ShareUtil shareUtil = ShareUtil.getInstance();
		Share share = Share.getInstance();
		share.clearData();
		if (share.getWidth() == 0 || share.getHeight() == 0) {
			share.setWidth(mApplication.getScreenWidth());
			share.setHeight(mApplication.getScreenHeight());
		}
		shareUtil.setShare(share);

		share.setDescription(description);
		share.setTitle(shop.getS_name());
		share.setWebpageUrl(address);
		share.setSystemMsg(" " + description);
		shareUtil.setShare(share);
		shareUtil.setShareEventListener(NO_SHARE_EVENT);
		shareUtil.show(context, contentView);
	}

	// 商户
	public static void shareShopHf(final Context context,
			final View contentView, HfShopBaseInfo shop_detail) {
		// Same layout as shareShop, using the name from HfShopBaseInfo.
		String description = "【商户】"+ shop_detail.getS_name()+ "-" + address;
		final CommunityApplication mApplication = (CommunityApplication) ((Activity) context)
				.getApplication();
		if (!"nj".equals(mApplication.getCity())) {
			city = mApplication.getCity() + ".";
		} else {
			city = "";
		}
		if (!StringUtils.isEmpty(description)
				&& (description.startsWith("http://") || description
						.startsWith("https://"))) {
			address = description;
		}
		final ShareUtil shareUtil = ShareUtil.getInstance();
		Share share = Share.getInstance();
		share.clearData();
		if (share.getWidth() == 0 || share.getHeight() == 0) {
			share.setWidth(mApplication.getScreenWidth());
			share.setHeight(mApplication.getScreenHeight());
		}
		shareUtil.setShare(share);

		share.setDescription(description);
		share.setTitle(shop_detail.getS_name());
		share.setWebpageUrl(address);
		share.setSystemMsg(" " + description);
		shareUtil.setShare(share);
		shareUtil.setShareEventListener(NO_SHARE_EVENT);
		shareUtil.show(context, contentView);
	}
	//团购
	public static void shareGroupon(final Context context,
			final View contentView,GrouponInfo info) {

		// The group-buy link is built from the id alone and does not use or change address or
		// city. Id 7 gives a link ending in "&g_id=7".
		String url = "http://mobile.community.example/www/index.php?m=activity&c=group&a=index&g_id="+info.getG_id();
		String description = "【团购】" + info.getG_name();

		final CommunityApplication mApplication = (CommunityApplication) ((Activity) context)
				.getApplication();

		final ShareUtil shareUtil = ShareUtil.getInstance();
		Share share = Share.getInstance();
		share.clearData();
		if (share.getWidth() == 0 || share.getHeight() == 0) {
			share.setWidth(mApplication.getScreenWidth());
			share.setHeight(mApplication.getScreenHeight());
		}
		shareUtil.setShare(share);

		share.setDescription(description);
		share.setTitle(info.getG_title());
		share.setWebpageUrl(url);
		// The description holds only the label and name, so the link is added to the system
		// message after a dash.
		share.setSystemMsg(description+"-"+url);
		shareUtil.setShare(share);
		shareUtil.setShareEventListener(NO_SHARE_EVENT);
		shareUtil.show(context, contentView);
	}

	//最优购
	public static void shareEugol(final Context context, final View contentView, EugolBean info) {
		// Logs an analytics click before anything else. The id is turned into a string by
		// concatenating it with "".
		HouseAnalyse.onViewClick(context, "最优购分享按钮","community",""+info.getE_id());

		String description = "【最优购】" + info.getE_name() + "-"
				+ address;

		final CommunityApplication mApplication = (CommunityApplication) ((Activity) context)
				.getApplication();
		if (!"nj".equals(mApplication.getCity())) {
			city = mApplication.getCity() + ".";
		} else {
			city = "";
		}
		if (!StringUtils.isEmpty(description)
				&& (description.startsWith("http://") || description
						.startsWith("https://"))) {
			address = description;
		}
		final ShareUtil shareUtil = ShareUtil.getInstance();
		Share share = Share.getInstance();
		share.clearData();
		if (share.getWidth() == 0 || share.getHeight() == 0) {
			share.setWidth(mApplication.getScreenWidth());
			share.setHeight(mApplication.getScreenHeight());
		}
		shareUtil.setShare(share);

		share.setDescription(description);
		share.setTitle(info.getE_name());
		share.setWebpageUrl(address);
		share.setSystemMsg(" " + description);
		shareUtil.setShare(share);
		shareUtil.setShareEventListener(NO_SHARE_EVENT);
		shareUtil.show(context, contentView);
	}

	/**
	 * Keeps the address from earlier calls unless description is itself a link. It then passes
	 * everything to commonDeal, which fills the Share and wires the button.
	 */
	public static void share(final Context context, final View   contentView,
			String title, String description, String imageUrl, View shareButton,
			String fromType, String app, String id) {
		final CommunityApplication mApplication = (CommunityApplication) ((Activity) context)
				.getApplication();
		if (!"nanjing".equals(mApplication.getCity())) {
			city = mApplication.getCity() + ".";
		} else {
			city = "";
		}

		// 描述本身是链接时作为分享地址
		if (!StringUtils.isEmpty(description)
				&& (description.startsWith("http://") || description.startsWith("https://"))) {
			address = description;
			// Emptying the text keeps the link only in the web page URL, so commonDeal's system
			// message (title, space, description) does not show it twice.
			description = "";
		}
		commonDeal(context, contentView, title, description, imageUrl, shareButton, fromType, mApplication);
	}

	public static void share(final Context context, final View contentView,
			String title, String description, String imageUrl, View shareButton,
			String fromType, String app, String id, String specifyWXUrl) {

		final CommunityApplication mApplication = (CommunityApplication) ((Activity) context)
				.getApplication();
		if (!"nanjing".equals(mApplication.getCity())) {
			city = mApplication.getCityName() + ".";
		} else {
			city = "";
		}
		touchAPP = "http://m." + city
				+ "community.example/?app=";

		if (app == null) {
			address = "http://app.community.example/d/app.apk";
		} else {
			address = touchAPP + app + id;
		}
		if (!StringUtils.isEmpty(specifyWXUrl)) {
			address = specifyWXUrl;
		}
		// Records the start time so the time spent in commonDeal, in milliseconds, can be written
		// to the debug log afterwards.
		long s = System.currentTimeMillis();

		commonDeal(context, contentView, title, description, imageUrl, shareButton, fromType, mApplication);

		CorePreferences.DEBUG("ShareOperation-commonDeal-commonDeal-commonDeal:"+(System.currentTimeMillis()-s));

	}

	/**
	 * Fills the shared Share and, if a button is given, sets it to open the panel on tap. With no
	 * button, nothing is shown and the data just wait in the Share.
	 */
	private static void commonDeal(final Context context, final View  contentView, String title, String description,
								   String imageUrl, View shareButton, String fromType, final CommunityApplication mApplication) {
		// The background is replaced only for Button instances, and not when fromType is
		// "image_news". Other views keep their background.
		if (shareButton != null && !"image_news".equals(fromType)
				&& shareButton instanceof Button) {
			((Button) shareButton).setBackgroundResource(R.drawable.em00);
		}
		// Without a button there is nothing to show or tap; the share data below are still set.
		if (shareButton != null) {
			shareButton.setVisibility(View.VISIBLE);
		}
		final ShareUtil shareUtil = ShareUtil.getInstance();
		Share share = Share.getInstance();
		share.clearData();
		if (share.getWidth() == 0 || share.getHeight() == 0) {
			share.setWidth(mApplication.getScreenWidth());
			share.setHeight(mApplication.getScreenHeight());
		}
		shareUtil.setShare(share);

		if (shareButton != null) {
			// The panel opens only when the button is tapped, after the fields below have been
			// written.
			shareButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					shareUtil.setShareEventListener(NO_SHARE_EVENT);
					shareUtil.show(context, contentView);
				}
			});
		}

		share.setDescription(description);
		share.setTitle(title);
		share.setWebpageUrl(address);
		// Among the share methods, only this path sets a thumb URL; shareGoodDetial and
		// shareInvitation set an image URL instead.
		share.setThumbUrl(imageUrl);
		// When description is empty, the system message is the title followed by one trailing
		// space.
		share.setSystemMsg(title + " " + description);
		shareUtil.setShare(share);
	}

	/**
	 * 分享论坛作为参数的方法
	 *
	 * @param house
	 *            帖子类
	 */
	public static void shareThread(final Context context,
			final View contentView, com.jalrarix.community.model.Thread house) {
		// The text depends on the city code: "hf", "nj" and "wh" each use their own forum link.
		// Any other code leaves the text empty and leaves city as the last call set it.
		String description = "";
		final CommunityApplication mApplication = (CommunityApplication) ((Activity) context)
				.getApplication();
		if ("hf".equals(mApplication.getCity())) {
			city = mApplication.getCity() + ".";
			description = "【" + house.getFname() + "】"
					+ house.getSubject() + "-"
					+ "http://bbs.hf-forum.example/"+"thread"+"-" + house.getTid()+"-1-1.html";
		} else if ("nj".equals(mApplication.getCity())) {
			description = "【" + house.getFname() + "】"
					+ house.getSubject() + "-"
					+ "http://bbs.community.example/showthread.php?threadid=" + house.getTid();
			city = "";
		} else if ("wh".equals(mApplication.getCity())) {
			city = mApplication.getCity() + ".";
			description = "【" + house.getFname() + "】"
					+ house.getSubject() + "-"
					+ "http://bbs.wh.community.example/showthread.php?threadid=" + house.getTid();
		}

		if (!StringUtils.isEmpty(description)
				&& (description.startsWith("http://") || description
						.startsWith("https://"))) {
			address = description;
		}
		final ShareUtil shareUtil = ShareUtil.getInstance();
		Share share = Share.getInstance();
		share.clearData();
		if (share.getWidth() == 0 || share.getHeight() == 0) {
			share.setWidth(mApplication.getScreenWidth());
			share.setHeight(mApplication.getScreenHeight());
		}
		shareUtil.setShare(share);

		share.setDescription(description);
		share.setTitle(house.getSubject());
		// The web page link always uses the bbs.community.example thread URL, whichever city
		// branch built the text.
		String urlAdress = "http://bbs.community.example/showthread.php?threadid=" + house.getTid();
		share.setWebpageUrl(urlAdress);
		share.setSystemMsg(" " + description);
		shareUtil.setShare(share);
		shareUtil.setShareEventListener(NO_SHARE_EVENT);
		shareUtil.show(context, contentView);
	}

	/**
	 * Uses the wh forum link for both the text and the web page, whatever the current city.
	 */
	public static void shareThreadWh(final Context context,
			final View contentView, com.jalrarix.community.model.Thread house) {
		String description = "【" + house.getFname() + "】"
				+ house.getSubject() + "-"
				+ "http://bbs.wh.community.example/showthread.php?threadid=" + house.getTid();
		final CommunityApplication mApplication = (CommunityApplication) ((Activity) context)
				.getApplication();
		if (!"nj".equals(mApplication.getCity())) {
			city = mApplication.getCity() + ".";
		} else {
			city = "";
		}
		if (!StringUtils.isEmpty(description)
				&& (description.startsWith("http://") || description
						.startsWith("https://"))) {
			address = description;
		}
		final ShareUtil shareUtil = ShareUtil.getInstance();
		Share share = Share.getInstance();
		share.clearData();
		if (share.getWidth() == 0 || share.getHeight() == 0) {
			share.setWidth(mApplication.getScreenWidth());
			share.setHeight(mApplication.getScreenHeight());
		}
		shareUtil.setShare(share);

		share.setDescription(description);
		share.setTitle(house.getSubject());
		String urlAddress = "http://bbs.wh.community.example/showthread.php?threadid=" + house.getTid();
		share.setWebpageUrl(urlAddress);
		share.setSystemMsg(" " + description);
		shareUtil.setShare(share);
		shareUtil.setShareEventListener(NO_SHARE_EVENT);
		shareUtil.show(context, contentView);
	}


	/**
	 * The caller supplies the link, image, title and text, and address is not used. isWelfare
	 * decides whether a successful share is reported.
	 */
	public static void shareGoodDetial(final Context context, final View contentView, final String url,
									   String img_url, String title, String desc, final boolean isWelfare) {
		final String description = desc;

		final CommunityApplication mApplication = (CommunityApplication) ((Activity) context)
				.getApplication();

		final ShareUtil shareUtil = ShareUtil.getInstance();
		Share share = Share.getInstance();
		share.clearData();
		if (share.getWidth() == 0 || share.getHeight() == 0) {
			share.setWidth(mApplication.getScreenWidth());
			share.setHeight(mApplication.getScreenHeight());
		}

		share.setDescription(description);
		share.setTitle(title);
		share.setWebpageUrl(url);
		share.setSystemMsg(description+"-"+url);
		share.setUrlImage(img_url);
		shareUtil.setShare(share);

		// A new listener is set on each call and replaces the one held by ShareUtil.
		shareUtil.setShareEventListener(new ShareUtil.ShareEventListener() {
			@Override
			public void onShareSuccess(String channel) {
				if(isWelfare) {
					Log.e("ShareOperation", "welfare share success!");
					//福利分享用
					String uid = CommunityApplication.getInstance().getUser_2().getU_id();
					try {
						CommunityApplication.getInstance().getApi().shareSuccess(uid, channel);
					} catch (HtppApiException e) {
					} catch (NetworkUnavailableException e) {
					} catch (HttpParseException e) {}
				}
			}
		});
		shareUtil.show(context, contentView);
	}

	//邀请有礼
	public static void shareInvitation(final Context context, final View contentView, final String url,
									   String img_url, String title, String inDescription,View.OnClickListener inOnClickListener) {
		final String description = inDescription;
		final View.OnClickListener onClickListener = inOnClickListener;

		final CommunityApplication mApplication = (CommunityApplication) ((Activity) context)
				.getApplication();

		final ShareUtil shareUtil = ShareUtil.getInstance();
		Share share = Share.getInstance();
		share.clearData();
		if (share.getWidth() == 0 || share.getHeight() == 0) {
			share.setWidth(mApplication.getScreenWidth());
			share.setHeight(mApplication.getScreenHeight());
		}

		share.setDescription(description);
		share.setTitle(title);
		share.setWebpageUrl(url);
		share.setSystemMsg(description+"-"+url);
		share.setUrlImage(img_url);
		shareUtil.setShare(share);
		shareUtil.setShareEventListener(NO_SHARE_EVENT);
		shareUtil.showInviteShare(context, contentView,onClickListener);
	}
}
