/*
 * Shows the industry passed in and, on save, returns that industry and its id unchanged together
 * with the typed position. An empty position keeps the screen open and shows a prompt.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;

/**
 * 填写职位：显示所选行业("industry")，填入职位后把行业编号、行业和职位带回 RESULT_OK。
 */
public class MyWritePositionActivity extends BelvoRiaBaseActivity implements View.OnClickListener {

    private EditText positionEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_write_position_layout);
        ((TextView) findViewById(R.id.tvIndustry)).setText(getIntent().getStringExtra("industry"));
        positionEdit = (EditText) findViewById(R.id.et_work_position);
        findViewById(R.id.btnSave).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Trimmed, so input of only spaces counts as empty and surrounding spaces are not
        // returned.
        String position = positionEdit.getText().toString().trim();
        if (TextUtils.isEmpty(position)) {
            showToast("请填写职位");
            return;
        }
        Intent data = new Intent();
        // The industry id and name are echoed from the launching intent, and a missing id comes
        // back as 0.
        data.putExtra("industryTypeId", getIntent().getIntExtra("industryTypeId", 0));
        data.putExtra("industry", getIntent().getStringExtra("industry"));
        data.putExtra("position", position);
        setResult(RESULT_OK, data);
        finish();
    }
}
