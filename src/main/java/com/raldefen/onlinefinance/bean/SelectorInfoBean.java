/*
 * Describes one named selector group whose options each carry a value, sort order and checked
 * flag.
 */
package com.raldefen.onlinefinance.bean;

import java.util.List;

public class SelectorInfoBean {
    public String groupKey;
    public String groupName;
    public List<ConfigBean> config;

    public static class ConfigBean {
        public String name;
        public Object value;
        public int sort;
        public boolean isChecked;
    }
}
