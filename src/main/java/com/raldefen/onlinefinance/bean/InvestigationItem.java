/*
 * Describes one labelled line of an investigation report. It holds a type tag that tells the
 * display whether the line is text, image, table or tag content, plus attached images, a check
 * status, a heading level and a colour. The JSON constructor fills it from one object, and
 * getItemList turns an array of such objects into a list in the same order. getStatusDesc maps the
 * check status to a display string.
 */
package com.raldefen.onlinefinance.bean;

import android.text.TextUtils;

import com.raldefen.onlinefinance.R;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户详情中的详情内容
 */
public class InvestigationItem implements Serializable {
    static final String defaultColor = "#898989";

    /**
     * Starts as TYPE_TEXT, which the three-argument constructor keeps. The JSON constructor keeps
     * it only when neither "Type" nor "type" is present.
     */
    private String type = TYPE_TEXT;
    public static final String TYPE_IMAGE = "Image";
    public static final String TYPE_TEXT = "Text";
    public static final String TYPE_TABLE = "Table";
    public static final String TYPE_TAG = "Tag";

    public static final int LEVEL_NORMAL = 0;
    public static final int LEVEL_TITLE_1 = 1;

    private String Label;
    private String Value;
    private String Color;
    private int LabelLevel;
    private int statusIcon;

    private ArrayList<InvestigationImageItem> imageList;

    public InvestigationItem(String Label, String Value, int status) {
        this.Label = Label;
        this.Value = Value;
        this.statusIcon = status;
    }

    public InvestigationItem(JSONObject jsonObject) {

        setLabel(jsonObject.optString("Label"));
        setValue(jsonObject.optString("Value"));
        // Both spellings are accepted. "type" is read second, so when an object carries both, the
        // lower-case value wins.
        if (jsonObject.has("Type"))
            setType(jsonObject.optString("Type", ""));
        if (jsonObject.has("type"))
            setType(jsonObject.optString("type", ""));
        // An explicit empty type value stays empty rather than reverting to TYPE_TEXT.
        if(TextUtils.isEmpty(type)){
            this.type = "";
        }
        // An absent Files key yields an empty image list, not null. The three-argument
        // constructor, by contrast, leaves imageList null.
        setImageList(InvestigationImageItem.getImageList(jsonObject
                .optJSONArray("Files")));
        setStatusIcon(jsonObject.optInt("IsCheck"));
        setLabelLevel(jsonObject.optInt("LabelLevel", LEVEL_NORMAL));
        // A missing Color key gives "#898989", and a missing LabelLevel gives LEVEL_NORMAL (0).
        setColor(jsonObject.optString("Color", defaultColor));
    }

    public String getLabel() {
        return Label;
    }

    public void setLabel(String label) {
        Label = label;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public ArrayList<InvestigationImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(ArrayList<InvestigationImageItem> imageList) {
        this.imageList = imageList;
    }

    public int getStatusIcon() {
        return statusIcon;
    }

    public void setStatusIcon(int statusIcon) {
        this.statusIcon = statusIcon;
    }

    public int getLabelLevel() {
        return LabelLevel;
    }

    public void setLabelLevel(int labelLevel) {
        LabelLevel = labelLevel;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public static ArrayList<InvestigationItem> getItemList(JSONArray array) {
        ArrayList<InvestigationItem> itemList = new ArrayList<InvestigationItem>();
        if (array != null) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.optJSONObject(i);
                itemList.add(new InvestigationItem(object));
            }
        }
        return itemList;
    }

    /**
     * Returns the same drawable whatever the status, so callers decide from statusIcon whether to
     * show it.
     */
    public int getIconResId() {
        return R.drawable.investigate_validated;
    }

    /**
     * IsCheck 1 maps to the first label, and 2 and 3 share the second. Any other value, including
     * the 0 a missing key gives, yields the empty string.
     */
    public String getStatusDesc() {
        switch (statusIcon) {
            case 1:
                return "已认证";
            case 2:
                return "已核实";
            case 3:
                return "已核实";
        }
        return "";
    }
}
