/*
 * Builds and shows AlertDialogs for confirmations, notices and lists, and each helper returns the
 * dialog already on screen. Most helpers (order tips, receive sheet, the two fixed notices,
 * login-with-call) pass their text into the eight-argument showCommonAlert, which renders the
 * message as HTML and wires the optional cancel and confirm callbacks. The withdraw confirmation
 * and the list dialog build their own dialogs. Callbacks receive the dialog itself through a
 * one-element array that is filled after create(), because the anonymous listeners are built
 * before the dialog exists.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.raldefen.onlinefinance.bean.invest.MyInvestStatisticsBean;
import com.raldefen.onlinefinance.util.FormatUtil;

/**
 * 通用的提示对话框
 */
public class CommonDialogs {

    public interface CancelCallback {
        void onCancel(AlertDialog dialog);
    }

    public interface ConfirmCallback {
        void onConfirm(AlertDialog dialog);
    }

    public interface ArgsCallback {
        void onAction(AlertDialog dialog, Object... args);
    }

    /**
     * Delegates with no phone, so the confirm button can only run confirmCallback or simply close.
     */
    public static AlertDialog showCommonAlert(Context context, String title, String message, String cancel, String confirm,
                                              CancelCallback cancelCallback, ConfirmCallback confirmCallback) {
        return showCommonAlert(context, title, message, cancel, confirm, null, cancelCallback, confirmCallback);
    }

    /**
     * @param phone 不为空时，确定按钮拨打这个号码（confirmCallback 为空时）
     */
    public static AlertDialog showCommonAlert(final Context context, String title, String message, String cancel, String confirm,
                                              final String phone, final CancelCallback cancelCallback, final ConfirmCallback confirmCallback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title leaves the dialog without a title.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        // The message may carry HTML (the withdraw transfer's coloured amount); line breaks stay.
        String text = TextUtils.isEmpty(phone) ? message : message + "\n" + phone;
        // Newlines become <br/> because Html.fromHtml treats plain newlines as whitespace, so
        // without this the phone and multi-line texts would run together on one line.
        builder.setMessage(text == null ? null : Html.fromHtml(text.replace("\n", "<br/>")));
        // The holder is filled by create() before show(), so by the time any button is clicked it
        // holds the dialog handed to the callbacks.
        final AlertDialog[] holder = new AlertDialog[1];
        // With null or empty cancel text no negative button is added at all, which is how the
        // "我知道了" notices end up with a single button.
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (cancelCallback != null) {
                        cancelCallback.onCancel(holder[0]);
                    }
                }
            });
        }
        // Empty confirm text falls back to "确定". When both confirmCallback and phone are given,
        // only the callback runs and no dialling happens.
        builder.setPositiveButton(TextUtils.isEmpty(confirm) ? "确定" : confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (confirmCallback != null) {
                    confirmCallback.onConfirm(holder[0]);
                } else if (!TextUtils.isEmpty(phone)) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the call itself
                    // is left to the user.
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
            }
        });
        holder[0] = builder.create();
        holder[0].show();
        return holder[0];
    }

    /**
     * The phone number is shown on its own line under the message and is dialled on confirm only
     * when confirmCallback is null.
     */
    public static AlertDialog showLoginAlertWithCall(Context context, String title, String message, String cancel, String confirm,
                                                     String phone, CancelCallback cancelCallback, ConfirmCallback confirmCallback) {
        return showCommonAlert(context, title, message, cancel, confirm, phone, cancelCallback, confirmCallback);
    }

    /**
     * The note is shown as the message above the list. Item clicks go only to the listener, and
     * nothing here dismisses the dialog on a click.
     */
    public static AlertDialog showListAlert(Context context, String title, String note, ListAdapter adapter,
                                            AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(note).setView(listView).create();
        dialog.show();
        return dialog;
    }

    public static AlertDialog showWithdrawSubmitAlert(Context context, String name, double total, double amount, double fee,
                                                      int prize, double activeFee, final ArgsCallback callback) {
        // The red-packet line appears only when prize > 0 and the reduction line only when
        // activeFee > 0. For example, prize 0 and activeFee 0 leave just the account, amount and
        // fee lines. The prize is printed as a plain integer, without number formatting.
        String message = "提现账户：" + name + "账户（可用余额" + FormatUtil.formatNumSplit2V2(amount) + "元）\n提现金额：" + FormatUtil.formatNumSplit2V2(total)
                + "元\n手续费：" + FormatUtil.formatNumSplit2V2(fee) + "元"
                + (prize > 0 ? "\n红包抵扣：" + prize + "元" : "") + (activeFee > 0 ? "\n活动减免：" + FormatUtil.formatNumSplit2V2(activeFee) + "元" : "");
        final AlertDialog[] holder = new AlertDialog[1];
        // Cancel has no listener, so it only closes the dialog. Confirm calls callback with no
        // extra args, so callback must not be null.
        holder[0] = new AlertDialog.Builder(context).setTitle("确认提现").setMessage(message).setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onAction(holder[0]);
                    }
                }).create();
        holder[0].show();
        return holder[0];
    }

    public static AlertDialog showOrderTips(Context context, String interest, String penaltyFee, String platformAddInterest, String prizeAddInterest) {
        // Passing "" for cancel and null callbacks gives one "我知道了" button that only closes the
        // dialog. The values are inserted exactly as given.
        return showCommonAlert(context, "收益说明", "利息：" + interest + "\n罚息：" + penaltyFee + "\n平台加息：" + platformAddInterest
                + "\n加息券加息：" + prizeAddInterest, "", "我知道了", null, null);
    }

    public static AlertDialog showOrderTipsWill(Context context, String interest, String platformAddInterest, String prizeAddInterest) {
        return showCommonAlert(context, "收益说明", "预期利息：" + interest + "\n平台加息：" + platformAddInterest
                + "\n加息券加息：" + prizeAddInterest, "", "我知道了", null, null);
    }

    public static AlertDialog showReceiveSheet(Activity activity, MyInvestStatisticsBean statistics) {
        // A null statistics still shows the titled dialog, but with an empty message.
        String message = statistics == null ? "" : "已收利息：" + statistics.receivedInterest + "\n已收罚息：" + statistics.receivedPenaltyFee
                + "\n平台加息收益：" + statistics.platformAddInterest + "\n加息券加息收益：" + statistics.raiseInterestRateCoupons
                + "\n投资现金返还：" + statistics.investmentCashback;
        return showCommonAlert(activity, "已收收益", message, "", "我知道了", null, null);
    }

    public static AlertDialog showWealthCenter4(Context context) {
        return showCommonAlert(context, "", "收益为已到账的利息、罚息、加息及返现之和", "", "我知道了", null, null);
    }

    public static AlertDialog showBackMoneyTips(Context context) {
        return showCommonAlert(context, "", "日历中标记的日期为有回款的日期，点击日期可查看当日回款", "", "我知道了", null, null);
    }
}
