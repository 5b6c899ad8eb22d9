/*
 * Builds display maps for part-time job entries from server JSON. parsePartJobList gives each
 * array element to parsePartJob. parsePartJob tags a HashMap with the PART_JOB type and a
 * localized name, then decodes company, location, link, the start and end times and the other text
 * fields. Errors are printed, leaving partial maps.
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

public class PartJobParser {
    public static List<Map<String, Object>> parsePartJobList(Context context, JSONArray jaPartJobList) {
        List<Map<String, Object>> partJobList = new LinkedList<>();
        // The loop stops at the first element that is not a JSON object, and the entries before it
        // are kept.
        try {
            for(int i = 0; i < jaPartJobList.length(); i++) {
                partJobList.add(parsePartJob(context, jaPartJobList.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return partJobList;
    }

    public static Map<String, Object> parsePartJob(Context context, JSONObject joPartJob) {
        Map<String, Object> partJob = new HashMap<>();
        partJob.put("type", InfoType.PART_JOB.getType());
        try {
            // Reading stops at the first absent key. Without "company", only type, id, typeName,
            // title and content are filled.
            partJob.put("id", TextUtil.base64Decode(joPartJob.getString("id")));
            partJob.put("typeName", context.getResources().getString(R.string.cpp_part_job));
            partJob.put("title", TextUtil.base64Decode(joPartJob.getString("title")));
            partJob.put("content", TextUtil.base64Decode(joPartJob.getString("content")));
            partJob.put("company", TextUtil.base64Decode(joPartJob.getString("company")));
            partJob.put("location", TextUtil.base64Decode(joPartJob.getString("location")));
            partJob.put("link", TextUtil.base64Decode(joPartJob.getString("link")));
            partJob.put("start_time", TextUtil.base64Decode(joPartJob.getString("start_time")));
            partJob.put("end_time", TextUtil.base64Decode(joPartJob.getString("end_time")));
            partJob.put("create_time", TextUtil.base64Decode(joPartJob.getString("create_time")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return partJob;
    }
}
