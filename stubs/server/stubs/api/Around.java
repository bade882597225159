// Part of the test stand-in for the app's backend that can't be had here: the neighbourhood classifieds and their replies.
package stubs.api;

import static stubs.api.ApiServer.check;
import static stubs.api.ApiServer.ok;
import static stubs.api.ApiServer.on;
import static stubs.api.ApiServer.store;

import java.util.ArrayList;
import java.util.List;

/**
 * carpool, secondhand, housekeeping, pet, tutor and child (.getInfoList, .getInfoDetail, .publish),
 * communityNearInfo.*, and the user's published, favourite and replied classifieds. All six kinds
 * share one collection "near" and one id space (c_near_info_id, also the kind's own id).
 */
final class Around {

	/** info_type, key prefix, id key. */
	private static final String[][] KINDS = { { "carpool", "cp", "cp_id" }, { "secondhand", "sh", "sh_id" },
			{ "housekeeping", "hk", "hk_id" }, { "pet", "pet", "pet_id" }, { "tutor", "tutor", "tutor_id" }, { "child", "pc", "pc_id" } };

	private Around() {
	}

	static void register() {
		for (final String[] k : KINDS) {
			on(k[0] + ".getInfoList", r -> {
				Q q = Q.of(store.all("near")).city(r).eq("info_type", k[0]).eq(k[1] + "_type", r.s("type"))
						.like(r.s("keyword"), k[1] + "_title", k[1] + "_desc", "cp_from", "cp_to").eq("_cats", r.s("categoryid"))
						.eq("tutor_ages_item_id", r.s("ages_item_id")).eq("_hours", r.s("hours_id")).eq("_district", r.s("district_id"))
						.eq("_street", r.s("street_id")).eq("_xid", r.s("community_id")).desc("_time");
				return ok(q.page(r, o -> view(o, r)));
			});
			if (!"secondhand".equals(k[0])) {
				on(k[0] + ".getInfoDetail", r -> ok(view(store.get("near", k[2], r.s(k[2]), "信息"), r)));
			}
		}
		on("carpool.publish", r -> publish(r, "carpool", "cp_from"));
		on("secondhand.publish", r -> publish(r, "secondhand", "sh_title"));
		on("housekeeping.publish", r -> publish(r, "housekeeping", "hk_title"));
		on("pet.publish", r -> publish(r, "pet", "pet_title"));
		on("tutor.publish", r -> publish(r, "tutor", "tutor_title"));
		on("child.publish", r -> publish(r, "child", "pc_title"));
		on("secondhand.getGoodsDetail", r -> ok(view(store.get("near", "sh_id", r.s("sh_id"), "信息"), r)));
		on("carpool.success", r -> {
			Users.mine("near", r.s("cp_id"), store.me(r), "cp_id", "信息").set("cp_is_success", "1");
			return ok("", "已标记为拼车成功");
		});
		on("secondhand.sell", r -> {
			Users.mine("near", r.s("sh_id"), store.me(r), "sh_id", "信息").set("sh_is_sell", "1");
			return ok("", "已标记为售出");
		});
		on("communityNearInfo.getReplyList", r -> ok(Q.of(store.all("nearreplies")).eq("c_near_info_id", r.s("c_near_info_id"))
				.asc("r_addtime").page(r, null)));
		on("communityNearInfo.publish", r -> {
			Obj u = store.me(r);
			Obj item = store.get("near", "c_near_info_id", r.s("r_to_c_n_i_id"), "信息");
			check(r.has("r_content"), "内容不能为空");
			Obj to = r.has("r_to_r_id") ? store.get("nearreplies", "r_id", r.s("r_to_r_id"), "回复") : null;
			String toUid = to != null ? to.s("_uid") : r.has("r_to_u_id") ? r.s("r_to_u_id") : item.s("_uid");
			store.add("nearreplies", Obj.of("c_near_info_id", item.s("c_near_info_id"), "r_id", store.newId(), "r_user", Store.brief(u),
					"r_addtime", Store.now(), "r_content", r.s("r_content"), "r_to_prefix", to == null ? "回复楼主" : "回复"
							+ to.o("r_user").s("u_name"), "infotype", item.s("info_type"), "infotype_id", item.s("c_near_info_id"),
					"_uid", u.s("u_id"), "_to_uid", toUid));
			return ok("", "回复成功");
		});
		on("user.getMyReplyInfoList", r -> {
			final Obj u = store.me(r);
			final String id = u.s("u_id");
			final String type = r.s("r_type");
			if ("2".equals(type)) {
				u.set("_read_near", Store.now());
			}
			return ok(Q.of(store.all("nearreplies")).where(o -> "1".equals(type) ? o.s("_uid").equals(id) : "3".equals(type)
					? u.has("_fav_near", o.s("c_near_info_id")) : !o.s("_uid").equals(id) && (o.s("_to_uid").equals(id)
							|| owner(o.s("c_near_info_id")).equals(id))).desc("r_addtime").page(r, null));
		});
		on("user.deleteMyReply", r -> {
			Obj reply = Users.mine("nearreplies", r.s("reply_id"), store.me(r), "r_id", "回复");
			store.all("nearreplies").remove(reply);
			return ok("", "删除成功");
		});
		on("user.favCommunityNearInfo", r -> Shops.toggle(r, "c_near_info_ids", "near", "c_near_info_id", "_fav_near"));
		on("user.getFavCommunityNearInfoList", r -> ok(Shops.favs(store.me(r), "_fav_near", "near", "c_near_info_id")
				.page(r, o -> view(o, r))));
		on("user.getPublishCommunityNearInfoList", r -> ok(Q.of(store.all("near")).eq("_uid", store.me(r).s("u_id"))
				.desc("_time").page(r, o -> view(o, r))));
		on("user.deleteMyPublishCommunityNearInfo", r -> {
			Obj u = store.me(r);
			List<String> ids = r.all("c_near_info_ids");
			check(!ids.isEmpty(), "请选择要删除的信息");
			for (String id : ids) {
				Obj o = Users.mine("near", id, u, "c_near_info_id", "信息");
				store.all("near").remove(o);
				store.all("nearreplies").removeIf(x -> x.s("c_near_info_id").equals(id));
			}
			return ok("", "删除成功");
		});
	}

