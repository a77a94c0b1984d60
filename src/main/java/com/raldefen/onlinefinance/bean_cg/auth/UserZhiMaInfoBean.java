/*
 * Empty serializable type with no fields, so it carries no data.
 */
package com.raldefen.onlinefinance.bean_cg.auth;

import java.io.Serializable;

public class UserZhiMaInfoBean implements Serializable {

}
