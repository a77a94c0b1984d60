/*
 * Models one like on a circle message, built from values or from a server JSON object; parseList
 * converts a JSON array into a list of likes. Unlike comments, likes are identified by the liker
 * rather than the message. equals and hashCode use only authorImid, so in a hash set one user's
 * likes collapse to a single entry even across different messages.
 */
package com.raldefen.onlinefinance.im.model.circle.new30;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点赞
 */
public class ThumbUp implements Serializable {

    /**
     * 被点赞的消息ID
     */
    private long msgId;
    /**
     * 点赞者IMID
     */
    private int authorImid;
    /**
     * 点赞者nick
     */
    private String authorNick;
    private int msgType;
    private long createTime;
    /**
     * 消息状态(int)
     */
    private int status;
    private long updateTime;

    public ThumbUp() {
    }

    /**
     * msgType, createTime, status and updateTime stay at 0 here; only the JSON constructor fills
     * them.
     */
    public ThumbUp(long msgId, int authorImid, String authorNick) {
        this.msgId = msgId;
        this.authorImid = authorImid;
        this.authorNick = authorNick;
    }

    /**
     * msgId转长整型
     *
     * @param jsonObject
     */
    public ThumbUp(JSONObject jsonObject) {
        // A null object leaves all fields at their defaults; missing keys read as 0 or empty text.
        if (jsonObject != null) {
            setMsgId(jsonObject.optLong("msgid"));
            setMsgType(jsonObject.optInt("msg_type"));
            setCreateTime(jsonObject.optLong("create_time"));
            setStatus(jsonObject.optInt("status"));
            setAuthorImid(jsonObject.optInt("author_imid"));
            setAuthorNick(jsonObject.optString("author_nick"));
            setUpdateTime(jsonObject.optLong("update_time"));
        }
    }

    /**
     * 一个工具方法，将JSONArray->ThumbUp列表
     *
     * @param jsonArray
     * @return 列表
     */
    public static List<ThumbUp> parseList(JSONArray jsonArray) {
        // Returns null for a null or empty array. Unlike the comment parser, no status filter is
        // applied, so every entry becomes a like, including non-object entries, which come out
        // with default fields.
        List<ThumbUp> list = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            list = new ArrayList<ThumbUp>();
            for (int i = 0; i < jsonArray.length(); ++i) {
                list.add(new ThumbUp(jsonArray.optJSONObject(i)));
            }
        }
        return list;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * 点赞者IMID

     * @return
     */
    public int getAuthorImid() {
        return authorImid;
    }

    public void setAuthorImid(int authorImid) {
        this.authorImid = authorImid;
    }

    /**
     * 点赞者nick

     * @return
     */
    public String getAuthorNick() {
        return authorNick;
    }

    public void setAuthorNick(String authorNick) {
        this.authorNick = authorNick;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ThumbUp thumbUp = (ThumbUp) o;

        // Only the author id is compared; msgId is ignored, so likes by one user on different
        // messages are equal.
        if (authorImid != thumbUp.authorImid) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Returns the author id directly, which matches equals.
        return authorImid;
    }
}
