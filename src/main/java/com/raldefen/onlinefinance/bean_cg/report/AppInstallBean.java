/*
 * Holds one installed application name for reporting.
 */
package com.raldefen.onlinefinance.bean_cg.report;

/**
 * Funtion:已安装应用
 */
public class AppInstallBean {
    /**
     * 软件名称
     */
    public String name;

    /**
     * Starts the name as an empty string rather than null.
     */
    public AppInstallBean() {
        this.name = "";
    }
}
