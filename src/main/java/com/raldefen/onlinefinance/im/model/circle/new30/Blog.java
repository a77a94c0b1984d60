/*
 * Represents one circle post with its comments and likes, built either from a server JSON record
 * or, for a post the user is sending, from a BlogMsgRequestMdl30 through
 * getCircleMessageByPostData. The JSON constructor reads the post's own fields from a nested
 * "blog" object, and the like list, comment list and counts from the outer object. The add and
 * delete methods then edit those lists in place and keep the like flag and the counters in step
 * with them. Equality and hashing rest on msgId together with localId, so two posts match only
 * when both ids agree.
 */
package com.raldefen.onlinefinance.im.model.circle.new30;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.im.model.circle.CircleImageBean;
import com.raldefen.onlinefinance.new_im.util.AccountUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

public class Blog implements Serializable {

    /**
     * Values for sendStatus; on the send path sendStatus is copied straight from the request's
     * send state.
     */
    public static final int SEND_STATUS_NORMAL = 0;// 正常状态
    public static final int SEND_STATUS_FAIL = 1;// 发送失败

    private long msgId;// 消息Id

    private int msgType;// 消息类型

    private MessageContent msgContent;// 消息内容

    private long createTime;// 创建时间

    private int status;// 状态

    private int authorImid;// 作者imid

    private String authorNick;// 作者昵称

    private String authorAvatar;// 作者头像

    private long updateTime;// 更新时间

    private List<ThumbUp> thumbUp;// 点赞列表

    private List<Comment> comment;// 评论列表

    private boolean isThumbUp;// 当前是否点赞

    private int thumbUpNum;// 点赞数量

    private int commentNum;// 评论数量

    private TargetUser atUser;// @的用户

    /**
     * Client-side id of a post being sent, with no value on posts parsed from JSON; together with
     * msgId it decides equals and hashCode.
     */
    private String localId;

    private int sendStatus;// 发送状态

    private boolean isShowDate;// 是否显示时间戳

    private int isMember=0;//是否为会员：0、不是 1、是

    public static final int RETRY_TIME = 3;// 最多重试次数

    private boolean isShowAllContent;//是否显示全文

    public boolean isShowAllContent() {
        return isShowAllContent;
    }

    public void setIsShowAllContent(boolean isShowAllContent) {
        this.isShowAllContent = isShowAllContent;
    }

    public String getLocalId() {
        return localId;
    }

