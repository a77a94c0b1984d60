/*
 * Configures the shared bill screen as the all-bills view: TYPE_ALL is both the bill type and the
 * default type, the sub-type is 0, the title reads 全部账单 (all bills), and the title is tappable
 * next to a visible 筛选 (filter) button.
 */
package com.raldefen.onlinefinance.ui.activity.my.activity;

public class AllBillActivity extends BaseBillActivity {

    @Override
    public int getBillType() {
        return MyBillActivity.TYPE_ALL;
    }

    @Override
    public int getDefaultType() {
        return MyBillActivity.TYPE_ALL;
    }

    @Override
    public int getDefaultSubType() {
        return 0;
    }

    @Override
    public boolean isRightButtonVisible() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "全部账单";
    }

    @Override
    public String getRightButtonText() {
        return "筛选";
    }

    @Override
    public boolean isTitleClickable() {
        return true;
    }
}
