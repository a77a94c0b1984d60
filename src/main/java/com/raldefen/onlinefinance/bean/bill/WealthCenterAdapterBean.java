/*
 * Serializable key and value string pair for one display row.
 */
package com.raldefen.onlinefinance.bean.bill;

import java.io.Serializable;

/**
 * 条目更加灵活，针对值的不同使用不同条目，更具灵活
 */
public class WealthCenterAdapterBean implements Serializable {
    public String key;
    public String value;
}
