/*
 * A modal message dialog with a settable title and body text and a close control that dismisses
 * it. Its window is 70% of the screen width, and its height wraps the content.
 */
package com.raldefen.onlinefinance.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.Tools;

public class ShareYearEventSuccessDialog extends Dialog implements View.OnClickListener {
    private TextView mTVTitle;
    private TextView mTVContent;

    public ShareYearEventSuccessDialog(Context context) {
        super(context, R.style.mydialog);
        setContentView(R.layout.dialog_share_year_event_success);
        mTVTitle = (TextView) findViewById(R.id.tv_title);
        mTVContent = (TextView) findViewById(R.id.tv_content);

        findViewById(R.id.tv_close).setOnClickListener(this);

        int screenWidth = Tools.getScreenPixelsWidth(context);
        // The cast truncates, e.g. a 1080 px screen gives 756 px.
        int width = (int) (screenWidth * 0.7);
        getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Overloads Dialog.setTitle with a String parameter, so a String argument resolves here and
     * writes into tv_title rather than the window title.
     */
    public void setTitle(String title) {
        mTVTitle.setText(title);
    }

    public void setContent(String content) {
        mTVContent.setText(content);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
