/*
 * Holds the body of a circle message (custom id and data, location, thumbnails, original image
 * URLs and an image list) and converts it between JSON forms. The JSON constructor reads a server
 * or cached object and normalises images into files, taking them from either an images array or a
 * plain url array. getRequestJsonObject writes the server form and, as a side effect, rebuilds url
 * from the files' HTTP URLs. getCacheJsonObject extends that form with an images array that
 * carries local URLs and indexes, so reading a cached object back restores files with those
 * values.
 */
package com.raldefen.onlinefinance.im.model.circle.new30;

import com.raldefen.onlinefinance.im.model.circle.CircleImageBean;
import com.raldefen.onlinefinance.util.ArrayUtils;
import com.raldefen.onlinefinance.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 圈子消息体
 */
public class MessageContent implements Serializable {
    /**
     * 自定义消息类型
     */
    public static final int CUSTOM_TYPE_CPY = 3;
    public static final int CUSTOM_TYPE_LINK = 5;
    public static final int CUSTOM_TYPE_PROJECT = 4;

    private static final String TAG=MessageContent.class.getSimpleName();
    /**
     * JSON keys shared by the constructor and the writers; LOCAL_URL, HTTP_URL and INDEX name the
     * fields of each entry in the images array.
     */
    public static final String URL = "url";
    public static final String CUSTOM_ID = "custom_id";
    public static final String CUSTOM_DATA = "custom_data";
    public static final String THUMB = "thumb";
    public static final String LOCATION = "location";
    public static final String COORDINATE = "coordinate";
    public static final String COMPOSITE_IMAGE = "composite_image";
    public static final String IMAGES = "images";
    public static final String INDEX = "index";
    public static final String LOCAL_URL = "localUrl";
    public static final String HTTP_URL = "httpUrl";
    /**
     * 原图url
     */
    private String[] url;
    /**
     * 自定义消息ID (int)
     * 0:纯图片消息,无body
     * <=100系统预留
     * >100自定义消息
     */
    private int customId;
    /**
     * 自定义消息body (json)
     */
    private String customData;
    /**
     * 缩略图
     */
    private String[] thumb;
    /**
     * 定位
     */
    private String location;
    /**
     * 定位坐标
     */
    private String coordinate;
    /**
     * 组合后的图片
     */
    private String compositeImage;
    /**
     * 图片列表
     */
    private List<CircleImageBean> files;

    public MessageContent(){

    }

