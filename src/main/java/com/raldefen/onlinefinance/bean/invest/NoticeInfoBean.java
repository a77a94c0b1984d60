/*
 * Serializable holder for a single hint string shown in the new-user area; it holds no other
 * state.
 */
package com.raldefen.onlinefinance.bean.invest;

import java.io.Serializable;

/**
 * 新手专区实体
 */
public class NoticeInfoBean implements Serializable {
    public String noviceHint;//新手专享债权_提示信息
}
