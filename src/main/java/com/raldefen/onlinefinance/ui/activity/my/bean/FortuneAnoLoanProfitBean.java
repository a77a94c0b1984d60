/*
 * A serializable outer class and a nested item type, both without fields, used as the row type of
 * a list adapter.
 */
package com.raldefen.onlinefinance.ui.activity.my.bean;

import java.io.Serializable;

public class FortuneAnoLoanProfitBean implements Serializable {


    public static class ListItemBean implements Serializable {

    }
}
