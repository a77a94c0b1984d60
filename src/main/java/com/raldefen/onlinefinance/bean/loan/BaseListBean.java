/*
 * Paging totals, a page count and an item count, shared by list responses that extend this class
 * and add their own items.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;

/**
 * 基础实体类
 */
public class BaseListBean implements Serializable {
    public int totalPage;
    public int totalCount;
}
