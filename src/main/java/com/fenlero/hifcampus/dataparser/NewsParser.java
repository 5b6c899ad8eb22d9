/*
 * Builds display maps for news entries from server JSON. parseNewsList runs parseNews on each
 * array element. parseNews tags a HashMap with the NEWS type and a localized name, then adds the
 * decoded text fields. JSON errors are printed instead of propagated.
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

public class NewsParser {
    public static List<Map<String, Object>> parseNewsList(Context context, JSONArray jaNewsList) {
        List<Map<String, Object>> newsList = new LinkedList<>();
        // A non-object element breaks out of the loop, and news parsed before it is still
        // returned.
        try {
            for(int i = 0; i < jaNewsList.length(); i++) {
                newsList.add(parseNews(context, jaNewsList.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return newsList;
    }

    public static Map<String, Object> parseNews(Context context, JSONObject joNews) {
        Map<String, Object> news = new HashMap<>();
        news.put("type", InfoType.NEWS.getType());
        try {
            // If "campus_id" is missing, create_time is lost as well, but the earlier fields
            // remain.
            news.put("id", TextUtil.base64Decode(joNews.getString("id")));
            news.put("typeName", context.getResources().getString(R.string.cpp_news));
            news.put("title", TextUtil.base64Decode(joNews.getString("title")));
            news.put("content", TextUtil.base64Decode(joNews.getString("content")));
            news.put("link", TextUtil.base64Decode(joNews.getString("link")));
            news.put("campus_id", TextUtil.base64Decode(joNews.getString("campus_id")));
            news.put("create_time", TextUtil.base64Decode(joNews.getString("create_time")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return news;
    }
}
