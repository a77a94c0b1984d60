package com.belvoria.frame.model;

import java.io.Serializable;

/**
 * 数据模型基类
 */
public class BaseModel implements Serializable {

	private static final long serialVersionUID = 1L;
}
