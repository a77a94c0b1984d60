/*
 * Empty serializable type; nothing is declared in its body.
 */
package com.raldefen.onlinefinance.bean_cg.notification;

import java.io.Serializable;

public class NewNotificationResponseBean implements Serializable {

}
