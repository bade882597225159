// Part of the test stand-in for the app's backend that can't be had here: accounts, codes, profile, addresses, points and invitations.
package stubs.api;

import static stubs.api.ApiServer.check;
import static stubs.api.ApiServer.need;
import static stubs.api.ApiServer.ok;
import static stubs.api.ApiServer.on;
import static stubs.api.ApiServer.store;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** user.*, forum.login and forum.bindPhone, invite.*, welfare.shareSuccess and the points mall (mall.*). */
final class Users {

	private static final SecureRandom RANDOM = new SecureRandom();

	private Users() {
	}

	static void register() {
		on("user.getcode", r -> {
			String phone = r.s("phone");
			check(phone.matches("1\\d{10}"), "请输入正确的手机号");
			boolean known = store.find("users", "phone", phone) != null;
			int type = r.i("type", 1);
			check(known || type == 1 || type == 3, "该手机号未注册");
			check(!known || type == 2 || type == 4, "该手机号已注册");
			store.codes.put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
			return ok("", "验证码已发送");
		});
		on("user.virifycode", r -> {
			code(r.s("phone"), r.s("code"), false);
			return ok("", "验证成功");
		});
		on("user.register", r -> {
			String phone = r.s("phone");
			check(store.find("users", "phone", phone) == null, "该手机号已注册");
			check(r.s("password").length() >= 6, "密码至少6位");
			code(phone, r.s("code"), true);
			String id = store.newId();
			Obj u = store.add("users", Obj.of("u_id", id, "u_name", r.has("u_name") ? r.s("u_name") : phone, "phone", phone,
					"u_tag", "", "u_avatar", "", "u_gender", "0", "bbs_uid", "9" + id, "binded2xqb", "1", "u_xqb_balance", "0.00",
					"u_card_pwd", 1, "u_paypsw_status", "1", "u_card_id", "", "u_can_invite", "1", "u_invite_num", "0",
					"u_has_been_invited", "0", "invite_user_id", "", "invite_no", "YQ" + id, "_pwd", r.s("password"), "_city",
					r.city(), "_ingot", 0));
			store.score(u, 10, "注册奖励");
			return ok(u, "注册成功");
		});
		on("user.login", r -> ok(login(r.s("username"), r.s("password")), "登录成功"));
		on("forum.login", r -> ok(login(r.s("username"), r.s("pwd")), "登录成功"));
		on("user.getbackpassword", r -> {
			Obj u = need(store.find("users", "phone", r.s("phone")), "该手机号未注册");
			check(r.s("password").length() >= 6, "密码至少6位");
			code(r.s("phone"), r.s("code"), true);
			return ok(u.set("_pwd", r.s("password")).copy().set("u_password", r.s("password")), "密码已重置");
		});
		on("forum.bindPhone", r -> {
			Obj u = r.has("username") ? login(r.s("username"), r.s("pwd")) : store.me(r, "bbs_uid");
			Obj other = store.find("users", "phone", r.s("phone"));
			check(other == null || other == u, "该手机号已被其他账号绑定");
			code(r.s("phone"), r.s("code"), true);
			return ok(u.set("phone", r.s("phone")).set("binded2xqb", "1"), "绑定成功");
		});
		on("user.resetpassword", r -> {
			Obj u = store.me(r, "bbs_uid");
			check(u.s("_pwd").equals(r.s("pre_pwd")), "原密码错误");
			check(r.s("password").length() >= 6, "密码至少6位");
			u.set("_pwd", r.s("password"));
			return ok("", "密码修改成功");
		});
		on("user.updategender", r -> {
			check(r.s("gender").matches("[012]"), "性别无效");
			store.me(r).set("u_gender", r.s("gender"));
			return ok("", "修改成功");
		});
		on("user.setCardPwd", r -> {
			payPwd(store.me(r), r.s("password"));
			return ok("", "支付密码设置成功");
		});
		on("user.editCardPwd", r -> {
			Obj u = store.me(r);
			check(u.s("_paypwd").equals(r.s("pre_pwd")), "原支付密码错误");
			payPwd(u, r.s("password"));
			return ok("", "支付密码修改成功");
		});
		on("user.getbackCardPwd", r -> {
			Obj u = need(store.find("users", "phone", r.s("phone")), "该手机号未注册");
			code(r.s("phone"), r.s("code"), true);
			payPwd(u, r.s("password"));
			return ok("", "支付密码已重置");
		});
		on("user.bindCommunity", r -> {
			Obj u = store.me(r);
			Obj c = store.get("communities", "c_id", r.s("c_id"), "小区");
			boolean first = u.o("u_community") == null;
			u.set("u_community", c.copy());
			if (first) {
				store.score(u, "_ingot", 5, "绑定小区");
			}
			// data is a lucky-coin award (UserInfoActivity prompts it); a bind without one is a plain success
			return first ? ok(Obj.of("lottery", 0, "score", 5, "lottery_activity", ""), "绑定成功") : ok("", "绑定成功");
		});
		on("user.getUserInfo", r -> {
			List<Object> out = new ArrayList<Object>();
			for (String id : r.all("u_ids")) {
				// the chat asks with its contact ids: u_id|xqb, or u_id|xqbs for a shop's account
				Obj u = store.find("users", "u_id", id.replaceFirst("\\|.*$", ""));
				if (u != null) {
					out.add(Store.brief(u).set("u_shop_id", u.s("u_shop_id")).set("u_shop_name", u.s("u_shop_name")));
				}
			}
			return ok(out);
		});
		on("user.commitOpinion", r -> {
			check(r.has("content"), "请输入反馈内容");
			store.add("opinions", Obj.of("phone", r.s("phone"), "content", r.s("content"), "addtime", Store.now(),
					"reply_content", "", "reply_addtime", ""));
			return ok("", "感谢您的反馈");
		});
		on("user.getOpinionList", r -> ok(Q.of(store.all("opinions")).where(o -> o.s("phone").equals(r.s("phone")))
				.desc("addtime").page(r, null)));
		on("user.getUnread", r -> {
			Obj u = store.me(r);
			return ok(Obj.of("community_reply", Around.unread(u), "thread_post", Forum.unread(u)));
		});
		on("user.postReport", r -> {
			store.me(r);
			check(r.has("to_tid"), "举报对象不存在");
			store.add("reports", Obj.of("u_id", r.s("u_id"), "to_uid", r.s("to_uid"), "near_type", r.s("near_type"), "to_tid",
					r.s("to_tid"), "t_title", r.s("t_title"), "time", Store.now()));
			return ok("", "举报成功，我们会尽快处理");
		});
		addresses();
		points();
		invites();
	}

