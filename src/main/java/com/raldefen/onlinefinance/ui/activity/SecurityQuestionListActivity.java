/*
 * Lets the user pick one security question from a list passed in the starting Intent and returns
 * it to the caller. onCreate reads the list and the codes already chosen, removes matching
 * questions, and only then binds the adapter, so the rows shown are the remaining questions.
 * Tapping a row sends that question back under EXTRA_SELECTED_QUESTION with RESULT_OK and closes
 * the screen.
 */
package com.raldefen.onlinefinance.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.BelvoRiaBaseActivity;
import com.raldefen.onlinefinance.bean.SecurityQuestion;
import com.raldefen.onlinefinance.bean.SecurityQuestionList;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.view.TitleView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SecurityQuestionListActivity extends BelvoRiaBaseActivity implements
        AdapterView.OnItemClickListener {
    /**
     * Intent keys: the incoming SecurityQuestionList, the picked question that is returned, and
     * the codes of questions already chosen.
     */
    public static final String EXTRA_SECURITY_QUESTION_LIST = "SECURITY_QUESTION_LIST";
    public static final String EXTRA_SELECTED_QUESTION = "SELECTED_SECURITY_QUESTION";
    public static final String EXTRA_SELECTED_CODES = "SELECTED_SECURITY_QUESTIONS_CODE";

    private TitleView titleView;
    private ListView mListView;
    private Context mContext;
    private List<SecurityQuestion> mList = new ArrayList<SecurityQuestion>();
    private String[] selectedCodes;
    /**
     * Adapter over mList; each row inflates simple_list_item and shows the question's sort name.
     */
    BaseAdapter adapter = new BaseAdapter() {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids come from each question's hashCode.
            return mList.get(position).hashCode();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) LayoutInflater.from(mContext).inflate(
                    R.layout.simple_list_item, null);
            view.setText(mList.get(position).getSortName());
            return view;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_question_list);
        // mContext is set here, before any row is built, because getView inflates rows with it.
        mContext = this;
        SecurityQuestionList data = (SecurityQuestionList) getIntent()
                .getSerializableExtra(EXTRA_SECURITY_QUESTION_LIST);
        selectedCodes = getIntent().getStringArrayExtra(EXTRA_SELECTED_CODES);
        // Without the list extra, mList stays empty and the screen shows no rows.
        if (data != null) {
            mList.addAll(data.getIssues());
        }

        removeSelectedQuestions();
        initView();
    }

    private void removeSelectedQuestions() {
        // With no codes nothing is removed. Otherwise each question whose sort code equals any
        // given code is taken out through the iterator, so the list can shrink during the walk.
        if (selectedCodes != null) {
            Iterator<SecurityQuestion> it = mList.iterator();
            while (it.hasNext()) {
                SecurityQuestion q = it.next();
                for (String i : selectedCodes) {
                    if (q.getSortCode().equals(i)) {
                        it.remove();
                    }
                }
            }
        }
    }

    private void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);

        mListView = (ListView) findViewById(R.id.lvSecurityQuestion);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    private List<String> getQuestionNames() {
        List<String> names = new ArrayList<String>();
        for (SecurityQuestion item : mList) {
            names.add(item.getSortName());
        }
        return names;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        SecurityQuestion question = mList.get(position);
        // A question whose code is among the chosen codes is refused with a toast, and the screen
        // stays open.
        if (selectedCodes != null) {
            for (String i : selectedCodes) {
                if (question.getSortCode().equals(i)) {
                    ToastUtil.showToast("您已经选择过了这个问题，请重新选择。");
                    return;
                }
            }
        }

        // The picked question is returned as an extra of an empty result Intent, which the caller
        // reads in its activity result.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECTED_QUESTION, question);
        setResult(RESULT_OK, intent);
        finish();
    }
}
