package com.raldefen.onlinefinance.ui.fragment.usercenter.panel;

/**
 * 借款详情面板的宿主：面板中选定还款方式后回调宿主页面。
 */
public class DetailPanelHost {

    public interface DetailPanelListener {
        /**
         * @param isDueintest 是否只还利息
         * @param dueinAmount 应还金额
         */
        default void onRepayModeSelected(boolean isDueintest, String dueinAmount) {
        }
    }
}
