/*
 * Holds one entrance entry: plain text fields, an opaque attached object, and a raw list string,
 * e_list_arr, that the shop, group and thread getters turn into typed lists through the
 * application's API parser. getE_shop_list parses only while its cached list is null or empty. The
 * group and thread getters parse again on every call and overwrite whatever their setters stored.
 * A parse failure is printed and swallowed, each list getter returns a fresh empty list instead of
 * null, and every setter returns this so calls can be chained.
 */
package com.jalrarix.community.model;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.core.bean.BaseBean;
import com.jalrarix.core.http.exception.HttpParseException;

import java.util.ArrayList;
import java.util.List;

public class HomeEntrances extends BaseBean {

	private static final long serialVersionUID = 1L;
	/**
	 * 实体对象
	 */
	private Object BundleObject;
	
	/**
	 * All three typed lists are filled from the same e_list_arr string, each parsed with a
	 * different element prototype.
	 */
	private List<Shop> e_shop_list;
	private List<GrouponInfo> e_group_list;
	private List<Thread> e_thread_list;
	
	
	private String e_id;
	private String e_img_url;
	private String e_type;	
	private String e_did;
	private String e_name;
	/**
	 * Raw list text; each list getter passes it with an empty ArrayList and a prototype element to
	 * parseStringToObject and casts the result.
	 */
	private String e_list_arr;
	private String e_cate;
	private String e_cate_name;
	private String e_child_cate;
	
	public Object getBundleObject() {
		return BundleObject;
	}

	public HomeEntrances setBundleObject(Object bundleObject) {
		BundleObject = bundleObject;
		return this;
	}

	public String getE_id() {
		return e_id;
	}

	public HomeEntrances setE_id(String e_id) {
		this.e_id = e_id;
		return this;
	}

	public String getE_img_url() {
		return e_img_url;
	}

	public HomeEntrances setE_img_url(String e_img_url) {
		this.e_img_url = e_img_url;
		return this;
	}

	public String getE_type() {
		return e_type;
	}

	public HomeEntrances setE_type(String e_type) {
		this.e_type = e_type;
		return this;
	}

	public String getE_did() {
		return e_did;
	}

	public HomeEntrances setE_did(String e_did) {
		this.e_did = e_did;
		return this;
	}

	public String getE_name() {
		return e_name;
	}

	public HomeEntrances setE_name(String e_name) {
		this.e_name = e_name;
		return this;
	}

	public String getE_list_arr() {
		return e_list_arr;
	}

	public HomeEntrances setE_list_arr(String e_list_arr) {
		this.e_list_arr = e_list_arr;
		return this;
	}

	public String getE_cate() {
		return e_cate;
	}

	public HomeEntrances setE_cate(String e_cate) {
		this.e_cate = e_cate;
		return this;
	}

	public String getE_cate_name() {
		return e_cate_name;
	}

	public HomeEntrances setE_cate_name(String e_cate_name) {
		this.e_cate_name = e_cate_name;
		return this;
	}

	/**
	 * Parses once and caches: the first call with a null list parses e_list_arr and stores the
	 * result, and later calls return it directly. An empty result counts as not cached, so a
	 * string that yields zero shops is parsed again on each call.
	 */
	public List<Shop> getE_shop_list() {
		try {
			if(null==e_shop_list || e_shop_list.size()==0){
				e_shop_list = (List<Shop>) CommunityApplication.getInstance().getApi()
					.parseStringToObject(e_list_arr, new ArrayList<Shop>(), new Shop(), null);	
			}
		} catch (HttpParseException e) {
			e.printStackTrace();
		}
		// After a failed parse the list may still be null; the empty fallback is not stored, so
		// the next call tries parsing again.
		return e_shop_list==null?new ArrayList<Shop>():e_shop_list;
	}

	public HomeEntrances setE_shop_list(List<Shop> e_shop_list) {
		this.e_shop_list = e_shop_list;
		return this;
	}

	/**
	 * Parses on every call, unlike getE_shop_list, so a list given to setE_group_list is replaced
	 * here by the parsed e_list_arr; if parsing throws, the earlier value stays.
	 */
	public List<GrouponInfo> getE_group_list() {
		try {
			e_group_list = (List<GrouponInfo>) CommunityApplication.getInstance().getApi()
					.parseStringToObject(e_list_arr, new ArrayList<GrouponInfo>(), new GrouponInfo(), null);	
		} catch (HttpParseException e) {
			e.printStackTrace();
		}
		return e_group_list==null?new ArrayList<GrouponInfo>():e_group_list;
	}

	public HomeEntrances setE_group_list(List<GrouponInfo> list) {
		this.e_group_list = list;
		return this;
	}

	/**
	 * Same every-call parsing as getE_group_list, using a Thread prototype; on failure the
	 * previous list, or an empty one, is returned.
	 */
	public List<Thread> getE_thread_list() {
		try {
			e_thread_list = (List<Thread>) CommunityApplication.getInstance().getApi()
					.parseStringToObject(e_list_arr, new ArrayList<Thread>(), new Thread(), null);	
		} catch (HttpParseException e) {
			e.printStackTrace();
		}
		return e_thread_list==null?new ArrayList<Thread>():e_thread_list;
	}

	public HomeEntrances setE_thread_list(List<Thread> e_thread_list) {
		this.e_thread_list = e_thread_list;
		return this;
	}
	
	public String getE_child_cate() {
		return e_child_cate;
	}

	public HomeEntrances setE_child_cate(String e_child_cate) {
		this.e_child_cate = e_child_cate;
		return this;
	}

	/**
	 * Prints the list fields as currently held without running the parser, so lists never read
	 * through their getters show as null.
	 */
	@Override
	public String toString() {
		return "HomeEntrances [e_shop_list=" + e_shop_list + ", e_group_list="
				+ e_group_list + ", e_thread_list=" + e_thread_list
				+ ", e_id=" + e_id + ", e_img_url=" + e_img_url + ", e_type="
				+ e_type + ", e_did=" + e_did + ", e_name=" + e_name
				+ ", e_list_arr=" + e_list_arr + ", e_cate=" + e_cate
				+ ", e_cate_name=" + e_cate_name +", e_child_cate=" + e_child_cate + ", BundleObject=" + BundleObject + "]";
	}

	
}