    public MessageContent(JSONObject jsonObject){
        if(jsonObject != null) {
            // customId is set first because the custom_data branch below depends on it.
            setCustomId(jsonObject.optInt("custom_id"));
            //custom_data 可能是一个Object，也可能是一个String字符串
            final JSONObject jsonObject_custom_data=jsonObject.optJSONObject("custom_data");
            // With a non-zero customId, an object-valued custom_data is stored as its JSON text.
            // Otherwise the value is read as a string, which is empty when the key is missing.
            if(customId!=0&&jsonObject_custom_data!=null){
                setCustomData(jsonObject_custom_data.toString());
            }else{
                setCustomData(jsonObject.optString("custom_data"));
            }

            setCoordinate(jsonObject.optString("coordinate"));
            setLocation(jsonObject.optString("location"));
            setThumb(ArrayUtils.jsonArrayToStringArray(jsonObject.optJSONArray("thumb")));
            // An images key takes precedence over url. When it is present, url stays null here and
            // files come only from the images array, each entry giving a local URL, an HTTP URL
            // and an index.
            if(jsonObject.has("images")) {
                JSONArray array = jsonObject.optJSONArray("images");
                if (array != null && array.length() > 0) {
                    files = new ArrayList<CircleImageBean>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject obj = array.optJSONObject(i);
                        CircleImageBean image = new CircleImageBean();
                        image.setLocalUrl(obj.optString(MessageContent.LOCAL_URL));
                        image.setHttpUrl(obj.optString(MessageContent.HTTP_URL));
                        image.setIndex(obj.optInt(MessageContent.INDEX));
                        files.add(image);
                    }
                }
            }else if(jsonObject.has("url")){
                url=ArrayUtils.jsonArrayToStringArray(jsonObject.optJSONArray("url"));
                //设置urls-转化为files
                if ((url != null) && (url.length > 0)) {
                    files = new ArrayList<CircleImageBean>();
                    for (int i = 0; i < url.length; ++i) {
                        final CircleImageBean CircleImageBean = new CircleImageBean();
                        CircleImageBean.setHttpUrl(url[i]);
                        files.add(CircleImageBean);
                    }
                }
            }
            // composite_image is read apart from the image branches; a missing key gives empty
            // text.
            setCompositeImage(jsonObject.optString("composite_image"));
        }
    }

    /**
     * 获得用于缓存的JSONOBJECT，包括本地图片url
     * @return JSONObject
     */
    public JSONObject getCacheJsonObject(){
        // Starts from the request form, so url is refreshed from files before the images array is
        // added.
        final JSONObject jsonObject=getRequestJsonObject();
        // The images array is added even when files is null, in which case it is empty. As a
        // result, a reread of a cached object always takes the images branch of the constructor
        // and ignores url.
        final JSONArray jsonArray_images=new JSONArray();
        try {
            if(files!=null){
                for(int i=0,size=files.size();i<size;++i){
                    final CircleImageBean CircleImageBean =files.get(i);
                    final JSONObject jsonObject_imageItem=new JSONObject();
                    jsonObject_imageItem.put(MessageContent.LOCAL_URL,CircleImageBean.getLocalUrl());
                    jsonObject_imageItem.put(MessageContent.HTTP_URL,CircleImageBean.getHttpUrl());
                    jsonObject_imageItem.put(MessageContent.INDEX,CircleImageBean.getIndex());
                    jsonArray_images.put(jsonObject_imageItem);
                }
            }
            jsonObject.put(MessageContent.IMAGES,jsonArray_images);
        } catch (JSONException e) {
            // A JSON failure is only printed; the object is returned holding whatever was put
            // before the failure.
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 返回用于服务端请求的JSONObject
     * @return JSONObject
     */
    public JSONObject getRequestJsonObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            // When customId is non-zero, customData that is JSON object text is written as an
            // object. Any other customData is written as the plain string.
            jsonObject.put(MessageContent.CUSTOM_ID, getCustomId());
            if (customId != 0) {
                jsonObject.put(MessageContent.CUSTOM_DATA, toCustomDataValue(getCustomData()));
            } else {
                jsonObject.put(MessageContent.CUSTOM_DATA, getCustomData());
            }
            //定位经纬度
            jsonObject.put(MessageContent.LOCATION, getLocation());
            jsonObject.put(MessageContent.COORDINATE, getCoordinate());
            //图片
            if (files != null && files.size() > 0) {
                final String[] imgUrls = new String[files.size()];
                for (int i = 0; i < files.size(); i++) {
                    imgUrls[i] = files.get(i).getHttpUrl();
                }
                setUrl(imgUrls);
            }
            // thumb, url and composite_image are written only when non-empty, so readers must
            // treat these keys as optional.
            if ((getThumb() != null) && (getThumb().length > 0)) {
                jsonObject.put(MessageContent.THUMB, ArrayUtils.arrayToJsonArray(getThumb()));
            }
            if ((getUrl() != null) && (getUrl().length > 0)) {
                jsonObject.put(MessageContent.URL, ArrayUtils.arrayToJsonArray(getUrl()));
            }
            if (!StringUtil.isEmpty(getCompositeImage())) {
                jsonObject.put(MessageContent.COMPOSITE_IMAGE, getCompositeImage());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Returns the parsed object when data is valid JSON object text, else the original string;
     * null stays null. Example: the text {"a":1} becomes an object, while the plain text hi is
     * returned unchanged.
     */
    private static Object toCustomDataValue(String data) {
        if (data == null) {
            return null;
        }
        try {
            return new JSONObject(data);
        } catch (JSONException e) {
            return data;
        }
    }

    /**
     * 自定义消息ID (int)
     * 0:纯图片消息,无body
     * <=100系统预留
     * >100自定义消息
     *
     * @return
     */
    public int getCustomId() {
        return customId;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }

    /**
     * 自定义消息body (json)
     *
     * @return
     */
    public String getCustomData() {
        return customData;
    }

    public void setCustomData(String customData) {
        this.customData = customData;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * @return 定位坐标
     */
    public String getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(String coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * 缩列图
     *
     * @return
     */
    public String[] getThumb() {
        return thumb;
    }

    public void setThumb(String[] thumb) {
        this.thumb = thumb;
    }

    /**
     * 组合后的图片
     *
     * @return
     */
    public String getCompositeImage() {
        return compositeImage;
    }

    public void setCompositeImage(String compositeImage) {
        this.compositeImage = compositeImage;
    }

    /**
     * 原图url
     *
     * @return
     */
    public String[] getUrl() {
        return url;
    }

    public void setUrl(String[] url) {
        this.url = url;
    }

    /**
     * 图片列表
     *
     * @return
     */
    public List<CircleImageBean> getFiles() {
        return files;
    }

    public void setFiles(List<CircleImageBean> files) {
        this.files = files;
    }
}
