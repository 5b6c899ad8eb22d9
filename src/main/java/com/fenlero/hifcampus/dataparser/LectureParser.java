/*
 * Builds display maps for lecture entries from server JSON. parseLectureList sends each array
 * element to parseLecture. parseLecture tags a HashMap with the LECTURE type and a localized name,
 * then decodes both time fields, location, organizer and the remaining text fields through
 * TextUtil.base64Decode. Failures are printed, and whatever was filled so far is returned.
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

public class LectureParser {
    public static List<Map<String, Object>> parseLectureList(Context context, JSONArray jaLectureList) {
        List<Map<String, Object>> lectureList = new LinkedList<>();
        // An element that is not a JSON object ends iteration early, and earlier lectures stay in
        // the list.
        try {
            for(int i = 0; i < jaLectureList.length(); i++) {
                lectureList.add(parseLecture(context, jaLectureList.getJSONObject(i)));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lectureList;
    }

    public static Map<String, Object> parseLecture(Context context, JSONObject joLecture) {
        Map<String, Object> lecture = new HashMap<>();
        lecture.put("type", InfoType.LECTURE.getType());
        try {
            // Keys are read in sequence, and the first missing one skips the rest. If "location"
            // is absent, organizer, content, campus_id and create_time are missing too, while
            // time_short and time are kept.
            lecture.put("id", TextUtil.base64Decode(joLecture.getString("id")));
            lecture.put("typeName", context.getResources().getString(R.string.cpp_lecture));
            lecture.put("title", TextUtil.base64Decode(joLecture.getString("title")));
            lecture.put("time_short", TextUtil.base64Decode(joLecture.getString("time_short")));
            lecture.put("time", TextUtil.base64Decode(joLecture.getString("time")));
            lecture.put("location", TextUtil.base64Decode(joLecture.getString("location")));
            lecture.put("organizer", TextUtil.base64Decode(joLecture.getString("organizer")));
            lecture.put("content", TextUtil.base64Decode(joLecture.getString("content")));
            lecture.put("campus_id", TextUtil.base64Decode(joLecture.getString("campus_id")));
            lecture.put("create_time", TextUtil.base64Decode(joLecture.getString("create_time")));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lecture;
    }
}
