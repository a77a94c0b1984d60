package com.raldefen.onlinefinance.bean.invest;

import java.io.Serializable;

/**
 * Each switch is an int, with 0 for off and 1 for on.
 */
public class CreditorSwitchBean implements Serializable{

    public int creditorSwitch;       // int 	开关:  	0：关闭 	1：打开

    public int creditorSubmitSwitch;       // int 		0：关闭 	1：打开  债权提交开关

    public int intelligenceInvestSwitch;     //  智能投资开关
    public int isProjectInvestSoldOut;          // （普通项目投资）是否售罄
    public int isSmartInvestSoldOut;            // 是否售罄（智能投资）


}