	/** Replies by others to the user (or on the user's classifieds) since the user last read them. */
	static int unread(Obj u) {
		final String id = u.s("u_id");
		return Q.of(store.all("nearreplies")).where(o -> !o.s("_uid").equals(id) && o.l("r_addtime") > u.l("_read_near")
				&& (o.s("_to_uid").equals(id) || owner(o.s("c_near_info_id")).equals(id))).count();
	}

	private static String owner(String nearId) {
		Obj o = store.find("near", "c_near_info_id", nearId);
		return o == null ? "" : o.s("_uid");
	}

	/** An item as sent, with the favourite flag of the asking user. */
	private static Obj view(Obj o, Req r) {
		Obj u = store.user(r);
		return o.copy().set("is_faved", u != null && u.has("_fav_near", o.s("c_near_info_id")) ? "1" : "0");
	}

	/** Stores a classified from the request: every param of the kind's prefix, the images, the owner and the community. */
	private static Obj publish(Req r, String kind, String required) {
		Obj u = store.me(r);
		String[] k = null;
		for (String[] one : KINDS) {
			if (one[0].equals(kind)) {
				k = one;
			}
		}
		String p = k[1];
		check(r.has(required), "请填写完整的信息");
		String id = store.newId();
		long now = Store.now();
		Obj o = Obj.of("c_near_info_id", id, "info_type", kind, k[2], id);
		for (String key : r.params.keySet()) {
			if (key.startsWith(p + "_")) {
				o.set(key, r.s(key));
			}
		}
		List<Object> images = store.images(r, p + "_image_files[]");
		Obj c = u.o("u_community");
		o.set(p + "_user", Store.brief(u)).set(p + "_time", now).set(p + "_thumbs", images).set(p + "_images", images)
				.set("is_faved", "0").set("_uid", u.s("u_id")).set("_time", now).set("_city", r.city())
				.set("_xid", c == null ? "" : c.s("c_id")).set("_district", c == null ? "" : c.s("c_district_id"))
				.set("_street", c == null ? "" : c.s("c_street_id"));
		if ("carpool".equals(kind)) {
			check(r.has("cp_to"), "请填写完整的信息");
			o.set("cp_update_time", now).set("cp_is_success", "0").set("_hours", r.s("hours_id"));
		} else if ("secondhand".equals(kind)) {
			o.set("sh_categoty_id", r.s("sh_categoryid")).set("sh_categoty_name", name("secondhand_categories", r.s("sh_categoryid")))
					.set("sh_new", name("secondhand_old_new_degree", r.s("sh_new_id"))).set("sh_is_sell", "0")
					.set("_cats", r.s("sh_categoryid"));
		} else if ("tutor".equals(kind)) {
			String ages = name("tutor_ages", r.s("tutor_ages_item_id"));
			o.set("tutor_category_id", r.s("tutor_categoryid")).set("tutor_category_name", name("tutor_categories", r.s("tutor_categoryid")))
					.set("tutor_ages_item_name", ages).set("tutor_ages_item", listOf(Obj.of("id", r.s("tutor_ages_item_id"), "name", ages)))
					.set("tutor_ages_names", o.get("tutor_ages_item")).set("_cats", r.s("tutor_categoryid"));
		} else if ("housekeeping".equals(kind)) {
			List<Object> cats = new ArrayList<Object>();
			for (String cid : r.all("hk_categoryids")) {
				cats.add(Obj.of("cid", cid, "cname", name("housekeeping_categories", cid)));
				o.a("_cats").add(cid);
			}
			o.set("hk_category_names", cats);
		}
		store.add("near", o);
		store.score(u, "_ingot", 3, "发布信息");
		return ok(Obj.of("lottery", 0, "score", 3, "lottery_activity", ""), "发布成功");
	}

	private static List<Object> listOf(Object o) {
		List<Object> l = new ArrayList<Object>();
		l.add(o);
		return l;
	}

	/** The name of an id in a base config list (first key id, second name), "" when unknown. */
	static String name(String list, String id) {
		for (Object o : store.seed.o("config").a(list)) {
			Obj c = (Obj) o;
			String[] keys = c.keySet().toArray(new String[0]);
			if (keys.length > 1 && c.s(keys[0]).equals(id)) {
				return c.s(keys[1]);
			}
		}
		return "";
	}
}
