/*
 * Holds the result of a loan limit check: a status code, an alert title and text, and optional
 * extra project details and links, all Serializable.
 */
package com.raldefen.onlinefinance.bean.loan;

import java.io.Serializable;

public class LoanCheckLimitBean implements Serializable {
    public int checkStatus;
    public String alertDesc;
    public String alertTitle;
    public ExtendDataBean extendData;

    public static class ExtendDataBean implements Serializable {

        public String projectId;
        public String projectAddDate;
        public String extendUrl;
        public String projectTitle;
        public int fromSource;
        public String detailUrl;
    }
}
