/*
 * Shows a plain intro text taken from the intent extra "intentLoanTerm". onCreate reads the extra
 * first and then sets it on the text view, so a missing intent or extra leaves the text empty.
 */
package com.raldefen.onlinefinance.ui.activity.invest;

import android.os.Bundle;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.belvoria.frame.util.intef.ELayout;
import com.belvoria.frame.util.intef.EWidget;

@ELayout(Layout = R.layout.activity_project_introducation)
public class ProjectIntroducationActivity extends BelvoRiaBaseActivity {
    @EWidget(id = R.id.tv_intro)
    private TextView introText;

    private String productReadme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readProductReadme();
        showReadme();
    }

    private void readProductReadme() {
        if (getIntent() != null) {
            productReadme = getIntent().getStringExtra("intentLoanTerm");
        }
    }

    private void showReadme() {
        introText.setText(productReadme);
    }
}
