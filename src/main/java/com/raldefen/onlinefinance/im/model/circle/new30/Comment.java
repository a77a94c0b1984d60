/*
 * Models one comment on a circle message, built either from explicit values or from a server JSON
 * object. In the JSON case the nested msg_content is decoded by MessageContent and reduced to its
 * custom data text. parseList turns a JSON array into a list of comments and drops entries whose
 * status is 3. Identity is the message id alone: equals and hashCode read only msgId, so two
 * comments with the same id count as one in hash collections whatever their other fields hold.
 */
package com.raldefen.onlinefinance.im.model.circle.new30;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论
 */
public class Comment implements Serializable {

    /**
     * 评论消息ID
     */
    private long msgId;
    /**
     * 评论内容
     */
    private String commentContent;
    /**
     * 评论者nick
     */
    private String authorNick;
    /**
     * 发布评论的用户ID
     */
    private int authorImid;
    /**
     * 被评论的消息ID；若为0则为对消息的直接评论，大于0时为二级评论
     */
    private long pMsgId;
    /**
     * 目标用户nick
     */
    private String pNick;
    /**
     * 目标用户imid
     */
    private int pImid;
    private int msgType;
    private long createTime;
    /**
     * 消息状态(int)
     */
    private int status;
    private long updateTime;

    /**
     * Builds a comment from values the caller already has; msgType, createTime, status and
     * updateTime stay at 0 because only the JSON constructor fills them.
     */
    public Comment(long msgId, String commentContent, String authorNick, int authorImid, long pMsgId, String pNick, int pImid) {
        this.msgId = msgId;
        this.commentContent = commentContent;
        this.authorNick = authorNick;
        this.authorImid = authorImid;
        this.pMsgId = pMsgId;
        this.pNick = pNick;
        this.pImid = pImid;
    }

    /**
     * A null object leaves every field at its default. Missing keys read as 0 for numbers and as
     * empty text for the nick fields, since only the opt getters are used.
     */
    public Comment(JSONObject jsonObject){
        if(jsonObject != null) {
            setMsgId(jsonObject.optLong("msgid"));
            setpMsgId(jsonObject.optLong("pmsgid"));
            setMsgType(jsonObject.optInt("msg_type"));
            setCreateTime(jsonObject.optLong("create_time"));
            setStatus(jsonObject.optInt("status"));
            setAuthorImid(jsonObject.optInt("author_imid"));
            setAuthorNick(jsonObject.optString("author_nick"));
            setUpdateTime(jsonObject.optLong("update_time"));
            setpImid(jsonObject.optInt("pimid"));
            setpNick(jsonObject.optString("pnick"));
            //创建msgContent的object
            final JSONObject tempJsonObj=jsonObject.optJSONObject("msg_content");
            // If msg_content is absent or not an object, MessageContent receives null and leaves
            // its custom data null, so commentContent ends up null rather than empty.
            MessageContent messageContent=new MessageContent(tempJsonObj);
            setCommentContent(messageContent.getCustomData());
        }
    }


    /**
     * 将JSONArray解析为评论列表，跳过状态为3的评论
     *
     * @return 列表，数组为空时返回null
     */
    public static List<Comment> parseList(JSONArray jsonArray) {
        // Null or empty input returns null, not an empty list, so callers must check for null. An
        // array whose entries all have status 3 yields an empty list.
        List<Comment> list = null;
        if (jsonArray != null && jsonArray.length() != 0) {
            list = new ArrayList<Comment>();
            for (int i = 0; i < jsonArray.length(); ++i) {
                // optJSONObject gives null for a non-object entry, which produces a comment with
                // default fields; its status is 0, so it is kept.
                Comment comment = new Comment(jsonArray.optJSONObject(i));
                if (comment.getStatus() != 3) {
                    list.add(comment);
                }
            }
        }
        return list;
    }

    /**
     * 评论消息ID
     *
     * @return
     */
    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    /**
     * 被评论的消息ID；若为0则为对消息的直接评论，大于0时为二级评论
     *
     * @return
     */
    public long getpMsgId() {
        return pMsgId;
    }

    public void setpMsgId(long pMsgId) {
        this.pMsgId = pMsgId;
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
     * 发布评论的用户ID
     *
     * @return
     */
    public int getAuthorImid() {
        return authorImid;
    }

    public void setAuthorImid(int authorImid) {
        this.authorImid = authorImid;
    }

    /**
     * 评论者nick
     *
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

    /**
     * 评论内容
     *
     * @return
     */
    public String getCommentContent() {
        return commentContent;
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public int getpImid() {
        return pImid;
    }

    public void setpImid(int pImid) {
        this.pImid = pImid;
    }

    public String getpNick() {
        return pNick;
    }

    public void setpNick(String pNick) {
        this.pNick = pNick;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Comment comment = (Comment) o;

        // Only msgId decides equality; author, content and times are not compared.
        if (msgId != comment.msgId) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XOR of its high and low halves, consistent with
        // equals. Example: msgId 0x100000002 gives 1 ^ 2 = 3.
        return (int) (msgId ^ (msgId >>> 32));
    }
}
