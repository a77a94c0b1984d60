/*
 * Turns an integer status code into a styled label. Each setter picks a text, a text colour and a
 * leading icon through its own switch, then gives the view a white background with a one-pixel
 * border in the text colour. The five setters use separate tables, so the same number maps to a
 * different label in each. setStatus, setInvestStatus and setUserInfoStatus record their argument
 * in the status field that getStatus returns, while setInvestigationStatus and setRepaymentStatus
 * leave it unchanged. Every call builds a fresh background, so the most recent call decides the
 * look.
 */
package com.raldefen.onlinefinance.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

public class MyStatusTextView extends TextView {
    /**
     * Last code passed to setStatus or setInvestStatus, or the count passed to setUserInfoStatus;
     * it stays 0 until one of those runs.
     */
    private int status;

    /**
     * Code-only constructor; it passes null attributes to the two-argument form, so no XML
     * attributes are applied.
     */
    public MyStatusTextView(Context context) {
        this(context, null);
    }

    public MyStatusTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns whatever was stored last, which may be a project code, an investment code or a
     * repeat-borrowing count depending on which setter ran; callers must know which one they used.
     */
    public int getStatus() {
        return status;
    }

    /**
     * 根据尽调状态设置样式
     */
    public void setInvestigationStatus(int status) {
        //TextView设置的字体颜色值
        int textColor = Color.parseColor("#19ADC3");
        //背景色
        int bgColor = Color.parseColor("#FFFFFF");
        //文本前小图标
        Drawable drawable = null;
        // Only codes 1 and 2 are mapped. Any other code leaves the text and any earlier icon as
        // they were, while colour and border fall back to the defaults chosen above.
        switch (status) {
            //尽调候选中
            case 1:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_1);
                setText("尽调候选中");
                textColor = Color.parseColor("#3dc3d7");
                break;
            //尽调已结束
            case 2:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_7);
                textColor = Color.parseColor("#ced1d3");
                setText("尽调已结束");
                break;
        }
        setTextColor(textColor);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(bgColor);
        // The stroke width is 1 pixel, not dp, and reuses the text colour so that border and text
        // always match.
        myGrad.setStroke(1, textColor);
        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to its
        // minimum size first; without them it would have zero size. When drawable is null nothing
        // here clears an icon set by an earlier call.
        if (drawable != null) {
            //设置小图标
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(drawable, null, null, null);
            setCompoundDrawablePadding(5);
        }
        // Installs the newly built drawable, replacing any earlier background, including one set
        // in XML.
        setBackgroundDrawable(myGrad);
    }

    /**
     * Main project mapping for codes 1 to 14; the code is stored before styling, so getStatus
     * returns it even when no case matches.
     */
    public void setStatus(int status) {
        //保存状态
        this.status = status;
        //TextView设置的字体颜色值
        int textColor = Color.parseColor("#19ADC3");
        //背景色
        int bgColor = Color.parseColor("#FFFFFF");
        //文本前小图标
        Drawable drawable = null;
        // Several codes share styling: 1, 2, 11, 12 and 14 use the same icon and colour and differ
        // only in text; 8 and 10 match in text, icon and colour; 7 and 9 share an icon but not a
        // colour.
        switch (status) {
            //等待尽调
            case 1:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_1);
                setText("等待尽调");
                textColor = Color.parseColor("#3DC3D7");
                break;
            //尽调中
            case 2:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_1);
                textColor = Color.parseColor("#3DC3D7");
                setText("尽调中");
                break;
            //担保中
            case 3:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_2);
                textColor = Color.parseColor("#2AC887");
                setText("担保中");
                break;
            //投资中
            case 4:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_3);
                textColor = Color.parseColor("#F2CC17");
                setText("投资中");
                break;
            //还款中
            case 5:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_4);
                textColor = Color.parseColor("#7AC93A");
                setText("还款中");
                break;
            //还款逾期
            case 6:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_5);
                textColor = Color.parseColor("#F38041");
                setText("还款逾期");
                break;
            //已流标
            case 7:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_6);
                textColor = Color.parseColor("#F25F41");
                setText("已流标");
                break;
            //已结束
            case 8:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_7);
                textColor = Color.parseColor("#CED1D3");
                setText("已结束");
                break;
            //严重逾期
            case 9:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_6);
                textColor = Color.parseColor("#FF5050");
                setText("严重逾期");
                break;
            //已结束
            case 10:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_7);
                textColor = Color.parseColor("#CED1D3");
                setText("已结束");
                break;
            //等待发布
            case 11:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_1);
                setText("等待发布");
                textColor = Color.parseColor("#3DC3D7");
                break;
            //审核中
            case 12:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_1);
                setText("审核中");
                textColor = Color.parseColor("#3DC3D7");
                break;
            //借款退回
            case 13:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_13);
                textColor = Color.parseColor("#ff6a48");
                setText("借款退回");
                break;
            //审核通过，待确认
            case 14:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_1);
                setText("审核通过，待确认");
                textColor = Color.parseColor("#3DC3D7");
                break;
        }
        // Applied after the switch so an unmatched code still ends up with the default colour for
        // both text and border.
        setTextColor(textColor);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(bgColor);
        myGrad.setStroke(1, textColor);
        if (drawable != null) {
            //设置小图标
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(drawable, null, null, null);
            setCompoundDrawablePadding(5);
        }
        setBackgroundDrawable(myGrad);
    }

    /**
     * 根据还款状态设置样式，并控制严重逾期已结清提示的显示
     */
    public void setRepaymentStatus(TextView txtPunishmentLiquidated, int status) {
        //TextView设置的字体颜色值
        int textColor = Color.parseColor("#19ADC3");
        //背景色
        int bgColor = Color.parseColor("#FFFFFF");
        //文本前小图标
        Drawable drawable = null;
        // The companion view is hidden first so it appears only when code 10 turns it back on; any
        // later call with another code hides it again. The argument must not be null, since it is
        // used before the switch.
        txtPunishmentLiquidated.setVisibility(View.GONE);
        // This table differs from setStatus even for shared labels: code 2 here and code 7 there
        // both show 已流标 but with different colours, and 借款退回 uses a different icon in each.
        switch (status) {
            //审核中
            case 1:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_1);
                textColor = Color.parseColor("#01b4b9");
                setText("审核中");
                break;
            //已流标
            case 2:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_6);
                textColor = Color.parseColor("#ff6040");
                setText("已流标");
                break;
            //借款退回
            case 3:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_1);
                textColor = Color.parseColor("#01b4b9");
                setText("借款退回");
                break;
            //审核通过，待确认
            case 4:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_1);
                textColor = Color.parseColor("#01b4b9");
                setText("审核通过，待确认");
                break;
            //筹款中
            case 5:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_3);
                setText("筹款中");
                textColor = Color.parseColor("#eac515");
                break;
            //还款中
            case 6:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_4);
                textColor = Color.parseColor("#65b722");
                setText("还款中");
                break;
            //还款逾期
            case 7:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_6);
                textColor = Color.parseColor("#ff6040");
                setText("还款逾期");
                break;
            //严重逾期
            case 8:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_6);
                textColor = Color.parseColor("#fb203f");
                setText("严重逾期");
                break;
            //已结束
            case 9:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_7);
                textColor = Color.parseColor("#d4d4d4");
                setText("已结束");
                break;
            //严重逾期已结清
            case 10:
                // Code 10 keeps the same main label, icon and colour as code 9 and moves the
                // difference to the companion view.
                drawable = getResources().getDrawable(R.drawable.my_project_icon_7);
                textColor = Color.parseColor("#d4d4d4");
                setText("已结束");
                txtPunishmentLiquidated.setVisibility(View.VISIBLE);
                txtPunishmentLiquidated.setText("严重逾期已结清");
                break;
        }
        setTextColor(textColor);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(bgColor);
        myGrad.setStroke(1, textColor);
        if (drawable != null) {
            //设置小图标
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(drawable, null, null, null);
            setCompoundDrawablePadding(5);
        }
        setBackgroundDrawable(myGrad);
    }

    /**
     * 根据投资状态设置样式
     */
    public void setInvestStatus(int status) {
        //保存状态
        this.status = status;
        //TextView设置的字体颜色值
        int textColor = Color.parseColor("#19ADC3");
        //背景色
        int bgColor = Color.parseColor("#FFFFFF");
        //文本前小图标
        Drawable drawable = null;
        // Investment codes 1 to 5; codes 4 and 5 share icon and colour and differ only in text.
        switch (status) {
            //投资中
            case 1:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_3);
                textColor = Color.parseColor("#F2CC17");
                setText("投资中");
                break;
            //回款中
            case 2:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_4);
                textColor = Color.parseColor("#7AC93A");
                setText("回款中");
                break;
            //回款逾期
            case 3:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_5);
                textColor = Color.parseColor("#F38041");
                setText("回款逾期");
                break;
            //已关闭
            case 4:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_7);
                textColor = Color.parseColor("#CED1D3");
                setText("已关闭");
                break;
            //已结清
            case 5:
                drawable = getResources().getDrawable(R.drawable.my_project_icon_7);
                textColor = Color.parseColor("#CED1D3");
                setText("已结清");
                break;
        }
        setTextColor(textColor);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(bgColor);
        myGrad.setStroke(1, textColor);
        if (drawable != null) {
            //设置小图标
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(drawable, null, null, null);
            setCompoundDrawablePadding(5);
        }
        setBackgroundDrawable(myGrad);
    }

    /**
     * 设置复借笔数标签
     */
    public void setUserInfoStatus(int times) {
        //保存状态
        this.status = times;
        //TextView设置的字体颜色值
        int textColor = Color.parseColor("#769FE9");
        //背景色
        int bgColor = Color.parseColor("#FFFFFF");
        //文本前小图标
        Drawable drawable = getResources().getDrawable(R.drawable.icon_repeat_count);
        // The label is built from the count, for example times 3 gives 复借3笔; zero or negative
        // values are printed as they are.
        setText("复借" + times + "笔");
        // Unlike the other setters nothing depends on a switch, so every call sets text, colour
        // and icon together.
        setTextColor(textColor);
        GradientDrawable myGrad = new GradientDrawable();
        myGrad.setColor(bgColor);
        myGrad.setStroke(1, textColor);
        if (drawable != null) {
            //设置小图标
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            setCompoundDrawables(drawable, null, null, null);
            setCompoundDrawablePadding(5);
        }
        setBackgroundDrawable(myGrad);
    }
}
