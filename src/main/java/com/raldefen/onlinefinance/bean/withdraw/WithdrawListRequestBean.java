/*
 * Page number, page size and withdraw type are fixed once by the constructor and have getters
 * only, so another page needs a new instance; no range is checked, so zero or negative values pass
 * through as given.
 */
package com.raldefen.onlinefinance.bean.withdraw;

import java.io.Serializable;

/**
 * 提现记录列表请求参数
 */
public class WithdrawListRequestBean implements Serializable {

    private int pageNumber;
    private int pageSize;
    private int withdrawType;

    public WithdrawListRequestBean(int pageNumber, int pageSize, int withdrawType) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.withdrawType = withdrawType;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getWithdrawType() {
        return withdrawType;
    }
}
