/*
 * A CountDownTimer that renders the remaining time as hours, minutes and seconds into three
 * TextViews taken from a ProjectCardAdapter.ViewHolder, and hides the time row and the countdown
 * label when it finishes. onTick builds an hours:mm:ss string, and setText splits it on colons to
 * fill each view. With the two-argument constructor or a null holder every view stays null, so
 * ticks and finish run without touching any view.
 */
package com.raldefen.onlinefinance.util;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.ui.deudligence.ProjectCardAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CountDown extends CountDownTimer {
    public CountDown(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }


    /**
     * Read only in the constructor; later work uses the views copied from it.
     */
    private   ProjectCardAdapter.ViewHolder holder;
    private LinearLayout il_time;
    private TextView tvCountDown;

    private TextView tv_time;

    private TextView tv_minute;

    private TextView tv_second;


    /**
     * The views are fetched from the holder once here, and every later tick writes to these same
     * objects.
     */
    public CountDown(long millisInFuture, long countDownInterval,
            ProjectCardAdapter.ViewHolder holder) {
        super(millisInFuture, countDownInterval);
        this.holder = holder;
        if(holder!=null){
            tv_time=holder.getTvTime();

            tv_minute=holder.getTvMinute();

            tv_second=holder.getTvSecond();

            il_time=holder.getIlTime();
            tvCountDown=holder.getTvCountDown();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Total hours are counted directly and minutes and seconds are formatted as a date, so
        // 3725000 ms becomes "01:02:05".
        SimpleDateFormat sdf = new SimpleDateFormat("mm:ss", Locale.getDefault());
        // Fixing the zone to GMT keeps zones with non-whole-hour offsets from shifting the
        // minutes.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        // Hours are not wrapped at 24 and %02d only pads, so 100 hours shows as "100".
        String strTime = String.format(Locale.getDefault(), "%02d", millisUntilFinished / 3600000L)
                + ":" + sdf.format(new Date(millisUntilFinished));
        setText(strTime);
    }

    @Override
    public void onFinish() {
        // Only hides the views; the last digits shown are left in place.
        if(il_time!=null){
            il_time.setVisibility(View.GONE);
        }
        if(tvCountDown!=null){
            tvCountDown.setVisibility(View.GONE);
        }

    }
    private void setText(String str){
         if(TextUtils.isEmpty(str)){
             return;
         }
        // The string from onTick has two colons, giving hours, minutes and seconds at indexes 0, 1
        // and 2.
        String[] split = str.split(":");

        if(split==null||split.length<3){
            return;
        }

        // Each view is optional, since the holder may not supply all of them.
        if(tv_time!=null){
            tv_time.setText(split[0]);
        }

        if(tv_minute!=null){
            tv_minute.setText(split[1]);
        }

        if(tv_second!=null){
            tv_second.setText(split[2]);
        }


    }
}
