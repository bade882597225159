// Part of the test stand-in for the app's backend that can't be had here: orders, payments (which stay unpaid) and life payments.
package stubs.api;

import static stubs.api.ApiServer.check;
import static stubs.api.ApiServer.fail;
import static stubs.api.ApiServer.ok;
import static stubs.api.ApiServer.on;
import static stubs.api.ApiServer.store;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * order.*, payment.* and ofpay.*. Order status: 1 unpaid, 2 paid, 7 shipped, 3 received (to
 * review), 8 reviewed, 4 cancelled, 5 refunding. Only {@link ApiServer#markPaid} pays an order.
 */
final class Orders {

	private static final String[] STATUS = { "0", "已关闭", "1", "待付款", "2", "已付款", "3", "待评价", "4", "已取消", "5", "退款中",
			"6", "已退款", "7", "待收货", "8", "已完成" };

	private Orders() {
	}

	static void register() {
		on("order.getInfoList", r -> {
			String[] in = { "2,7,3,8", "1", "5,6" };
			int type = r.i("type", 0);
			return ok(mine(r, type >= 1 && type <= 3 ? in[type - 1] : "").page(r, Orders::view));
		});
		on("order.getInfoListnew", r -> {
			String[] in = { "1,2,7", "3,8", "3", "4,5,6" };
			int type = r.i("type", 0);
			return ok(mine(r, type >= 1 && type <= 4 ? in[type - 1] : "").page(r, Orders::view));
		});
		on("order.getPayOrders", r -> ok(mine(r, "2,7,3,8,5,6").page(r, Orders::view)));
		ApiServer.Handler detail = r -> ok(view(order(r)));
		on("order.getInfoDetail", detail);
		on("order.getInfoDetailNew", detail);
		on("order.CancelOrder", r -> {
			Obj o = order(r);
			check("1".equals(o.s("o_status")) || "2".equals(o.s("o_status")) && "cash".equals(o.s("o_pay_method")), "该订单不能取消");
			status(o, "4");
			return ok("", "订单已取消");
		});
		on("order.receive", r -> {
			Obj o = order(r);
			check("7".equals(o.s("o_status")) || "2".equals(o.s("o_status")), "该订单不能确认收货");
			status(o, "3");
			return ok(o.s("o_id"), "已确认收货");
		});
		ApiServer.Handler refund = r -> {
			Obj o = order(r);
			check("2".equals(o.s("o_status")) || "7".equals(o.s("o_status")), "该订单不能退款");
			check(!"0".equals(o.s("o_is_return")), "该商品不支持退款");
			status(o, "5").set("o_refund_explain", r.s("o_refund_explain"));
			return ok("", "退款申请已提交");
		};
		on("order.refund", refund);
		on("order.refundNew", refund);
		on("payment.getPayInfo", r -> {
			Obj other = store.find("lifeorders", "o_id", r.s("order_id"));
			other = other != null ? other : store.find("recharges", "o_id", r.s("order_id"));
			if (other != null) {
				check("1".equals(other.s("o_status")), "该订单不是待付款状态");
				return ok(Obj.of("order_id", other.s("o_id"), "o_no", other.s("o_no"), "subject", other.s("o_g_name").isEmpty()
						? other.s("o_type_name") : other.s("o_g_name"), "total_fee", other.s("o_total_price")));
			}
			Obj o = unpaid(r.s("order_id"));
			return ok(Obj.of("order_id", o.s("o_id"), "o_no", o.s("o_no"), "subject", first(o).s("o_g_name"), "total_fee",
					o.s("o_total_price")));
		});
		on("payment.cupPay", r -> {
			Obj o = unpaid(r.s("o_id"));
			return ok("TN" + o.s("o_no"));
		});
		on("payment.payUseCard", r -> {
			Obj u = store.me(r);
			Obj o = unpaid(r.s("o_id"));
			check(o.s("_uid").equals(u.s("u_id")), "订单不存在");
			check(Q.of(store.all("vipcards")).eq("_uid", u.s("u_id")).eq("card_id", r.s("u_card_id")).count() > 0, "会员卡不存在");
			check(u.containsKey("_paypwd") && md5(u.s("_paypwd")).equalsIgnoreCase(r.s("u_card_pwd")), "支付密码错误");
			return fail("支付未完成，订单仍待付款");
		});
		on("order.ChooseInfo", r -> {
			store.me(r);
			return ok(choose(r));
		});
		on("order.create", r -> {
			Obj o = create(store.me(r, "o_uid"), r);
			return ok(view(o).set("p_uid", o.s("o_uid")).set("o_g_total_num", o.i("o_num")), "下单成功");
		});
		on("order.checkPayExpires", r -> ok(String.valueOf(unpaid(r.s("o_id")).l("o_pay_valid_time") - Store.now())));
		on("group.expires", r -> {
			Obj g = store.get("groupons", "g_id", r.s("g_id"), "商品");
			check(g.l("g_end_time") >= Store.now(), "团购已结束");
			double left = r.d("o_addtime") + 1800 - Store.now();
			check(left > 0, "订单已超过支付时限");
			return ok(String.valueOf((long) left));
		});
		cards();
		ofpay();
	}

	/** The member cards: paying with one (which, as every payment here, stays unpaid), recharging and the card log. */
	private static void cards() {
		on("card.pay", r -> {
			Obj u = store.me(r);
			Obj card = Users.mine("vipcards", r.s("c_id"), u, "card_id", "会员卡");
			check(u.containsKey("_paypwd") && u.s("_paypwd").equals(r.s("c_pay_pwd")), "支付密码错误");
			double amount = r.d("c_pay_amount");
			check(amount > 0, "请输入支付金额");
			check(card.d("balance") >= amount, "会员卡余额不足");
			return fail("支付未完成，会员卡未扣款");
		});
		on("card.recharge", r -> {
			Obj u = store.me(r);
			check(u.containsKey("_paypwd"), "请先设置支付密码");
			check(u.s("_paypwd").equals(r.s("u_card_pwd")), "支付密码错误");
			double amount = r.d("r_amount");
			check(amount > 0, "请输入充值金额");
			Obj card = r.has("s_id") && !"0".equals(r.s("s_id")) ? Users.mine("vipcards", r.s("u_card_id"), u, "card_id", "会员卡") : null;
			String id = store.newId();
			return ok(store.add("recharges", Obj.of("o_id", id, "o_no", "CZ" + Store.now() + id, "o_uid", u.s("u_id"), "o_shop_id",
					r.s("s_id"), "o_phone", u.s("phone"), "o_uphone", u.s("phone"), "o_original_price", String.format("%.2f", amount),
					"o_total_price", String.format("%.2f", amount), "city", r.city(), "o_deviceid", r.s("deviceid"), "o_shipping_method", "0",
					"o_type", card == null ? "account" : "card", "o_addtime", String.valueOf(Store.now()), "o_status", "1", "o_card_id",
					card == null ? u.s("u_card_id") : card.s("card_id"), "o_g_name", card == null ? "账户充值" : card.s("card_name") + "充值",
					"_uid", u.s("u_id"))), "下单成功");
		});
		on("user.getCardLogs", r -> {
			Obj u = store.me(r);
			Users.mine("vipcards", r.s("c_id"), u, "card_id", "会员卡");
			return ok(Q.of(store.all("cardlogs")).eq("_card", r.s("c_id")).desc("created").page(r, null));
		});
	}

	/** The goods of the request (goods[i][g_id], goods[i][g_num]) as lines: the group-buy and the number. */
	private static List<Obj> goods(Req r) {
		List<Obj> out = new ArrayList<Obj>();
		for (int k = 0; r.has("goods[" + k + "][g_id]"); k++) {
			Obj g = store.get("groupons", "g_id", r.s("goods[" + k + "][g_id]"), "商品");
			int num = r.i("goods[" + k + "][g_num]", 0);
			check(num >= 1, "购买数量无效");
			check(g.i("g_limit_num") <= 0 || num <= g.i("g_limit_num"), g.s("g_name") + "超过限购数量");
			check(g.i("g_total_num") <= 0 || g.i("g_sold_num") + num <= g.i("g_total_num"), g.s("g_name") + "库存不足");
			check(g.l("g_end_time") >= Store.now(), g.s("g_name") + "已结束");
			out.add(Obj.of("g", g, "num", num));
		}
		check(!out.isEmpty(), "请选择商品");
		return out;
	}

	/** The goods total and the shipping fee (free from the seed's free_over). */
	private static double[] price(List<Obj> lines) {
		double total = 0;
		for (Obj l : lines) {
			total += ((Obj) l.get("g")).d("g_price") * l.i("num");
		}
		Obj ship = store.seed.o("shipping");
		return new double[] { round(total), total >= ship.d("free_over") ? 0 : ship.d("fee") };
	}

	private static double round(double d) {
		return Math.round(d * 100) / 100.0;
	}

	private static Obj choose(Req r) {
		List<Obj> lines = goods(r);
		double[] price = price(lines);
		List<Object> list = new ArrayList<Object>();
		boolean cash = true;
		for (Obj l : lines) {
			Obj g = (Obj) l.get("g");
			list.add(Obj.of("g_name", g.s("g_name"), "g_num", l.s("num"), "g_price", g.s("g_price"), "g_small_img", g.s("g_image")));
			cash &= g.i("g_cash_on") == 1;
		}
		Obj ship = store.seed.o("shipping");
		Obj shop = store.find("shops", "s_id", ((Obj) lines.get(0).get("g")).s("_sid"));
		return Obj.of("cash_on", cash ? "1" : "0", "coupons", new ArrayList<Object>(), "o_goods", Obj.of("o_price_total", price[0],
				"o_shipping_fee", price[1], "o_goods_list", list), "o_begongs", shop == null ? "" : shop.s("s_name"), "s_method",
				Obj.of("s_method", ship.s("s_method"), "s_method_key", ship.s("s_method_key"), "s_activity_id", "", "s_method_des",
						ship.s("s_method_des"), "s_method_fee", price[1], "s_station_detail", new ArrayList<Object>()));
	}

	/** A new order of the request's goods: unpaid, or to confirm when paid in cash on delivery. */
	private static Obj create(Obj u, Req r) {
		List<Obj> lines = goods(r);
		double[] price = price(lines);
		check(r.has("o_uname") && r.has("o_uphone") && r.has("o_uaddress"), "请选择收货地址");
		String id = store.newId();
		double coupon = 0;
		Obj c = Q.of(store.all("usercoupons")).eq("_uid", u.s("u_id")).eq("_cid", r.s("o_coupon_id")).eq("is_used", "0").first();
		if (c != null && r.has("o_coupon_id") && price[0] >= c.d("use_condition_sum")) {
			coupon = c.d("discount_amount");
			c.set("is_used", "1");
		}
		List<Object> out = new ArrayList<Object>();
		int num = 0;
		for (Obj l : lines) {
			Obj g = (Obj) l.get("g");
			out.add(Obj.of("o_d_id", id + out.size(), "o_g_id", g.s("g_id"), "o_g_price", g.s("g_price"), "o_g_num", l.s("num"),
					"o_coupon_fee", "0", "o_discount", "0", "o_d_pwd", "", "o_code_img", "", "o_g_name", g.s("g_name"), "o_g_image",
					g.s("g_image")));
			g.set("g_sold_num", g.i("g_sold_num") + l.i("num"));
			num += l.i("num");
			store.all("cart").removeIf(x -> x.s("_uid").equals(u.s("u_id")) && x.s("g_id").equals(g.s("g_id")));
		}
		Obj g = (Obj) lines.get(0).get("g");
		Obj shop = store.find("shops", "s_id", g.s("_sid"));
		boolean cash = "1".equals(r.s("o_cash_on"));
		Obj o = store.add("orders", Obj.of("o_id", id, "o_no", "NO" + Store.now() + id, "o_uid", u.s("u_id"), "o_g_id", g.s("g_id"),
				"o_shop_id", g.s("_sid"), "o_num", num, "o_total_price", round(Math.max(0, price[0] + price[1] - coupon)),
				"o_goods_price", price[0], "o_shipping_fee", price[1], "o_coupon_fee", coupon,
				"o_phone", r.has("o_phone") ? r.s("o_phone") : u.s("phone"), "o_uname", r.s("o_uname"), "o_uphone", r.s("o_uphone"),
				"o_province", r.s("o_province"), "o_city", r.s("o_city"), "o_district", r.s("o_district"), "o_uaddress",
				r.s("o_uaddress"), "o_addtime", Store.now(), "o_paytime", 0, "o_pay_method", cash ? "cash" : "online",
				"o_belong_name", shop == null ? "" : shop.s("s_name"), "o_pay_valid_time", String.valueOf(Store.now() + 1800),
				"o_cash_on", cash ? 1 : 0, "o_shipping_method", r.i("o_shipping_method", 1), "o_is_return", g.i("g_is_return"),
				"o_lines", out, "_uid", u.s("u_id")));
		status(o, cash ? "2" : "1");
		if (cash) {
			o.set("o_status_des", "待确认");
		}
		return o;
	}

	static Obj status(Obj o, String status) {
		o.set("o_status", status);
		for (int k = 0; k < STATUS.length; k += 2) {
			if (STATUS[k].equals(status)) {
				o.set("o_status_des", STATUS[k + 1]);
			}
		}
		for (Object line : o.a("o_lines")) {
			((Obj) line).set("o_d_status", status).set("o_d_status_des", o.s("o_status_des"));
		}
		return o;
	}

	static boolean markPaid(String id) {
		Obj o = store.find("orders", "o_id", id);
		Obj life = store.find("lifeorders", "o_id", id);
		if (o != null && "1".equals(o.s("o_status"))) {
			int k = 0;
			for (Object line : o.a("o_lines")) {
				((Obj) line).set("o_d_pwd", String.format("%08d", (Long.parseLong(o.s("o_id")) * 7919 + k++) % 100000000));
			}
			status(o, "2").set("o_paytime", Store.now());
			return true;
		}
		if (life != null && "1".equals(life.s("o_status"))) {
			life.set("o_status", "2").set("o_status_des", "已支付");
			return true;
		}
		Obj charge = store.find("recharges", "o_id", id);
		if (charge != null && "1".equals(charge.s("o_status"))) {
			charge.set("o_status", "2");
			double amount = charge.d("o_total_price");
			String now = String.valueOf(Store.now());
			Obj card = store.find("vipcards", "card_id", charge.s("o_card_id"));
			if ("card".equals(charge.s("o_type")) && card != null) {
				card.set("balance", String.format("%.2f", card.d("balance") + amount));
				store.add("cardlogs", Obj.of("amount", String.format("%.2f", amount), "created", now, "order_no", charge.s("o_no"),
						"type", "1", "type_des", "充值", "_card", card.s("card_id")));
			} else {
				Obj u = store.find("users", "u_id", charge.s("_uid"));
				String balance = String.format("%.2f", u.d("u_xqb_balance") + amount);
				u.set("u_xqb_balance", balance);
				store.add("balancelog", Obj.of("log_id", store.newId(), "amount", String.format("%.2f", amount), "create_time", now,
						"created", now, "order_no", charge.s("o_no"), "serial_number", charge.s("o_no"), "type", "1", "description",
						"账户充值", "last_amount", balance, "_uid", u.s("u_id")));
			}
			return true;
		}
		return false;
	}

	/** The order named by o_id. */
	private static Obj order(Req r) {
		Obj o = store.get("orders", "o_id", r.s("o_id"), "订单");
		Obj u = store.user(r);
		check(u == null || u.s("u_id").equals(o.s("_uid")), "订单不存在");
		return o;
	}

	private static Obj unpaid(String id) {
		Obj o = store.get("orders", "o_id", id, "订单");
		check("1".equals(o.s("o_status")), "该订单不是待付款状态");
		check(o.l("o_pay_valid_time") >= Store.now(), "订单已过支付时限");
		return o;
	}

	/** The user's orders with one of the statuses (a comma list; empty = all), the latest first. */
	private static Q mine(Req r, String statuses) {
		final List<String> in = Arrays.asList(statuses.split(","));
		return Q.of(store.all("orders")).eq("_uid", store.me(r).s("u_id")).where(o -> statuses.isEmpty() || in.contains(o.s("o_status")))
				.desc("o_addtime");
	}

	private static Obj first(Obj o) {
		return o.a("o_lines").isEmpty() ? new Obj() : (Obj) o.a("o_lines").get(0);
	}

	/** An order as sent: the keys of MyGrouponOrder, MimeOrderInfo, OrderDetailInfo and MimeBuyOrderInfo. */
	private static Obj view(Obj o) {
		Obj line = first(o);
		List<Object> conditions = new ArrayList<Object>();
		for (Object l : o.a("o_lines")) {
			conditions.add(Obj.of("o_d_id", ((Obj) l).s("o_d_id"), "o_d_pwd", ((Obj) l).s("o_d_pwd"), "o_d_status", o.s("o_status")));
		}
		List<Object> cards = new ArrayList<Object>();
		for (Obj c : Q.of(store.all("vipcards")).eq("_uid", o.s("_uid")).eq("shop_id", o.s("o_shop_id")).list()) {
			cards.add(Obj.of("s_id", c.s("shop_id"), "uc_id", c.s("card_id"), "uc_balance", c.d("balance"), "uc_card_name",
					c.s("card_name"), "type", 1, "uc_shop_id", c.s("shop_id")));
		}
		return o.copy().set("o_g_name", line.s("o_g_name")).set("o_g_price", line.d("o_g_price")).set("o_g_image", line.s("o_g_image"))
				.set("o_g_status", o.s("o_status")).set("g_status", o.s("o_status")).set("o_g_conditions", conditions)
				.set("o_g_is_return", o.s("o_is_return")).set("o_g_total_num", o.i("o_num")).set("o_cards", cards);
	}

	static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, d));
	}

	private static void ofpay() {
		on("ofpay.getMobinfo", r -> {
			String phone = r.s("phoneno").replace(" ", "");
			check(phone.matches("1\\d{10}"), "请输入正确的手机号");
			Obj area = null;
			for (Obj a : store.all("phone_areas")) {
				if (phone.startsWith(a.s("prefix"))) {
					area = a;
				}
			}
			check(area != null, "暂不支持该号段");
			return ok(Obj.of("id", phone, "p_area", area.s("p_area"), "p_info", store.all("recharge_cards")));
		});
		on("ofpay.getCompanyInfo", r -> ok(Arrays.asList(Obj.of("payUnit", Q.of(store.all("pay_units")).city(r)
				.eq("_type", r.s("type")).list()))));
		on("ofpay.queryBalance", r -> {
			Obj a = Q.of(store.all("utility_accounts")).eq("account", r.s("account")).eq("payUnitId", r.s("payUnitId")).first();
			check(a != null && r.has("account"), "未查询到该户号的欠费信息");
			return ok(a.copy().set("payUnitName", r.s("payUnitName")).set("productId", r.s("productId")));
		});
		on("ofpay.order", r -> {
			Obj u = store.me(r, "o_uid");
			check(r.has("o_accounts"), "请输入缴费号码");
			double price = r.d("o_value");
			Obj card = store.find("recharge_cards", "id", r.s("o_g_id"));
			// a top-up (type 4) names the face value o_value; it sells at the price ofpay.getMobinfo listed for it
			if (card == null && "4".equals(r.s("o_type"))) {
				card = Q.of(store.all("recharge_cards")).where(c -> c.s("p_value").equals(r.s("o_value"))).first();
			}
			// a bill sends back the balance ofpay.queryBalance gave; a negative balance is the amount owed;
			// a bill order is named by its type (水费, 电费 …)
			Obj bill = Q.of(store.all("utility_accounts")).where(a -> a.s("account").equals(r.s("o_accounts"))
					&& a.s("payUnitId").equals(r.s("o_unit_id"))).first();
			if (card != null) {
				price = card.d("p_real_value");
			} else if (bill != null) {
				price = -bill.d("balance");
			}
			check(price > 0, "缴费金额无效");
			String id = store.newId();
			return ok(store.add("lifeorders", Obj.of("o_id", id, "o_no", "LF" + Store.now() + id, "o_uid", r.s("o_uid"), "o_type",
					r.s("o_type"), "o_type_name", typeName(r.s("o_type")), "o_total_price", String.valueOf(price), "o_value", r.s("o_value"),
					"o_accounts", r.s("o_accounts"), "o_uphone", r.s("o_uphone"), "o_unit_name", r.s("o_unit_name"), "o_unit_id",
					r.s("o_unit_id"), "o_addtime", Store.now(), "o_g_name", card != null ? card.s("p_cardname")
					: r.has("o_g_name") ? r.s("o_g_name") : typeName(r.s("o_type")), "o_g_id",
					r.s("o_g_id"), "o_contract_no", r.s("o_contract_no"), "o_status", "1", "o_status_des", "待支付", "_uid", u.s("u_id"))), "下单成功");
		});
		on("ofpay.myPaymentRecords", r -> ok(Q.of(store.all("lifeorders")).eq("_uid", store.me(r, "uid").s("u_id"))
				.desc("o_addtime").page(r, null)));
	}

	private static String typeName(String type) {
		for (Obj t : store.all("pay_types")) {
			if (t.s("id").equals(type)) {
				return t.s("name");
			}
		}
		return "";
	}
}
