/*
 * Builds the Sesame score panel, a yes/no choice plus a numeric score field, and converts between
 * it and InvestigateSesameCreditBean. showSesameCredit fills the panel from a bean,
 * getSesameCredit reads it back, and validate checks the bean that getSesameCredit produced before
 * it is used.
 */
package com.raldefen.onlinefinance.ui.activity.investigate.view;

import android.app.Activity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.raldefen.onlinefinance.ui.activity.investigate.bean.InvestigateSesameCreditBean;
import com.raldefen.onlinefinance.util.ToastUtil;

/**
 * 芝麻分: whether the borrower has a Sesame score ("1" yes, "0" no) and the score seen on their phone.
 */
public class SesameCreditView {

    private final ResultChoice haveChoice;
    private final InvestigateItemView scoreView;

    public SesameCreditView(Activity activity, View container) {
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        // Choice values 1 and 0 line up with the "1" and "0" strings the bean holds.
        haveChoice = new ResultChoice(activity, panel, "是否有芝麻分", new String[]{"有", "无"}, new int[]{1, 0});
        scoreView = new InvestigateItemView(activity);
        scoreView.setTitleText("芝麻分");
        scoreView.setInputType(InputType.TYPE_CLASS_NUMBER);
        panel.addView(scoreView);
        if (container instanceof ViewGroup) {
            ((ViewGroup) container).addView(panel);
        }
    }

    public void showSesameCredit(InvestigateSesameCreditBean bean) {
        if (!TextUtils.isEmpty(bean.getHaveScore())) {
            // Any non-empty value other than "1" shows as 0 (no); an empty value leaves the choice
            // as it was.
            haveChoice.setValue("1".equals(bean.getHaveScore()) ? 1 : 0);
        }
        scoreView.setEdtConValue(bean.getScore());
    }

    public InvestigateSesameCreditBean getSesameCredit() {
        InvestigateSesameCreditBean bean = new InvestigateSesameCreditBean();
        int have = haveChoice.getValue();
        // Nothing chosen leaves haveScore null, which validate then refuses.
        bean.setHaveScore(have == -1 ? null : String.valueOf(have));
        // The score is kept only for a yes answer; with no or no answer it is null even if text
        // was typed.
        bean.setScore(have == 1 ? scoreView.getEdtConValue() : null);
        return bean;
    }

    /** A choice is needed, and with a score the score (350 to 950). */
    public boolean validate(InvestigateSesameCreditBean bean) {
        if (TextUtils.isEmpty(bean.getHaveScore())) {
            ToastUtil.showToast("请选择是否有芝麻分");
            return false;
        }
        if ("1".equals(bean.getHaveScore())) {
            int score;
            // A blank or non-numeric score falls to 0, so it fails the range check below rather
            // than throwing.
            try {
                score = Integer.parseInt(bean.getScore());
            } catch (NumberFormatException e) {
                score = 0;
            }
            // For example 349 or 951 is refused, while 350 and 950 pass.
            if (score < 350 || score > 950) {
                ToastUtil.showToast("请输入正确的芝麻分");
                return false;
            }
        }
        return true;
    }

    public void setReadOnly() {
        haveChoice.setEnabled(false);
        scoreView.setViewMode(true);
    }
}
