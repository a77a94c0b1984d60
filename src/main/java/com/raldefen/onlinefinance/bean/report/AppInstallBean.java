/*
 * Holds a single name string, set to empty on construction so it starts non-null.
 */
package com.raldefen.onlinefinance.bean.report;

public class AppInstallBean {
    public String name;
    public AppInstallBean() {
        name = "";
    }
}
