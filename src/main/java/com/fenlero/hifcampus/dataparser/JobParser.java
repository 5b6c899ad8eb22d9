/*
 * Builds display maps for job entries from server JSON. parseJobList passes each array element to
 * parseJob, which tags a HashMap with the JOB type and a localized name. It then stores decoded
 * id, title, content, link, campus_id and create_time. JSON errors are printed and swallowed.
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

public class JobParser {
    public static List<Map<String, Object>> parseJobList(Context context, JSONArray jaJobList) {
        List<Map<String, Object>> jobList = new LinkedList<>();
        // Only a non-object element can stop this loop, and the maps collected before it are
        // returned.
        try {
            for(int i = 0; i < jaJobList.length(); i++) {
                jobList.add(parseJob(context, jaJobList.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jobList;
    }

    public static Map<String, Object> parseJob(Context context, JSONObject joJob) {
        Map<String, Object> job = new HashMap<>();
        job.put("type", InfoType.JOB.getType());
        try {
            // A missing "id" also leaves out typeName, because typeName is put after id inside the
            // same try.
            job.put("id", TextUtil.base64Decode(joJob.getString("id")));
            job.put("typeName", context.getResources().getString(R.string.cpp_job));
            job.put("title", TextUtil.base64Decode(joJob.getString("title")));
            job.put("content", TextUtil.base64Decode(joJob.getString("content")));
            job.put("link", TextUtil.base64Decode(joJob.getString("link")));
            job.put("campus_id", TextUtil.base64Decode(joJob.getString("campus_id")));
            job.put("create_time", TextUtil.base64Decode(joJob.getString("create_time")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return job;
    }
}
