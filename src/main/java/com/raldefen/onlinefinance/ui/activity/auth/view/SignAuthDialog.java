/*
 * Shows a bottom action sheet that asks the user to authorise electronic signing and reports the
 * choice through SignAuthListener. The caller builds it with an Activity, an optional tips text
 * and a listener, then calls show. The sheet holds three TipsItem rows: a tips header, an agree
 * row and a row that only dismisses. Their ids are 0, 1 and 3, the same numbers the click switch
 * tests against `which`. TipsItem.onBind styles each row by its id, and the header's info icon
 * opens a second text dialog on the same activity.
 */
package com.raldefen.onlinefinance.ui.activity.auth.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.belvoria.dialog.ActionSheetDialog;
import com.belvoria.dialog.CommonDialog;
import com.belvoria.dialog.callback.ButtonClickCallback;
import com.belvoria.dialog.listener.DialogCallback;
import com.belvoria.dialog.base.CDialogType;
import com.belvoria.dialog.view.PopupItem;

/**
 * <P>Class: {@link SignAuthDialog}</P>
 * <P>Description: 电子签章授权弹出框</P>
 *
 */
public class SignAuthDialog {
    /**
     * May be null; each callback checks it before calling, so the sheet still dismisses without a
     * listener.
     */
    private SignAuthListener listener;
    private String tips;
    private Activity activity;
    /**
     * Every other constructor delegates here.
     */
    public SignAuthDialog(Activity activity, String tips, SignAuthListener listener) {
        this.listener = listener;
        this.tips = tips;
        this.activity = activity;
    }

    /**
     * Supplies a fixed default tips text for callers that have none.
     */
    public SignAuthDialog(Activity activity, SignAuthListener listener) {
        this(activity, "在各项协议上加盖电子签章，为您提供法律保障！", listener);
    }

    /**
     * Same as the main constructor with the last two arguments swapped, so callers may pass them
     * in either order.
     */
    public SignAuthDialog(Activity activity, SignAuthListener listener, String tips) {
        this(activity, tips, listener);
    }

    public void show() {
        // Returns without showing anything when there is no activity or it is finishing, so no
        // sheet is attached to a window that is going away.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Rows are added top to bottom in this order. The first argument of each TipsItem is the
        // id that onBind styles by.
        ActionSheetDialog.create(activity)
                .add(new TipsItem(0, R.layout.view_item_tips_textview, tips))
                .add(new TipsItem(1, R.layout.view_item_single_textview, "授权示例平台自动签约"))
                .add(new TipsItem(3, R.layout.view_item_single_textview, "取消"))
                .setClickCallback(new ButtonClickCallback() {
                    @Override
                    public void onClick(ActionSheetDialog dialog, int which) {
                        // The cases test the values 1, 2 and 3, the same numbers given as row ids.
                        // Any other value, such as the header's 0, does nothing.
                        switch (which) {
                            case 1:
                                if (dialog != null) {
                                    if (listener != null) {
                                        // The listener runs before dismiss, so it is called while
                                        // the sheet is still showing.
                                        listener.onAgree();
                                    }
                                    dialog.dismiss();
                                }
                                break;
                            case 2:
                                if (dialog != null) {
                                    if (listener != null) {
                                        listener.onDecline();
                                    }
                                    dialog.dismiss();
                                }
                                break;
                            case 3:
                                if (dialog != null) {
                                    // The last row only closes the sheet and calls no listener
                                    // method.
                                    dialog.dismiss();
                                }
                                break;
                            default:
                                break;
                        }
                    }
                })
                .showBottom();
    }

    /**
     * An inner class rather than a static one, so the header's icon click can reach the outer
     * activity for its explanation dialog.
     */
    public class TipsItem extends PopupItem {

        public TipsItem(int id, int layout, Object content) {
            super(id, layout, content);
        }

        @Override
        public void onBind(View view, Object obj) {
            // Every row whose id is not -2 gets the pressable selector background. The header then
            // replaces it with plain white below.
            if(id != -2) {
                view.setBackgroundResource(R.drawable.bg_no_stroke_selector);
            }
            if(id == 0) {
                // The header layout is a container holding tv_title and, optionally, iv_tips. The
                // other rows cast the whole view to TextView instead.
                TextView v = (TextView)view.findViewById(R.id.tv_title);
                v.setText(String.valueOf(obj));
                v.setTextColor(OnLineApplication.getContext().getResources().getColor(R.color.color_CED1D3));
                view.setBackgroundResource(R.color.white);

                ImageView imageView = (ImageView) view.findViewById(R.id.iv_tips);
                // The icon is looked up with a null check, so a header layout without it still
                // binds.
                if (imageView != null) {
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String tips = activity.getString(R.string.fadada_explanation_tips);
                            // Opens a left-aligned text dialog of fixed width on the outer
                            // activity, with an empty title and a single button.
                            CommonDialog dialog = CommonDialog.create(activity, CDialogType.C_TYPE_TEXT);
                            dialog.setContentGravity(Gravity.LEFT);
                            dialog.setDialogWidth(activity.getResources().getDimensionPixelSize(R.dimen.dip300))
                                    .setCallback(new DialogCallback() {
                                        @Override
                                        public boolean okBtnClick(CommonDialog dialog) {
                                            return true;
                                        }
                                    })
                                    .showText("", tips, "知道了", "");
                        }
                    });
                }
            } else if (id == 1) {
                ((TextView)view).setText(String.valueOf(obj));
                ((TextView)view).setTextColor(OnLineApplication.getContext().getResources().getColor(R.color.color_1FBA66));
            } else if (id == 2) {
                ((TextView)view).setText(String.valueOf(obj));
                ((TextView)view).setTextColor(OnLineApplication.getContext().getResources().getColor(R.color.color_1FBA66));
            } else if (id == 3) {
                ((TextView)view).setText(String.valueOf(obj));
                ((TextView)view).setTextColor(OnLineApplication.getContext().getResources().getColor(R.color.color_000000));
            }
        }
    }

    /**
     * Implemented by the caller to learn which sheet row was chosen.
     */
    public interface SignAuthListener {
        void onAgree();
        void onDecline();
    }
}
