/*
 * Defines what the hosting activity asks of each voucher page: right-button visibility, title
 * text, the submit action and back handling.
 */
package com.raldefen.onlinefinance.ui.activity.loan.voucher.page;

public interface VoucherPage {
    /**
     * 判断是否显示右上角按钮
     *
     * @return
     */
    public boolean isRightButtonVisible();

    /**
     * 获取标题
     *
     * @return
     */
    public String getTitle();

    /**
     * 提交
     */
    public void submit();

    /**
     * 点击返回键
     * @return
     */
    public boolean onClose();

}
