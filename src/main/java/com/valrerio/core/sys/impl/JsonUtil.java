/*
 * Parses JSON text into an org.json JSONObject for the serializer's readers. The argument is first
 * checked through DataNewDebug, and null is returned, after the stack trace is printed, when the
 * text is not a valid JSON object.
 */
package com.valrerio.core.sys.impl;

import com.valrerio.core.sys.DataNewDebug;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json 帮助类
 */
public final class JsonUtil {

    private JsonUtil() {
    }

    /**
     * 创建JsonObject实例
     * 
     * @param jsonData json 字符串
     * @return JsonObject实例
     */
    public static JSONObject createFromString(final String jsonData) {
        DataNewDebug.assertArgumentNullOrEmpty(jsonData,
                "jsonData", null);
        try {
            return new JSONObject(jsonData);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
