/*
 * Declares a detail screen whose layout comes from @ELayout and whose views are named by @EWidget
 * ids: name, intro, sex icon, term and its unit, avatar, interest rate, score and date. No field
 * is read or written in this class.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.invest_debt_detail_activity)
public class InvestDebtDetailActivity extends BelvoRiaBaseActivity {
    @EWidget(id = R.id.tvName)
    private TextView nameText;
    @EWidget(id = R.id.layIntro)
    private View introLayout;
    @EWidget(id = R.id.imgSex)
    private ImageView sexImage;
    @EWidget(id = R.id.tvDeadline)
    private TextView deadlineText;
    @EWidget(id = R.id.tvDeadLineUnit)
    private TextView deadlineUnitText;
    @EWidget(id = R.id.ivAvater)
    private CircleImageView avatarView;
    @EWidget(id = R.id.tvInterestRate)
    private TextView interestRateText;
    @EWidget(id = R.id.tvBelvoriaScore)
    private TextView scoreText;
    @EWidget(id = R.id.tvDate)
    private TextView dateText;
    /**
     * Adds nothing to the base onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
