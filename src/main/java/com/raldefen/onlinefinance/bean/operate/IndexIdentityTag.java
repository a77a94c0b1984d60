/*
 * Stores the user identity tag as a getter and setter pair; it starts at 0, the default value
 * listed in the field comment.
 */
package com.raldefen.onlinefinance.bean.operate;

import java.io.Serializable;

public class IndexIdentityTag implements Serializable {
    private static final long serialVersionUID = 18801801828L;

    private int userIdentityTag = 0; //用户身份标识 0 默认 1 新用户 2 出借人  3借款人  4代偿人

    public int getUserIdentityTag() {
        return userIdentityTag;
    }

    public void setUserIdentityTag(int userIdentityTag) {
        this.userIdentityTag = userIdentityTag;
    }
}
