// Part of the test stand-in for the app's backend that can't be had here: the forum (boards, threads, posts, favourites).
package stubs.api;

import static stubs.api.ApiServer.check;
import static stubs.api.ApiServer.ok;
import static stubs.api.ApiServer.on;
import static stubs.api.ApiServer.store;

import java.util.ArrayList;
import java.util.List;

/** forum.* except forum.login and forum.bindPhone. Users are named by bbs_uid here. */
final class Forum {

	private Forum() {
	}

	static void register() {
		on("forum.getForum", r -> {
			final String fup = r.has("fup") ? r.s("fup") : "0";
			Q q = Q.of(store.all("forums")).city(r).where(f -> f.s("fup").equals(fup));
			List<Object> out = q.page(r, f -> forum(f, r));
			Obj parent = store.find("forums", "fid", fup);
			if ("1".equals(r.s("self")) && parent != null) {
				out.add(0, forum(parent, r));
			}
			return ok(out);
		});
		on("forum.getForumByType", r -> ok(Q.of(store.all("forums")).city(r).eq("_types", r.s("type")).page(r, f -> forum(f, r))));
		on("forum.getUserFavForum", r -> ok(Shops.favs(store.me(r, "bbs_uid"), "_fav_forums", "forums", "fid").all(f -> forum(f, r))));
		on("forum.updateUserFavForum", r -> {
			Obj v = Shops.toggle(r, "fid", "forums", "fid", "_fav_forums");
			return v.set("data", r.s("fid"));
		});
		// "index" is the board's 全部 list: every thread of the board; "top" its pinned ones.
		on("forum.getThread", r -> ok(threads(r).eq("fid", r.s("fid")).eq("_types", "index".equals(r.s("type")) ? "" : r.s("type"))
				.page(r, t -> thread(t, r))));
		on("forum.getSlide", r -> {
			List<Obj> hot = threads(r).eq("_types", "hot").list();
			return ok(hot.subList(0, Math.min(Math.max(1, r.i("count", 5)), hot.size())));
		});
		on("forum.updateavatar", r -> {
			Obj u = store.me(r, "bbs_uid");
			List<Object> images = store.images(r, "avatar");
			check(!images.isEmpty(), "请选择头像");
			String url = ((Obj) images.get(0)).s("path");
			u.set("u_avatar", url).set("u_avatar_m", url).set("u_avatar_l", url);
			List<Object> out = new ArrayList<Object>();
			for (String k : new String[] { "smallUrl", "middleUrl", "bigUrl" }) {
				out.add(Obj.of(k, url));
			}
			return ok(out, "头像已更新");
		});
		on("forum.getThreadByType", r -> {
			// The app asks for "index" (the hot list), "essence" or "new" (every thread, the latest first).
			String type = "index".equals(r.s("type")) ? "hot" : "new".equals(r.s("type")) ? "" : r.s("type");
			return ok(threads(r).eq("_types", type).page(r, t -> thread(t, r)));
		});
		on("forum.getUserThread", r -> ok(threads(r).eq("authorid", store.me(r, "bbs_uid").s("bbs_uid")).page(r, t -> thread(t, r))));
		on("forum.getUserFavThread", r -> ok(Shops.favs(store.me(r, "bbs_uid"), "_fav_threads", "threads", "tid")
				.page(r, t -> thread(t, r))));
		on("forum.updateUserFavThread", r -> {
			Obj v = Shops.toggle(r, "tid", "threads", "tid", "_fav_threads");
			return v.set("data", r.s("tid"));
		});
		on("forum.getPostListByTid", r -> {
			Obj t = store.get("threads", "tid", r.s("tid"), "帖子");
			t.set("views", t.i("views") + 1);
			Q q = Q.of(store.all("posts")).eq("tid", t.s("tid")).eq("authorid", r.s("startuid")).asc("position");
			return ok(Obj.of("posts", q.page(r, null), "total", String.valueOf(q.count()), "isfav", thread(t, r).s("isfav")));
		});
		on("forum.getMyReply", r -> {
			final String me = store.me(r, "bbs_uid").s("bbs_uid");
			return ok(replies().where(p -> p.s("authorid").equals(me)).page(r, null));
		});
		on("forum.getReplyToMe", r -> {
			Obj u = store.me(r, "bbs_uid");
			final String me = u.s("bbs_uid");
			u.set("_read_forum", Store.now());
			return ok(replies().where(p -> !p.s("authorid").equals(me) && store.find("threads", "tid", p.s("tid")).s("authorid")
					.equals(me)).page(r, null));
		});
		on("forum.UploadMoreImages", r -> {
			List<Object> names = new ArrayList<Object>();
			for (String field : r.files.keySet()) {
				for (Object img : store.images(r, field)) {
					String path = ((Obj) img).s("path");
					names.add(path.substring(path.lastIndexOf('/') + 1));
				}
			}
			check(!names.isEmpty(), "请选择图片");
			return Obj.of("result", "1", "msg", "上传成功", "data", names);
		});
		on("forum.addPost", r -> {
			Obj u = store.me(r, "bbs_uid");
			check(r.has("message"), "请输入内容");
			StringBuilder msg = new StringBuilder(r.s("message"));
			List<Object> images = new ArrayList<Object>();
			for (String name : r.all("image")) {
				check(store.uploads.containsKey(name), "图片不存在");
				String url = ApiServer.url() + "/upload/" + name;
				msg.append("<br/><img src=\"").append(url).append("\"/>");
				images.add(Obj.of("b_id", name, "attachment", url, "small_pic", url));
			}
			Obj t;
			// The app sends typeid "" for both; a new thread is the one without a tid.
			if (!r.has("tid")) {
				Obj f = store.get("forums", "fid", r.s("fid"), "版块");
				check(r.has("subject"), "请输入标题");
				t = store.add("threads", Obj.of("tid", store.newId(), "fid", f.s("fid"), "fname", f.s("name"), "subject", r.s("subject"),
						"author", u.s("u_name"), "authorid", u.s("bbs_uid"), "avatar", u.s("u_avatar"), "dateline", Store.now(),
						"views", 0, "_city", r.city()));
			} else {
				t = store.get("threads", "tid", r.s("tid"), "帖子");
				Obj quoted = store.find("posts", "pid", r.s("pid"));
				if (quoted != null && quoted.s("tid").equals(t.s("tid"))) {
					msg.insert(0, "<blockquote>" + quoted.s("author") + ": " + quoted.s("message") + "</blockquote>");
				}
			}
			int position = Q.of(store.all("posts")).eq("tid", t.s("tid")).count() + 1;
			store.add("posts", Obj.of("pid", store.newId(), "tid", t.s("tid"), "fid", t.s("fid"), "fname", t.s("fname"), "subject",
					position == 1 ? t.s("subject") : "", "message", msg.toString(), "author", u.s("u_name"), "authorid", u.s("bbs_uid"),
					"avatar", u.s("u_avatar"), "dateline", Store.now(), "position", String.valueOf(position), "first",
					position == 1 ? "1" : "0", "_images", images));
			t.set("lastpost", Store.now());
			store.score(u, 2, position == 1 ? "发帖" : "回帖");
			return position == 1 ? ok(thread(t, r), "发帖成功") : ok("", "回复成功");
		});
		on("forum.getForumImage", r -> {
			List<Object> out = new ArrayList<Object>();
			for (Obj p : Q.of(store.all("posts")).eq("tid", r.s("tid")).eq("pid", r.s("postid")).asc("position").list()) {
				out.addAll(p.a("_images"));
			}
			return ok(out);
		});
		on("forum.search", r -> {
			check(r.has("key"), "请输入关键字");
			if ("forum".equals(r.s("type"))) {
				return ok(Q.of(store.all("forums")).city(r).like(r.s("key"), "name").page(r, f -> forum(f, r)));
			}
			return ok(threads(r).like(r.s("key"), "subject", "author").page(r, t -> thread(t, r)));
		});
	}

