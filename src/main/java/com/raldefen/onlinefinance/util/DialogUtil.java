/*
 * Dialog helpers for Android screens, plus a soft-keyboard hide and a full-width to half-width
 * string conversion. Most helpers build a text CommonDialog at a fixed resource width and adapt
 * its DialogCallback hooks to this class's listener interfaces. Each hook null-checks its listener
 * before calling it. Other helpers show platform AlertDialogs: some load custom layouts (balance
 * breakdowns, loan count, overdue notice, H5 activity), others are built with AlertDialog.Builder
 * (common dialog, payment password). The only stored state is a SharedPreference flag that stops
 * the overdue notice from reappearing. The identity and ID-card helpers show a notice and return a
 * boolean that callers use to stop their flow.
 */
package com.raldefen.onlinefinance.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.bill.WealthCenterBean;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;
import com.raldefen.onlinefinance.ui.dialog.BelvoriaCommonDialog;
import com.raldefen.onlinefinance.ui.dialog.SimpleDialogCallback;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.listener.DialogCallback;
import com.belvoria.dialog.base.CDialogType;
import com.belvoria.frame.view.base.BaseActivity;

public class DialogUtil {

    /**
     * 收软键盘
     */
    public static void hideSoftInput(Context context, View view) {
        // The keyboard is hidden only when isActive() reports an active input method. The window
        // token of the given view identifies which window gives up the keyboard. Flag 0 passes no
        // extra hide options.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * @param titleid  为0时使用空字符串
     * @param contentid  为0时使用空字符串
     */
    public static void showDialogTips(final Activity act, int titleid, int contentid,
                                      final OnConfirmListener listener){
        // An id of 0 becomes an empty string instead of calling getString, which throws
        // Resources.NotFoundException for id 0. Example: titleid 0 with a valid contentid gives
        // title "" and the resolved content text.
        String title = titleid != 0?act.getString(titleid):"";
        String content = contentid != 0?act.getString(contentid):"";
       // Delegates to the String overload and drops the CommonDialog it returns, so callers of
       // this overload keep no handle to close it.
       showDialogTips(act,title,content,listener);
    }

    /**
     * 标题固定为通用提示的弹出框
     */
    public static CommonDialog showDialogTips(final Activity act, String title, String content,
                                      final OnConfirmListener confirmListener){

        // The common_tip string always goes in the first showText position, followed by the
        // caller's title, content and common_cancel. The boolean overloads below can replace that
        // first argument with null.
        String infoTitle = act.getString(R.string.common_tip);
       return CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .setCallback(new DialogCallback() {
                    @Override
                    public boolean okBtnClick(CommonDialog dialog) {

                        // confirm gets an empty string here. Only the password dialog passes real
                        // text through OnConfirmListener.
                        if (confirmListener != null) {
                            confirmListener.confirm("");
                        }
                        return true;
                    }
                }).showText(infoTitle,title, content, act.getString(R.string.common_cancel));

    }

    /**
     * ocr 不带取消弹窗
     */
    public static CommonDialog showDialogOCRTips(final Activity act, String title, String content,
                                              final OnConfirmListener confirmListener){
        // The first and last showText arguments are both null, so no tip heading and no cancel
        // label are supplied. Only the confirm hook is wired.
        return CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .setCallback(new DialogCallback() {
                    @Override
                    public boolean okBtnClick(CommonDialog dialog) {
                        if (confirmListener != null) {
                            confirmListener.confirm("");
                        }
                        return true;
                    }
                }).showText(null,title, content, null);
    }

    /**
     * 一个按钮的普通弹窗
     */
    public static CommonDialog showDialogSimpleTips(final Activity act, String content){
        // No callback is set, so pressing the button reaches no caller code. The returned
        // CommonDialog is the caller's only handle. Content goes in the second position and
        // common_confirm in the last.
        return CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .showText(null, content, null, act.getString(R.string.common_confirm));
    }

    /**
     * 一个按钮的普通弹窗，按钮文字可以修改
     */
    public static CommonDialog showDialogSimpleTips(final Activity act, String content, String btn){
        // Same as the previous overload, but the caller's btn text replaces common_confirm.
        // showWarnDialog uses this with a fixed acknowledgement label.
        return CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .showText(null, content, null, btn);
    }

    /**
     * needTitle chooses between the common_tip string and null for the first showText argument.
     * Otherwise this matches the three-string overload. Example: needTitle false gives
     * showText(null, title, content, common_cancel).
     */
    public static CommonDialog showDialogTips(Activity act,boolean needTitle, String title, String content,
                                                final OnConfirmListener confirmListener){

        String infoTitle = act.getString(R.string.common_tip);
        return CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .setCallback(new DialogCallback() {
                    @Override
                    public boolean okBtnClick(CommonDialog dialog) {

                        if (confirmListener != null) {
                            confirmListener.confirm("");
                        }
                        return true;
                    }
                }).showText(needTitle?infoTitle:null,title, content, act.getString(R.string.common_cancel));

    }

    /**
     * 先关闭弹窗再回调确认
     */
    public static CommonDialog showAllotDialog(final Activity act, String title, String content,
                                                final OnConfirmListener confirmListener) {
        return CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .setCallback(new DialogCallback() {
                    @Override
                    public boolean okBtnClick(CommonDialog dialog) {
                        // dismiss() runs before the listener, so the dialog is already closing
                        // when confirm executes. This ordering is the only difference from the
                        // other confirm-only helpers.
                        dialog.dismiss();
                        if (confirmListener != null) {
                            confirmListener.confirm("");
                        }

                        return true;
                    }

                }).showText(null, title, content, act.getString(R.string.common_cancel));


    }

    /**
     * @param title  标题可为空
     * @param content 正文
     * @param confirmText  确认按钮文本
     */
    public static CommonDialog showDialogTips(final Activity act, String title, String content,String confirmText,
                                                final OnConfirmListener confirmListener) {
      // An empty title, as tested by StringUtil.isEmpty, becomes null so no heading is passed.
      // confirmText and common_cancel fill the last two positions. showIDCardDialog builds on this
      // overload.
      return  CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .setCallback(new DialogCallback() {
                    @Override
                    public boolean okBtnClick(CommonDialog dialog) {
                        if (confirmListener != null) {
                            confirmListener.confirm("");
                        }
                        return true;
                    }

                }).showText(StringUtil.isEmpty(title) ?null:title, content, confirmText, act.getString(R.string.common_cancel));

    }
    /**
     * 不带取消按钮
     * @param title  标题可为空
     * @param content 正文
     * @param confirmText  确认按钮文本
     */
    public static CommonDialog showSimpleDialogTips(final Activity act, String title, String content,String confirmText,
                                              final OnConfirmListener confirmListener) {
        // Differs from the previous overload only in passing null as the last showText argument,
        // so no cancel label is supplied.
        return  CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .setCallback(new DialogCallback() {
                    @Override
                    public boolean okBtnClick(CommonDialog dialog) {
                        if (confirmListener != null) {
                            confirmListener.confirm("");
                        }
                        return true;
                    }

                }).showText(StringUtil.isEmpty(title) ?null:title, content, confirmText, null);

    }

    /**
     * content is a CharSequence, so styled text such as Html.fromHtml output can be passed. The
     * cancel hook reports through cancleListener's confirm method, so one interface type serves
     * both buttons.
     */
    public static CommonDialog showDialogTips(final Activity act, String title, CharSequence content,
                                              String confirmText,final OnConfirmListener confirmListener,
                                              final OnConfirmListener cancleListener) {
        return CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .setCallback(new DialogCallback() {
                    @Override
                    public boolean okBtnClick(CommonDialog dialog) {
                        if (confirmListener != null) {
                            confirmListener.confirm("");
                        }
                        return true;
                    }

                    @Override
                    public boolean cancelBtnClick(CommonDialog dialog) {
                        if (cancleListener != null){
                            cancleListener.confirm("");
                        }
                        return true;
                    }
                }).showText(
                        StringUtil.isEmpty(title) ? null : title,
                        content,
                        confirmText,
                        act.getString(R.string.common_cancel)
                );
    }
    /**
     * 内容靠左弹窗
     * @param isNeedTitle 是否需要title
     * @param content  内容
     * @param confirmTxt 确认文本
     * @param cancelTxt 取消文本
     */
    public static CommonDialog showDialogTipsGravityLeft(final Activity act,boolean isNeedTitle, CharSequence content,
                                              String confirmTxt, String cancelTxt,final OnConfirmListener confirmListener,
                                              final OnConfirmListener cancleListener){
        // Fixes isTitleNoBottom to false and the title to the literal "提示". That title is shown
        // only when isNeedTitle is true.
        return showDialogTipsGravityLeft(act,isNeedTitle,false,"提示",content,
                confirmTxt,cancelTxt,confirmListener,cancleListener);
    }
    /**
     * 内容靠左弹窗
     * @param isNeedTitle 是否需要title
     * @param isTitleNoBottom 隐藏标题线条
     * @param title   标题
     * @param content  内容
     * @param confirmTxt 确认文本
     * @param cancelTxt 取消文本
     */
    public static CommonDialog showDialogTipsGravityLeft(final Activity act,boolean isNeedTitle,
                                                         boolean isTitleNoBottom,String title,
                                                         CharSequence content,
                                                         String confirmTxt, String cancelTxt,
                                                         final OnConfirmListener confirmListener,
                                                         final OnConfirmListener cancelListener) {
        // Left-aligned content and the setTitleNoBottom switch are what set this apart from the
        // centred helpers. Both button labels come from the caller and are passed through
        // unchanged, including null or empty values.
        return CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .setContentGravity(Gravity.LEFT)
                .setTitleNoBottom(isTitleNoBottom)
                .setCallback(new DialogCallback() {
                    @Override
                    public boolean okBtnClick(CommonDialog dialog) {
                        if (confirmListener != null) {
                            confirmListener.confirm("");
                        }
                        return true;
                    }

                    @Override
                    public boolean cancelBtnClick(CommonDialog dialog) {
                        if (cancelListener != null){
                            cancelListener.confirm("");
                        }
                        return true;
                    }
                }).showText(
                        isNeedTitle? title :null,
                        content,
                        confirmTxt,
                        cancelTxt
                );
    }

    /**
     * Same showText arguments as the three-string showDialogTips with common_tip first. Adds a
     * cancel hook that calls cancleListener.confirm with an empty string.
     */
    public static CommonDialog showDialogTips(final Activity act, String title, String content,
                                                final OnConfirmListener confirmListener,
                                                final OnConfirmListener cancleListener){

        String infoTitle = act.getString(R.string.common_tip);
        return CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .setCallback(new DialogCallback() {
                    @Override
                    public boolean okBtnClick(CommonDialog dialog) {
                        if (confirmListener != null) {
                            confirmListener.confirm("");
                        }
                        return true;
                    }

                    @Override
                    public boolean cancelBtnClick(CommonDialog dialog) {
                        if (cancleListener != null){
                            cancleListener.confirm("");
                        }
                        return true;
                    }
                }).showText(infoTitle,title, content, act.getString(R.string.common_cancel));
    }

    /**
     * @param needTitle 是否需要title
     */
    public static CommonDialog showDialogTips(final Activity act,boolean needTitle, String title, String content,
                                                final OnConfirmListener confirmListener,
                                                final OnConfirmListener cancleListener){

        // Combines the needTitle choice with separate confirm and cancel listeners. Either
        // listener may be null.
        String infoTitle = act.getString(R.string.common_tip);
        return CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .setCallback(new DialogCallback() {
                    @Override
                    public boolean okBtnClick(CommonDialog dialog) {
                        if (confirmListener != null) {
                            confirmListener.confirm("");
                        }
                        return true;
                    }

                    @Override
                    public boolean cancelBtnClick(CommonDialog dialog) {
                        if (cancleListener != null){
                            cancleListener.confirm("");
                        }
                        return true;
                    }
                }).showText(needTitle? infoTitle :null,title, content, act.getString(R.string.common_cancel));
    }
    /**
     * 带通用提示标题的弹出框，关闭时回调 dismisslistener
     */
    public static CommonDialog showDialogTips(final Activity act, String title, String content,
                                                final OnConfirmListener confirmListener, final OnConfirmListener cancleListener,
                                                final OnConfirmListener dismisslistener) {


        String infoTitle = act.getString(R.string.common_tip);
        return CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .setCallback(new DialogCallback() {
                    @Override
                    public boolean okBtnClick(CommonDialog dialog) {

                        if (confirmListener != null) {
                            confirmListener.confirm("");
                        }
                        return true;
                    }

                    @Override
                    public boolean cancelBtnClick(CommonDialog dialog) {
                        if (cancleListener != null){
                            cancleListener.confirm("");
                        }
                        return true;
                    }

                    @Override
                    public void dismissed(CommonDialog dialog) {
                        // dismisslistener runs first, and super.dismissed is then called so the
                        // base DialogCallback handling still happens on dismissal.
                        if(dismisslistener != null) {
                            dismisslistener.confirm("");
                        }
                        super.dismissed(dialog);
                    }
                }).showText(infoTitle,title, content, act.getString(R.string.common_cancel));

    }
    /**
     * 带头部弹窗
     * @param title 正文
     * @param content 确认按钮文本，为空时取默认值
     */
    public static void showHowOkDialog(final Activity act, String title, String content,
                                             final OnNewConfirmListener confirmListener) {
        String infoTitle = act.getString(R.string.common_tip);
        // content supplies the button label here, and TextUtils.isEmpty treats null and "" alike.
        // Example: content null gives showText(common_tip, title, common_confirm text, "").
        String button = TextUtils.isEmpty(content)? act.getString(R.string.common_confirm) :content;
        CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .setCallback(new DialogCallback() {
                    @Override
                    public boolean okBtnClick(CommonDialog dialog) {

                        if (confirmListener != null) {
                            confirmListener.confirm("");
                        }
                        return true;
                    }

                    @Override
                    public boolean cancelBtnClick(CommonDialog dialog) {

                        // The cancel hook calls the listener's cancel method rather than confirm,
                        // so an OnNewConfirmListener can tell the two buttons apart.
                        if (confirmListener != null) {
                            confirmListener.cancel();
                        }
                        return true;
                    }

                }).showText(infoTitle, title, button, "");
    }

    /**
     * 带头部弹窗
     * @param title 标题
     * @param content 正文
     * @param confirmtext 确认按钮，为空时取默认值
     */
    public static void showTipsDialog(final Activity act, String title, String content,String confirmtext,
                                       final OnConfirmListener confirmListener) {

        // No common_tip heading is added. The title, content, resolved button label and an empty
        // string fill the four showText positions. Nothing is returned, so the caller cannot close
        // this dialog later.
        String button = TextUtils.isEmpty(confirmtext)? act.getString(R.string.common_confirm) :confirmtext;
        CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .setCallback(new DialogCallback() {
                    @Override
                    public boolean okBtnClick(CommonDialog dialog) {

                        if (confirmListener != null) {
                            confirmListener.confirm("");
                        }
                        return true;
                    }

                }).showText(title, content, button, "");
    }
    /**
     * 带头部弹窗  添加CharSequence类型
     * @param title 标题
     * @param content 正文
     * @param confirmtext 确认按钮，为空时取默认值
     */
    public static void showTipsDialogss(final Activity act, String title, CharSequence content,String confirmtext,
                                      final OnConfirmListener confirmListener) {

        // Same as showTipsDialog except that content is a CharSequence, so spans reach the dialog
        // intact.
        String button = TextUtils.isEmpty(confirmtext)? act.getString(R.string.common_confirm) :confirmtext;
        CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .setCallback(new DialogCallback() {
                    @Override
                    public boolean okBtnClick(CommonDialog dialog) {

                        if (confirmListener != null) {
                            confirmListener.confirm("");
                        }
                        return true;
                    }

                }).showText(title, content, button, "");
    }
    /**
     * 单按钮弹窗，返回创建的弹窗
     */
    public static CommonDialog showServiceDialog(final Activity act, String title, String content,String confirmtext,
                                             final OnConfirmListener confirmListener) {

        // Wired the same way as showTipsDialog, but the created CommonDialog is returned so the
        // caller can keep or dismiss it.
        String button = TextUtils.isEmpty(confirmtext)? act.getString(R.string.common_confirm) :confirmtext;
       return CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .setCallback(new DialogCallback() {
                    @Override
                    public boolean okBtnClick(CommonDialog dialog) {

                        if (confirmListener != null) {
                            confirmListener.confirm("");
                        }
                        return true;
                    }

                }).showText(title, content, button, "");
    }


    /**
     * 带头部弹窗
     * @param title 标题
     * @param content 正文
     * @param rightBtn 次要按钮，为空时取默认值
     * @param leftBtn 主要按钮
     */
    public static void showTwoButtonDialog(final Activity act, String title, String content, String rightBtn,
                                             String leftBtn, final OnNewConfirmListener confirmListener) {

        // Only the right label gets a default, common_cancel; leftBtn is passed as given. Example:
        // rightBtn null gives showText(title, content, leftBtn, common_cancel text).
        String right = TextUtils.isEmpty(rightBtn)? act.getString(R.string.common_cancel) :rightBtn;
        CommonDialog.create(act, CDialogType.C_TYPE_TEXT)
                .setDialogWidth(act.getResources().getDimensionPixelSize(R.dimen.dip300))
                .setCallback(new DialogCallback() {
                    @Override
                    public boolean okBtnClick(CommonDialog dialog) {

                        if (confirmListener != null) {
                            confirmListener.confirm("");
                        }
                        return true;
                    }

                    @Override
                    public boolean cancelBtnClick(CommonDialog dialog) {

                        if (confirmListener != null) {
                            confirmListener.cancel();
                        }
                        return true;
                    }

                    @Override
                    public void dismissed(CommonDialog dialog) {
                        // This is the only helper that drives all three OnNewConfirmListener
                        // methods: confirm, cancel and dismissed.
                        if (confirmListener != null) {
                            confirmListener.dismissed();
                        }
                    }
                }).showText(title, content, leftBtn, right);
    }



    /**
     * 可用余额
     */
    public static void showMoneyUsedDialog(final Activity act, final WealthCenterBean bean) {
        // show() comes before setContentView because AlertDialog installs its own layout when
        // first shown, and the later call replaces it with money_used_dialog. The width is 85% of
        // ScreenUtils.getWindowWidth, truncated by the int cast: 720 gives 612, and 1080 gives
        // 918.
        final AlertDialog alertDialog = new AlertDialog.Builder(act).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.money_used_dialog);
        window.setLayout((int) (ScreenUtils.getWindowWidth(act) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTitle = (TextView) window.findViewById(R.id.title);
        // The title is parsed as HTML so the font tag colours the term being defined. The value
        // rows follow the formula: the total, then the investor balance, then the borrower
        // balance.
        tvTitle.setText(Html.fromHtml("<font color='#000000'>可用余额</font>=投资账户余额+借款账户余额"));

        TextView tvOne = (TextView) window.findViewById(R.id.tvOne);
        TextView tvTwo = (TextView) window.findViewById(R.id.tvTwo);
        TextView tvThree = (TextView) window.findViewById(R.id.tvThree);
        // The total row is computed here from the bean's borrower and investor balances rather
        // than read from a single field. Each value is formatted by NumberUtil.getSignDouble2.
        tvOne.setText(NumberUtil.getSignDouble2(bean.borrowerAvailableBalance+bean.investorAvailableBalance));
        tvTwo.setText(NumberUtil.getSignDouble2(bean.investorAvailableBalance));
        tvThree.setText(NumberUtil.getSignDouble2(bean.borrowerAvailableBalance));

        // btnSubmit only dismisses. Touching outside also closes the dialog because
        // setCanceledOnTouchOutside(true) was applied before show().
        window.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
               alertDialog.dismiss();
            }
		});
    }
    /**
     * 在途资金
     */
    public static void showMoneyOnRoadDialog(final Activity act, final WealthCenterBean bean) {
        // Same show-then-setContentView order and 85% width as showMoneyUsedDialog, using
        // money_on_load_dialog and six value rows.
        final AlertDialog alertDialog = new AlertDialog.Builder(act).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.money_on_load_dialog);
        window.setLayout((int) (ScreenUtils.getWindowWidth(act) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTitle = (TextView) window.findViewById(R.id.title);
        tvTitle.setText(Html.fromHtml("<font color='#000000'>在途资金</font>=投资待满标金额+提现审核中金额+还款冻结金额+担保保证金+垫付金额"));

        TextView tvOne = (TextView) window.findViewById(R.id.tvOne);
        TextView tvTwo = (TextView) window.findViewById(R.id.tvTwo);
        TextView tvThree = (TextView) window.findViewById(R.id.tvThree);
        TextView tvFour = (TextView) window.findViewById(R.id.tvFour);
        TextView tvFive = (TextView) window.findViewById(R.id.tvFive);
        TextView tvSix = (TextView) window.findViewById(R.id.tvSix);

        // tvOne shows the bean's onWayAmount as given. tvTwo to tvSix show the title formula's
        // terms in order; the total is not recomputed from them here.
        tvOne.setText(NumberUtil.getSignDouble2(bean.onWayAmount));
        tvTwo.setText(NumberUtil.getSignDouble2(bean.investFreeze));
        tvThree.setText(NumberUtil.getSignDouble2(bean.withdrawFreeze));
        tvFour.setText(NumberUtil.getSignDouble2(bean.repaymentFreeze));
        tvFive.setText(NumberUtil.getSignDouble2(bean.guaranteeCashDeposit));
        tvSix.setText(NumberUtil.getSignDouble2(bean.advance));

        window.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
               alertDialog.dismiss();
            }
		});
    }
    /**
     * 待收本息
     */
    public static void showMoneyWillDialog(final Activity act, final WealthCenterBean bean) {
        final AlertDialog alertDialog = new AlertDialog.Builder(act).create();
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.money_will_dialog);
        window.setLayout((int) (ScreenUtils.getWindowWidth(act) * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvTitle = (TextView) window.findViewById(R.id.title);
        // The <br/> splits two formula lines. tvOne, tvTwo and tvThree then show
        // dueInCorpusInterest, dueInCorpus and referenceInterest straight from the bean, with no
        // summing here.
        tvTitle.setText(Html.fromHtml("<font color='#000000'>待收本息</font>=待收本金+参考收益<br/><font color='#000000'>参考收益</font>=待收利息+平台或活动加息+加息券加息"));

        TextView tvOne = (TextView) window.findViewById(R.id.tvOne);
        TextView tvTwo = (TextView) window.findViewById(R.id.tvTwo);
        TextView tvThree = (TextView) window.findViewById(R.id.tvThree);

        tvOne.setText(NumberUtil.getSignDouble2(bean.dueInCorpusInterest));
        tvTwo.setText(NumberUtil.getSignDouble2(bean.dueInCorpus));
        tvThree.setText(NumberUtil.getSignDouble2(bean.referenceInterest));

        window.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
               alertDialog.dismiss();
            }
		});
    }
    /**
     * 全角转换为半角
     */
    public static String ToDBC(String input) {
        // input must be non-null, since toCharArray on null throws NullPointerException. The chars
        // are changed in a copy and returned as a new string.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // 12288 is the ideographic space and maps to the ordinary space 32. continue skips the
            // range test, which 32 would not pass anyway.
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // Chars 65281 to 65374 are the full-width forms of ASCII 33 to 126, and they share the
            // offset 65248. Example: 65313 − 65248 = 65, so full-width A becomes A. The strict
            // comparisons leave 65280 and 65375 unchanged.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * floatPercent is shown as a count inside the text "复借N笔". The whole setup runs in a try
     * block: if show() or a view lookup throws, the stack trace is printed and the dialog is still
     * returned, possibly without its layout.
     */
    public static AlertDialog showTipsLoanMoreDialog(Context context, int floatPercent) {
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        try {
            alertDialog.show();
            alertDialog.setCanceledOnTouchOutside(true);
            Window window = alertDialog.getWindow();
            window.setContentView(R.layout.dialog_loan_more);
            TextView loanRepeat = (TextView) window.findViewById(R.id.loan_info_repeat);
            loanRepeat.setText("复借" +String.valueOf(floatPercent) +"笔");
            window.findViewById(R.id.tv_i_known).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return alertDialog;
    }

    /**
     * One callback type serves confirm, cancel and dismiss hooks across the class. Its text
     * argument carries the entered password in showDialogEnterPasswordPayment and an empty string
     * everywhere else.
     */
    public interface OnConfirmListener {
        void confirm(String text);
    }
    /**
     * Three-way listener used by showHowOkDialog and showTwoButtonDialog. Implementers supply all
     * three methods even though showHowOkDialog never calls dismissed.
     */
    public interface OnNewConfirmListener {
        void confirm(String text);
        void cancel();
        void dismissed();
    }
    /**
     * h5活动弹窗
     */
    public static void showH5HalfDialog(final Activity act,final OnButtonClickListener onButtonClickListener) {
        final AlertDialog mH5HalfDialog = new AlertDialog.Builder(act).create();
        // Outside touches do not close this dialog. Only the close image, the two layouts or the
        // back key can end it.
        mH5HalfDialog.setCanceledOnTouchOutside(false);
        if (mH5HalfDialog.isShowing()) {
            mH5HalfDialog.dismiss();
            mH5HalfDialog.cancel();
        }
        mH5HalfDialog.show();
        Window dialWindow = mH5HalfDialog.getWindow();
        // The layout is set after show() for the same reason as in the balance dialogs.
        dialWindow.setContentView(R.layout.layout_h5_half_dialog);
        ImageView imgclose = (ImageView)dialWindow.findViewById(R.id.imgClose);
        imgclose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() also delivers the dialog's cancel message, which dismiss() alone does
                // not.
                mH5HalfDialog.dismiss();
                mH5HalfDialog.cancel();
            }
        });
        View toLoanView = dialWindow.findViewById(R.id.layout_to_loan);
        View toInvestView = dialWindow.findViewById(R.id.layout_to_invest);
        toLoanView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the listener runs. The loan layout sends position 0,
                // and the invest layout below sends 1.
                mH5HalfDialog.dismiss();
                mH5HalfDialog.cancel();
                if(onButtonClickListener !=null){
                    onButtonClickListener.onBtnClick(0);
                }
            }
        });
        toInvestView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mH5HalfDialog.dismiss();
                mH5HalfDialog.cancel();
                if(onButtonClickListener != null) {
                    onButtonClickListener.onBtnClick(1);
                }
            }
        });

    }
    /**
     * position is 0 for layout_to_loan and 1 for layout_to_invest. showH5HalfDialog sends no other
     * value.
     */
    public interface OnButtonClickListener{
        void onBtnClick(int position);
    }

    public static AlertDialog showOverDueNotifyDialog(final Activity mContext, final String url) {
        // The key joins the current activity's short class name with the user's id, so the
        // no-more-tips choice is kept per screen and per user. Once true is stored for that key,
        // the method returns null without showing anything, so callers must handle null.
        final String shareKey = mContext.getComponentName().getShortClassName()+OnLineApplication.getUser_2().getUserId();
        if (!SharedPreference.getInstance().getBoolean(shareKey)) {
            final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
            alertDialog.setCanceledOnTouchOutside(true);
            alertDialog.show();
            Window window = alertDialog.getWindow();
            // The width is 88% of the first value from Utils.getScreenSize, truncated: 1080 × 0.88
            // = 950.4 becomes 950. Here it is set before setContentView, unlike the balance
            // dialogs.
            window.setLayout((int) (Utils.getScreenSize(mContext)[0] * 0.88f),
                    WindowManager.LayoutParams.WRAP_CONTENT);
            window.setContentView(R.layout.dialog_overdue_notify);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both buttons close the dialog first. btnIKnow then opens NWWebViewActivity,
                    // passing url under the "url" extra; btnNoTips stores the flag under shareKey,
                    // so the dialog is not shown again.
                    alertDialog.dismiss();
                    switch (v.getId()) {
                        case R.id.btnNoTips:
                            SharedPreference.getInstance().saveBoolean(shareKey, true);
                            break;
                        case R.id.btnIKnow:
                            Intent intent = new Intent(mContext, NWWebViewActivity.class);
                            intent.putExtra("url", url);
                            mContext.startActivity(intent);
                            break;
                    }
                }
            };
            // Both buttons share one listener, which tells them apart by view id.
            window.findViewById(R.id.btnNoTips).setOnClickListener(onClickListener);
            window.findViewById(R.id.btnIKnow).setOnClickListener(onClickListener);
            return alertDialog;
        }
        return null;
    }

    /**
     * 拨打客服电话弹窗
     */
    public static void showPhoneDialog(final Context mContext){
        // mContext is cast to BaseActivity only when the confirm button is pressed. Callers must
        // pass a BaseActivity, or that press throws ClassCastException after the dialog is already
        // showing. The content joins a fixed heading and the server_phone string with a newline.
        BelvoriaCommonDialog belvoriaCommonDialog = new BelvoriaCommonDialog.Builder(mContext)
                .setContent("拨打客服电话\n" + mContext.getResources().getString(R.string.server_phone))
                .setTitleColor(Gravity.CENTER)
                .setCancelText("取消")
				.setConfirmText("拨打")
				.setListener(new SimpleDialogCallback() {
                    @Override
                    public void onConfirmBtnClick() {
                        Utils.callServerPhone((BaseActivity) mContext);
                    }
                }).create();
        belvoriaCommonDialog.show();
    }
    /**
     * 自定义内容弹窗
     *
     * @param title       标题（null不显示）
     * @param view        内容View（为null时显示content）
     * @param okText      确认按钮文字
     * @param cancelText  取消按钮文字（null不显示）
     * @param cancelable  返回键可关闭
     * @param outsideCancelable 点外部可关闭
     */
    public static AlertDialog showCommonDialog(Activity act, String infoTitle, String title, View view, String content,
                                               String okText, String cancelText, final OnConfirmListener confirmListener,
                                               boolean cancelable, boolean outsideCancelable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(act);
        // A non-empty title wins; otherwise a non-empty infoTitle is used; otherwise the dialog
        // has no title. Example: title "" with infoTitle "提示" shows "提示".
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        } else if (!TextUtils.isEmpty(infoTitle)) {
            builder.setTitle(infoTitle);
        }
        // A supplied view replaces the message, so content is ignored whenever view is non-null.
        if (view != null) {
            builder.setView(view);
        } else {
            builder.setMessage(content);
        }
        // An empty or null okText falls back to common_confirm. The positive button is always
        // added and reports to confirmListener with an empty string.
        builder.setPositiveButton(TextUtils.isEmpty(okText) ? act.getString(R.string.common_confirm) : okText,
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        if (confirmListener != null) {
                            confirmListener.confirm("");
                        }
                    }
                });
        if (!TextUtils.isEmpty(cancelText)) {
            // With a null listener, the negative button still closes the dialog, because
            // AlertDialog buttons dismiss after their handler. No callback reports that press.
            builder.setNegativeButton(cancelText, null);
        }
        // cancelable controls the back key through the builder. Outside-touch cancelling must be
        // set on the created dialog, and both are applied before show().
        builder.setCancelable(cancelable);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(outsideCancelable);
        dialog.show();
        return dialog;
    }

    /**
     * 输入交易密码，确认后把密码交给confirmListener
     */
    public static AlertDialog showDialogEnterPasswordPayment(Activity act, final OnConfirmListener confirmListener) {
        final android.widget.EditText input = new android.widget.EditText(act);
        // The EditText is built in code and used as the dialog view. Its input type combines the
        // number class with the password variation, giving a digit keyboard and masked characters.
        input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setHint("请输入交易密码");
        AlertDialog dialog = new AlertDialog.Builder(act)
                .setTitle("请输入交易密码")
                .setView(input)
                .setPositiveButton(act.getString(R.string.common_confirm), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialog, int which) {
                        // The text is read only when the positive button is pressed. Empty input
                        // shows a toast and returns without calling the listener; otherwise the
                        // listener receives the entered password.
                        String password = input.getText().toString();
                        if (TextUtils.isEmpty(password)) {
                            ToastUtil.showToast("请输入交易密码");
                            return;
                        }
                        if (confirmListener != null) {
                            confirmListener.confirm(password);
                        }
                    }
                })
                .setNegativeButton(act.getString(R.string.common_cancel), null)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * 带标题、确认/取消文字的靠左弹窗
     */
    public static CommonDialog showDialogTipsGravityLeft(final Activity act, boolean isNeedTitle, String title, CharSequence content,
                                                         String confirmTxt, String cancelTxt, final OnConfirmListener confirmListener,
                                                         final OnConfirmListener cancleListener) {
        // Passes the caller's title through and fixes isTitleNoBottom to false. isNeedTitle still
        // decides whether that title is shown.
        return showDialogTipsGravityLeft(act, isNeedTitle, false, title, content, confirmTxt, cancelTxt,
                confirmListener, cancleListener);
    }

    /**
     * 担保额度不足的提示
     */
    public static CommonDialog showDialogGuaranteeAmountLess(Activity act, double lack) {
        // lack is formatted by FormatUtil.formatNumSplit2 and placed in a one-button notice ending
        // in 元.
        return showDialogSimpleTips(act, "您的担保额度不足，还差" + FormatUtil.formatNumSplit2(lack) + "元");
    }

    /**
     * 是否已选择用户身份（学生/工薪等），未选择时提示先完成实名认证
     */
    public static boolean hasSelectedUserType(Activity act) {
        // Any identity value other than 0 counts as selected. On 0 a one-button notice is shown
        // and false is returned, so callers should stop the action that needed the identity.
        if (OnLineApplication.getIdentity() != 0) {
            return true;
        }
        showDialogSimpleTips(act, "请先完成实名认证并选择您的身份");
        return false;
    }

    /**
     * 警示提示（只有“我知道了”）
     */
    public static CommonDialog showWarnDialog(Activity act, String content) {
        return showDialogSimpleTips(act, content, "我知道了");
    }

    public static boolean hasSelectedUserType(Activity act, OnConfirmListener cancelListener) {
        // Delegates to the one-argument check and returns its result.
        return hasSelectedUserType(act);
    }

    /**
     * 身份证即将过期/已过期：确认后去重新上传身份证
     */
    public static CommonDialog showIDCardDialog(final Activity act, String content, String confirmText, final int requestCode) {
        // Reuses the showDialogTips overload that takes a confirm label and adds common_cancel,
        // passing common_tip as the title so there is always a heading. Confirming starts
        // UIHelper's real-name authentication intent for a result, so the outcome arrives in act's
        // onActivityResult with requestCode.
        return showDialogTips(act, act.getString(R.string.common_tip), content, confirmText, new OnConfirmListener() {
            @Override
            public void confirm(String text) {
                act.startActivityForResult(UIHelper.getRealNameAuthIntent(act), requestCode);
            }
        });
    }

    /**
     * 身份证需重新扫描：提示并返回true（拦截后续操作）
     */
    public static boolean showIDCardDialogScan(Activity act, int requestCode) {
        // Returns true after showing the dialog, so callers use the result to halt their own flow.
        // The confirm button is labelled 去更新.
        showIDCardDialog(act, "您的身份证信息需要更新，请重新扫描身份证", "去更新", requestCode);
        return true;
    }
}
