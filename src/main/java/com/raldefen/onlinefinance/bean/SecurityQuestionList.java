/*
 * Groups a user id with that user's security questions; both stay null until they are set.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: SecurityQuestionList
 * @Description: 问题列表
 */
public class SecurityQuestionList implements Serializable {

    /**
     * @Field:
     * @Description: 用户ID
     */
    private String UserId;
    /**
     * Not initialised, so callers must check for null before iterating.
     */
    private List<SecurityQuestion> Issues;


    public List<SecurityQuestion> getIssues() {
        return Issues;
    }

    public void setIssues(List<SecurityQuestion> issues) {
        Issues = issues;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

}
