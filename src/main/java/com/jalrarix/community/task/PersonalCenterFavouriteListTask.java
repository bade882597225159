/*
 * Loads one page of the logged-in user's favourited neighbourhood posts and turns the JSON text in
 * the response into PersonalFavouriteNear items. onDoInBackgroup fetches the page named by
 * listRefresh.page, parseStrToList walks the JSON array, and parstFavourite attaches one typed
 * detail object chosen by each item's info_type. The base list task then gets the list, and
 * onAfterRefresh shows empty view 1 when the page has no items.
 */
package com.jalrarix.community.task;

import android.content.Context;

import com.jalrarix.community.application.CommunityApplication;
import com.jalrarix.community.model.CarpoolInfo;
import com.jalrarix.community.model.HasHeadResult;
import com.jalrarix.community.model.HouseKeepingInfo;
import com.jalrarix.community.model.ParentChildInfo;
import com.jalrarix.community.model.PersonalFavouriteNear;
import com.jalrarix.community.model.PetsInfo;
import com.jalrarix.community.model.SecondHand;
import com.jalrarix.community.model.TeacherInfo;
import com.jalrarix.community.ui.adapter.PersonalFavouriteNearAdapter;
import com.jalrarix.community.ui.fragment.PersonalFavouriteNearFragment;
import com.jalrarix.community.ui.picture.ImageItem;
import com.jalrarix.community.ui.view.EmptyView;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.json.JSONArray;
import com.jalrarix.core.json.JSONException;
import com.jalrarix.core.json.JSONObject;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PersonalCenterFavouriteListTask extends BaseListAsyncTask<PersonalFavouriteNear> {
	 /**
	  * Static copy of the adapter's type table, shared by all instances; parstFavourite compares
	  * info_type with entries 0 to 5 in that order.
	  */
	 public static String[] type=PersonalFavouriteNearAdapter.INFO_TYPE;
	 private  String INFO_TYPE="info_type";
	 private  String C_NEAR_INFO_ID="c_near_info_id";
	 /**
	  * Kept so onAfterRefresh can set the empty view on the same list handed to the superclass.
	  */
	 private PullToRefreshListView listView;
	
	public PersonalCenterFavouriteListTask(Context context, PersonalFavouriteNearFragment<PersonalFavouriteNear> personalFavouriteNearFragment,
			RefreshInfo listRefresh) {
		super(context,personalFavouriteNearFragment.getRefreshListview(), listRefresh, personalFavouriteNearFragment.getListAdapter());
		listView = personalFavouriteNearFragment.getRefreshListview();
	}


	@Override
	protected void onAfterRefresh(List<PersonalFavouriteNear> personalFavouriteNears) {
		super.onAfterRefresh(personalFavouriteNears);
		// A null or empty page sets the resource 1 empty view again on every such refresh; a
		// non-empty page leaves the empty view as it was.
		if (personalFavouriteNears==null ||(personalFavouriteNears.size() == 0)) 
		{
			listView.setEmptyView(EmptyView.getEmptyView(context, 1));
		}
	}


	@Override
	public List<PersonalFavouriteNear> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
		// Reads the user id from the application, so a user must be logged in before this task
		// runs.
		String u_id = ((CommunityApplication) mApplication).getUser_2().getU_id();
		HasHeadResult hasHeadResult=((CommunityApplication) mApplication).getApi().getPersonalFavouriteList(u_id, listRefresh.page);
		List<PersonalFavouriteNear> favouriteNears=parseStrToList(hasHeadResult);
		return favouriteNears;
	}
	 /**
	  * Any exception during parsing, whether from JSON, reflection or a missing key, is rethrown
	  * as HttpParseException, so one bad element fails the whole page instead of being skipped. An
	  * empty array yields an empty list.
	  */
	 private List<PersonalFavouriteNear> parseStrToList(HasHeadResult hasHeadResult) throws HttpParseException {
	        List<PersonalFavouriteNear> returnValue;
	        try {
	            returnValue = new ArrayList<PersonalFavouriteNear>();
	                JSONArray strToJson = new JSONArray(
	                        hasHeadResult.getData());
	                if (strToJson.length() == 0)
	                    return returnValue;
	                else {
	                    for (int i = 0; i < strToJson.length(); i++) {
	                    	PersonalFavouriteNear personalFavouriteNear=new  PersonalFavouriteNear();
	                    	JSONObject json=strToJson.getJSONObject(i);
	                    	  // Reads the same element as json; info_type and c_near_info_id are
	                    	  // set first so parstFavourite can branch on the type.
	                    	  String  info_type=strToJson.getJSONObject(i).getString(INFO_TYPE);
	                    	 personalFavouriteNear.setInfo_type(info_type);
	                    	 personalFavouriteNear.setC_near_info_id(json.getString(C_NEAR_INFO_ID));
	                    	 personalFavouriteNear=parstFavourite(personalFavouriteNear,json);
	                    	 returnValue.add(personalFavouriteNear);
	                    }
	                }
	        } catch (Exception ex) {
	            returnValue = new ArrayList<PersonalFavouriteNear>();
	            throw new HttpParseException("data parese  occurs exception:",
	                    ex);
	        }
	        return returnValue;
	    }


	/**
	 * Copies the whole element into the class picked by info_type via ReflectUtil and stores it on
	 * info. A type matching none of the six entries leaves info with only its type and id. For
	 * example, an element whose info_type equals type[1] becomes a SecondHand with its image lists
	 * filled in.
	 */
	public  PersonalFavouriteNear parstFavourite( PersonalFavouriteNear info,JSONObject json) throws ReflectException, JSONException
	{
		if (info.getInfo_type().equals(type[0])) 
		{
	    	  CarpoolInfo carpoolInfo = (CarpoolInfo) ReflectUtil.copy(new CarpoolInfo().getClass(), json);
	    	  info.setCarpoolInfo(carpoolInfo);
	    	  
		}
		else if (info.getInfo_type().equals(type[1])) 
		{
			SecondHand secondHand = (SecondHand) ReflectUtil.copy(new SecondHand().getClass(), json);
			JSONArray json_thumbs = null;
			JSONArray json_images = null;

			// A missing or non-array sh_thumbs key is swallowed here, leaving json_thumbs null; a
			// null or empty array leaves the field as ReflectUtil.copy set it. The same holds for
			// sh_images below.
			try {
				json_thumbs = json.getJSONArray("sh_thumbs");
			} catch (Exception e) {
			}
			if (json_thumbs != null) {
				if (json_thumbs.length() != 0) {
					List<ImageItem> list = getWithList(json_thumbs, new ImageItem());
					secondHand.setSh_thumbs(list);
				}
			}
			try {
				json_images = json.getJSONArray("sh_images");
			} catch (Exception e) {
			}
			if (json_images != null) {
				if (json_images.length() != 0) {
					List<ImageItem> list = getWithList(json_images, new ImageItem());
					secondHand.setSh_images(list);
				}
			}
			info.setSecondHand(secondHand);
		} 
		else if (info.getInfo_type().equals(type[2])) 
		{
	    	  HouseKeepingInfo houseKeepingInfo = (HouseKeepingInfo) ReflectUtil.copy(new HouseKeepingInfo().getClass(), json);
	    	  info.setHouseKeepingInfo(houseKeepingInfo);
	      } 
		else if (info.getInfo_type().equals(type[3])) 
	     {
	    	  PetsInfo petsInfo = (PetsInfo) ReflectUtil.copy(new PetsInfo().getClass(), json);
	    	  info.setPetsInfo(petsInfo);
	      }
		else if (info.getInfo_type().equals(type[4])) 
	      {
	    	  TeacherInfo teacherInfo = (TeacherInfo) ReflectUtil.copy(new TeacherInfo().getClass(), json);
	    	  info.setTeacherInfo(teacherInfo);
	      } 
		else if (info.getInfo_type().equals(type[5]))
	      {
	    	  ParentChildInfo parentChildInfo = (ParentChildInfo) ReflectUtil.copy(new ParentChildInfo().getClass(), json);
	    	  info.setParentChildInfo(parentChildInfo);
	      }
		return info ;
	}
	/**
	 * t is used only for its class: each JSON object in the array is copied, in order, into a new
	 * instance of that class. A null array gives an empty list.
	 */
	private <T> List<T> getWithList(JSONArray aJsonArray, T t) throws ReflectException, JSONException {
		List<T> results = new ArrayList<T>();
		T result = null;
		if (aJsonArray != null) {
			for (int j = 0; j < aJsonArray.length(); j++) {
				result = null;
				result = (T) ReflectUtil.copy(t.getClass(), aJsonArray.getJSONObject(j));
				results.add(result);
			}
		}
		return results;
	}

}
