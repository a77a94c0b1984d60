/*
 * Shows a popup 70% of the screen wide with a title, a text and a countdown that closes it when
 * time runs out. Its values come from the launching Intent: "text" for the title, "content",
 * "timedown_begin" seconds (15 by default) and "url". The close button just finishes, while the
 * confirm button opens WebActivity with the url and then finishes. Ticks are posted on mHandler,
 * which is cleared in onDestroy.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.util.Tools;

public class YearEventTimeDownActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    private View closeView;
    private TextView countDownView;
    private TextView mTVTitle;
    private TextView mTVContent;
    private Handler mHandler;
    private int remainingSeconds;
    private String url = null;
    private String text = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int width = (int) ((Tools.getScreenPixelsWidth(YearEventTimeDownActivity.this)) * 0.7);
        getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        setContentView(R.layout.activity_year_event_timwdown);
        mHandler = new Handler();
        // Touches outside the window do not close it, so only the two buttons or the end of the
        // countdown finish it.
        setFinishOnTouchOutside(false);
        initView();
    }

    private void initView() {
        mTVTitle = (TextView) findViewById(R.id.tv_title);
        mTVContent = (TextView) findViewById(R.id.tv_content);
        countDownView = (TextView) findViewById(R.id.tv_timedown);
        closeView = findViewById(R.id.tv_close);
        closeView.setOnClickListener(this);
        String title = getIntent().getStringExtra("text");
        String content = getIntent().getStringExtra("content");
        remainingSeconds = getIntent().getIntExtra("timedown_begin", 15);
        url = getIntent().getStringExtra("url");
        text = getIntent().getStringExtra("text");
        mTVTitle.setText(title);
        mTVContent.setText(content);
        countDownView.setText(formatTime());
        // The first tick is one second away, so the starting value stays on screen for a full
        // second.
        mHandler.postDelayed(new CountDownTask(), 1000);
        findViewById(R.id.btn_sure).setOnClickListener(this);
    }
    public class CountDownTask implements Runnable {
        @Override
        public void run() {
            // The count is decremented before the check. With 15, the screen shows 14 down to 1,
            // and the tick that reaches 0 finishes instead of showing 00:00:00. A start of 1 or
            // less finishes on the first tick.
            remainingSeconds--;
            if (remainingSeconds > 0) {
                countDownView.setText(formatTime());
                // Each tick posts a fresh task, so at most one is pending, and onDestroy's
                // removeCallbacksAndMessages(null) stops the chain.
                mHandler.postDelayed(new CountDownTask(), 1000);
            } else {
                finish();
            }
        }
    }

    private String formatTime() {
        String timeTip = "";
        // Hours are always printed as 00 and minutes are not capped: 75 gives 00:01:15, 605 gives
        // 00:10:05 and 3600 gives 00:60:00.
        int minutes = remainingSeconds / 60;
        int seconds;
        if (minutes > 0) {
            if (minutes >= 10) {
                timeTip = "00:" + minutes + ":";
            } else {
                timeTip = "00:" + "0" + minutes + ":";
            }
            seconds = remainingSeconds - minutes * 60;
        } else {
            timeTip = "00:" + "00:";
            seconds = remainingSeconds;
        }
        if (seconds >= 10) {
            timeTip += seconds;
        } else {
            timeTip += "0" + seconds;
        }
        return timeTip;
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
           finish();
        }else if(v.getId() == R.id.btn_sure){
            Intent intent = new Intent(YearEventTimeDownActivity.this, WebActivity.class);
            intent.putExtra("url",url);
            startActivity(intent);
            this.finish();
        }
    }
}
