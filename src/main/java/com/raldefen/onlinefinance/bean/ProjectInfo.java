/*
 * Plain data holder for a project summary: borrower head image, nickname and sex, a title, a
 * project status id and a display date, each in a private field exposed only through a matching
 * getter and setter. Nothing here parses JSON or checks values, so callers fill it with setters
 * and read it back unchanged.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

/**
 * 项目详情
 */
public class ProjectInfo implements Serializable {
    // 借款人头像
    private String HeadImage;
    // 借款人昵称
    private String NickName;
    // 标题
    private String Title;
    // 课题进展
    private int ProjectStatusId;
    // 性别
    private int Sex;
    // 发布日期
    private String ShowDate;

    public String getHeadImage() {
        return HeadImage;
    }

    public void setHeadImage(String headImage) {
        HeadImage = headImage;
    }

    public String getShowDate() {
        return ShowDate;
    }

    public void setShowDate(String showDate) {
        ShowDate = showDate;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String nickName) {
        NickName = nickName;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public int getProjectStatusId() {
        return ProjectStatusId;
    }

    public void setProjectStatusId(int projectStatusId) {
        ProjectStatusId = projectStatusId;
    }

    public int getSex() {
        return Sex;
    }

    public void setSex(int sex) {
        Sex = sex;
    }
}