    public void setLocalId(String localId) {
        this.localId = localId;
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

    public MessageContent getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(MessageContent msgContent) {
        this.msgContent = msgContent;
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

    public int getAuthorImid() {
        return authorImid;
    }

    public void setAuthorImid(int authorImid) {
        this.authorImid = authorImid;
    }

    public String getAuthorNick() {
        return authorNick;
    }

    public void setAuthorNick(String authorNick) {
        this.authorNick = authorNick;
    }

    public String getAuthorAvatar() {
        return authorAvatar;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public List<ThumbUp> getThumbUp() {
        return thumbUp;
    }

    public void setThumbUp(List<ThumbUp> thumbUp) {
        this.thumbUp = thumbUp;
    }

    public List<Comment> getComment() {
        return comment;
    }

    public void setComment(List<Comment> comment) {
        this.comment = comment;
    }

    public boolean isThumbUp() {
        return isThumbUp;
    }

    public void setThumbUp(boolean isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public int getThumbUpNum() {
        return thumbUpNum;
    }

    public void setThumbUpNum(int thumbUpNum) {
        this.thumbUpNum = thumbUpNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public TargetUser getAtUser() {
        return atUser;
    }

    public void setAtUser(TargetUser atUser) {
        this.atUser = atUser;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public boolean isShowDate() {
        return isShowDate;
    }

    public void setShowDate(boolean isShowDate) {
        this.isShowDate = isShowDate;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public Blog(long msgId) {
        this.msgId = msgId;
    }

    public Blog() {
    }

    /**
     * An int argument picks this constructor over Blog(long), so new Blog(3) sets msgType while
     * new Blog(3L) sets msgId.
     */
    public Blog(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Orders images by ascending getIndex, e.g. indices 2, 0, 1 sort to 0, 1, 2; it compares
     * instead of subtracting, so large indices cannot overflow the result.
     */
    public static Comparator<CircleImageBean> comparator = new Comparator<CircleImageBean>() {

        @Override
        public int compare(CircleImageBean lhs, CircleImageBean rhs) {
            return lhs.getIndex() > rhs.getIndex() ? 1 : (lhs.getIndex() < rhs.getIndex() ? -1 : 0);
        }

    };

    /**
     * A null object leaves every field at its default; a missing "blog" object skips the post
     * fields, but the like and comment lists and counts are still read from the outer object.
     */
    public Blog(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject blogjson = jsonObject.optJSONObject("blog");
            if (blogjson != null) {
                setMsgId(blogjson.optLong("msgid"));
                setMsgType(blogjson.optInt("msg_type"));
                setMsgContent(new MessageContent(blogjson.optJSONObject("msg_content")));
                // The server value is multiplied by 1000, so 1500 becomes 1500000, matching the
                // System.currentTimeMillis() values set on the send path.
                setCreateTime(blogjson.optLong("create_time") * 1000);
                setStatus(blogjson.optInt("status"));
                setAuthorImid(blogjson.optInt("author_imid"));
                setAuthorNick(blogjson.optString("author_nick"));
                setAuthorAvatar(blogjson.optString("author_avatar"));
                // atUser always gets a new TargetUser here, even when at_user is absent; only the
                // send path can leave it null.
                setAtUser(new TargetUser(blogjson.optJSONObject("at_user")));
                setUpdateTime(blogjson.optLong("update_time"));
            }
            // The List overload of setThumbUp fills the like list, while the boolean overload two
            // lines down sets the current user's like flag.
            setThumbUp(ThumbUp.parseList(jsonObject.optJSONArray("thumb_up")));
            setComment(Comment.parseList(jsonObject.optJSONArray("comment")));
            setThumbUp(jsonObject.optBoolean("is_thumb_up"));
            setThumbUpNum(jsonObject.optInt("thumb_up_num"));
            setCommentNum(jsonObject.optInt("comment_num"));
        }
    }

    /**
     * 发送时获取对象
     *
     * @param postData
     * @return
     */
    public static Blog getCircleMessageByPostData(BlogMsgRequestMdl30 postData) {
        // A null postData still yields an empty Blog rather than null.
        Blog bean = new Blog();
        if (postData != null) {
            bean.setLocalId(postData.getLocalMsgId());
            bean.setMsgType(postData.getMsgType());
            bean.setMsgContent(postData.getMessageContent());
            TargetUser targetuser = postData.getTargetUser();
            // The target user is kept only when it actually carries an @ target; otherwise atUser
            // stays null.
            if (targetuser != null && targetuser.getAt() != null) {
                bean.setAtUser(postData.getTargetUser());
            }
            // The content object is shared with postData, so this in-place sort also reorders the
            // request's own file list; postData must carry a message content for this line to run.
            if (bean.getMsgContent().getFiles() != null)
                Collections.sort(bean.getMsgContent().getFiles(), comparator);
            // Author fields come from the logged-in user's profile and account, so a post built
            // here passes isMyBlog.
            UserBasicInfoResponseBean basicInfo = OnLineApplication.getContext().getUserBasicInfo();
            bean.setAuthorAvatar(basicInfo.getHeadImage());
            bean.setAuthorImid(AccountUtil.getInstance().getUser().getAccountId());
            bean.setAuthorNick(basicInfo.getNickName());
            // Both timestamps are set to the local send time in milliseconds until a server copy
            // replaces the post.
            bean.setUpdateTime(System.currentTimeMillis());
            bean.setCreateTime(System.currentTimeMillis());
            bean.setSendStatus(postData.getSendState());
        }
        return bean;
    }

    /**
     * 始终返回空字符串
     *
     * @param ids
     * @return
     */
    public static String getMentionUserNamesByIds(int[] ids) {
        StringBuilder msg = new StringBuilder();
        if (ids == null || ids.length == 0) {
            return "";
        }
        return msg.toString();
    }

    /**
     * 判断是当前消息是否是我的
     *
     * @return
     */
    public boolean isMyBlog() {
        // Compares the post's author with the current account id; the account must be available
        // when this is called.
        return authorImid == AccountUtil.getInstance().getUser().getAccountId();
    }

    /**
     * 判断当前消息是否有图片
     *
     * @return
     */
    public boolean hasImages() {
        // Requires msgContent to be set; true only when at least one file is attached.
        return msgContent.getFiles() != null && msgContent.getFiles().size() > 0;
    }

    /**
     * Duplicates are detected with Comment.equals and skipped, so adding the same comment twice
     * keeps one entry.
     */
    public void addComment(Comment bean) {
        if (comment == null)  //为空初始化
            comment = new ArrayList<Comment>();

        if (!comment.contains(bean))   //评论中不含有
            comment.add(bean);//添加
        // The count is resynced to the local list, e.g. a server count of 10 with 3 loaded
        // comments becomes 4 after adding a new one.
        commentNum = comment.size();
    }

    /**
     * A null comment, or a post without a comment list, is ignored. commentNum is resynced to the
     * list size after removal.
     */
    public void deleteComment(Comment bean) {
        if (bean != null && comment != null) {
            // indexOf matches with Comment.equals, so a different instance equal to a stored
            // comment still removes it.
            int index = comment.indexOf(bean);//获取索引
            if (index >= 0)
                comment.remove(index);
            commentNum = comment.size();
        }
    }

    public void addPraise(ThumbUp bean, boolean isMyselfPraise) {
        if (thumbUp == null)   //为空初始化
            thumbUp = new ArrayList<ThumbUp>();
        // The like flag is set even when this like is already in the list.
        if (isMyselfPraise)  //是自己点赞的
            setThumbUp(true);  //赞过了
        if (thumbUp.contains(bean) == false) {   //不包含这个
            thumbUp.add(bean);
            // Unlike comments, the like count is incremented rather than resynced, so a server
            // count of 10 with 3 loaded likes becomes 11.
            thumbUpNum = thumbUpNum + 1;
        }
    }

    public void deletePraise(ThumbUp bean) {
        // The like flag is cleared first, whether or not the like is found in the list.
        setThumbUp(false);  //没有赞过
        if (thumbUp != null && thumbUp.contains(bean) == true) {
            // The count drops only when a matching entry was actually removed, so deleting an
            // unknown like leaves thumbUpNum unchanged.
            if (thumbUp.remove(bean)) //删除成功
                thumbUpNum = thumbUpNum - 1;
        }
    }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Blog message = (Blog) o;

        // Posts with different server ids never match, whatever their localId.
        if (msgId != message.msgId)
            return false;
        // With the same msgId, localIds must both be null or be equal strings.
        if (localId != null)
            return localId.equals(message.localId);

        return message.localId == null;

    }

    @Override
    public int hashCode() {
        // Mixes the localId hash with msgId folded to 32 bits, matching the fields equals
        // compares; msgId 0 with a null localId hashes to 0.
        int result = localId != null ? localId.hashCode() : 0;
        result = 31 * result + (int) (msgId ^ (msgId >>> 32));
        return result;
    }
}
