/*
 * Shows a full-width tip popup with a settable title, placed relative to an EditText.
 * showAboveAnchor remembers the EditText and positions the popup by its measured height. A click
 * on the popup's root view, when its id is popup_main, clears the field's focus, hides the
 * keyboard and dismisses the popup.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.KeyBoardUtil;

public class PersonInfoTipsPopupWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    private Context mContext;


    private View popupView;

    private EditText editText;

    private TextView titleView;

    public PersonInfoTipsPopupWindow(Context context) {
        super(context);
        mContext = context;
        initView();
    }

    private void initView() {
        popupView = LayoutInflater.from(mContext).inflate(R.layout.popup_person_info_tips, null);
        // Measured with unspecified size (0, 0) so that getMeasuredHeight is available for
        // positioning.
        popupView.measure(0, 0);

        popupView.setOnClickListener(this);
        titleView = (TextView) popupView.findViewById(R.id.tips_title);
        setContentView(popupView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));

        setInputMethodMode(INPUT_METHOD_NEEDED);
        popupView.setOnClickListener(this);
        setOnDismissListener(this);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_main:
                // editText stays null until showAboveAnchor has run, and in that case only the
                // dismiss happens.
                if (editText != null) {
                    editText.clearFocus();
                    KeyBoardUtil.hideInput(mContext, editText);
                }
                dismiss();
                break;
        }

    }

    @Override
    public void onDismiss() {
        this.dismiss();
    }

    public void showAboveAnchor(EditText editText, int xOffset, int yOffset, int type) {
        this.editText = editText;
        // Measured again so the offset uses the height for the current title text.
        popupView.measure(0, 0);
        // The y offset moves the popup up by its measured height plus yOffset from the anchor's
        // bottom. Example: height 120 and yOffset 10 give -130, so the popup's bottom sits 10 px
        // above the EditText's bottom edge.
        this.showAsDropDown(editText, xOffset, 0 - yOffset - popupView.getMeasuredHeight());
    }
}
