/*
 * Holds the row fields shared by the borrow, guarantee and advance models, plus a per-instance
 * yyyy-MM-dd formatter that subclasses use to parse Date; INVESTING_DATE is their fallback date.
 */
package com.raldefen.onlinefinance.ui.activity.fortune.bean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 列表条目基类
 */
public class DueBaseListItemMdl {
    public static final int TYPE_NORMAL_BID  = 14; // 常规标
    public static final int TYPE_EXPERIENCE_BID = 15; // 体验标
    public static final String INVESTING_DATE = "1970-01-01";

    public int ProjectId;
    public int ProjectType;
    public int ProjectStatusId;
    public String Title;
    public Date Date;
    public String ProjectAddDate;
    public String OverdueInfo;
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
}
