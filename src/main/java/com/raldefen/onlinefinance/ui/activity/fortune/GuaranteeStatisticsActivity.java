/*
 * Read-only summary that takes a GuaranteeIncome passed as the serializable COMMON_KEY extra and
 * writes its totals into seven InfoItemView rows: an overall total, a profit headline with three
 * parts under it, and an overdue-cost headline with one part under it. Each amount goes through
 * FormatUtil.formatNumSplit2 with a unit suffix appended. After filling, the sub-rows get a
 * lighter label colour and the three headline rows get a dark value colour.
 */
package com.raldefen.onlinefinance.ui.activity.fortune;

import android.os.Bundle;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.activity.auth.view.InfoItemView;
import com.raldefen.onlinefinance.ui.activity.fortune.bean.GuaranteeIncome;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.guarantee_statistics)
public class GuaranteeStatisticsActivity extends BelvoRiaBaseActivity {
    @EWidget(id = R.id.itemTop)
    private InfoItemView topItem;
    @EWidget(id = R.id.itemMiddleOne)
    private InfoItemView middleOneItem;
    @EWidget(id = R.id.itemMiddleTwo)
    private InfoItemView middleTwoItem;
    @EWidget(id = R.id.itemMiddleThree)
    private InfoItemView middleThreeItem;
    @EWidget(id = R.id.itemMiddleFour)
    private InfoItemView middleFourItem;
    @EWidget(id = R.id.itemBottomOne)
    private InfoItemView bottomOneItem;
    @EWidget(id = R.id.itemBottomTwo)
    private InfoItemView bottomTwoItem;

    private GuaranteeIncome guaranteeIncome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the extra is missing, guaranteeIncome is null and initView leaves every row as laid
        // out.
        guaranteeIncome = (GuaranteeIncome) getIntent().getSerializableExtra("COMMON_KEY");
        initView();
    }

    private void initView() {
        if (guaranteeIncome != null) {
            // Leading spaces in the labels indent each sub-row under the headline above it. The
            // colour changes below follow the same grouping.
            topItem.setItemData("结算", false, true, 0, FormatUtil.formatNumSplit2(guaranteeIncome.getTotalAmount()) + "元", false);
            middleOneItem.setItemData("累计收益", true, true, R.dimen.dip12, FormatUtil.formatNumSplit2(guaranteeIncome.getTotalProfit()) + "元", false);
            middleTwoItem.setItemData("  累计担保收益", false, true, R.dimen.dip12, FormatUtil.formatNumSplit2(guaranteeIncome.getTotalGuranteeProfit()) + "元", false);
            middleThreeItem.setItemData("  累计借款罚息", false, true, R.dimen.dip12, FormatUtil.formatNumSplit2(guaranteeIncome.getTotalPenaltyProfile()) + "元", false);
            middleFourItem.setItemData("  累计尽调费收益", false, true, 0, FormatUtil.formatNumSplit2(guaranteeIncome.getTotalHorsesProfile()) + "元", false);
            bottomOneItem.setItemData("逾期成本", true, true, R.dimen.dip12, FormatUtil.formatNumSplit2(guaranteeIncome.getTotalGuranteeOverdueAmount()) + "元", false);
            bottomTwoItem.setItemData("  垫付逾期滞纳金", false, true, 0, FormatUtil.formatNumSplit2(guaranteeIncome.getGuranteeOverdueFine()) + "元", false);

            // Colours are loaded from resources as ColorStateList objects, so setTextColor's
            // state-list overload applies them.
            middleTwoItem.getLeftTv().setTextColor(getResources().getColorStateList(R.color.color_ABABAB));
            middleThreeItem.getLeftTv().setTextColor(getResources().getColorStateList(R.color.color_ABABAB));
            middleFourItem.getLeftTv().setTextColor(getResources().getColorStateList(R.color.color_ABABAB));
            bottomTwoItem.getLeftTv().setTextColor(getResources().getColorStateList(R.color.color_ABABAB));

            // Only the headline rows have their right-hand value recoloured, and the sub-row
            // values keep the view's own colour.
            topItem.getmRightTv().setTextColor(getResources().getColorStateList(R.color.color_000000));
            middleOneItem.getmRightTv().setTextColor(getResources().getColorStateList(R.color.color_000000));
            bottomOneItem.getmRightTv().setTextColor(getResources().getColorStateList(R.color.color_000000));
        }
    }
}
