/*
 * Builds fastjson JSONObject replies that carry a "respCode" and a "message" and, when given data,
 * a "data" entry. The three static builders differ in how they fill these. buildMapResponse
 * replaces null code and message with "" and copies a map. buildListResponse converts a list of
 * maps into a JSONArray. buildResultResponse sets the message itself to "success" or "fail",
 * depending on whether the code equals SUCCESS_CODE.
 */
package com.raldefen.onlinefinance.ui.activity.webview;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsResponseBuilder {
    /**
     * These code fields are not final, so each builder compares against whatever value the field
     * holds at the moment it is called.
     */
    public static String SUCCESS_CODE = "0000";//  成功code
    public static String CANCEL_CODE = "AppCancel";//  取消
    public static String NO_DATA_CODE = "AppNoData";//  成功，但是没数据
    public static String OTHER_ERROR_CODE = "AppOtherErrors";//  其他错误
    public static String SUCCESS_MESSAGE = "success";
    /**
     * build js response map
     */
    public static JSONObject buildMapResponse(String respCode, String message, HashMap<String, Object> data) {
        JSONObject respJson = new JSONObject();
        // Null code and message become "", so both keys always hold a String here.
        // buildListResponse does not do this and may store nulls.
        respCode = respCode == null ? "" : respCode;
        message = message == null ? "" : message;
        // Both branches put the same two keys with the same values, so the output does not depend
        // on whether respCode is the success code.
        if (SUCCESS_CODE.equals(respCode)) {
            respJson.put("message", message);
            respJson.put("respCode", respCode);
        } else {
            respJson.put("message", message);
            respJson.put("respCode", respCode);
        }
        if (data != null) {
            // Each entry is copied into a fresh JSONObject. If copying throws, the stack trace is
            // printed and "data" is left out, while code and message are still returned.
            try {
                JSONObject jsonObject = new JSONObject();
                for (Map.Entry<String, Object> entry : data.entrySet()) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    jsonObject.put((String) key, value);
                }
                respJson.put("data", jsonObject);
            } catch (Exception e){
                e.printStackTrace();
            }
        }
        return respJson;
    }

    /**
     * build js response list
     */
    public static JSONObject buildListResponse(String respCode, String message, List<HashMap<String, Object>> data) {
        JSONObject respJson = new JSONObject();
        if (SUCCESS_CODE.equals(respCode)) {
            respJson.put("message", message);
            respJson.put("respCode", respCode);
        } else {
            respJson.put("message", message);
            respJson.put("respCode", respCode);
        }
        if (data != null)
            respJson.put("data", JSONArray.parse(JSON.toJSONString(data)));
        return respJson;
    }

    /**
     * build js success or fail response
     */
    public static JSONObject buildResultResponse(String respCode, HashMap<String, Object> data) {
        JSONObject respJson = new JSONObject();
        // The message is fixed rather than passed in. For example, respCode "0000" gives
        // "success", while "AppCancel" or null gives "fail", and a null respCode is stored as is.
        if (SUCCESS_CODE.equals(respCode)) {
            respJson.put("message", "success");
            respJson.put("respCode", respCode);
        } else {
            respJson.put("message", "fail");
            respJson.put("respCode", respCode);
        }
        if(data != null){
            JSONObject jsonObject = new JSONObject();
            for(Map.Entry<String, Object> entry: data.entrySet()){
                Object key = entry.getKey();
                Object value = entry.getValue();
                jsonObject.put((String)key, value);
            }
            respJson.put("data", jsonObject);
        }
        return respJson;
    }
}
