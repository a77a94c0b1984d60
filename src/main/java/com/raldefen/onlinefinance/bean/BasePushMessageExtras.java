/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.raldefen.onlinefinance.bean;

import java.io.Serializable;

public class BasePushMessageExtras implements Serializable {

}
