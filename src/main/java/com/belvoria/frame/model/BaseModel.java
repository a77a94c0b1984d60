package com.belvoria.frame.model;

/**
 * 数据模型基类
 */
public class BaseModel {
}
