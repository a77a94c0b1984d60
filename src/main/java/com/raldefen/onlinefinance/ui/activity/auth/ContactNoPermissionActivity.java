/*
 * A screen whose one button opens WebActivity with its url extra set to
 * AppUrls.WebPages.contactPermissionGuide.
 */
package com.raldefen.onlinefinance.ui.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.constant.AppUrls;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.activity.WebActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_contact_nopermission)
public class ContactNoPermissionActivity extends BelvoRiaBaseActivity {
    @EWidget(id = R.id.btnSet)
    private TextView btnSet;

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This activity does not finish, so it stays beneath the web page and is shown
                // again on back.
                Intent intent = new Intent(ContactNoPermissionActivity.this, WebActivity.class);
                intent.putExtra("url", AppUrls.WebPages.contactPermissionGuide);
                startActivity(intent);
            }
        });
    }
}
