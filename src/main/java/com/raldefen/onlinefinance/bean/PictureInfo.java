/*
 * Represents one image that is either a local file or a file held by the server. It tracks the
 * local path, server URL, thumbnail URL, file id, sort order and upload status. Instances come
 * from three JSON shapes: FileID/FileUrl/SortOrder objects, strings holding Id/FileUrl objects,
 * and PhotoId/PhotoUrl images. getJsonArray writes them back as FileID/FileUrl pairs. The
 * ImageBean display methods prefer the server URL and fall back to the local path.
 */
package com.raldefen.onlinefinance.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PictureInfo extends ImageBean implements Serializable {

    private static final long serialVersionUID = 1L;
    private String uploadSuccessUrl;

    public String getUploadSuccessUrl() {
        return uploadSuccessUrl;
    }

    public void setUploadSuccessUrl(String uploadSuccessUrl) {
        this.uploadSuccessUrl = uploadSuccessUrl;
    }

    // 本地图片名称
    private String picUrl;
    // 服务器返回值
    private String picServiceUrl;
    // 缩览图
    private String picServiceThumbnailUrl;
    /**
     * Only stored; nothing here fills it from JSON or writes it out.
     */
    private String base64;
    public static final String FILE_ID = "FileID";
    public static final String ID = "id";
    public static final String FILE_URL = "FileUrl";
    public static final int TYPE_COMMON = 101;
    //TYPE_COMMON 普通类型
    public static final int TYPE_ADD = 202;//添加按钮
    public static final int TYPE_EDIT = 303;//编辑按钮

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    //id
    private int id;
    /**
     * Public and TYPE_COMMON by default; TYPE_ADD and TYPE_EDIT mark add and edit button entries.
     */
    public int type = TYPE_COMMON;
    // 缩览图
    private String FileImage;
    // 扩展名
    private String ExtensionName;
    // 图片ID
    private String FileID;
    // 图片排序
    private int SortOrder;
    // 上传状态（0：未上传，1：上传成功；2：上传失败）
    private int UploadStatus = 0;

    // 图片类型1-身份证正面，2-身份证反面，3-名片，4-结婚证，
    // 5-名片，6-房本，7-担保人，其他为自定义
    private String AssortName;
    // 图片种类
    private String FileSort;

    public PictureInfo() {
    }

    /**
     * Unlike the JSON constructors, this one leaves UploadStatus at 0 even though a server URL is
     * given.
     */
    public PictureInfo(String FileID, String FileUrl) {
        super();
        setFileID(FileID);
        setPicServiceUrl(FileUrl);
    }


    /**
     * Keys that are absent are skipped, but a key present with the wrong type makes getString or
     * getInt throw, and the exception propagates. Status is set to 1 whichever keys were found.
     */
    public PictureInfo(JSONObject obj) throws JSONException {
        super();
        if (obj.has(FILE_ID)) {
            setFileID(obj.getString(FILE_ID));
        }
        if (obj.has(FILE_URL)) {
            setPicServiceUrl(obj.getString(FILE_URL));
        }
        if (obj.has("SortOrder")) {
            setSortOrder(obj.getInt("SortOrder"));
        }
        setUploadStatus(1);
    }

    public int getIndexForHouse() {
        return indexForHouse;
    }

    public void setIndexForHouse(int indexForHouse) {
        this.indexForHouse = indexForHouse;
    }

    private int indexForHouse;//判断上传的图片在哪个图片集中（int 类型）

    public PictureInfo(String localUrl, int status) {
        super();
        picUrl = localUrl;
        UploadStatus = status;
    }

    /**
     * A null array gives an empty list. Any element that fails to parse throws and discards the
     * whole list.
     */
    public static List<PictureInfo> getPictureInfo(JSONArray jArray)
            throws JSONException {
        List<PictureInfo> infos = new ArrayList<>();
        if (null != jArray) {
            PictureInfo info;
            for (int i = 0; i < jArray.length(); i++) {
                info = new PictureInfo(jArray.getJSONObject(i));
                infos.add(info);
            }
        }
        return infos;
    }

    /**
     * Expects a JSON array of strings, each holding an object's JSON text. If parsing fails, the
     * catch returns whatever was added before the failure, which is an empty list when the outer
     * text is bad.
     */
    public static ArrayList<PictureInfo> getList(String urls) {
        JSONArray array;
        ArrayList<PictureInfo> list = new ArrayList<>();

        try {
            array = new JSONArray(urls);
            for (int i = 0; i < array.length(); i++) {
                list.add(new PictureInfo(array.getString(i)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Reads the id under Id, not FileID. Any exception is caught, so a bad string still gives an
     * object, with UploadStatus left at 0; status becomes 1 only after the keys are read.
     */
    public PictureInfo(String url) {
        JSONObject object;
        try {
            object = new JSONObject(url);
            if (object.has("Id")) {
                this.FileID = object.getString("Id");
            }
            if (object.has(FILE_URL)) {
                this.picServiceUrl = object.getString(FILE_URL);
            }
            UploadStatus = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server URL comes first. When it is null or empty, as for a picked file not yet uploaded,
     * the local path is used.
     */
    @Override
    public String getImageUrl() {
        String url = getPicServiceUrl();
        if (TextUtils.isEmpty(url)) {
            url = getPicUrl();
        }
        return url;
    }

    /**
     * Falls back to the local path, not the full server URL. A server image with no thumbnail
     * therefore returns picUrl, which may be null.
     */
    @Override
    public String getThumbUrl() {
        String url = getPicServiceThumbnailUrl();
        if (TextUtils.isEmpty(url)) {
            url = getPicUrl();
        }
        return url;
    }

    /**
     * Fills this instance in place and returns it for chaining. Missing keys overwrite the fields
     * with empty strings, a null object changes nothing, and UploadStatus is left as it was.
     */
    public PictureInfo parseAuthImage(JSONObject imgObj) {
        if (null != imgObj) {
            setFileID(imgObj.optString("PhotoId", ""));
            setPicServiceUrl(imgObj.optString("PhotoUrl", ""));
            setAssortName(imgObj.optString("AssortName", ""));
            setFileSort(imgObj.optString("FileSort", ""));
        }
        return this;
    }

    /**
     * A null list returns null rather than an empty array.
     */
    public static JSONArray getJsonArray(List<PictureInfo> infos) {
        JSONArray jsonarray = null;
        if (null != infos) {
            jsonarray = new JSONArray();
            JSONObject jsonObject;
            int size = infos.size();
            for (int i = 0; i < size; i++) {
                jsonObject = getJsonObject(infos.get(i));
                jsonarray.put(jsonObject);
            }
        }

        return jsonarray;
    }

    /**
     * Writes only FileID and FileUrl, so sort order, local path and status are not carried; a null
     * info returns null.
     */
    public static JSONObject getJsonObject(PictureInfo info) {
        JSONObject object = null;

        if (null != info) {
            object = new JSONObject();
            try {
                object.put(FILE_ID, info.getFileID());
                object.put(FILE_URL, info.getPicServiceUrl());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return object;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPicServiceUrl() {
        return picServiceUrl;
    }

    public void setPicServiceUrl(String picServiceUrl) {
        this.picServiceUrl = picServiceUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPicServiceThumbnailUrl() {
        return picServiceThumbnailUrl;
    }

    public void setPicServiceThumbnailUrl(String picServiceThumbnailUrl) {
        this.picServiceThumbnailUrl = picServiceThumbnailUrl;
    }

    public String getFileImage() {
        return FileImage;
    }

    public void setFileImage(String FileImage) {
        this.FileImage = FileImage;
    }

    public String getExtensionName() {
        return ExtensionName;
    }

    public void setExtensionName(String ExtensionName) {
        this.ExtensionName = ExtensionName;
    }

    public String getFileID() {
        return FileID;
    }

    public void setFileID(String FileID) {
        this.FileID = FileID;
    }

    public int getSortOrder() {
        return SortOrder;
    }

    public void setSortOrder(int sortOrder) {
        SortOrder = sortOrder;
    }

    public int getUploadStatus() {
        return UploadStatus;
    }

    public void setUploadStatus(int uploadStatus) {
        UploadStatus = uploadStatus;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public String getAssortName() {
        return AssortName;
    }


    public void setAssortName(String AssortName) {
        this.AssortName = AssortName;
    }

    public String getFileSort() {
        return FileSort;
    }

    public void setFileSort(String FileSort) {
        this.FileSort = FileSort;
    }
}
