/*
 * A confirmation dialog for sharing a BaseShareBean: it shows the bean's title and content and
 * collects an optional remark. Cancel and OK clicks go to an OnDialogListener, and its boolean
 * answer decides whether the dialog closes. Every dismissal, whether from a button or from
 * elsewhere, runs the dismiss listener, which notifies the listener and clears the cached views.
 */
package com.raldefen.onlinefinance.util.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.BaseShareBean;
import com.belvoria.dialog.base.IDialog;

public class GuaranteeShareDialog extends IDialog implements View.OnClickListener {
    private ImageView mIconIv;
    private TextView mTitleTv, mContentTv, mCancleBtn, mOkBtn;
    private EditText mRemarkEt;
    private BaseShareBean mBean;
    /**
     * Stored only so getPlatForm can return it; nothing else in this class reads it.
     */
    private String mPlatForm;//外界传入的分享平台类型

    public GuaranteeShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Field initializers run after super() returns, so dismissListener is already non-null
        // here; registering it in the constructor covers every later dismissal.
        setOnDismissListener(dismissListener);
    }

    public GuaranteeShareDialog(Context context, String platform) {
        this(context, R.style.mydialog);
        mPlatForm = platform;
    }

    @Override
    public void initView(View view) {
        mIconIv = (ImageView) view.findViewById(R.id.iconIv);
        mTitleTv = (TextView) view.findViewById(R.id.dialog_title);
        mContentTv = (TextView) view.findViewById(R.id.contentTv);
        mRemarkEt = (EditText) view.findViewById(R.id.et_edit);
        mCancleBtn = (Button) view.findViewById(R.id.cancelBtn);
        mOkBtn = (Button) view.findViewById(R.id.okBtn);
        mCancleBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
    }

    public GuaranteeShareDialog addDialogWidth(int width) {

        super.setWidth(width);
        return this;
    }

    /**
     * Returns this so it can be chained with addDialogWidth before showDialog.
     */
    public GuaranteeShareDialog addOnDialogActListener(OnDialogListener listener) {

        this.listener = listener;
        return this;
    }

    @Override
    protected void clearCacheView() {
        super.clearCacheView();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                // With no listener, cancel always closes the dialog; with one, it closes only when
                // cancelBtnClick returns true.
                if (listener == null || listener.cancelBtnClick(this))
                    dismiss();
                break;
            case R.id.okBtn:
                // The opposite default applies here: with no listener the dialog stays open. The
                // remark is trimmed, so "  ok " arrives as "ok". mBean is null unless showDialog
                // supplied one.
                if (listener != null && listener.okBtnClick(this, mBean, mRemarkEt.getText().toString().trim()))
                    dismiss();
                break;
        }
    }

    public void showDialog(BaseShareBean bean) {
        show();
        // Kept so the OK click can hand the same bean back to the listener.
        mBean = bean;
        mTitleTv.setText(bean.shareTitle);
        mContentTv.setText(bean.shareContent);
    }

    public String getPlatForm() {
        return mPlatForm;
    }

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (listener != null) {
                // The listener receives null, not this dialog, so it cannot use that argument to
                // reach the instance.
                listener.dismissed(null);
            }
            clearCacheView();
        }
    };

    private OnDialogListener listener;

    /**
     * okBtnClick or cancelBtnClick returning true closes the dialog.
     */
    public interface OnDialogListener {
        void dismissed(GuaranteeShareDialog dialog);

        boolean cancelBtnClick(GuaranteeShareDialog dialog);

        boolean okBtnClick(GuaranteeShareDialog dialog, BaseShareBean bean, String remark);
    }
}
