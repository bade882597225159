/*
 * Parses a per-city JSON configuration into lists of Category and HousekeepingCategories entries,
 * and keeps one shared parsed copy in a static field. getBaseConfigInfo fills that copy lazily
 * from the text BaseConfigDBHelper stores for the application's city. writeIntoJson compares an
 * incoming text's update time with the stored one and rewrites the stored row when the incoming
 * time is larger. The constructor reads each known key through parseCategoryList. Getters hand
 * back an empty list for any key the data lacked, so callers need no null checks on them.
 */
package com.jalrarix.community.model;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.db.BaseConfigDBHelper;
import com.jalrarix.core.bean.BaseBean;
import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class BaseConfigInfo extends BaseBean {

	private static final long serialVersionUID = 6556088834150223530L;

	public static final String TAG = "BaseConfigInfo";

	/**
	 * Key for the text kept in updateTime; writeIntoJson later reads that text as a long.
	 */
	private static final String LOCAL_UPDATETIME = "local_updatetime";


	private static final String DISTRICTS = "districts";

	private static final String SHOP_CATEGORIES = "shop_categories";

	private static final String SECONDHAND_CATEGORIES = "secondhand_categories";
	private static final String SECONDHAND_OLD_NEW_DEGREE = "secondhand_old_new_degree";
	private static final String CARPOOL_HOURS = "carpool_hours";
	private static final String HOUSEKEEPING_CATEGORIES = "housekeeping_categories";

	private static final String TUTOR_AGES = "tutor_ages";

	private static final String TUTOR_CATEGORIES = "tutor_categories";
	private static final String COMPLAINT_CATEGORIES = "complaint_categories";
	private static final String REPAIRS_CATEGORIES = "repairs_categories";

	private static final String AREA ="area";

	private static final String NATIVE = "native";//家庭籍贯

	private static final String AGE = "age";//家庭年龄

	private static final String PAY = "pay";//家庭工资

	private static final String SENIORITY = "seniority";//家庭资历


	private static final String EUGOL_COMPANY = "eugol_company";
	/**
	 * Holds the text eugol_type and fills the eugol_type field.
	 */
	private static final String EUGPL_TYPE = "eugol_type";
	private static final String EUGOL_DISCOUNT = "eugol_discount";
	private static final String DISTRICTS_HF = "districts_hf";
	private static final String EVENT_CATEGORIES = "event_categories";
	private static final String GROUP_CATA = "group_cata";

	/**
	 * Starts as empty text and stays so when the data has no local_updatetime key; writeIntoJson
	 * skips its comparison while the cached copy's value is empty.
	 */
	private String updateTime = "";
	
	private List<Category> districts;

	private List<Category> shop_categories;

	private List<Category> secondhand_categories;

	private List<Category> secondhand_old_new_degree;
	private List<Category> carpool_hours;
	private List<HousekeepingCategories> housekeeping_categories;
	private List<Category> tutor_ages;
	private List<Category> tutor_categories;

	private List<Category> complaint_categories;
	private List<Category> repairs_categories;

	private List<Category> area;

	private List<Category> hm_age;

	private List<Category> hm_native;

	private List<Category> hm_pay;

	private List<Category> hm_seniority;

	private List<Category> eugol_company;
	
	private List<Category> eugol_type;
	
	private List<Category> eugol_discount;

	private List<Category> districts_hf;

	private List<Category> event_categories;

	private List<Category> group_cata;
	
	/**
	 * Built on the first getOrderBy call and reused afterwards; it is never read from the data.
	 */
	private List<Category> orderby;
	
	/**
	 * The one shared parsed copy: null until getBaseConfigInfo finds stored text, and set back to
	 * null by writeIntoJson(null, ...).
	 */
	private static BaseConfigInfo baseConfigInfo;
	
	/**
	 * Returns the cached copy, loading it from the city's database row on first use. If that row's
	 * text is empty, the field stays null, null is returned, and the next call tries the database
	 * again. The Application must be a CommunityApplication, or the cast throws
	 * ClassCastException.
	 */
	public static BaseConfigInfo getBaseConfigInfo(Application app){
		if(baseConfigInfo==null){
			String baseconfig = BaseConfigDBHelper.getInstance().getData(((CommunityApplication)app).getCity());
			if(!TextUtils.isEmpty(baseconfig)){
				baseConfigInfo = new BaseConfigInfo(baseconfig);
			}
			
		}
		return baseConfigInfo;
	}
	public static void setBaseConfigInfo(BaseConfigInfo bci){
		baseConfigInfo = bci;
	}

	public static void writeIntoJson(String str, Application app) {
		// A null text only clears the cached copy, so the next getBaseConfigInfo call rereads the
		// database.
		if (str == null) {
			baseConfigInfo=null;
		} else {
			BaseConfigInfo temp_config = new BaseConfigInfo(str);
			String http_time = temp_config.getUpdateTime();
			String local_time = BaseConfigDBHelper.getInstance().getlocalTime(((CommunityApplication)app).getCity());
			// The comparison runs only when the cached copy has a time and the two texts differ.
			// Only the database row changes below; the cached copy keeps its old lists until it is
			// cleared.
			if (!TextUtils.isEmpty(BaseConfigInfo.getBaseConfigInfo(app).getUpdateTime()) && !local_time.equals(http_time)) {
				// Both times must be decimal digits or Long.parseLong throws NumberFormatException
				// out of this method; for example, stored 100 and incoming 200 rewrites the row,
				// while incoming 50 leaves it.
				long service_time_long = Long.parseLong(http_time);
				long local_time_long = Long.parseLong(local_time);
				// 如果服务端的更新的本地的配置文件，就更新本地，否则不更新
				if (local_time_long < service_time_long) {
					BaseConfigDBHelper.getInstance().update(((CommunityApplication)app).getCity(), http_time, str);
				}
			}
		}
	}

	/**
	 * Empty or null text leaves every list null and updateTime empty. Each key is optional, and
	 * keys are read in the order below. A JSONException from building the object or from any
	 * getString ends parsing there without notice, so earlier keys keep their lists and later ones
	 * stay null.
	 */
	public BaseConfigInfo(String data){

		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject obj = new JSONObject(data);
				if (obj.has(LOCAL_UPDATETIME)) {
					this.updateTime= obj.getString(LOCAL_UPDATETIME);
				}

				if (obj.has(DISTRICTS)) {
					districts = parseCategoryList(obj.getString(DISTRICTS));
				}

				if (obj.has(SHOP_CATEGORIES)) {
					shop_categories = parseCategoryList(obj.getString(SHOP_CATEGORIES));
				}
				

				if (obj.has(SECONDHAND_CATEGORIES)) {
					secondhand_categories = parseCategoryList(obj
							.getString(SECONDHAND_CATEGORIES));
				}
				if (obj.has(SECONDHAND_OLD_NEW_DEGREE)) {
					secondhand_old_new_degree = parseCategoryList(obj
							.getString(SECONDHAND_OLD_NEW_DEGREE));
				}
				if (obj.has(CARPOOL_HOURS)) {
					carpool_hours = parseCategoryList(obj.getString(CARPOOL_HOURS));
				}

				if (obj.has(HOUSEKEEPING_CATEGORIES)) {
					// This key alone goes through parseHouseKeepingList, giving four text values
					// per entry and no nested lists.
					housekeeping_categories = parseHouseKeepingList(obj
							.getString(HOUSEKEEPING_CATEGORIES));
				}

				if (obj.has(TUTOR_AGES)) {
					tutor_ages = parseCategoryList(obj.getString(TUTOR_AGES));
				}

				if (obj.has(TUTOR_CATEGORIES)) {
					tutor_categories = parseCategoryList(obj.getString(TUTOR_CATEGORIES));
				}

				if (obj.has(COMPLAINT_CATEGORIES)) {
					complaint_categories = parseCategoryList(obj
							.getString(COMPLAINT_CATEGORIES));
				}

				if (obj.has(REPAIRS_CATEGORIES)) {
					repairs_categories = parseCategoryList(obj
							.getString(REPAIRS_CATEGORIES));
				}

				if (obj.has(AREA)) {
					area = parseCategoryList(obj.getString(AREA));
				}

				// The top-level keys age, native, pay and seniority fill the hm_ fields, not
				// fields of the same name.
				if (obj.has(AGE)) {
					hm_age = parseCategoryList(obj.getString(AGE));
				}

				if (obj.has(NATIVE)) {
					hm_native = parseCategoryList(obj.getString(NATIVE));
				}

				if (obj.has(PAY)) {
					hm_pay = parseCategoryList(obj.getString(PAY));
				}

				if (obj.has(SENIORITY)) {
					hm_seniority = parseCategoryList(obj.getString(SENIORITY));
				}

				if (obj.has(EUGOL_COMPANY)) {
					eugol_company = parseCategoryList(obj.getString(EUGOL_COMPANY));
				}
				
				if (obj.has(EUGPL_TYPE)) {
					eugol_type = parseCategoryList(obj.getString(EUGPL_TYPE));
				}
				
				if (obj.has(EUGOL_DISCOUNT)) {
					eugol_discount = parseCategoryList(obj.getString(EUGOL_DISCOUNT));
				}
				
				if (obj.has(DISTRICTS_HF)) {
					districts_hf = parseCategoryList(obj.getString(DISTRICTS_HF));
				}
				
				if (obj.has(EVENT_CATEGORIES)) {
					event_categories = parseCategoryList(obj.getString(EVENT_CATEGORIES));
				}
				
				if(obj.has(GROUP_CATA)){
					group_cata = parseCategoryList(obj.getString(GROUP_CATA));
				}
			} catch (JSONException e) {
				
			}
		}

	
		
		
	}

	/**
	 * Reads a JSON array of objects by key position, not key name. The first key's value becomes
	 * the id and the second the name. A third key, if present, is read as text holding a nested
	 * array, which is parsed by a recursive call. The result depends on the order obj.names()
	 * returns. On a JSONException the error is logged and the entries built so far are returned,
	 * so the list may be shorter than the array but is never null.
	 */
	public List<Category> parseCategoryList(String json) {
		List<Category> list = new ArrayList<Category>();
		JSONArray array;
		try {
			array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.opt(i);
				JSONArray arrayName = obj.names();
				Category category = new Category();
				category.setId(obj.opt(arrayName.opt(0).toString()).toString());
				category.setName(obj.opt(arrayName.opt(1).toString()).toString());

				// Only a non-empty child array gets a list, and that list receives an extra first
				// entry with id "0". For example, children 5 and 6 end up as 0, 5, 6.
				if (arrayName.length() > 2) {
					String childStr = (String) obj
							.getString((String) arrayName.opt(2));
					if (childStr != null
							&& new JSONArray(childStr).length() != 0) {
						category.setList(parseCategoryList(childStr));
						Category expandCategory = new Category();
						expandCategory.setId("0");
						expandCategory.setName("全部");
						category.getList().add(0, expandCategory);
					}
				}

				list.add(category);
			}
		} catch (JSONException e) {
			Log.d("JSONException -- ", e.toString());
		}
		return list;
	}


	/**
	 * Same positional reading as parseCategoryList, with four keys taken in order as id, name,
	 * image and c_type. Each value is turned into text, so a numeric value keeps its digits. A
	 * missing value becomes the text "null" through the "" + concatenation.
	 */
	public List<HousekeepingCategories> parseHouseKeepingList(String json) {
		List<HousekeepingCategories> list = new ArrayList<HousekeepingCategories>();
		JSONArray array;
		try {
			array = new JSONArray(json);
			// There is no nesting and no extra first entry here; a JSONException logs and returns
			// the entries built before it.
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = (JSONObject) array.opt(i);
				JSONArray arrayName = obj.names();
				HousekeepingCategories category = new HousekeepingCategories();
				
				category.setId(""+obj.opt(arrayName.opt(0).toString()));
				category.setName(""+obj.opt(arrayName.opt(1).toString()));
				category.setImage(""+obj.opt(arrayName.opt(2).toString()));
				category.setC_type(""+obj.opt(arrayName.opt(3).toString()));

				list.add(category);
			}
		} catch (JSONException e) {
			Log.d("JSONException -- ", e.toString());
		}
		return list;
	}

	/**
	 * Builds the three sort choices with ids 0, 1 and 2 once per instance, and returns that same
	 * list on every later call, so a caller's changes to it persist on this instance.
	 */
	public List<Category> getOrderBy() {
		if (orderby == null) {
			orderby = new ArrayList<Category>();
			Category c = new Category();
			c.setId("0");
			c.setName("默认");
			orderby.add(c);

			Category c1 = new Category();
			c1.setId("1");
			c1.setName("优惠商户");
			orderby.add(c1);

			Category c2 = new Category();
			c2.setId("2");
			c2.setName("离我最近");
			orderby.add(c2);
		}
		return orderby;
	}
	
	/**
	 * Builds a new list on each call, unlike getOrderBy. Its four entries use the distance in
	 * meters as the id, 500 to 2000 in steps of 500, and the name adds the 米 unit.
	 */
	public List<Category> getMineCommunity(){
		List<Category> list =  new ArrayList<Category>();
		Category c = new Category();
		c.setId("500");
		c.setName("500米");
		list.add(c);
		Category c1 = new Category();
		c1.setId("1000");
		c1.setName("1000米");
		list.add(c1);
		Category c2 = new Category();
		c2.setId("1500");
		c2.setName("1500米");
		list.add(c2);
		Category c3 = new Category();
		c3.setId("2000");
		c3.setName("2000米");
		list.add(c3);
		return list;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * When the data lacked the key, this returns a new empty list on each call, so adding to it
	 * stores nothing; the list getters below follow the same rule.
	 */
	public List<Category> getDistricts() {
		return districts == null ? new ArrayList<Category>() : districts;
	}

	/**
	 * When shop_categories is null, this clears the shared copy, reparses the city's stored text
	 * and installs the result as the new shared copy. This instance is not changed, so this call
	 * still returns an empty list, and only later getBaseConfigInfo callers see the reloaded
	 * lists.
	 */
	public List<Category> getShop_categories() {
		if (shop_categories == null) {
			writeIntoJson(null, CommunityApplication.getInstance());
			String baseconfig = BaseConfigDBHelper.getInstance()
					.getData(CommunityApplication.getInstance().getCity());
			if (!TextUtils.isEmpty(baseconfig)) {
				BaseConfigInfo.setBaseConfigInfo(new BaseConfigInfo(baseconfig));
			}
			
		}
		
			return shop_categories == null ? new ArrayList<Category>()
					: shop_categories;
		
		
	}

	public List<Category> getSecondhand_categories() {
		return secondhand_categories == null ? new ArrayList<Category>()
				: secondhand_categories;
	}

	public List<Category> getSecondhand_old_new_degree() {
		return secondhand_old_new_degree == null ? new ArrayList<Category>()
				: secondhand_old_new_degree;
	}

	public List<Category> getCarpool_hours() {
		return carpool_hours == null ? new ArrayList<Category>()
				: carpool_hours;
	}

	/**
	 * Returns the HousekeepingCategories entries built by parseHouseKeepingList.
	 */
	public List<HousekeepingCategories> getHousekeeping_categories() {
		return housekeeping_categories == null ? new ArrayList<HousekeepingCategories>()
				: housekeeping_categories;
	}

	public List<Category> getTutor_ages() {
		return tutor_ages == null ? new ArrayList<Category>() : tutor_ages;
	}

	public List<Category> getTutor_categories() {
		return tutor_categories == null ? new ArrayList<Category>()
				: tutor_categories;
	}

	public List<Category> getComplaint_categories() {
		return complaint_categories == null ? new ArrayList<Category>()
				: complaint_categories;
	}

	public List<Category> getRepairs_categories() {
		return repairs_categories == null ? new ArrayList<Category>()
				: repairs_categories;
	}

	public List<Category> getArea() {
		return area == null ? new ArrayList<Category>() : area;
	}

	/**
	 * The setters replace the list reference directly; passing null makes the matching getter
	 * return empty lists again.
	 */
	public void setArea(List<Category> area) {
		this.area = area;
	}

	public List<Category> getHm_native() {
		return hm_native == null ? new ArrayList<Category>() : hm_native;
	}

	public void setHm_native(List<Category> hm_native) {
		this.hm_native = hm_native;
	}

	public List<Category> getHm_age() {
		return hm_age == null ? new ArrayList<Category>() : hm_age;
	}

	public void setHm_age(List<Category> hm_age) {
		this.hm_age = hm_age;
	}

	public List<Category> getHm_seniority() {
		return hm_seniority == null ? new ArrayList<Category>() : hm_seniority;
	}

	public void setHm_seniority(List<Category> hm_seniority) {
		this.hm_seniority = hm_seniority;
	}

	public List<Category> getHm_pay() {
		return hm_pay == null ? new ArrayList<Category>() : hm_pay;
	}

	public void setHm_pay(List<Category> hm_pay) {
		this.hm_pay = hm_pay;
	}

	public List<Category> getEugol_company() {
		return eugol_company == null ? new ArrayList<Category>() : eugol_company;
	}

	public void setEugol_company(List<Category> eugol_company) {
		this.eugol_company = eugol_company;
	}

	public List<Category> getEugol_type() {
		return eugol_type == null ? new ArrayList<Category>() : eugol_type;
	}

	public void setEugol_type(List<Category> eugol_type) {
		this.eugol_type = eugol_type;
	}

	public List<Category> getEugol_discount() {
		return eugol_discount == null ? new ArrayList<Category>() : eugol_discount;
	}

	public void setEugol_discount(List<Category> eugol_discount) {
		this.eugol_discount = eugol_discount;
	}

	public List<Category> getDistricts_hf() {
		return districts_hf == null ? new ArrayList<Category>() : districts_hf;
	}

	public void setDistricts_hf(List<Category> districts_hf) {
		this.districts_hf = districts_hf;
	}

	public List<Category> getEvent_categories() {
		return event_categories == null ? new ArrayList<Category>() : event_categories;
	}

	public void setEvent_categories(List<Category> event_categories) {
		this.event_categories = event_categories;
	}

	/**
	 * group_cata is the last key the constructor reads, so a JSONException at any earlier key
	 * leaves it empty.
	 */
	public List<Category> getGroup_cata() {
		return group_cata == null ? new ArrayList<Category>() : group_cata;
	}

	public void setGroup_cata(List<Category> group_cata) {
		this.group_cata = group_cata;
	}
}
