/*
 * Shows a dialog for sharing a project, built on IDialog, with an avatar, the project name, a
 * title and a comment box. showShare stores the project before showing, because initView does
 * nothing while the project is null. OK passes the trimmed comment to the listener, whose return
 * value decides whether the dialog closes. Every dismissal notifies the listener and then clears
 * the project, the edit box and the image loader through release.
 */
package com.raldefen.onlinefinance.ui.dialog;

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

    private ShareProjectBean project;
    private EditText contentEdit;
    private FinalBitmap imageLoader;
    private ShareDialogListener listener;

    public ShareDialog(Context context) {
        this(context, R.style.mydialog);
    }

    public ShareDialog(Context context, int theme) {
        super(context, theme);
        // Registered once here, so every dismissal path notifies the listener and calls release.
        setOnDismissListener(dismissListener);
    }

    @Override
    public void initView(View view) {

        // Without a project, no views are bound and the buttons get no click handlers.
        if (project == null) {
            return;
        }

        TextView dialogTitleTv = (TextView) view.findViewById(R.id.dialog_title);
        CircleImageView avatarIv = (CircleImageView) view.findViewById(R.id.avatarIv);
        TextView projectNameTv = (TextView) view.findViewById(R.id.proj_nameTv);
        contentEdit = (EditText) view.findViewById(R.id.et_edit);
        Button cancleBtn = (Button) view.findViewById(R.id.cancelBtn);
        Button okBtn = (Button) view.findViewById(R.id.okBtn);
        cancleBtn.setOnClickListener(this);
        okBtn.setOnClickListener(this);

        // 初始化图片加载器
        if (imageLoader == null) {
            // The loader is created once and reused until release clears it.
            imageLoader = FinalBitmap.create(mContext);
        }

        imageLoader.display(avatarIv, project.getHeadImage(), R.drawable.avater, R.drawable.avater);
        projectNameTv.setText(project.getProjectTitle());

        // 设置对话框标题
        UserBasicInfoResponseBean userInfo = OnLineApplication.getContext().getUserBasicInfo();
        // With no logged-in user, the id stays empty and never matches, so the investor title is
        // used.
        String userId = "";
        if (userInfo != null) {
            userId = userInfo.getUserId();
        }

        // The borrower title appears only when the project's non-empty borrower id equals the
        // current user's id. For example, an empty borrower id always gives the investor title.
        if (!TextUtils.isEmpty(project.getBorrowUserId()) &&
                project.getBorrowUserId().equals(userId)) {
            dialogTitleTv.setText("分享 我要借款的项目");
        } else {
            dialogTitleTv.setText("分享 我要投资的项目");
        }
    }

    public ShareDialog setDialogWidth(int width) {
        super.setWidth(width);
        return this;
    }

    public ShareDialog setListener(ShareDialogListener listener) {
        this.listener = listener;
        return this;
    }

    public void showShare(ShareProjectBean project) {
        this.project = project;
        super.show();
    }

    @Override
    protected void release() {
        super.release();

        // After release, the dialog needs showShare again with a project before it can be bound.
        this.project = null;
        this.contentEdit = null;
        this.imageLoader = null;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                dismiss();
                break;
            case R.id.okBtn:
                // contentEdit is set only after initView has bound the views for a non-null
                // project.
                String content = contentEdit.getText().toString().trim();
                // Without a listener, or when it returns false, the dialog stays open.
                if (listener != null &&
                        listener.onShareConfirm(this, project, content)) {
                    dismiss();
                }
                break;
        }
    }

    private DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {

        @Override
        public void onDismiss(DialogInterface dialog) {
            if (listener != null) {
                // The listener is told before release clears the fields, so it sees the dialog
                // while its project is still set.
                listener.onDismissed(ShareDialog.this);
            }
            ShareDialog.this.release();
        }
    };

    public interface ShareDialogListener{

        boolean canDismiss(ShareDialog dialog);

        void onDismissed(ShareDialog dialog);

        boolean onShareConfirm(ShareDialog dialog, ShareProjectBean project, String content);
    }
}
