/*
 * Reads the top-level server reply into an InfoResult and expands an info object into per-type
 * display maps. parseResult copies status, have_next, info_list and info when they are present.
 * parseAll takes such an info object and delegates each recognised key to its type parser.
 * replaceHtml fills an HTML template by literal placeholder substitution.
 */
package com.fenlero.hifcampus.dataparser;

import android.content.Context;

import com.fenlero.hifcampus.config.CampusConfig;
import com.fenlero.hifcampus.datamodel.InfoResult;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoParser {
    public static InfoResult parseResult(String result) {
        // Parse result to InfoResult
        InfoResult infoResult = new InfoResult();
        try {
            JSONObject joResult = new JSONObject(result);
            // Absent keys are skipped, so the InfoResult keeps whatever values it held after
            // construction.
            if(joResult.has("status")) {
                infoResult.setStatus(joResult.getInt("status"));
            }
            if(joResult.has("have_next")) {
                infoResult.setHaveNext((int) joResult.get("have_next"));
            }
            if(joResult.has("info_list")) {
                infoResult.setInfoList(joResult.getJSONArray("info_list"));
            }
            if(joResult.has("info")) {
                infoResult.setInfo(joResult.getJSONObject("info"));
            }
        } catch (JSONException e) {
            // Text that is not valid JSON, or a present key of the wrong JSON type, ends up here.
            // Setters already called before the failure stay applied, while the status is
            // overwritten.
            infoResult.setStatus(CampusConfig.ERROR_SERVER_ERROR);// Error parse
            e.printStackTrace();
        }

        return infoResult;
    }

    public static List<Map<String, Object>> parseAll(Context context, JSONObject info)
            throws JSONException {
        List<Map<String, Object>> infoList = null;
        // infoList == null means that info is null
        if(info != null) {
            infoList = new LinkedList<>();
            // Maps are appended in the order of these checks, not in the JSON key order: news,
            // job, lecture, partjob, activity, qiushi, buy. That caps the list at seven maps.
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
                // Unlike UserParser.parseAll, the failure reaches the caller and the maps built so
                // far are lost. It fires when a listed key holds something other than a JSON
                // object.
                throw e;
            }
        }
        return infoList;
    }

    /**
     * Every occurrence of each placeholder is replaced, one placeholder after another in the order
     * below. A value that contains a later placeholder is therefore filled too: a title of
     * "#price#" ends up showing the price. Any null value makes String.replace throw
     * NullPointerException.
     */
    public static String replaceHtml(String html, String title, String create_time, String content,
                                     String img_url, String price, String start_time,String end_time,
                                     String lec_time, String location, String organizer,String link) {
        // Literal replacement, so '$' or '\' in the values are kept as they are
        return html.replace("#title#", title)
                .replace("#create_time#", create_time)
                .replace("#content#", content)
                .replace("#img_url#", img_url)
                .replace("#price#", price)
                .replace("#start_time#", start_time)
                .replace("#end_time#", end_time)
                .replace("#lec_time#", lec_time)
                .replace("#location#", location)
                .replace("#organizer#", organizer)
                .replace("#link#", link);
    }
}
