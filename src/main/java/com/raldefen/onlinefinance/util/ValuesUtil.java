/*
 * Reads resource arrays and maps numeric loan type and status codes to an icon id or display text.
 * getArray and getArrayDrawable go through the given Context's Resources, while the two mapping
 * methods are plain switches over R constants and literals. Unknown codes give 0 for icons and an
 * empty string for status text.
 */
package com.raldefen.onlinefinance.util;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.raldefen.onlinefinance.R;

/**
 * 获取资源Util类
 */
public class ValuesUtil {

    /**
     * 获取string.xml文件中string-array
     * 
     * @param resouce 如string.xml中的<array>中name如<string-array name="daikuan_qixian"></string-array>
     * @return String[]集合
     */
    public static String[] getArray(Context context, int resouce) {
        Resources res = context.getResources();
        // Resources throws NotFoundException when the id does not name a string array.
        String[] items = res.getStringArray(resouce);
        return items;
    }

    /**
     * 获取Drawable类型数组
     * 
     * @param resouce
     * @return
     */
    public static int[] getArrayDrawable(Context context, int resouce) {
        TypedArray array = context.getResources().obtainTypedArray(resouce);
        int len = array.length();
        int[] resIds = new int[len];

        for (int i = 0; i < len; i++) {
            // Entries that are not resource references come back as 0.
            resIds[i] = array.getResourceId(i, 0);
        }
        // The TypedArray is recycled after the ids are copied out, so it must not be read
        // afterwards.
        array.recycle();
        return resIds;
    }

    public static int getIconResIdByType(int bidType) {
        // This initial value is overwritten by every branch, including default.
        int iconRes = R.drawable.icon_fast_borrow;

        switch (bidType) {
            case 1:
                iconRes = R.drawable.icon_ano_loan;
                break;
            case 0:
                iconRes = R.drawable.icon_credit_loan;
                break;
            case 7:
            case 4:
                iconRes = R.drawable.icon_fast_borrow;
                break;
            case 5:
                iconRes = R.drawable.icon_student_loan;//学生借款
                break;
            case 6:
                iconRes = R.drawable.icon_experience_project_s;//体验标
                break;
            // Any code other than 0, 1, 4, 5, 6 or 7 yields 0, so callers get no drawable id.
            default:
                iconRes = 0;
                break;
        }
        return iconRes;
    }

    public static String getStatusString(int status, int subStatus) {

        String statusString = "";

        // subStatus is only consulted inside its status: (3, 301) gives "还款逾期", (3, 999) gives
        // "还款中", and an unknown status such as 9 gives "". The "\n" variants render on two lines.
        switch (status) {
            case 1:
                //待审核
                if ((subStatus == 101 || subStatus == 107 || subStatus == 108)) {
                    statusString = "借款退回";
                } else if (subStatus == 106) {
                    //审核通过
                    statusString = "审核通过\n待确认";
                } else {
                    statusString = "审核中";
                }
                break;
            case 2:
                //投标中 待匹配
                if (subStatus == 201) {
                    statusString = "放款中";
                } else {
                    statusString = "投资中";
                }
                break;
            case 3:
                //还款中
                if (subStatus == 301) {
                    statusString = "还款逾期";
                } else if (subStatus == 302) {
                    //严重逾期
                    statusString = "严重逾期";
                } else {
                    statusString = "还款中";
                }
                break;
            case 4:
                //已结清
                if (subStatus == 402) {
                    statusString = "严重逾期\n已结清";
                } else {
                    statusString = "已结清";
                }
                break;
            case 5:
                statusString = "已流标";
                break;
            default:
                break;
        }
        return statusString;
    }

}
