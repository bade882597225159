// Part of the test stand-in for the app's backend that can't be had here: the small web pages the app opens in its WebView.
package stubs.api;

import static stubs.api.ApiServer.store;

import java.util.Arrays;
import java.util.List;

/**
 * HTML for the page methods that getUrlForCommonParam URLs name (shop and goods details, the
 * welfare pages, the points mall) and for other pages (activities, the recommended apps under /client/).
 */
final class Pages {

	private static final List<String> METHODS = Arrays.asList("shop.getShopInfo", "group.getGoodsInfo", "welfare.myOrderList",
			"welfare.getRule", "welfare.getWelfareList", "welfare.shake", "mall.show", "activity.getList");

	private Pages() {
	}

	static boolean has(String method) {
		return METHODS.contains(method);
	}

	static String page(String method, Req r) {
		StringBuilder b = new StringBuilder();
		Obj u = store.user(r);
		if ("shop.getShopInfo".equals(method)) {
			Obj s = store.find("shops", "s_id", r.s("s_id"));
			if (s == null) {
				return html("商户详情", "<p>该商户不存在</p>");
			}
			b.append(p(s.s("s_address"))).append(p("电话: " + s.s("s_tel"))).append(p("评分: " + s.s("s_score") + " 人均: " + s.s("s_avgprice")))
					.append(p(s.s("s_intro"))).append("<h3>团购</h3><ul>");
			for (Obj g : Q.of(store.all("groupons")).eq("_sid", s.s("s_id")).list()) {
				b.append("<li><a href=\"").append(goods(g, r)).append("\">").append(esc(g.s("g_title"))).append("</a> ¥")
						.append(g.s("g_price")).append("</li>");
			}
			b.append("</ul><h3>点评</h3><ul>");
			for (Obj v : Q.of(store.all("reviews")).eq("_target", s.s("s_id")).eq("type", "1").desc("s_time").list()) {
				b.append("<li>").append(esc(v.s("u_name"))).append(": ").append(esc(v.s("s_content"))).append("</li>");
			}
			return html(s.s("s_name"), b.append("</ul>").toString());
		}
		if ("group.getGoodsInfo".equals(method)) {
			Obj g = store.find("groupons", "g_id", r.s("g_id"));
			if (g == null) {
				return html("商品详情", "<p>该商品不存在</p>");
			}
			b.append(p(g.s("g_title"))).append(p("¥" + g.s("g_price") + " 原价 ¥" + g.s("g_original_price") + " 已售 " + g.s("g_sold_num")))
					.append(p(g.s("g_details")));
			return html(g.s("g_name"), b.toString());
		}
		if ("welfare.myOrderList".equals(method)) {
			if (u == null) {
				return html("我的订单", p("请先登录"));
			}
			b.append("<ul>");
			for (Obj o : Q.of(store.all("orders")).eq("_uid", u.s("u_id")).desc("o_addtime").list()) {
				b.append("<li>").append(esc(o.s("o_no"))).append(" ¥").append(o.s("o_total_price")).append(" ").append(o.s("o_status_des"))
						.append("</li>");
			}
			return html("我的订单", b.append("</ul>").toString());
		}
		if ("welfare.getRule".equals(method)) {
			return html("活动规则", p(store.seed.s("welfare_rule")));
		}
		if ("welfare.shake".equals(method)) {
			return html("摇一摇", p(u == null ? "请先登录" : u.s("u_name") + "，您当前积分 " + u.i("_score")) + p(store.seed.s("welfare_rule")));
		}
		if ("welfare.getWelfareList".equals(method) || "mall.show".equals(method)) {
			b.append("<ul>");
			for (Obj g : store.all("mall")) {
				b.append("<li>").append(esc(g.s("g_name"))).append(" ").append(g.s("g_score_cost")).append(" 积分，剩余 ")
						.append(g.s("g_remain_num")).append("</li>");
			}
			return html("福利商城", b.append("</ul>").toString());
		}
		if ("client".equals(method)) {
			b.append("<ul>");
			for (Obj a : Q.of(store.all("apps")).eq("_type", r.s("type")).list()) {
				b.append("<li>").append(esc(a.s("a_name"))).append(": ").append(esc(a.s("a_intro"))).append("</li>");
			}
			return html("应用推荐", b.append("</ul>").toString());
		}
		b.append("<ul>");
		for (Obj e : Q.of(store.all("events")).city(r).eq("e_isended", "0").list()) {
			b.append("<li>").append(esc(e.s("e_name"))).append(" ").append(esc(e.s("e_start_end_time"))).append("</li>");
		}
		return html("活动", b.append("</ul>").toString());
	}

	private static String goods(Obj g, Req r) {
		return "?method=group.getGoodsInfo&amp;g_id=" + g.s("g_id") + "&amp;u_id=" + r.s("u_id") + "&amp;city=" + r.city();
	}

	private static String p(String text) {
		return "<p>" + esc(text) + "</p>";
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/><title>" + esc(title) + "</title></head><body><h2>" + esc(title)
				+ "</h2>" + body + "</body></html>";
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
