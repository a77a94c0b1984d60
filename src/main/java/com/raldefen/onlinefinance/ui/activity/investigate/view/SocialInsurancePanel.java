/*
 * Builds the social insurance panel from two decimal amount rows and a three-way review choice,
 * and keeps the bean last bound so edits are written back into that same object. bindData fills
 * the rows, canGoBack checks that both amounts parse, and getInsurance copies the amounts and
 * choice into the bean, or returns null when no bean was bound and everything is blank.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateSocietyInsuranceBean;
import com.raldefen.onlinefinance.util.ToastUtil;

/**
 * 社保缴纳: the base and monthly amounts and the review of the borrower's social insurance
 * pictures; optional, left out when nothing is filled in.
 */
public class SocialInsurancePanel {

    private final InvestigateItemView baseMoneyView;
    private final InvestigateItemView monthMoneyView;
    private final ResultChoice resultChoice;
    /**
     * Null until bindData or the first non-blank getInsurance; once set, getInsurance keeps
     * returning this same object.
     */
    private InvestigateSocietyInsuranceBean bean;

    public SocialInsurancePanel(View container, Activity activity) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        baseMoneyView = row(activity, panel, "社保缴纳基数(元)");
        monthMoneyView = row(activity, panel, "月缴纳金额(元)");
        resultChoice = new ResultChoice(activity, panel, "社保审核结果",
                new String[]{"核实无误", "资料不符", "补充资料"},
                new int[]{InvestigateSocietyInsuranceBean.RESULT_REAL, InvestigateSocietyInsuranceBean.RESULT_WRONG, 2});
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(panel);
        }
    }

    static InvestigateItemView row(Activity activity, ViewGroup parent, String title) {
        InvestigateItemView view = new InvestigateItemView(activity);
        view.setTitleText(title);
        // The decimal flag lets amounts such as 1234.5 be typed.
        view.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        parent.addView(view);
        return view;
    }

    public void bindData(InvestigateSocietyInsuranceBean bean) {
        this.bean = bean;
        // A zero amount shows as an empty field, so 0 and not filled look alike; getInsurance
        // turns the empty field back into 0.
        baseMoneyView.setEdtConValue(bean.getBaseMoney() == 0 ? "" : String.valueOf(bean.getBaseMoney()));
        monthMoneyView.setEdtConValue(bean.getMonthMoney() == 0 ? "" : String.valueOf(bean.getMonthMoney()));
        // A check result with no matching choice clears the selection.
        resultChoice.setValue(bean.getCheckResult());
    }

    /** False (with a toast) while an amount is not a number. */
    public boolean canGoBack() {
        try {
            // Both amounts are parsed only to catch a NumberFormatException and the values are
            // dropped; empty fields pass because parse maps them to 0.
            parse(baseMoneyView.getEdtConValue());
            parse(monthMoneyView.getEdtConValue());
            return true;
        } catch (NumberFormatException e) {
            ToastUtil.showToast("请输入正确的社保金额");
            return false;
        }
    }

    private static double parse(String text) {
        // Empty text is 0; other text goes to Double.parseDouble, which throws on text such as
        // "12a".
        return TextUtils.isEmpty(text) ? 0 : Double.parseDouble(text);
    }

    /** The insurance as filled in, or null when nothing was. */
    public InvestigateSocietyInsuranceBean getInsurance() {
        String base = baseMoneyView.getEdtConValue();
        String month = monthMoneyView.getEdtConValue();
        // Null only when no bean was bound and every field is blank; once a bean exists it is
        // returned even if all fields are cleared.
        if (bean == null && TextUtils.isEmpty(base) && TextUtils.isEmpty(month) && resultChoice.getValue() == -1) {
            return null;
        }
        if (bean == null) {
            bean = new InvestigateSocietyInsuranceBean();
        }
        // Parsing here is not caught, so canGoBack should pass before this is called.
        bean.setBaseMoney(parse(base));
        bean.setMonthMoney(parse(month));
        // An unset choice keeps the bean's earlier check result instead of writing -1.
        if (resultChoice.getValue() != -1) {
            bean.setCheckResult(resultChoice.getValue());
        }
        return bean;
    }

    public void setReadOnly() {
        baseMoneyView.setViewMode(true);
        monthMoneyView.setViewMode(true);
        resultChoice.setEnabled(false);
    }
}
