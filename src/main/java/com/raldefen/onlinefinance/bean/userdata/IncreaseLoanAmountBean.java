/*
 * Serializable record of one credit-limit option (type code, maximum, minimum and status), plus a
 * static lookup from the type code to a label.
 */
package com.raldefen.onlinefinance.bean.userdata;

import java.io.Serializable;

public class IncreaseLoanAmountBean implements Serializable {
    public int type; //额度类型

    public int maximumAmount; //最高额度
    public int minimumAmount; //最低额度

    public int status; //状态

    /**
     * Maps codes 1 to 4 to fixed labels; any other code, including 0, returns an empty string
     * rather than null.
     */
    public static String getIncreaseTypeName(int type) {
        String name = "";
        switch (type) {
            case 1:
                name = "学历认证";
                break;
            case 2:
                name = "京东认证";
                break;
            case 3:
                name = "信用卡认证";
                break;
            case 4:
                name = "社保认证";
                break;
            default:
                break;
        }
        return name;
    }
}
