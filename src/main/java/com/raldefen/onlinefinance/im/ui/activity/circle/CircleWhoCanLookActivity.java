/*
 * Lets the user choose who can see a post: everyone ("公开"), or only friends or only fans. The
 * choice passed in EXTRA_SELECTED_TYPE is checked on open. Tapping the rows switches the radios,
 * and the part row shows or hides the sub-choice group and flips the arrow icon. "完成" sends the
 * choice out as an ICommand through Facede, carrying its label, and then closes. No result is set
 * on the activity.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.belvoria.frame.controller.Facede;
import com.belvoria.frame.model.command.ICommand;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

/**
 * 谁能看
 */
@ELayout(Layout = R.layout.activity_circle_who_can_look)
public class CircleWhoCanLookActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    /**
     * Holds one of the labels "公开", "我的好友" or "我的粉丝", the same strings the done button sends.
     */
    public static final String EXTRA_SELECTED_TYPE = "selected_type";

    @EWidget(id = R.id.rl_open)
    RelativeLayout openLayout;
    @EWidget(id = R.id.rl_part)
    RelativeLayout partLayout;
    @EWidget(id = R.id.radio_button_open)
    RadioButton openRadio;
    @EWidget(id = R.id.radio_button_part)
    RadioButton partRadio;
    @EWidget(id = R.id.radio_group_selection)
    RadioGroup selectionGroup;
    @EWidget(id = R.id.radio_button_friends)
    RadioButton friendsRadio;
    @EWidget(id = R.id.radio_button_fans)
    RadioButton fansRadio;
    @EWidget(id = R.id.iv_arrow)
    ImageView arrowIcon;
    @EWidget(id = R.id.iv_divider)
    ImageView dividerIcon;
    @EWidget(id = R.id.right_btn)
    Button rightButton;

    private String selectedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setText("完成");
        if (null != getIntent()) {
            // A missing extra leaves selectedType null, and init then checks nothing.
            selectedType = getIntent().getStringExtra(EXTRA_SELECTED_TYPE);
        }
        init();
    }

    private void init() {
        if (null != selectedType) {
            if (selectedType.equals("公开")) {
                openRadio.setChecked(true);
                arrowIcon.setImageResource(R.drawable.arrow_upper_gray);
                dividerIcon.setVisibility(View.GONE);
                selectionGroup.setVisibility(View.GONE);
            } else {
                partRadio.setChecked(true);
                arrowIcon.setImageResource(R.drawable.arrow_down_gray);
                dividerIcon.setVisibility(View.VISIBLE);
                selectionGroup.setVisibility(View.VISIBLE);
                if (selectedType.equals("我的好友")) {
                    friendsRadio.setChecked(true);
                } else if (selectedType.equals("我的粉丝")) {
                    fansRadio.setChecked(true);
                }
            }
        }
        // Only these three views get this listener in this class.
        rightButton.setOnClickListener(this);
        openLayout.setOnClickListener(this);
        partLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_open:
                openRadio.setChecked(true);
                arrowIcon.setImageResource(R.drawable.arrow_upper_gray);
                dividerIcon.setVisibility(View.GONE);
                selectionGroup.setVisibility(View.GONE);
                break;
            case R.id.rl_part:
                partRadio.setChecked(true);
                // Each tap on the part row toggles the group: the arrow points down when the group
                // is shown and up when it is hidden.
                if (selectionGroup.getVisibility() == View.GONE) {
                    arrowIcon.setImageResource(R.drawable.arrow_down_gray);
                    dividerIcon.setVisibility(View.VISIBLE);
                    selectionGroup.setVisibility(View.VISIBLE);
                } else {
                    arrowIcon.setImageResource(R.drawable.arrow_upper_gray);
                    dividerIcon.setVisibility(View.GONE);
                    selectionGroup.setVisibility(View.GONE);
                }
                break;
            case R.id.btnSecond:
                finish();
                break;
            case R.id.right_btn:
                // Checked in order: open sends 666005, friends 666006, fans 666007; part with no
                // sub-choice sends nothing.
                if (openRadio.isChecked()) {
                    ICommand command = new ICommand(666005);
                    command.setData("公开");
                    Facede.getInstance().sendCommand(command);
                } else if (friendsRadio.isChecked()) {
                    ICommand command = new ICommand(666006);
                    command.setData("我的好友");
                    Facede.getInstance().sendCommand(command);
                } else if (fansRadio.isChecked()) {
                    ICommand command = new ICommand(666007);
                    command.setData("我的粉丝");
                    Facede.getInstance().sendCommand(command);
                }
                // Closes in every case, even when no command was sent.
                finish();
                break;
        }
    }
}
