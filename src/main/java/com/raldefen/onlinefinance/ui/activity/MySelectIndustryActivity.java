/*
 * Lists the industries from R.array.select_industry as a single-choice list. A tap marks the row
 * and opens MyWritePositionActivity with the position plus one as industryTypeId and the row text
 * as industry. When that screen returns RESULT_OK for request 101, this one finishes as well.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.ui.adapter.SingleChoiceAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MySelectIndustryActivity extends BelvoRiaBaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private SingleChoiceAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_select_industry_layout);
        init();
    }

    private void init() {
        listView = (ListView) findViewById(R.id.lvIndustry);
        List<String> items = new ArrayList<String>();
        // Copied into an ArrayList, so the adapter gets a resizable list instead of the fixed-size
        // Arrays.asList view.
        items.addAll(Arrays.asList(getResources().getStringArray(R.array.select_industry)));
        adapter = new SingleChoiceAdapter(getApplicationContext(), items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        adapter.setSelectedPosition(position);
        // Redraws the list so the new selection shows before the next screen opens.
        adapter.notifyDataSetChanged();
        Intent intent = new Intent(getApplicationContext(), MyWritePositionActivity.class);
        // Ids are 1-based in array order, so the third row, at position 2, sends industryTypeId 3.
        intent.putExtra("industryTypeId", position + 1);
        intent.putExtra("industry", adapter.getItem(position).toString());
        startActivityForResult(intent, 101);
    }

    @Override
	protected void onNiWooActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onNiWooActivityResult(requestCode, resultCode, data);
		// Any other result, such as backing out of the next screen, keeps this list open for
		// another choice.
		if (resultCode == RESULT_OK && requestCode == 101) {
			finish();
		}
	}
}
