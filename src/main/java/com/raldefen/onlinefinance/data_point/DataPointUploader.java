/*
 * Uploads one batch to the collect server as a Callable: the constructor fixes the batch and its
 * type, init supplies the callback, Context and debug flag, and call builds a JSON array of
 * records and POSTs it. The type string selects the record shape: "device" sends one device
 * record, "user" one record of user attributes, and any other type one record per event. Records
 * are made by copying a point object's public fields into JSON by reflection. init must run before
 * call, since building and posting both read the Context.
 */
package com.raldefen.onlinefinance.data_point;

import android.content.Context;
import android.os.Build;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.data_point.util.DeviceInfo2;
import com.raldefen.onlinefinance.data_point.util.PointingLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

/**
 * 上传一批自定义事件（trace）、设备信息（device）或用户属性（user）到数据收集服务器
 */
public class DataPointUploader implements Callable<Boolean> {

    private static final String TAG = DataPointUploader.class.getSimpleName();

    private final ArrayList<?> events;
    private final ArrayList<HashMap<String, String>> entries;
    private final String type;
    private UploadCallback callback;
    private Context context;
    private boolean debug;

    public DataPointUploader(ArrayList<?> events, ArrayList<HashMap<String, String>> entries, String type) {
        // Events are copied into a new list, so later changes to the caller's list do not alter
        // this batch; entries is kept by reference.
        this.events = events == null ? null : new ArrayList<Object>(events);
        this.entries = entries;
        this.type = type;
    }

    public void init(UploadCallback callback, Context context, boolean debug) {
        this.callback = callback;
        this.context = context;
        this.debug = debug;
    }

    /**
     * Any exception while building or posting is logged and counted as failure; the callback is
     * still told the result, once per call.
     */
    @Override
    public Boolean call() {
        boolean success = false;
        try {
            success = post(buildRecords());
        } catch (Exception e) {
            PointingLogger.logException(e);
        }
        if (callback != null) {
            callback.onResult(success);
        }
        return success;
    }

    private JSONArray buildRecords() throws Exception {
        JSONArray records = new JSONArray();
        // A null user id is sent as an empty string in every record shape.
        String userId = OnLineApplication.getContext().getUserBasicInfo().getUserId();
        if ("device".equals(type)) {
            DataDeviceInfoPoint point = new DataDeviceInfoPoint();
            point.type = type;
            point.user_id = userId == null ? "" : userId;
            point.device_id = DeviceInfo2.getDeviceId();
            point.platform = "android";
            point.brand = Build.BRAND;
            point.model = Build.MODEL;
            // Screen is width*height in pixels, e.g. "1080*1920".
            point.screen = context.getResources().getDisplayMetrics().widthPixels + "*"
                    + context.getResources().getDisplayMetrics().heightPixels;
            point.time = System.currentTimeMillis();
            records.put(toJson(point));
        } else if ("user".equals(type)) {
            DataUserInfoPoint point = new DataUserInfoPoint();
            point.type = type;
            point.user_id = userId == null ? "" : userId;
            point.device_id = DeviceInfo2.getDeviceId();
            point.platform = "android";
            point.time = System.currentTimeMillis();
            point.attributes = toArray(entries, null);
            records.put(toJson(point));
        } else if (events != null) {
            for (Object event : events) {
                DataCustomEventPoint point = new DataCustomEventPoint();
                point.type = type;
                point.user_id = userId == null ? "" : userId;
                point.device_id = DeviceInfo2.getDeviceId();
                point.platform = "android";
                point.app_version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                point.os = "android";
                point.os_version = Build.VERSION.RELEASE;
                if (event instanceof PointEvent) {
                    PointEvent e = (PointEvent) event;
                    point.event_id = e.event_id;
                    point.event_entry = e.event_entry;
                    point.session_id = e.session_id;
                    point.time = e.time;
                    point.attributes = toArray(e.paramList, e.commonParams);
                } else {
                    EventData e = (EventData) event;
                    point.event_id = e.event_id;
                    point.event_entry = e.event_entry;
                    point.session_id = e.session_id;
                    point.time = e.time;
                    point.attributes = toArray(e.entries, e.commonParams);
                }
                records.put(toJson(point));
            }
        }
        return records;
    }

    private boolean post(JSONArray records) throws Exception {
        // The event type is appended as a query parameter, e.g. type "device" adds
        // "&eventType=device"; the URL and records are logged only in debug mode.
        String url = ServerConfig.getCollectUrl() + context.getString(R.string.url_pointing_data) + "&eventType=" + type;
        if (debug) {
            PointingLogger.info(TAG, url + " " + records);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(30 * 1000);
        connection.setReadTimeout(30 * 1000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        // The body is written and the stream closed before the response code is read; the
        // connection is disconnected whether or not that succeeds.
        try {
            OutputStream out = connection.getOutputStream();
            try {
                out.write(records.toString().getBytes("UTF-8"));
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            // Only 200 and 206 count as success; any other status returns false without an
            // exception.
            return code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL;
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Each map in the list becomes one JSON object, and the common parameters, when present, are
     * appended as one extra object at the end.
     */
    private static JSONArray toArray(ArrayList<HashMap<String, String>> list, HashMap<String, String> common) {
        JSONArray array = new JSONArray();
        if (list != null) {
            for (HashMap<String, String> map : list) {
                array.put(new JSONObject(map));
            }
        }
        if (common != null) {
            array.put(new JSONObject(common));
        }
        return array;
    }

    /**
     * Copies every public non-static field, inherited ones included, into JSON by name; org.json
     * drops a key whose value is null, so unset fields are left out.
     */
    private static JSONObject toJson(Object point) throws Exception {
        JSONObject json = new JSONObject();
        for (Field field : point.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                json.put(field.getName(), field.get(point));
            }
        }
        return json;
    }
}
