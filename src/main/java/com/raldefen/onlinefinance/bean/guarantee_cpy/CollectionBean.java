/*
 * Holds one collection record (its content, date, way and time), all kept as strings. The JSON
 * constructor fills every field from the key of the same name, while the empty constructor leaves
 * them null for filling through setters.
 */
package com.raldefen.onlinefinance.bean.guarantee_cpy;

import java.io.Serializable;

import org.json.JSONObject;

public class CollectionBean implements Serializable {


    /**
     * 催收内容
     */
    private String CollectionContent;

    public String getCollectionContent() {
        return CollectionContent;
    }

    public void setCollectionContent(String collectionContent) {
        CollectionContent = collectionContent;
    }

    public String getCollectionDate() {
        return CollectionDate;
    }

    public void setCollectionDate(String collectionDate) {
        CollectionDate = collectionDate;
    }

    /**
     * 催收的日期
     */
    private String CollectionDate;
    /**
     * 催收方式
     */
    private String CollectionType;

    public String getCollectionType() {
        return CollectionType;
    }

    public void setCollectionType(String collectionType) {
        CollectionType = collectionType;
    }

    /**
     *催收时间
     */

    private String CollectionTime;

    public String getCollectionTime() {
        return CollectionTime;
    }

    public void setCollectionTime(String collectionTime) {
        CollectionTime = collectionTime;
    }

    /**
     * Each field uses optString with an empty default, so a missing key becomes "" rather than
     * null, and a null object skips all four and leaves every field null. For example
     * {"CollectionTime":"10:00"} gives CollectionTime "10:00" and the other three "".
     */
    public CollectionBean(JSONObject object) {
        if (object != null) {
            CollectionTime = object.optString("CollectionTime", "");
            CollectionType = object.optString("CollectionType", "");
            CollectionContent = object.optString("CollectionContent", "");
            CollectionDate = object.optString("CollectionDate", "");
        }
    }

    public CollectionBean() {
    }
}
