/*
 * Wraps a post object of any type together with its type code and creator id.
 */
package com.raldefen.onlinefinance.bean.guarantee;

public class CpyPipContainer {
    /**
     * 用于判断帖子类型
     */
    public int actionType;
    /**
     * 帖子实体
     */
    public Object pipData;
    /**
     * 创建者id
     */
    public String creatorId;
}
