package com.belvoria.frame.model.request;

/**
 * http 请求方式，name() 即请求方法名
 */
public enum HTTP_TYPE {
	GET, POST
}
