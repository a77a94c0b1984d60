/*
 * Shows the received-payments calendar screen. The layout and widget fields come from the ELayout
 * and EWidget annotations, and onCreate uses those fields right after super.onCreate, so the base
 * class must have bound them by then. onCreate makes the two right-hand title images visible,
 * gives them the helper and list icons, and routes their clicks to onClick.
 */
package com.raldefen.onlinefinance.ui.activity_cg;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.view.TitleView;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 回款日历
 */
@ELayout(Layout = R.layout.activity_received_payments_calendar)
public class ReceivedPaymentsCalendarActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    //title栏目
    @EWidget(id = R.id.titleView)
    TitleView titleView;

    /**
     * Right-hand title image that onCreate shows with the list icon.
     */
    @EWidget(id = R.id.right_img_1)
    ImageView listImage;

    /**
     * Second right-hand title image, which onCreate shows with the helper icon.
     */
    @EWidget(id = R.id.right_img_2)
    ImageView helperImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helperImage.setVisibility(View.VISIBLE);
        listImage.setVisibility(View.VISIBLE);
        helperImage.setImageResource(R.drawable.icon_helper);
        listImage.setImageResource(R.drawable.icon_list);
        helperImage.setOnClickListener(ReceivedPaymentsCalendarActivity.this);
        listImage.setOnClickListener(ReceivedPaymentsCalendarActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }
}