	/** The user with this phone or name and password. */
	static Obj login(String name, String pwd) {
		Obj u = store.find("users", "phone", name);
		if (u == null) {
			u = store.find("users", "u_name", name);
		}
		check(u != null && !pwd.isEmpty() && u.s("_pwd").equals(pwd), "用户名或密码错误");
		return u;
	}

	/** Checks the SMS code last issued to the phone; a used code is forgotten. */
	private static void code(String phone, String code, boolean use) {
		String issued = store.codes.get(phone);
		check(issued != null && issued.equals(code), "验证码错误");
		if (use) {
			store.codes.remove(phone);
		}
	}

	private static void payPwd(Obj u, String pwd) {
		check(pwd.length() >= 6, "支付密码至少6位");
		u.set("_paypwd", pwd).set("u_card_pwd", 2).set("u_paypsw_status", "2");
	}

	static String today() {
		return LocalDate.now().toString();
	}

	private static void addresses() {
		on("user.getAddressList", r -> {
			Obj u = store.me(r);
			return ok(Q.of(store.all("addresses")).eq("_uid", u.s("u_id")).desc("a_isdefault").page(r, null));
		});
		on("user.editAddress", r -> {
			Obj u = store.me(r);
			check(r.has("a_name") && r.has("a_tel") && r.has("a_address_detail"), "请填写完整的收货信息");
			Obj a;
			if ("2".equals(r.s("op_type"))) {
				a = mine("addresses", r.s("a_id"), u, "a_id", "地址");
			} else {
				boolean first = Q.of(store.all("addresses")).eq("_uid", u.s("u_id")).count() == 0;
				a = store.add("addresses", Obj.of("a_id", store.newId(), "a_isdefault", first ? "1" : "0", "_uid", u.s("u_id")));
			}
			for (String k : new String[] { "a_name", "a_province", "a_city", "a_district", "a_address_detail", "a_tel", "a_code" }) {
				a.set(k, r.s(k));
			}
			for (String k : new String[] { "a_province", "a_city", "a_district" }) {
				a.set(k + "_name", store.seed.o("regions").s(r.s(k)));
			}
			return ok(a.s("a_id"), "保存成功");
		});
		on("user.deleteAddress", r -> {
			Obj u = store.me(r);
			Obj a = mine("addresses", r.s("a_id"), u, "a_id", "地址");
			store.all("addresses").remove(a);
			Obj next = Q.of(store.all("addresses")).eq("_uid", u.s("u_id")).first();
			if ("1".equals(a.s("a_isdefault")) && next != null) {
				next.set("a_isdefault", "1");
			}
			return ok(a.s("a_id"), "删除成功");
		});
		on("user.setDefaultAddress", r -> {
			Obj u = store.me(r);
			Obj a = mine("addresses", r.s("a_id"), u, "a_id", "地址");
			for (Obj o : Q.of(store.all("addresses")).eq("_uid", u.s("u_id")).list()) {
				o.set("a_isdefault", o == a ? "1" : "0");
			}
			return ok(a.s("a_id"), "已设为默认地址");
		});
	}

