/*
 * Converts between objects and JSON with Gson, plus two checks on fastjson JSONObject values.
 * Parsing helpers return null instead of throwing on blank or malformed text, and the list helpers
 * handle each array element separately through toJson and fromJson.
 */
package com.echo.guardian.utils;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * json格式工具类
 */
public class JsonUtil {

    /**
     * 判断对指定key下的值是否为JSONArray
     */
    public static boolean checkJSONArray(JSONObject json, String key) {
        if (!json.containsKey(key)) { // 不包含该key时返回false
            return false;
        }
        // Matches by simple class name, ignoring case, so any value whose class is named JSONArray
        // counts.
        String containClassName = json.get(key).getClass().getName();
        containClassName = containClassName.substring(containClassName.lastIndexOf(".") + 1);
        return containClassName.equalsIgnoreCase("JSONArray"); // 如果value是json数组返回true，否则返回false
    }

    /**
     * 判断JSONObject是否为空
     */
    public static boolean checkJSONObjectNull(JSONObject json) {
        return null == json || 0 == json.size();
    }

    /**
     * bean解析成json字符串
     */
    public static String toJson(Object obj) throws JsonSyntaxException {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    /**
     * json字符串解析成bean
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        T t = null;
        try {
            // Blank input and syntax errors both yield null, so callers must check for null.
            if (StringUtils.isNotBlank(json)) {
                Gson gson = new Gson();
                t = gson.fromJson(json, typeOfT);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        return t;
    }

    public static <T> T cloneObject(T obj, Type typeOfT) throws JsonSyntaxException {
        // Copies deeply by round-tripping through JSON, so fields Gson does not serialize are not
        // carried into the copy.
        String json = toJson(obj);
        return fromJson(json, typeOfT);
    }

    /**
     * json字符串解析成bean列表
     */
    public static <T> List<T> toObjList(String json, Type typeOfT) {
        List<T> objList = new ArrayList<>();
        //将字符串转换为JsonArray对象
        JsonParser jsonParser = new JsonParser();
        //转换为JsonArray对象
        JsonArray jsonArray = jsonParser.parse(json).getAsJsonArray();
        // Each element is re-serialized and parsed alone, so an element that does not fit typeOfT
        // becomes a null entry instead of failing the list. A top level that is not an array
        // throws from getAsJsonArray.
        for (JsonElement element : jsonArray) {
            objList.add(fromJson(element.toString(), typeOfT));
        }
        return objList;
    }

    public static <T> JsonArray fromObjList(List<T> objList) {
        JsonArray jsonArray = new JsonArray();
        JsonParser jsonParser = new JsonParser();
        for (T object : objList) {
            jsonArray.add(jsonParser.parse(toJson(object)));
        }
        return jsonArray;
    }

    public static HashMap<String, Object> toMap(Object obj) {
        // Keeps only fields marked with Expose, writes nulls, and turns field names into lower
        // case with underscores, so userName becomes the key user_name.
        Gson gson = new GsonBuilder().serializeNulls().excludeFieldsWithoutExposeAnnotation().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
        String json = gson.toJson(obj);

        return fromJson(json, new TypeToken<HashMap<String, String>>(){}.getType());
    }
}
