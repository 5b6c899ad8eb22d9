/*
 * Builds display maps for qiushi entries from server JSON. parseQiushiList applies parseQiushi to
 * each array element. parseQiushi tags a HashMap with the QIUSHI type and a localized name, then
 * decodes the text fields. JSON failures are printed and swallowed.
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

public class QiushiParser {
    public static List<Map<String, Object>> parseQiushiList(Context context, JSONArray jaQiushiList) {
        List<Map<String, Object>> qiushiList = new LinkedList<>();
        // A non-object element ends the loop early, and the maps gathered before it are returned.
        try {
            for(int i = 0; i < jaQiushiList.length(); i++) {
                qiushiList.add(parseQiushi(context, jaQiushiList.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return qiushiList;
    }

    public static Map<String, Object> parseQiushi(Context context, JSONObject joQiushi) {
        Map<String, Object> qiushi = new HashMap<>();
        qiushi.put("type", InfoType.QIUSHI.getType());
        try {
            // Each get runs in order, so one missing key drops every key after it. A missing
            // "title" leaves only type, id and typeName.
            qiushi.put("id", TextUtil.base64Decode(joQiushi.getString("id")));
            qiushi.put("typeName", context.getResources().getString(R.string.cpp_qiushi));
            qiushi.put("title", TextUtil.base64Decode(joQiushi.getString("title")));
            qiushi.put("content", TextUtil.base64Decode(joQiushi.getString("content")));
            qiushi.put("link", TextUtil.base64Decode(joQiushi.getString("link")));
            qiushi.put("campus_id", TextUtil.base64Decode(joQiushi.getString("campus_id")));
            qiushi.put("create_time", TextUtil.base64Decode(joQiushi.getString("create_time")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return qiushi;
    }
}
