/*
 * Plain mutable holder for one group member: ids, nickname, alias, avatar and three enum settings,
 * each with a getter and setter and no validation. Nothing is required at construction, so any
 * field may still be zero or null when read.
 */
package com.raldefen.onlinefinance.im.controller.cache.bean;

import EnumDefinition.E_MEMBER_TYPE;
import EnumDefinition.E_MSG_BLOCK_TYPE;
import EnumDefinition.E_PROJECT_ROLE_TYPE;

/**
 * A member of a group as GroupUserMapDb stores it: role, project role, alias and mute setting.
 */
public class GroupUserMaping {
    /**
     * Ids default to 0 until set.
     */
    private int groupId;
    private int userId;
    /**
     * nickName and aliasName are separate fields; setting one leaves the other unchanged.
     */
    private String nickName;
    private String aliasName;
    private String avator;
    /**
     * Member role in the group; null until set, like the other two enums.
     */
    private E_MEMBER_TYPE member_type;
    /**
     * Holds the project-role value.
     */
    private E_PROJECT_ROLE_TYPE bizType;
    /**
     * Message-block (mute) setting of this member for the group.
     */
    private E_MSG_BLOCK_TYPE blockType;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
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

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public E_MEMBER_TYPE getMember_type() {
        return member_type;
    }

    public void setMember_type(E_MEMBER_TYPE member_type) {
        this.member_type = member_type;
    }

    public E_PROJECT_ROLE_TYPE getBizType() {
        return bizType;
    }

    public void setBizType(E_PROJECT_ROLE_TYPE bizType) {
        this.bizType = bizType;
    }

    public E_MSG_BLOCK_TYPE getBlockType() {
        return blockType;
    }

    public void setBlockType(E_MSG_BLOCK_TYPE blockType) {
        this.blockType = blockType;
    }
}
