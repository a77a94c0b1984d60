/*
 * Serializable pair holding an agreement's display name and its link address.
 */
package com.raldefen.onlinefinance.bean.invest;

import java.io.Serializable;

/**
 * 协议实体类
 */
public class ProtocolInfo implements Serializable {
    public String name;//协议名称
    public String url;//协议连接地址
}
