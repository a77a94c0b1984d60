/*
 * Assembles a modal confirm dialog from a fluent Builder whose setters, several of them aliases,
 * only store text, colours, size, gravity, cancelability and a SimpleDialogCallback. Nothing is
 * built until create or build runs. create inflates one layout into a new dialog and shows the
 * title, content, tip and the two buttons only when their text is non-empty. Each button dismisses
 * the dialog before notifying the callback. When no tip is given and no gravity was set, the
 * content alignment is chosen once, just before the first draw, from how many lines the text wraps
 * to.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;

public class BelvoriaCommonDialog extends Dialog {

    public BelvoriaCommonDialog(Context context) {
        super(context);
    }

    public BelvoriaCommonDialog(Context context, int theme) {
        super(context, theme);
    }

    protected BelvoriaCommonDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class Builder{

        /**
         * Used for inflation, resource lookups and as the dialog's context; kept for the Builder's
         * whole lifetime.
         */
        private Context mContext;

        private String title;
        private String content;
        /**
         * A colour resource id, resolved with getColor in create; 0, the default, keeps the
         * layout's own title colour.
         */
        private int titleColor;
        /**
         * Also a resource id, but always applied when content is shown, so it defaults to a real
         * colour rather than 0.
         */
        private int contentColor = R.color.color_404040;
        /**
         * Interpreted in sp units, and only applied when content is non-empty.
         */
        private int contentSize = 15;
        private String tip;
        /**
         * Gravity of the content text; 0 leaves it to the line count (see create).
         */
        private int contentGravity;
        private String cancelText;
        private String confirmText;
        /**
         * Governs only back-key cancelling, because create always turns off cancelling on outside
         * touches.
         */
        private boolean cancelable = true;

        /**
         * May stay null; both button handlers check for null before calling it.
         */
        private SimpleDialogCallback listener;

        public Builder(Context context){
            this.mContext = context;
        }

        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setContent(String content){
            this.content = content;
            return this;
        }

        public Builder setTitleColor(int colorId){
            this.titleColor = colorId;
            return this;
        }

        public Builder setContentColor(int colorId){
            this.contentColor = colorId;
            return this;
        }

        public Builder setContentSize(int sp){
            this.contentSize = sp;
            return this;
        }

        public Builder setTip(String tip){
            this.tip = tip;
            return this;
        }

        /**
         * Alias of setTip. setMessage and the button-text and listener variants below likewise
         * only forward, so aliases of one field overwrite each other and the last call wins.
         */
        public Builder setTips(String tip){
            return setTip(tip);
        }

        public Builder setContentGravity(int gravity){
            this.contentGravity = gravity;
            return this;
        }

        public Builder setCancelText(String cancelText){
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText){
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(SimpleDialogCallback listener){
            this.listener = listener;
            return this;
        }

        public Builder setMessage(String content){
            return setContent(content);
        }

        public Builder setPositiveButton(String confirmText){
            return setConfirmText(confirmText);
        }

        public Builder setNegativeButton(String cancelText){
            return setCancelText(cancelText);
        }

        public Builder setPositiveText(String confirmText){
            return setConfirmText(confirmText);
        }

        public Builder setNegativeText(String cancelText){
            return setCancelText(cancelText);
        }

        public Builder setClickListener(SimpleDialogCallback listener){
            return setListener(listener);
        }

        public Builder setDialogListener(SimpleDialogCallback listener){
            return setListener(listener);
        }

        public Builder setConfirmClickListener(SimpleDialogCallback listener){
            return setListener(listener);
        }

        public Builder setCallback(SimpleDialogCallback listener){
            return setListener(listener);
        }

        public Builder setDialogCallback(SimpleDialogCallback listener){
            return setListener(listener);
        }

        /**
         * Same as create: each call builds a separate dialog from the field values current at that
         * moment.
         */
        public BelvoriaCommonDialog build(){
            return create();
        }

        public BelvoriaCommonDialog create(){
            final BelvoriaCommonDialog dialog = new BelvoriaCommonDialog(mContext, R.style.common_dialog_style);
            View view = LayoutInflater.from(mContext).inflate(R.layout.belvoria_common_dialog,null);
            dialog.addContentView(view,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            // The width comes from the dip300 dimension resource in pixels and the height wraps,
            // so long content grows the dialog vertically only.
            dialog.getWindow().setLayout(mContext.getResources().getDimensionPixelSize(R.dimen.dip300), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Outside taps never dismiss; only the buttons do, or the back key when cancelable is
            // true.
            dialog.setCanceledOnTouchOutside(false);

            TextView tvdialogTitle = (TextView) view.findViewById(R.id.tv_dialog_title);
            final TextView tvDialogContent = (TextView) view.findViewById(R.id.tv_dialog_content);
            TextView tvDialogTip = (TextView) view.findViewById(R.id.tv_dialog_tip);
            TextView tvDialogCancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
            TextView tvDialogConfirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);

            // TextUtils.isEmpty treats null and "" alike, so an unset title removes the view from
            // layout entirely.
            if (!TextUtils.isEmpty(title)) {
                tvdialogTitle.setText(title);
                if (titleColor != 0) {
                    tvdialogTitle.setTextColor(mContext.getResources().getColor(titleColor));
                }
            } else {
                tvdialogTitle.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(content)) {
                tvDialogContent.setText(content);
                // Colour and size are applied only together with content; without content the
                // whole view is gone and these settings are ignored.
                tvDialogContent.setTextColor(mContext.getResources().getColor(contentColor));
                tvDialogContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize);
                // A zero gravity keeps the layout's gravity here, though the pre-draw listener
                // below may still replace it.
                if (contentGravity != 0) {
                    tvDialogContent.setGravity(contentGravity);
                }
            } else {
                tvDialogContent.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(tip)) {
                tvDialogTip.setText(tip);
            }else {
                // The line-count rule for content gravity runs only on this branch, so a dialog
                // with a tip keeps the layout's content gravity.
                tvDialogTip.setVisibility(View.GONE);

                tvDialogContent.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        // Removed first so the check runs for a single draw pass, even though
                        // setGravity below triggers another layout.
                        tvDialogContent.getViewTreeObserver().removeOnPreDrawListener(this);
                        // An explicit gravity from setContentGravity wins; returning true lets
                        // this draw go ahead unchanged.
                        if (contentGravity != 0) {
                            return true;
                        }

                        final int maxLines = 2;
                        // Layout has already run at pre-draw, so getLineCount is valid. Example:
                        // content wrapping to 3 lines is left-aligned, while 1 or 2 lines are
                        // centred.
                        if (tvDialogContent.getLineCount() > maxLines) {
                            tvDialogContent.setGravity(Gravity.LEFT);
                        }else {
                            tvDialogContent.setGravity(Gravity.CENTER);
                        }

                        // Returning false cancels this draw, so the next pass renders with the new
                        // gravity.
                        return false;
                    }
                });
            }

            if (!TextUtils.isEmpty(cancelText)) {
                tvDialogCancel.setVisibility(View.VISIBLE);
                tvDialogCancel.setText(cancelText);
                tvDialogCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dismiss happens before the callback, so the callback runs with this
                        // dialog already closed.
                        dialog.dismiss();

                        if (listener != null) {
                            listener.onCancelBtnClick();
                        }
                    }
                });
            }else {
                // With no cancel text only the confirm button remains; with neither text the
                // dialog has no buttons at all.
                tvDialogCancel.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(confirmText)) {
                tvDialogConfirm.setVisibility(View.VISIBLE);
                tvDialogConfirm.setText(confirmText);
                tvDialogConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                        if (listener != null) {
                            listener.onConfirmBtnClick();
                        }
                    }
                });
            }else {
                tvDialogConfirm.setVisibility(View.GONE);
            }

            dialog.setContentView(view);
            // Applied last; outside taps stay disabled by setCanceledOnTouchOutside above,
            // whatever this value is.
            dialog.setCancelable(cancelable);

            return dialog;
        }

    }

}
