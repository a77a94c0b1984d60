/*
 * A selectable option with a content label, detail text and a chosen flag. projectId, minRate and
 * maxRate are not set by the constructor and start as null and 0.0.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class MultiChooseBean implements Serializable, Cloneable {

    public MultiChooseBean(String content, String detail, boolean isChoose) {
        super();
        this.content = content;
        this.detail = detail;
        this.isChoose = isChoose;
    }

    public String content;
    public String detail;
    public boolean isChoose;
    public String projectId;
    public float minRate;
    public float maxRate;

    /**
     * Only content, detail and isChoose appear in the text; projectId and the rate bounds are left
     * out.
     */
    @Override
    public String toString() {
        return "MultiChooseBean{" +
                "content='" + content + '\'' +
                ", detail='" + detail + '\'' +
                ", isChoose=" + isChoose +
                '}';
    }

    /**
     * Shallow copy through Object.clone. The String fields are shared, but strings cannot change,
     * so each copy's fields stay independent. Because the class implements Cloneable, the catch is
     * not reached.
     */
    @Override
    public Object clone() {
        MultiChooseBean o = null;
        try {
            o = (MultiChooseBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
