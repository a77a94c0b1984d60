/*
 * Shows a share prompt for a ShareProjectBean, with an avatar, the project title, a heading and a
 * text field. show(bean) stores the bean before calling the base show, because initView only fills
 * views when a bean is set. The heading depends on whether the logged-in user is the project's
 * borrower. Button clicks go to the OnDialogListener, whose boolean return decides whether the
 * dialog closes. Every dismissal notifies the listener and releases the bean, edit field and image
 * loader, so each showing needs a new bean.
 */
package com.raldefen.onlinefinance.util.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.ShareProjectBean;
import com.raldefen.onlinefinance.bean.userdata.UserBasicInfoResponseBean;
import com.raldefen.onlinefinance.view.CircleImageView;
import com.belvoria.dialog.base.IDialog;
import com.belvoria.frame.controller.bitmap.FinalBitmap;

public class ShareDialog extends IDialog implements View.OnClickListener {
    public interface OnDialogListener {
        void dismissed(ShareDialog dialog);
        boolean okBtnClick(ShareDialog dialog, ShareProjectBean bean, String content);
        boolean cancelBtnClick(ShareDialog dialog);
    }

    private EditText et;
    private ShareProjectBean bean;
    private OnDialogListener listener;
    private FinalBitmap imageLoader;

    /**
     * Runs on every dismissal, including ones triggered by the buttons. It passes null to the
     * listener instead of this dialog, then drops the cached references.
     */
    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (listener != null)
                listener.dismissed(null);
            clearCacheView();
        }
    };

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        // The dismiss listener is registered at construction, so cleanup happens however the
        // dialog is closed.
        setOnDismissListener(dismissListener);
    }

    public ShareDialog(Context context){
        this(context, R.style.mydialog);
    }

    @Override
    public void initView(View rootView) {
        // With no bean, nothing is bound: the buttons get no click handlers and et stays null.
        if (this.bean != null) {
            TextView title = (TextView) rootView.findViewById(R.id.dialog_title);
            CircleImageView avatarIv = (CircleImageView) rootView.findViewById(R.id.avatarIv);
            TextView projNameTv = (TextView) rootView.findViewById(R.id.proj_nameTv);
            et = (EditText) rootView.findViewById(R.id.et_edit);
            Button cancelBtn = (Button) rootView.findViewById(R.id.cancelBtn);
            Button okBtn = (Button) rootView.findViewById(R.id.okBtn);

            cancelBtn.setOnClickListener(this);
            okBtn.setOnClickListener(this);

            // The loader is created lazily and cleared in clearCacheView, so a new one is made
            // after each dismissal.
            if(imageLoader == null){
                imageLoader = FinalBitmap.create(mContext);
            }
            // The same placeholder drawable is used while loading and on failure.
            imageLoader.display(avatarIv, this.bean.getHeadImage(), R.drawable.avater, R.drawable.avater);
            projNameTv.setText(this.bean.getProjectTitle());
            // 获取当前用户的Id
            UserBasicInfoResponseBean userBasicInfo = OnLineApplication.getContext().getUserBasicInfo();
            // Without user info the id is empty, so the equality test below fails and the
            // investing heading is chosen.
            String userId = userBasicInfo == null ? "" : userBasicInfo.getUserId();
            // 通过 融资人 - 投资人 来判断是 分享 投资的项目还是融资的项目
            if(!TextUtils.isEmpty(this.bean.getBorrowUserId()) && this.bean.getBorrowUserId().equals(userId)){
                title.setText("分享 我要借款的项目");
            }else{
                title.setText("分享 我要投资的项目");
            }
        }
    }

    public ShareDialog addDialogWidth(int width) {
        super.setWidth(width);
        return this;
    }

    public ShareDialog addOnDialogActListener(OnDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(ShareProjectBean bean) {
        this.bean = bean;
        super.show();
    }

    @Override
    protected void clearCacheView() {
        super.clearCacheView();
        this.bean = null;
        this.et = null;
        imageLoader = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                // With no listener, cancel always dismisses; otherwise the dialog only closes when
                // cancelBtnClick returns true.
                if (this.listener == null || this.listener.cancelBtnClick(this))
                    this.dismiss();
                break;
            case R.id.okBtn:
                // The input is trimmed before it is handed to the listener, so whitespace-only
                // text arrives as an empty string.
                String content = et.getText().toString().trim();
                // Unlike cancel, the ok button with no listener never dismisses the dialog.
                if (this.listener != null)
                   if(this.listener.okBtnClick(this, this.bean, content)){
                       this.dismiss();
                   }
                break;
            default:
                break;
        }
    }

    /**
     * 替换弹窗内容布局
     */
    public void setInnerView(int layoutResId) {
        setContentLayout(layoutResId);
    }
}
