/*
 * Turns activity entries from a server JSON reply into flat string maps. parseActivityList walks
 * an array and hands each element to parseActivity. parseActivity copies a fixed set of fields
 * through TextUtil.base64Decode into a HashMap that is tagged with the ACTIVITY type. JSON errors
 * are printed and swallowed, so the caller may get a partial result back.
 */
package com.fenlero.hifcampus.dataparser;

import android.content.Context;

import com.fenlero.hifcampus.R;
import com.fenlero.hifcampus.datamodel.InfoType;
import com.fenlero.hifcampus.util.TextUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityParser {
    public static List<Map<String, Object>> parseActivityList(Context context, JSONArray jaActivityList) {
        List<Map<String, Object>> activityList = new LinkedList<>();
        // Only getJSONObject can throw here, because parseActivity handles its own errors. A
        // non-object element ends the loop and the maps before it are kept: [obj, 7, obj] yields
        // one map.
        try {
            for(int i = 0; i < jaActivityList.length(); i++) {
                activityList.add(parseActivity(context, jaActivityList.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return activityList;
    }

    public static Map<String, Object> parseActivity(Context context, JSONObject joActivity) {
        Map<String, Object> activity = new HashMap<>();
        // This is set before the try, so the map keeps its type even if every field read fails.
        activity.put("type", InfoType.ACTIVITY.getType());
        try {
            // Fields are read in this order, and the first missing or non-string one skips all the
            // rest. Without "link", only type, id, typeName, title and content are present.
            activity.put("id", TextUtil.base64Decode(joActivity.getString("id")));
            activity.put("typeName", context.getResources().getString(R.string.cpp_activity));
            activity.put("title", TextUtil.base64Decode(joActivity.getString("title")));
            activity.put("content", TextUtil.base64Decode(joActivity.getString("content")));
            activity.put("link", TextUtil.base64Decode(joActivity.getString("link")));
            activity.put("start_time", TextUtil.base64Decode(joActivity.getString("start_time")));
            activity.put("end_time", TextUtil.base64Decode(joActivity.getString("end_time")));
            activity.put("create_time", TextUtil.base64Decode(joActivity.getString("create_time")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return activity;
    }
}
