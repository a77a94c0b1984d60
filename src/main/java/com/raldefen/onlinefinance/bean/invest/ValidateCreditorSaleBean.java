/*
 * Result of checking a creditor-rights transfer: a first-click flag, two guide-page links and the
 * minimum fee rate.
 */
package com.raldefen.onlinefinance.bean.invest;

import java.io.Serializable;

/**
 * 校验债权转让结果
 */
public class ValidateCreditorSaleBean implements Serializable {
    public int isFirstClick;//0不是首次点击，跳转链接。1首次点击，跳转链接
    public String newFunctionPageUrl;//新手指引页链接
    public String forwardUrl;//新手指引跳转链接
    public double minFeeRate;//最小费率
}
