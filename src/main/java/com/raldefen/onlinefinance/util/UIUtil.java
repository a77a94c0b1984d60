/*
 * Static helpers for Android screens: decoding a Base64 image, running work on a background thread
 * with a follow-up on the calling thread's looper, re-attaching list footers, swapping
 * backgrounds, showing an animated toast, and making keywords in a TextView clickable.
 * runWithMessage builds on runWithoutMessage by wrapping the UI callback so the progress dialog is
 * dismissed before the caller's callback runs. showTipsAnim uses setRoundDrawable to put its icon
 * above the text, and the five-argument doTextViewClickEvent passes false for the underline flag
 * to the six-argument overload. No state is kept between calls; each method acts only on the views
 * and callbacks passed in.
 */
package com.raldefen.onlinefinance.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.raldefen.onlinefinance.R;
import com.belvoria.util.log.Logs;

/**
 * Abstract with only static members, so it is used through the class name and never instantiated.
 */
public abstract class UIUtil {

    public static Bitmap base64ToBitmap(String base64Data) {
        // A malformed Base64 string makes decode throw, and decodeByteArray returns null for bytes
        // that are not a recognised image, so callers must handle a null bitmap.
        byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * 在非主线程中执行工作，但不用获取message结果
     *
     * @param runnable
     * @param uiRunnable 运行结束后在主线程中执行
     */
    public static void runWithoutMessage(final Runnable runnable, final Runnable uiRunnable) {
        // The Handler binds to the looper of the thread that calls runWithoutMessage, so this must
        // be called from a thread with a looper, normally the main thread, and uiRunnable runs on
        // that same thread.
        final Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (uiRunnable != null) {
                    uiRunnable.run();
                }
                return true;
            }
        });
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // runnable must not be null; the message is sent only after it returns normally,
                // so if it throws, the thread ends and uiRunnable never runs.
                runnable.run();
                handler.sendEmptyMessage(0);
            }
        });
        // Minimum priority keeps the background work from competing with the UI thread.
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * 显示进度提示，在非主线程中执行工作，结束后关闭提示并在主线程中执行uiRunnable
     */
    public static void runWithMessage(Activity activity, String message, final Runnable runnable, final Runnable uiRunnable) {
        // Indeterminate and not cancelable, so the user cannot close it; it stays up until the
        // background work ends and the wrapped callback dismisses it.
        final android.app.ProgressDialog dialog = android.app.ProgressDialog.show(activity, null, message, true, false);
        runWithoutMessage(runnable, new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed before uiRunnable so the caller's UI work runs with the
                // dialog already gone; the isShowing check skips a dialog that was closed some
                // other way.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (uiRunnable != null) {
                    uiRunnable.run();
                }
            }
        });
    }

    /**
     * 底部view显示语
     *
     * @param count
     */
    public static void updateFootView(int count, ListView lv_friends, View v_footer, int id) {
        // The label is the count followed by a fixed suffix, for example count 5 shows "5位联系人".
        TextView tv_friend_num = (TextView) v_footer.findViewById(id);
        tv_friend_num.setText(count + "位联系人");
        Logs.v("新朋友数量", "UIUtil底部的:" + count);
        // Removing before adding keeps repeated calls from stacking the same footer; exceptions
        // from either call are swallowed, so a failure leaves the list unchanged.
        try {
            lv_friends.removeFooterView(v_footer);
        } catch (Exception e) {
        }
        try {
            lv_friends.addFooterView(v_footer);
        } catch (Exception e) {
        }
    }

    /**
     * 设置背景资源，并且保留背景原始的padding属性
     *
     * @param view
     * @param resid 设备相关的id
     */
    public static void setBackgroundNotAffectPadding(View view, int resid) {
        // Padding must be read before setBackgroundResource, because a new background drawable can
        // replace the view's padding with its own; it is restored afterwards.
        int bottom = view.getPaddingBottom();
        int top = view.getPaddingTop();
        int right = view.getPaddingRight();
        int left = view.getPaddingLeft();

        view.setBackgroundResource(resid);
        // 回复原状
        view.setPadding(left, top, right, bottom);
    }

    /**
     * 设置图片
     *
     * @param tv
     * @param resid1
     * @param resid3
     */
    public static void setRoundDrawable(TextView tv, int resid1, int resid3) {
        // Sets only the left and right drawables; 0 means no drawable on that side.
        tv.setCompoundDrawablesWithIntrinsicBounds(resid1, 0, resid3, 0);
    }

    /**
     * 设置图片
     *
     * @param tv
     * @param resid1
     * @param resid2
     * @param resid3
     * @param resid4
     */
    public static void setRoundDrawable(TextView tv, int resid1, int resid2, int resid3, int resid4) {
        // Arguments are left, top, right, bottom in that order, with 0 for none.
        tv.setCompoundDrawablesWithIntrinsicBounds(resid1, resid2, resid3, resid4);
    }

    /**
     * @param activity
     * @param drawId
     * @param content
     * @param isFinish 动画开始后是否结束该Activity
     */
    public static void showTipsAnim(final Activity activity, final int drawId, String content, final boolean isFinish) {
        // A null activity makes the call a no-op, so no toast appears and nothing is finished.
        if (activity == null)
            return;
        // Index 0 of Utils.getScreenSize is used below as the horizontal scale factor of the
        // background.
        final int widthScreen = Utils.getScreenSize(activity)[0];
        LayoutInflater inflater = LayoutInflater.from(activity);
        final View layout = inflater.inflate(R.layout.toast_view, null);
        final View bgView = layout.findViewById(R.id.bgView);
        bgView.setBackgroundResource(R.color.color_A0000000);
        final TextView textView = (TextView) layout.findViewById(R.id.tv);
        UIUtil.setRoundDrawable(textView, 0, drawId, 0, 0);
        textView.setText(content);
        Toast toast = new Toast(activity);
        toast.setView(layout);
        // The layout starts GONE so the toast shows nothing until the delayed runnable reveals it
        // and starts the animations.
        layout.setVisibility(View.GONE);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER | Gravity.FILL_HORIZONTAL, 0, 0);
        toast.show();
        // After 600 ms the content appears, so the animations begin while the toast is already on
        // screen.
        layout.postDelayed(new Runnable() {

            @Override
            public void run() {
                layout.setVisibility(View.VISIBLE);
                // Scales bgView horizontally from 1x to widthScreen times its own width about its
                // centre, keeping height at 1x; with a value of 1080 the background ends at 1080
                // times its starting width.
                Animation anim = new ScaleAnimation(1.0f, widthScreen, 1.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f);
                anim.setDuration(800);
                // fillAfter keeps the final scale and opacity instead of snapping back when the
                // 800 ms animation ends.
                anim.setFillAfter(true);
                bgView.startAnimation(anim);
                anim = new AlphaAnimation(0, 1);
                anim.setDuration(800);
                anim.setFillAfter(true);
                textView.startAnimation(anim);
                // The activity is finished when the animations start, about 600 ms after the call;
                // the isFinishing check avoids finishing it twice.
                if (isFinish) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        }, 600);
    }

    /**
     * 文字点击事件
     *
     * @param textView
     * @param text
     * @param keyWord
     * @param txtColor
     * @param listener
     */
    public static void doTextViewClickEvent(TextView textView, String text, String keyWord, final int txtColor,
                                            final OnClickListener listener) {
        doTextViewClickEvent(textView, text, keyWord, txtColor, listener, false);
    }

    /**
     * 文字点击事件
     *
     * @param textView
     * @param text
     * @param keyWord
     * @param txtColor
     * @param listener
     * @param udline    是否有下划线
     */
    public static void doTextViewClickEvent(TextView textView, String text, String keyWord, final int txtColor,
                                            final OnClickListener listener, boolean udline) {
        SpannableString spanText = new SpannableString(text);
        // Only the first occurrence is linked; an empty keyWord gives index 0 and a zero-length
        // span, and a null keyWord throws.
        int startIndex = text.indexOf(keyWord);
        // With no match the text is set plain and the movement method is left as it was.
        if (startIndex == -1) {
            textView.setText(text);
        } else {
            // For example, text "read the terms" with keyWord "terms" gives startIndex 9 and
            // endIndex 14.
            int endIndex = keyWord.length() + startIndex;
            spanText.setSpan(new ClickableSpan() {
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(txtColor);
                    // The underline that ClickableSpan draws by default is turned off here, so an
                    // underline appears only through the separate UnderlineSpan when udline is
                    // true.
                    ds.setUnderlineText(false);
                };

                public void onClick(View widget) {
                    if (listener != null) {
                        listener.onClick(widget);
                    }
                }
            }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (udline) {
                spanText.setSpan(new UnderlineSpan(), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spanText);
            // LinkMovementMethod is required for the ClickableSpan to receive taps; without it the
            // text is only coloured.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * 文字点击事件
     *
     * @param textView
     * @param text
     * @param keyWord1
     * @param txtColor
     * @param listener
     */
    public static void doTextViewClicksEvent(TextView textView, String text, String keyWord1, String keyWord2, final int txtColor, final OnClickListener listener1, final OnClickListener listener2) {
        SpannableString spanText = new SpannableString(text);
        int startIndex1 = -1;
        // An empty keyWord1 is skipped and leaves its index at -1, but keyWord2 has no such guard,
        // so an empty keyWord2 yields index 0 and a zero-length span.
        if (keyWord1.length() > 0) {
            startIndex1 = text.indexOf(keyWord1);
        }

        int startIndex2 = text.indexOf(keyWord2);
        // If neither keyword is found the text is set plain and no movement method is installed.
        if (startIndex1 == -1 && startIndex2 == -1) {
            textView.setText(text);
        } else {
            // Both spans share txtColor and suppress the underline; each forwards taps only to its
            // own listener and ignores a null one.
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(txtColor);
                    ds.setUnderlineText(false);
                }

                ;

                public void onClick(View widget) {
                    if (listener1 != null) {
                        listener1.onClick(widget);
                    }
                }
            };

            ClickableSpan clickableSpan2 = new ClickableSpan() {
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(txtColor);
                    ds.setUnderlineText(false);
                }

                ;

                public void onClick(View widget) {
                    if (listener2 != null) {
                        listener2.onClick(widget);
                    }
                }
            };

            // Each span covers only the first occurrence of its keyword, for example "ok" in "ok
            // or cancel" covers 0 to 2.
            if (startIndex1 != -1) {
                spanText.setSpan(clickableSpan1, startIndex1, keyWord1.length() + startIndex1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (startIndex2 != -1) {

                spanText.setSpan(clickableSpan2, startIndex2, keyWord2.length() + startIndex2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            textView.setText(spanText);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
