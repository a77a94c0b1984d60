/*
 * Shows a confirmation dialog as soon as it is constructed, built on an AlertDialog whose window
 * gets a custom layout with a message and cancel and commit buttons. The constructor sets the
 * message only when it is non-empty, then picks the text alignment once the line count is known.
 * Cancel just closes the dialog. Commit calls the supplied listener if the dialog is still
 * showing, then closes it.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

public class AutoInvestTipsDialog implements View.OnClickListener{
    private AlertDialog alertDialog;
    private View contentView;
    private TextView cancelText;
    private TextView commitText;
    private TextView contentText;
    private CommitListener commitListener;
    public AutoInvestTipsDialog(Context context,String content,CommitListener commitListener) {
        this.commitListener = commitListener;
        alertDialog = new AlertDialog.Builder(context).create();
        // The dialog is shown before its window content is replaced, so the custom layout takes
        // the place of the default AlertDialog content that is installed on show.
        alertDialog.show();
        Window win = alertDialog.getWindow();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_auto_invest_tips, null);
        cancelText = (TextView)contentView.findViewById(R.id.tv_cancel);
        commitText = (TextView) contentView.findViewById(R.id.tv_commit);
        contentText = (TextView) contentView.findViewById(R.id.tv_content);
        if(!TextUtils.isEmpty(content)){
            contentText.setText(content);
            //按行数调整内容对齐方式
            contentText.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself, so alignment is decided once. Returning false
                    // skips this frame, so the text is drawn with the new gravity. For example,
                    // three lines align left, and one or two lines are centred.
                    contentText.getViewTreeObserver().removeOnPreDrawListener(this);
                    if(contentText.getLineCount()>2){
                        contentText.setGravity(Gravity.LEFT);
                    }else{
                        contentText.setGravity(Gravity.CENTER);
                    }
                    return false;
                }
            });
        }
        cancelText.setOnClickListener(this);
        commitText.setOnClickListener(this);
        win.setContentView(contentView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_cancel:
                if(alertDialog.isShowing()){
                    alertDialog.dismiss();
                }
                break;
            case R.id.tv_commit:
                // The listener fires only while the dialog is showing, but the dialog is dismissed
                // either way.
                if(alertDialog.isShowing()){
                    if(commitListener!=null) {
                        commitListener.commit();
                    }
                }
                alertDialog.dismiss();
                break;
        }
    }

    public interface CommitListener{
        void commit();
    }
}
