/*
 * Landing screen after an investigation succeeds, with three ways out. The back button opens
 * MainActivity. btnOne and btnTwo both open DueDiligenceActivity with different "page" extras.
 * Whichever of these fires, this screen finishes.
 */
package com.raldefen.onlinefinance.ui.activity.investigate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.activity.MainActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.investigate_success_activity)
public class InvestigateSuccessActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    @EWidget(id = R.id.btnBack)
    private Button btnBack;
    @EWidget(id = R.id.btnOne)
    private TextView btnFirst;
    @EWidget(id = R.id.btnTwo)
    private TextView btnSecond;

    /**
     * Held in a field and attached by bindBackButton, separately from the onClick handler used by
     * the other two buttons.
     */
    private View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            changeView(MainActivity.class);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The @EWidget fields are dereferenced here, so they must be bound by the time
        // super.onCreate returns.
        init();
    }

    private void init() {
        bindBackButton();
        btnFirst.setOnClickListener(this);
        btnSecond.setOnClickListener(this);
    }

    private void bindBackButton() {
        btnBack.setOnClickListener(backListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOne:
                Intent intent=new Intent(this,DueDiligenceActivity.class);
                Bundle bundle=new Bundle();
                // The "page" extra selects the target screen; btnTwo sends the same key with a
                // different value through openHelpList.
                bundle.putString("page","invesgateNearFragment");
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            case R.id.btnTwo:
                openHelpList();
                break;
            default:
                break;
        }
        // Runs after every click handled here, including unknown ids, so this screen closes
        // whichever button was pressed.
        finish();
    }

    /**
     * 跳转到求助清单
     */
    private void openHelpList() {
        Intent intent=new Intent(this,DueDiligenceActivity.class);
        Bundle bundle=new Bundle();
        // Same target activity as btnOne; only the "page" value differs.
        bundle.putString("page","investigateHelpListFragment");
        intent.putExtras(bundle);
        startActivity(intent);

    }


}
