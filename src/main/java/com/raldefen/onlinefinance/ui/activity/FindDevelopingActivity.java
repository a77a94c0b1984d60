/*
 * Shows a placeholder page whose only variable part is its title, chosen from the int extra
 * "type". A value of 0, which is also the default when the extra is absent, gives the first title,
 * and any other value gives the second.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.os.Bundle;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.view.TitleView;

public class FindDevelopingActivity extends BelvoRiaBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_developing);

        int type = getIntent().getIntExtra("type", 0);
        TitleView titleView = (TitleView)findViewById(R.id.titleView);

        if (type == 0){
            titleView.setTitle("你我圈");
        }else{
            titleView.setTitle("缘分");
        }
    }

}
