package com.raldefen.onlinefinance.ui.activity.auth.bean;

import java.io.Serializable;

/**
 * 个人基本信息bean
 */
public class BasicInfo implements Serializable{
}
