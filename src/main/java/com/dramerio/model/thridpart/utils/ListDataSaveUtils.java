/*
 * Saves a list as a single JSON string in a private SharedPreferences file using Gson, and reads
 * it back as StoreNameAndIdsBean objects.
 */
package com.dramerio.model.thridpart.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dramerio.model.thridpart.fragment.StoreNameAndIdsBean;

import java.util.ArrayList;
import java.util.List;

public class ListDataSaveUtils {

    public static final String SP_preferenceName = "listdatesaveutils";
    public static final String SP_KEY_STORES = "sp_key_stores";

    private android.content.SharedPreferences preferences;
    private SharedPreferences.Editor editor;



    public ListDataSaveUtils(Context context, String sp_preferenceName) {
        preferences = context.getSharedPreferences(sp_preferenceName, Context.MODE_PRIVATE);
        editor = preferences.edit();
    }

    /**
     * 清空后以JSON保存集合，集合为空时只保存空字符串
     */
    public <T> void  setDataList(String tag, List<T> datalist){
        // clear() removes every key in the preference file, not just tag, so each file holds at
        // most one saved list at a time.
        editor.clear();
        editor.putString(tag, "");
        editor.commit();
		// For a null or empty list, the tag is left holding "", which getDataList turns into an
		// empty list.
		if(datalist==null || datalist.size()<=0)return;
		Gson gson = new Gson();
		String strJson = gson.toJson(datalist);
        editor.clear();
        editor.putString(tag, strJson);
        editor.commit();
    }

    /**
     * 得到保存数据的集合
     */
    public List<StoreNameAndIdsBean> getDataList(String tag){
        List<StoreNameAndIdsBean> mlist = new ArrayList<>();
        // A missing tag returns an empty list. A stored "" reaches Gson, which yields null for
        // empty input; that case is handled below. The element type is fixed to
        // StoreNameAndIdsBean whatever setDataList saved.
        String strJson = preferences.getString(tag, null);
        if (null == strJson) {
            return mlist;
        }
        Gson gson = new Gson();
        mlist = gson.fromJson(strJson, new TypeToken<List<StoreNameAndIdsBean>>() {
        }.getType());
        if (mlist == null) return new ArrayList<>();
        return mlist;

    }
}
