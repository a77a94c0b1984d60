/*
 * Runs a QR scan and routes its result. onCreate immediately starts CaptureActivity for a result.
 * A cancelled scan closes this activity. A valid decoded code opens a group detail or user info
 * screen. A plain http or https text opens the in-app web view. An empty or unrecognised result
 * shows a retry layout whose button starts the scan again.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.im.model.QrCodeMd;
import com.raldefen.onlinefinance.im.ui.activity.GroupDetailActivity;
import com.raldefen.onlinefinance.im.ui.activity.UserInfoActivity;
import com.raldefen.onlinefinance.im.ui.qrcode.CaptureActivity;
import com.raldefen.onlinefinance.ui.activity.webview.NWWebViewActivity;

/**
 * 二维码扫描界面的容器Activity
 *
 */
public class QRScanActivity extends BelvoRiaBaseActivity {
    private static final int REQUEST_SCAN = 1;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // No layout is set here; this activity shows content only when a scan yields nothing
        // usable.
        startScan();
    }

    private void startScan() {
        Intent scanIntent = new Intent(this, CaptureActivity.class);
        startActivityForResult(scanIntent, REQUEST_SCAN);
    }

    @Override
    protected void onNiWooActivityResult(int requestCode, int resultCode, Intent data) {
        super.onNiWooActivityResult(requestCode, resultCode, data);

        // Any non-OK result, such as the user backing out of the scanner, finishes this activity.
        // OK results with another request code are ignored.
        if (Activity.RESULT_OK == resultCode) {
            if (REQUEST_SCAN == requestCode) {
                handleScanResult(data);
            }
        } else {
            finish();
        }
    }

    private void handleScanResult(Intent data) {
        if (null == data) {
            finish();
            return;
        }

        // The scanner returns its text in the "RESULT" extra.
        String result = data.getStringExtra("RESULT");
        if (TextUtils.isEmpty(result)) {
            // The retry layout replaces the content in place, and the button restarts the scan
            // with the same request code.
            setContentView(R.layout.qr_no_scan); //直接加载布局文件
            Button reBtn = (Button) findViewById(R.id.reBtn);
            reBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startScan();
                }
            });
            return;
        }

        QrCodeMd md = new QrCodeMd();
        md.decode(result);
        // Type 1 opens a group by md.id, and type 2 opens a user by md.businessId. A valid code of
        // any other type does nothing, leaving the activity open with no layout.
        if (md.isValid()) {
            Bundle bundle = new Bundle();

            if (md.type == 1) {
                bundle.putInt("gid", md.id);
                changeView(GroupDetailActivity.class, bundle);
                finish();
            } else if (md.type == 2) { //用户类型
                bundle.putInt("mid", md.businessId);
                changeView(UserInfoActivity.class, bundle);
                finish();
            }
        } else {
            if (isWebUrl(result)) {
                openExternalUrl(result);
                finish();
            } else {
                setContentView(R.layout.qr_no_scan); //直接加载布局文件
                Button reBtn = (Button) findViewById(R.id.reBtn);
                reBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        startScan();
                    }
                });
            }
        }
    }

    private void openExternalUrl(String url) {
        Intent bannerIntent = new Intent(this, NWWebViewActivity.class);
        bannerIntent.putExtra("title", "外部网站");
        bannerIntent.putExtra("url", url);
        startActivity(bannerIntent);
    }

    private boolean isWebUrl(String url) {
        if (url.startsWith("http://") || url.startsWith("https://"))
            return true;
        return false;
    }
}
