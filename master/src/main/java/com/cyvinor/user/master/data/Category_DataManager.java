/*
 * Parses first-level categories, their nested second-level categories and category signs from
 * JSON, and caches each kind in its own table through DbHelper. A first-level object carries its
 * children in a category2 array, parsed by the same routine that handles a standalone second-level
 * list. The single-item setToAppDB methods read the cached rows first, then update when an equal
 * item is found and save otherwise, with equality coming from each model's equals. Reads sort by
 * the sort column, and each table has its own clear method.
 */
package com.cyvinor.user.master.data;

import com.cyvinor.user.master.commom.JsonUtil;
import com.cyvinor.user.master.model.Category1_Info;
import com.cyvinor.user.master.model.Category2_Info;
import com.cyvinor.user.master.model.CategorySign_Info;
import com.torsadex.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Category_DataManager {

	private static Category_DataManager instance = null;

	public static Category_DataManager getInstanct() {

		if (instance == null) {
			instance = new Category_DataManager();
		}

		return instance;
	}

	private Category_DataManager() {

	}

	public Category1_Info loadCategory1Info(JSONObject json) {
		Category1_Info data = new Category1_Info();
		
		// id is the server's row id, while category1_id is read from its own key and defaults to
		// -1.
		data.setId( JsonUtil.getInstance().getLong(json, "id", -1L));
		data.setCategory1_id(JsonUtil.getInstance().getLong(json, "category1_id", -1L));
		data.setCategory1_name(JsonUtil.getInstance().getString(json, "category1_name", ""));
		data.setSort(JsonUtil.getInstance().getInt(json, "sort", -1));

		List<Category2_Info> category2_Info = null;
		try {
			// A missing category2 key makes json.get throw. The exception is logged and category2
			// stays null rather than an empty list.
			category2_Info = get_Category2_List(json.get("category2"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		data.setCategory2(category2_Info);
		
		return data;
	}
	
	public Category2_Info loadCategory2Info(JSONObject json) {
		Category2_Info data = new Category2_Info();
		
		data.setId( JsonUtil.getInstance().getLong(json, "id", -1L));
		data.setCategory1_id(JsonUtil.getInstance().getLong(json, "category1_id", -1L));
		data.setCategory2_id(JsonUtil.getInstance().getLong(json, "category2_id", -1L));
		data.setCategory2_name(JsonUtil.getInstance().getString(json, "category2_name", ""));
		data.setSort(JsonUtil.getInstance().getInt(json, "sort", -1));

		
		return data;
	}
	
	public CategorySign_Info loadCategorySignInfo(JSONObject json) {
		CategorySign_Info data = new CategorySign_Info();
		
		data.setId( JsonUtil.getInstance().getLong(json, "id", -1L));
		// Both id and sign_id come from the same id key.
		data.setSign_id(JsonUtil.getInstance().getLong(json, "id", -1L));
		data.setLabel_name(JsonUtil.getInstance().getString(json, "label_name", ""));
		data.setCorner(JsonUtil.getInstance().getString(json, "corner", ""));
		data.setSort(JsonUtil.getInstance().getInt(json, "sort", -1));

		
		return data;
	}
	

	public List<Category1_Info> get_Category1_List(Object json) {
		List<Category1_Info> category1List = new ArrayList<Category1_Info>();

		// Each of the three list parsers casts its argument to JSONArray and skips an element
		// whose read throws JSONException.
		JSONArray jsonArray = (JSONArray) json;
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject json_say = (JSONObject) jsonArray.get(i);
				Category1_Info ai = loadCategory1Info(json_say);

				category1List.add(ai);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return category1List;
	}
	
	public List<Category2_Info> get_Category2_List(Object json) {
		List<Category2_Info> category2List = new ArrayList<Category2_Info>();

		JSONArray jsonArray = (JSONArray) json;
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject json_say = (JSONObject) jsonArray.get(i);
				Category2_Info ai = loadCategory2Info(json_say);

				category2List.add(ai);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return category2List;
	}
	

	public List<CategorySign_Info> get_CategorySign_List(Object json) {
		List<CategorySign_Info> category2List = new ArrayList<CategorySign_Info>();

		JSONArray jsonArray = (JSONArray) json;
		for (int i = 0; i < jsonArray.length(); i++) {
			try {
				JSONObject json_say = (JSONObject) jsonArray.get(i);
				CategorySign_Info ai = loadCategorySignInfo(json_say);

				category2List.add(ai);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return category2List;
	}

	public void setToAppDB(Category1_Info info)
	{
		List<Category1_Info> infos = getListFromAppDB();
		// A null or empty cache saves directly. Otherwise contains, using Category1_Info.equals,
		// picks update or save.
		if (infos == null||infos.size() == 0) {
			DbHelper.getInstance().save(info);
		} else {
			if(infos.contains(info)){
				DbHelper.getInstance().update(info);
			}else{
				DbHelper.getInstance().save(info);
			}
		}
	}
	
	public void setToAppDB(CategorySign_Info info)
	{
		List<CategorySign_Info> infos = getSignListFromAppDB();
		if (infos == null||infos.size() == 0) {
			DbHelper.getInstance().save(info);
		} else {
			if(infos.contains(info)){
				// The sign update is narrowed by a where clause on label_id, built from this
				// item's own value.
				DbHelper.getInstance().update(info, "label_id="+info.getLabel_id());
			}else{
				DbHelper.getInstance().save(info);
			}
			
		}
	}
	
	public void setToAppDB(List<Category1_Info> list) {
        DbHelper.getInstance().saveAllWithTask(list);
    }

	/**
	 * A separate name is needed because List<Category1_Info> and List<Category2_Info> erase to the
	 * same type, so a second setToAppDB(List) overload would not compile.
	 */
	public void setToAppDB2(List<Category2_Info> list) {
		DbHelper.getInstance().saveAllWithTask(list);
	}

	public void setToAppDB(Category2_Info info)
	{
		// Only cached children of the same first-level category are searched, so an equal item
		// under another parent is saved, not updated.
		List<Category2_Info> infos = getListFromAppDB(info.getCategory1_id());
		if (infos == null||infos.size() == 0) {
			DbHelper.getInstance().save(info);
		} else {
			if(infos.contains(info)){
				DbHelper.getInstance().update(info);
			}else{
				DbHelper.getInstance().save(info);
			}
		}
	}

	public List<Category1_Info> getListFromAppDB() {
		String strWhere = " 1=1 ";
		
		List<Category1_Info> infos = DbHelper.getInstance().findList(Category1_Info.class, strWhere, "sort");
		return infos;
	}

	//按一级分类筛选缓存的二级分类
	public List<Category2_Info> getListFromAppDB(Long category1_id) {
		// The id is joined into the clause as text, so a null category1_id produces
		// category1_id=null.
		String strWhere = " category1_id=" + category1_id;

		List<Category2_Info> infos = DbHelper.getInstance().findList(Category2_Info.class, strWhere, "sort");
		return infos;
	}
	
	
	public List<CategorySign_Info> getSignListFromAppDB() {
		String strWhere = " 1=1 ";
		
		List<CategorySign_Info> infos = DbHelper.getInstance().findList(CategorySign_Info.class, strWhere, "sort");
		return infos;
	}

	public void cleanToAppDB()
	{
		// Clears first-level rows only, since second-level rows and signs have cleanToAppDB2 and
		// cleanToAppDBSign.
		DbHelper.getInstance().deleteAll(Category1_Info.class);
	}

	public void cleanToAppDBSign()
	{
		DbHelper.getInstance().deleteAll(CategorySign_Info.class);
	}

	public void cleanToAppDB2()
	{
		DbHelper.getInstance().deleteAll(Category2_Info.class);
	}
}
