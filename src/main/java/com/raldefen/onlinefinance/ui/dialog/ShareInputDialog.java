/*
 * Confirmation dialog for sharing a BaseShareBean with an optional typed note. showShare shows the
 * dialog and puts the bean's title and content in the views that initView wires up. OK passes the
 * dialog, the bean and the trimmed input to ShareInputListener.onConfirm and closes only if that
 * returns true. Cancel closes directly. Every dismissal, by any path, calls onDismissed and then
 * releases the dialog. The tag lets callers tell apart instances of the same kind.
 */
package com.raldefen.onlinefinance.ui.dialog;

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

public class ShareInputDialog extends IDialog implements android.view.View.OnClickListener {
    private ImageView iconView;
    private TextView cancelButton;
    private TextView okButton;
    private TextView titleTv;
    private TextView contentTv;
    private EditText inputEditText;
    private ShareInputListener inputListener;
    private BaseShareBean shareBean;
    private String tag; //标签，用于识别相同类型的实例


    public ShareInputDialog(Context context, int theme) {
        super(context, R.style.mydialog);
        // Registered in the constructor so that dismiss() from either button, or any other close,
        // goes through the same cleanup.
        setOnDismissListener(dismissListener);
    }

    public ShareInputDialog(Context context, String tag) {
        this(context, R.style.mydialog);
        this.tag = tag;
    }

    @Override
    public void initView(View contentView) {
        iconView = (ImageView) contentView.findViewById(R.id.iconIv);
        titleTv = (TextView) contentView.findViewById(R.id.dialog_title);
        contentTv = (TextView) contentView.findViewById(R.id.contentTv);
        inputEditText = (EditText) contentView.findViewById(R.id.et_edit);
        cancelButton = (Button) contentView.findViewById(R.id.cancelBtn);
        okButton = (Button) contentView.findViewById(R.id.okBtn);
        cancelButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

    }

    public ShareInputDialog setDialogWidth(int width) {
        // Returns this so the call can be chained with setInputListener.
        super.setWidth(width);
        return this;
    }

    private OnDismissListener dismissListener = new OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (null != inputListener) {
                // The listener receives null, not this dialog, so implementations must not rely on
                // that argument.
                inputListener.onDismissed(null);
            }
            // Runs after the listener, so the listener still sees the dialog before release.
            release();
        }
    };

    public ShareInputDialog setInputListener(ShareInputListener listener) {
        this.inputListener = listener;
        return ShareInputDialog.this;
    }

    @Override
    protected void release() {
        super.release();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                dismiss();
                break;

            case R.id.okBtn:
                // A false return, or a missing listener, keeps the dialog open so the input can be
                // corrected. The text is trimmed, so a note of only spaces arrives as an empty
                // string.
                if (null != this.inputListener && inputListener.onConfirm(ShareInputDialog.this, this.shareBean, inputEditText.getText().toString().trim())) {
                    dismiss();
                }
                break;

            default:
                break;
        }
    }

    public interface ShareInputListener {

        public boolean onPreCheck(ShareInputDialog shareInputDialog);

        public boolean onConfirm(ShareInputDialog shareInputDialog, BaseShareBean shareBean, String content);

        public void onDismissed(ShareInputDialog shareInputDialog);
    }

    public void showShare(BaseShareBean shareBean) {
        // The text views used below are assigned only in initView, so that must have run by the
        // time show() returns. shareBean must not be null.
        show();
        this.shareBean = shareBean;
        titleTv.setText(shareBean.shareTitle);
        contentTv.setText(shareBean.shareContent);
    }

    public String getTag() {
        return tag;
    }
}
