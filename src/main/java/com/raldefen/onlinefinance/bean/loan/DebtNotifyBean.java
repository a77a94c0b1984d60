/*
 * Wraps a list of text lines to show as a notice.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;
import java.util.List;

public class DebtNotifyBean implements Serializable {

    public List<String> contents;

}
