// Part of the test stand-in for the app's backend that can't be had here: filtering, sorting and paging of a collection.
package stubs.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/** A query over a copy of a collection's list; filters skip a value that is empty, "0" or "-1" (all). */
final class Q {

	private final List<Obj> items;

	private Q(List<Obj> items) {
		this.items = new ArrayList<Obj>(items);
	}

	static Q of(List<Obj> items) {
		return new Q(items);
	}

	interface Test {
		boolean ok(Obj o);
	}

	interface View {
		Obj of(Obj o);
	}

	static boolean all(String v) {
		return v == null || v.isEmpty() || "0".equals(v) || "-1".equals(v);
	}

	Q where(Test t) {
		for (int k = items.size() - 1; k >= 0; k--) {
			if (!t.ok(items.get(k))) {
				items.remove(k);
			}
		}
		return this;
	}

	/** Keeps items whose field equals v (or, for a list field, holds v). */
	Q eq(final String field, final String v) {
		if (all(v)) {
			return this;
		}
		return where(o -> o.get(field) instanceof List ? o.has(field, v) : o.s(field).equals(v));
	}

	/** Keeps items with the keyword in one of the fields. */
	Q like(final String kw, final String... fields) {
		if (kw == null || kw.trim().isEmpty()) {
			return this;
		}
		final String k = kw.trim().toLowerCase();
		return where(o -> {
			for (String f : fields) {
				if (o.s(f).toLowerCase().contains(k)) {
					return true;
				}
			}
			return false;
		});
	}

	/** Keeps the request city's items when the city is one of the seeded ones (items without _city are everywhere). */
	Q city(final Req r) {
		if (ApiServer.store.find("cities", "city_key", r.city()) == null) {
			return this;
		}
		return where(o -> o.s("_city").isEmpty() || o.s("_city").equals(r.city()));
	}

	Q sort(Comparator<Obj> c) {
		Collections.sort(items, c);
		return this;
	}

	/** Sorts by a numeric field, largest first. */
	Q desc(final String field) {
		return sort((a, b) -> Double.compare(b.d(field), a.d(field)));
	}

	Q asc(final String field) {
		return sort((a, b) -> Double.compare(a.d(field), b.d(field)));
	}

	int count() {
		return items.size();
	}

	List<Obj> list() {
		return items;
	}

	Obj first() {
		return items.isEmpty() ? null : items.get(0);
	}

	/** The request's page (page, pagesize), at most pagesize items, each turned into its view. */
	List<Object> page(Req r, View view) {
		int size = r.pagesize();
		int from = (int) Math.min((long) (r.page() - 1) * size, items.size());
		return views(items.subList(from, (int) Math.min((long) from + size, items.size())), view);
	}

	/** All items, each turned into its view. */
	List<Object> all(View view) {
		return views(items, view);
	}

	private static List<Object> views(List<Obj> l, View view) {
		List<Object> out = new ArrayList<Object>();
		for (Obj o : l) {
			out.add(view == null ? o : view.of(o));
		}
		return out;
	}
}
