/*
 * Builds display maps for buy entries from server JSON. parseBuyList feeds each array element to
 * parseBuy, which tags a HashMap with the BUY type and a localized name. It then copies the
 * fields, including image URL and both prices, through TextUtil.base64Decode. Errors are printed
 * rather than thrown.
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

public class BuyParser {
    public static List<Map<String, Object>> parseBuyList(Context context, JSONArray jaBuyList) {
        List<Map<String, Object>> buyList = new LinkedList<>();
        // A non-object element stops the loop, and the list keeps the entries parsed before it. An
        // empty array gives an empty list.
        try {
            for(int i = 0; i < jaBuyList.length(); i++) {
                buyList.add(parseBuy(context, jaBuyList.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buyList;
    }

    public static Map<String, Object> parseBuy(Context context, JSONObject joBuy) {
        Map<String, Object> buy = new HashMap<>();
        buy.put("type", InfoType.BUY.getType());
        try {
            // The first missing key aborts the remaining puts. Without "price", the map lacks
            // price, price_origin and create_time, but it keeps img_url. Prices stay as decoded
            // strings.
            buy.put("id", TextUtil.base64Decode(joBuy.getString("id")));
            buy.put("typeName", context.getResources().getString(R.string.cpp_buy));
            buy.put("title", TextUtil.base64Decode(joBuy.getString("title")));
            buy.put("content", TextUtil.base64Decode(joBuy.getString("content")));
            buy.put("link", TextUtil.base64Decode(joBuy.getString("link")));
            buy.put("img_url", TextUtil.base64Decode(joBuy.getString("img_url")));
            buy.put("price", TextUtil.base64Decode(joBuy.getString("price")));
            buy.put("price_origin", TextUtil.base64Decode(joBuy.getString("price_origin")));
            buy.put("create_time", TextUtil.base64Decode(joBuy.getString("create_time")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buy;
    }
}
