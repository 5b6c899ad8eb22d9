/*
 * Reads a user reply into a User and expands an info object into per-type display maps. parseAll
 * uses the same per-type parsers and key order as InfoParser.parseAll, but it swallows errors
 * instead of rethrowing. parseResult copies status and user when present and marks malformed
 * replies with CampusConfig.ERROR_SERVER_ERROR.
 */
package com.fenlero.hifcampus.dataparser;

import android.content.Context;

import com.fenlero.hifcampus.config.CampusConfig;
import com.fenlero.hifcampus.datamodel.User;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserParser {
    public static User parseResult(String result) {
        User user = new User();
        try {
            JSONObject joResult = new JSONObject(result);
            // Either key may be absent, and then the User keeps whatever it held after
            // construction.
            if(joResult.has("status")) {
                user.setStatus(joResult.getInt("status"));
            }
            if(joResult.has("user")) {
                user.setUser(joResult.getJSONObject("user"));
            }
        } catch (JSONException e) {
            // A parsed status is overwritten here too. A reply with status 1 and "user" given as a
            // string ends with the error status.
            user.setStatus(CampusConfig.ERROR_SERVER_ERROR);// Error parse
            e.printStackTrace();
        }
        return user;
    }

    public static List<Map<String, Object>> parseAll(Context context, JSONObject info) {
        List<Map<String, Object>> infoList = null;
        // infoList == null means that info is null
        if(info != null) {
            infoList = new LinkedList<>();
            // Appends in the fixed order news, job, lecture, partjob, activity, qiushi, buy. Each
            // per-type parser already swallows its own field errors.
            try {
                if(info.has("news")) {
                    infoList.add(NewsParser.parseNews(context, info.getJSONObject("news")));
                }
                if(info.has("job")) {
                    infoList.add(JobParser.parseJob(context, info.getJSONObject("job")));
                }
                if(info.has("lecture")) {
                    infoList.add(LectureParser.parseLecture(context, info.getJSONObject("lecture")));
                }
                if(info.has("partjob")) {
                    infoList.add(PartJobParser.parsePartJob(context, info.getJSONObject("partjob")));
                }
                if(info.has("activity")) {
                    infoList.add(ActivityParser.parseActivity(context, info.getJSONObject("activity")));
                }
                if(info.has("qiushi")) {
                    infoList.add(QiushiParser.parseQiushi(context, info.getJSONObject("qiushi")));
                }
                if(info.has("buy")) {
                    infoList.add(BuyParser.parseBuy(context, info.getJSONObject("buy")));
                }
            } catch (JSONException e) {
                // A listed key that holds a non-object skips the remaining checks. Unlike
                // InfoParser.parseAll, the maps already added are returned rather than discarded.
                e.printStackTrace();
            }
        }
        return infoList;
    }
}