	/** The user's own item of a collection (owner in _uid). */
	static Obj mine(String col, String id, Obj u, String key, String what) {
		Obj o = store.get(col, key, id, what);
		check(o.s("_uid").equals(u.s("u_id")), what + "不存在");
		return o;
	}

	private static void points() {
		on("user.getScore", r -> {
			Obj u = store.me(r);
			return ok(Obj.of("ingot", u.i("_ingot"), "score", u.i("_score")));
		});
		on("user.sign", r -> {
			Obj u = store.me(r);
			check(!u.has("_signs", today()), "今天已经签到过了");
			u.a("_signs").add(today());
			store.score(u, "_ingot", 5, "每日签到");
			return ok(Obj.of("lottery", 0, "score", 5, "lottery_activity", ""), "签到成功");
		});
		on("user.is_sign", r -> ok(Obj.of("is_sign", store.me(r).has("_signs", today()) ? "1" : "0")));
		on("welfare.shareSuccess", r -> {
			store.score(store.me(r), 2, "分享到" + r.s("s_channel"));
			return ok("", "分享成功");
		});
		// the coin ledger (AccountBookActivity, 我的元宝) and the points ledger (MyIntegralActivity, 我的积分)
		on("mall.getScoreList", r -> ok(Q.of(store.all("ingotlog")).eq("_uid", store.me(r).s("u_id")).eq("s_type", r.s("type"))
				.desc("s_time").page(r, null)));
		on("user.getMyConsumScore", r -> ok(Q.of(store.all("scorelog")).eq("_uid", store.me(r).s("u_id")).eq("s_type", r.s("type"))
				.desc("s_time").page(r, null)));
		on("user.getMyAccountInfo", r -> {
			Obj u = store.me(r);
			String id = u.s("u_id");
			return ok(Obj.of("a_card_id", u.s("u_card_id"), "a_balance", u.s("u_xqb_balance"), "a_coupon_num",
					Q.of(store.all("usercoupons")).eq("_uid", id).eq("is_used", "0").count(), "a_ingot", u.i("_ingot"), "a_points",
					u.i("_score"), "a_order_num", Q.of(store.all("orders")).eq("_uid", id).count(), "a_booking_onum",
					Q.of(store.all("orders")).eq("_uid", id).eq("o_status", "1").count(), "a_homemaking_onum",
					Q.of(store.all("domestic")).eq("_uid", id).count(), "a_score_onum", Q.of(store.all("exchanges")).eq("_uid", id)
							.count(), "a_des", store.seed.s("account_des"), "a_tel", store.seed.s("service_tel"), "u_can_invite",
					u.s("u_can_invite"), "u_invite_num", u.s("u_invite_num")));
		});
		on("user.getMyBalance", r -> ok(Q.of(store.all("balancelog")).eq("_uid", store.me(r).s("u_id")).eq("type", r.s("type"))
				.desc("create_time").page(r, l -> l.copy().set("type", l.s("description")).set("amount", l.s("amount").replace("-", "")))));
		on("user. getBalanceDetail", r -> ok(mine("balancelog", r.s("log_id"), store.me(r), "log_id", "流水")));
		on("mall.getGoodsList", r -> ok(Q.of(store.all("mall")).page(r, null)));
		on("mall.getGoodsDetail", r -> ok(store.get("mall", "g_id", r.s("g_id"), "商品")));
		on("mall.exchange", r -> {
			Obj u = store.me(r);
			Obj g = store.get("mall", "g_id", r.s("g_id"), "商品");
			int num = Math.max(1, r.i("e_num", 1));
			int cost = g.i("g_score_cost") * num;
			String wallet = "1".equals(r.s("a_type")) ? "_score" : "_ingot";
			check(g.i("g_remain_num") >= num, "库存不足");
			check(g.i("g_limit_num") <= 0 || num <= g.i("g_limit_num"), "超过限兑数量");
			check(u.i(wallet) >= cost, "1".equals(r.s("a_type")) ? "积分不足" : "元宝不足");
			store.score(u, wallet, -cost, "兑换" + g.s("g_name"));
			g.set("g_remain_num", g.i("g_remain_num") - num);
			Obj e = store.add("exchanges", Obj.of("e_id", store.newId(), "e_num", num, "e_time", Store.now(), "e_state", "0", "g_id",
					g.s("g_id"), "g_name", g.s("g_name"), "g_thumb", g.s("g_thumb"), "g_score_cost", g.i("g_score_cost"),
					"g_remain_num", g.i("g_remain_num"), "g_score_type", "_ingot".equals(wallet) ? "1" : "2", "_uid", u.s("u_id")));
			for (String k : new String[] { "a_name", "a_city", "a_district", "a_province", "a_code", "a_address_detail", "a_tel" }) {
				e.set(k, r.s(k));
			}
			return ok(e.s("e_id"), "兑换成功");
		});
		on("user.getMyExchangeList", r -> ok(Q.of(store.all("exchanges")).eq("_uid", store.me(r).s("u_id")).desc("e_time")
				.page(r, null)));
		on("user.getMyExchangeDetail", r -> ok(mine("exchanges", r.s("e_id"), store.me(r), "e_id", "兑换记录")));
	}