	/** The request city's threads, the latest activity first. */
	private static Q threads(Req r) {
		return Q.of(store.all("threads")).city(r).sort((a, b) -> Long.compare(Math.max(b.l("lastpost"), b.l("dateline")),
				Math.max(a.l("lastpost"), a.l("dateline"))));
	}

	/** Replies by others to the user's threads since the user last read them. */
	static int unread(Obj u) {
		final String me = u.s("bbs_uid");
		return replies().where(p -> !p.s("authorid").equals(me) && p.l("dateline") > u.l("_read_forum")
				&& store.find("threads", "tid", p.s("tid")).s("authorid").equals(me)).count();
	}

	/** Posts that are replies (not a thread's first post), the latest first. */
	private static Q replies() {
		return Q.of(store.all("posts")).where(p -> !"1".equals(p.s("first"))).desc("dateline");
	}

	private static Obj forum(Obj f, Req r) {
		Obj u = store.user(r, "bbs_uid");
		int children = Q.of(store.all("forums")).eq("fup", f.s("fid")).count();
		return f.copy().set("haschild", children > 0 ? "1" : "0").set("forums", String.valueOf(children))
				.set("threads", String.valueOf(Q.of(store.all("threads")).eq("fid", f.s("fid")).count()))
				.set("posts", String.valueOf(Q.of(store.all("posts")).eq("fid", f.s("fid")).count()))
				.set("isfav", u != null && u.has("_fav_forums", f.s("fid")) ? "1" : "0");
	}

	private static Obj thread(Obj t, Req r) {
		Obj u = store.user(r, "bbs_uid");
		return t.copy().set("replies", String.valueOf(Math.max(0, Q.of(store.all("posts")).eq("tid", t.s("tid")).count() - 1)))
				.set("isfav", u != null && u.has("_fav_threads", t.s("tid")) ? "1" : "0");
	}
}
