/*
 * Shows one bill's details: an avatar or bank icon, a title, a project number, a signed amount, a
 * table of label and value rows, and a status hint. Outside edit mode, the constructor sets up a
 * shared image-loading config, inflates the layout into this view and looks up the child views.
 * After that, bindDetails fills every part from one BillDetails. It also makes the title open one
 * of three detail screens, chosen by the bill's redirect type.
 */
package com.raldefen.onlinefinance.ui.activity.index.module;

import com.raldefen.onlinefinance.bean.bankcard.BankConstant;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.constant.AppUrls;
import com.raldefen.onlinefinance.bean.BillDetails;
import com.raldefen.onlinefinance.ui.activity.MyBorrowerDetailHtml5Activity;
import com.raldefen.onlinefinance.ui.activity.guarantee.MyguaranteeDitailHtml5Activity;
import com.raldefen.onlinefinance.ui.activity.supplement.MyInvestmentDetailHtmlActivity;
import com.raldefen.onlinefinance.util.FormatUtil;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.belvoria.frame.controller.bitmap.FinalBitmap;
import com.belvoria.frame.controller.bitmap.bmp.core.BitmapDisplayConfig;

import java.util.LinkedHashMap;

public class MyFortuneBillDetailsPanel extends LinearLayout {

    private TextView titleText;
    private TextView numberText;
    private TextView moneyText;
    private TextView resultHintText;
    private TableLayout itemContainer;
    /**
     * Built once in the constructor and reused by loadHeaderImage for every remote avatar load.
     */
    private BitmapDisplayConfig displayConfig;
    private CircleImageView avatarView;
    private FinalBitmap finalBitmap;

    public MyFortuneBillDetailsPanel(Context context) {
        this(context, null);
    }

    public MyFortuneBillDetailsPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyFortuneBillDetailsPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // In the layout editor preview, nothing is loaded or inflated, so every view field stays
        // null there.
        if (!isInEditMode()) {
            finalBitmap = FinalBitmap.create(context);
            displayConfig = finalBitmap.loadDefautConfig();
            displayConfig.setCornerPx(6);// 设置6像素的圆角
            displayConfig.setLoadfailBitmapRes(R.drawable.avater);// 设置加载失败图片
            displayConfig.setLoadingBitmapRes(R.drawable.avater);// 设置加载中默认图片
            // Inflating with this view as the root attaches the layout's views as children, so the
            // lookups in init only find them after this call.
            inflate(getContext(), R.layout.my_fortune_bill_panel_deal_new, this);
            init();
        }
    }

    private void init() {
        avatarView = (CircleImageView) findViewById(R.id.ivAvater);
        titleText = (TextView) findViewById(R.id.project_title);
        numberText = (TextView) findViewById(R.id.project_number);
        moneyText = (TextView) findViewById(R.id.project_money);
        resultHintText = (TextView) findViewById(R.id.tvResultHint);
        itemContainer = (TableLayout) findViewById(R.id.containerItems);
    }

    /**
     * details must be non-null. For the number line, project type 2 picks the qqj number string
     * and any other type picks the project number string; either one is formatted with getNo as
     * its argument.
     */
    public void bindDetails(final BillDetails details) {
        loadHeaderImage(details.getHeaderImage(), details.getBankCode());
        titleText.setText(details.getTitle());
        // The listener keeps the bound details, so a click always opens the bill passed to the
        // latest bindDetails call.
        titleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openProjectDetail(details);
            }
        });
        numberText.setText(getContext().getString(
                details.getProjectType() == 2 ? R.string.my_fortune_qqj_number : R.string.my_fortune_project_number,
                details.getNo()));
        setAmount(details.getAmount());
        setBillInfo(details.getInfoList());
        setStatus(details.getStatus(), details.getStatusDesc());

    }

    /**
     * A ProjectId of 0 means the title click does nothing. Redirect types 1, 2 and 3 open the
     * investment, guarantee and borrower screens, and any other type also does nothing. Status is
     * read with Integer.parseInt, so it must hold a decimal integer string or a
     * NumberFormatException is thrown. Each branch uses its own key spelling, for example
     * "projectID", "projectId" and "ProjectId".
     */
    private void openProjectDetail(BillDetails details) {
        if (!(details.getProjectRedirectInfo().ProjectId == 0)) {
            Bundle bundle = new Bundle();
            switch (details.getProjectRedirectInfo().ProjectRedirectType) {
                case 1: {//投资记录
                    Intent i = new Intent(getContext(), MyInvestmentDetailHtmlActivity.class);
                    bundle.putString("projectID", String.valueOf(details.getProjectRedirectInfo().ProjectId));
                    bundle.putInt("statusId", Integer.parseInt(details.getProjectRedirectInfo().Status));
                    bundle.putString("projectTitle", details.getProjectRedirectInfo().ProjectTitle);
                    bundle.putString("projectAddDate", details.getProjectRedirectInfo().ProjectAddDate);
                    bundle.putString("SubscribeId", details.getProjectRedirectInfo().OpId);
                    bundle.putString("loadServerUrl", details.getProjectRedirectInfo().LoadServerUrl);
                    bundle.putInt("projectType", details.getProjectType());
                    i.putExtras(bundle);
                    getContext().startActivity(i);
                    break;
                }
                case 2: {//担保项目
                    Intent i = new Intent(getContext(), MyguaranteeDitailHtml5Activity.class);
                    bundle.putString("projectId", String.valueOf(details.getProjectRedirectInfo().ProjectId));
                    bundle.putString("GuaranteeOrderId", details.getProjectRedirectInfo().OpId);
                    bundle.putInt("statusId", Integer.parseInt(details.getProjectRedirectInfo().Status));
                    bundle.putString("projectTitle", details.getProjectRedirectInfo().ProjectTitle);
                    bundle.putString("projectAddDate", details.getProjectRedirectInfo().ProjectAddDate);
                    bundle.putString("loadServerUrl", details.getProjectRedirectInfo().LoadServerUrl);
                    bundle.putString("guaranteeStatusId", details.getProjectRedirectInfo().guaranteeStatusId);
                    i.putExtras(bundle);
                    getContext().startActivity(i);
                    break;
                }
                case 3: {//借款项目
                    Intent i = new Intent(getContext(), MyBorrowerDetailHtml5Activity.class);
                    bundle.putString("ProjectId", String.valueOf(details.getProjectRedirectInfo().ProjectId));
                    bundle.putInt("status", Integer.parseInt(details.getProjectRedirectInfo().Status));
                    bundle.putString("loadServerUrl", details.getProjectRedirectInfo().LoadServerUrl);
                    bundle.putString("projectTitle", details.getProjectRedirectInfo().ProjectTitle);
                    bundle.putString("projectAddDate", details.getProjectRedirectInfo().ProjectAddDate);
                    bundle.putInt("projectType", details.getProjectType());
                    i.putExtras(bundle);
                    getContext().startActivity(i);
                    break;
                }
            }
        }
    }

    /**
     * A positive amount gets a "+ " prefix and green text, and zero or a negative amount gets
     * orange text with no prefix. For example, 0 shows as the formatter's output of 0 in orange,
     * and 1200.5 shows as "+ " followed by formatMoneySplit(1200.5) in green.
     */
    private void setAmount(double amount) {
        StringBuilder sb = new StringBuilder();
        if (amount <= 0) {
            moneyText.setTextColor(getResources().getColor(R.color.font_orange_ef));
        } else {
            sb.append("+ ");
            moneyText.setTextColor(getResources().getColor(R.color.font_green));
        }
        sb.append(FormatUtil.formatMoneySplit(amount));
        moneyText.setText(sb.toString());
    }

    /**
     * A null map leaves the current rows as they are. Otherwise the table is cleared and rebuilt
     * in the map's insertion order, with a divider added after each row.
     */
    private void setBillInfo(LinkedHashMap<String, String> infoMap) {
        if (infoMap != null) {
            itemContainer.removeAllViews();
            // One params object, 0.5dp high with 14dp side margins, is shared by every divider.
            TableLayout.LayoutParams llp = new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT, Tools.dip2px(0.5f));
            llp.setMargins(Tools.dip2px(14f), 0, Tools.dip2px(14f), 0);

            TableRow.LayoutParams lp = null;
            for (String key : infoMap.keySet()) {
                TableRow row = (TableRow) inflate(getContext(), R.layout.layout_name_value_table_row_, null);
                TextView tvLabel = (TextView) row.findViewById(R.id.tvLabel);
                TextView tvValue = (TextView) row.findViewById(R.id.tvValue);

                tvLabel.setText(key);
                tvValue.setText(infoMap.get(key));
                tvValue.setLineSpacing(Tools.dip2px(4f), 1.2f);
                tvValue.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                // The value view's params are taken from the first row only and then set on every
                // row. Weight 1 with width 0 lets the value column take the width the label
                // leaves.
                if (lp == null) {
                    lp = (TableRow.LayoutParams) tvValue.getLayoutParams();
                    lp.weight = 1;
                    lp.width = 0;
                }
                tvValue.setLayoutParams(lp);
                row.setPadding(Tools.dip2px(6f), Tools.dip2px(12f),
                        0, Tools.dip2px(12f));
                itemContainer.addView(row);
                View lv = inflate(getContext(), R.layout.view_dush_line, null);
                lv.setLayoutParams(llp);
                itemContainer.addView(lv);
            }

            // This drops the trailing divider so that dividers only sit between rows. For example,
            // 3 entries add 6 children and 5 remain; an empty map adds none and nothing is
            // removed.
            if (itemContainer.getChildCount() > 0) {
                itemContainer.removeViewAt(itemContainer.getChildCount() - 1);
            }

        }
    }

    /**
     * Status 0 shows the text with no icon, 1 shows it in orange with no icon, and 2 shows it with
     * a check icon on the left. Any other value leaves the hint unchanged. Only status 1 sets a
     * text colour.
     */
    private void setStatus(int status, String desc) {
        if (status == 0) {

            resultHintText.setText(desc);
            resultHintText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (status == 1) {

            resultHintText.setText(desc);
            resultHintText.setTextColor(getResources().getColor(R.color.font_orange_ef));
            resultHintText
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else if (status == 2) {
            resultHintText.setText(desc);
            resultHintText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checked, 0, 0, 0);

        }
    }

    /**
     * An empty bank code loads headerImage through FinalBitmap with the shared config. Otherwise,
     * the avatar shows the bank's icon resource, looked up by its code.
     */
    private void loadHeaderImage(String headerImage, String bankCode) {
        if (StringUtil.isEmpty(bankCode)) {
            finalBitmap.displayThumbnail(avatarView, headerImage, displayConfig);
        } else {
            BankConstant info = BankConstant.getByCode(bankCode);
            avatarView.setImageResource(info.ResourceId);
        }
    }
}
