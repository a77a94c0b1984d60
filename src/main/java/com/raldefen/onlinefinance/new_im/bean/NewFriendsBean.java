/*
 * A plain mutable holder for one new-friends entry. It holds a type, message id, time and text;
 * the requesting user's id, name, avatar, sex and identity; an inviting user's id; a group id,
 * name and avatar; an extra string; and an invalid flag. It has no logic or validation, and every
 * field keeps its Java default (0, null or false) until a setter runs. Unlike ChatMessage it does
 * not implement Serializable.
 */
package com.raldefen.onlinefinance.new_im.bean;

/**
 * One entry of the new-friends list: a friend request or a group invitation (NewFriendDb).
 */
public class NewFriendsBean {
    /**
     * An unchecked int; nothing in this class ties its value to which user or group fields are
     * filled.
     */
    private int type;
    private long msgId;
    private long time;
    private String msg;
    private int userId;
    private String nickName;
    private String userAvatar;
    private int userSex;
    private int userIdentity;
    private int inviteUserId;
    /**
     * The group fields are independent of the user fields, and an entry may hold both, either or
     * neither.
     */
    private int gId;
    private String gName;
    private String gAvatar;
    private String extensStr;
    /**
     * Starts false, so an entry counts as valid until setInvalid(true) is called.
     */
    private boolean invalid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getUserSex() {
        return userSex;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public int getUserIdentity() {
        return userIdentity;
    }

    public void setUserIdentity(int userIdentity) {
        this.userIdentity = userIdentity;
    }

    public int getInviteUserId() {
        return inviteUserId;
    }

    public void setInviteUserId(int inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public int getgId() {
        return gId;
    }

    public void setgId(int gId) {
        this.gId = gId;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getgAvatar() {
        return gAvatar;
    }

    public void setgAvatar(String gAvatar) {
        this.gAvatar = gAvatar;
    }

    public String getExtensStr() {
        return extensStr;
    }

    public void setExtensStr(String extensStr) {
        this.extensStr = extensStr;
    }

    public boolean isInvalid() {
        return invalid;
    }

    public void setInvalid(boolean invalid) {
        this.invalid = invalid;
    }
}