	private static void invites() {
		on("invite.checkInvite", r -> {
			Obj u = store.user(r);
			return u != null && "1".equals(u.s("u_can_invite")) ? ok("") : ApiServer.fail("");
		});
		on("invite.getInviteInfo", r -> {
			Obj u = store.me(r);
			return ok(Obj.of("i_num", Q.of(store.all("invites")).eq("_inviter", u.s("u_id")).count(), "i_no", u.s("invite_no"),
					"i_des", store.seed.s("invite_des"), "i_permissions", u.s("u_can_invite"), "has_been_invited",
					u.s("u_has_been_invited")));
		});
		on("invite.getInviteDetail", r -> ok(Q.of(store.all("invites")).eq("_inviter", store.me(r).s("u_id")).desc("itime")
				.page(r, null)));
		on("invite.submitInvite", r -> {
			Obj inviter = need(store.find("users", "invite_no", r.s("i_no")), "邀请码无效");
			return ok(invite(inviter, store.me(r, "i_been_uid"), r), "邀请成功");
		});
		on("user.invite", r -> ok(invite(store.me(r, "invite_uid"), store.me(r, "been_i_uid"), r), "邀请成功"));
	}

	private static String invite(Obj inviter, Obj invitee, Req r) {
		check(inviter != invitee, "不能邀请自己");
		check(!"1".equals(invitee.s("u_has_been_invited")), "您已经被邀请过了");
		invitee.set("u_has_been_invited", "1").set("invite_user_id", inviter.s("u_id"));
		store.add("invites", Obj.of("ideviceid", r.s("deviceid"), "itime", Store.now(), "_inviter", inviter.s("u_id")));
		inviter.set("u_invite_num", String.valueOf(inviter.i("u_invite_num") + 1));
		store.score(inviter, 10, "邀请好友");
		return inviter.s("u_name");
	}
}
