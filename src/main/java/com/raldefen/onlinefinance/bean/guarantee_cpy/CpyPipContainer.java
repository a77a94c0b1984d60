package com.raldefen.onlinefinance.bean.guarantee_cpy;

/**
 * 请求公司介绍信息的动作类型
 */
public class  CpyPipContainer {
    /** 想要执行的动作类型 */
    public int actionType;
    /** 获取的数据 */
    public Object pipData;
    /** 创建者 id */
    public String creatorId;
}
