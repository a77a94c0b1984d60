/*
 * Bottom-sheet style dialog fragment that lets the user pick one string from a WheelPicker under
 * two title lines and reports it through OnSelectListener. newInstance stores the titles, the list
 * and the preselected value in the arguments. onCreateView styles the window, reads those
 * arguments and then builds the views. onStart sizes the window to the full screen width and a
 * fixed height. Cancel only dismisses; submit reports the wheel's current entry and then
 * dismisses.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.view.wheelPicker.WheelPicker;

import java.util.ArrayList;

public class LoanTitleSelectedDialog extends DialogFragment implements View.OnClickListener{

    /**
     * Used as the fragment tag by show(FragmentManager).
     */
    public String TAG = this.getClass().getSimpleName();
    private static final String EXTRA_SELECT_ID = "select_id";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_TITLE_TWO = "titleTwo";
    private static final String EXTRA_DATA = "data";
    private ArrayList<String> mList;

    private OnSelectListener listener;
    private String selectId;// 默认选中ID
    private WheelPicker wheelPicker;
    private String title;
    private String titleTwo;

    public interface OnSelectListener{
        void onSelected(String text);
    }

    public static LoanTitleSelectedDialog newInstance(String title ,String titleTwo, String selectId, ArrayList<String> data, OnSelectListener listener) {
        LoanTitleSelectedDialog dialog = new LoanTitleSelectedDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(EXTRA_DATA, data);
        args.putString(EXTRA_SELECT_ID, selectId);
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_TITLE_TWO, titleTwo);
        dialog.setArguments(args);
        // The listener is kept only in a field, not in the arguments, so an instance rebuilt from
        // its arguments has none and submit then just dismisses.
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog returns null when the fragment is not shown as a dialog, and sizing is skipped
        // then.
        Dialog dialog = getDialog();
        if(dialog != null) {
            // The value 280 is passed through Tools.dip2px; the width is the screen width in
            // pixels taken from the display metrics.
            int height =Tools.dip2px(280);
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            dialog.getWindow().setLayout(width, height);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before the dialog's content is set, which happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is anchored to the bottom at full width and slides in with the input-method
        // animation, so it appears as a bottom sheet over a dimmed screen.
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        View rootView = inflater.inflate(R.layout.dialog_title_info, container, false);
        // init must run before initView, because initView reads the title, list and selectId
        // fields that init fills.
        init();
        initView(rootView);
        return rootView;

    }

    private void initView(View rootView) {
        TextView cancelView = (TextView) rootView.findViewById(R.id.bn_cancel);
        TextView mTitleOne = (TextView) rootView.findViewById(R.id.title_one);
        TextView mTitleTwo= (TextView) rootView.findViewById(R.id.title_two);
        TextView submitView = (TextView) rootView.findViewById(R.id.bn_submit);
        wheelPicker = (WheelPicker) rootView.findViewById(R.id.wheelView);

        cancelView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        mTitleOne.setText(title);
        mTitleTwo.setText(titleTwo);
        wheelPicker.setData(mList);

        if (mList != null && !mList.isEmpty()) {
            if (!TextUtils.isEmpty(selectId)) {
                // Matches by string value. With list [A, B, C] and selectId B the wheel starts at
                // 1; a value not in the list gives -1 and leaves the wheel at its default
                // position.
                int select =  mList.indexOf(selectId);
                if (select >= 0) {
                    wheelPicker.setCurrentItemPosition(select,false);
                }
            }
        }
    }

    private void init() {
        Bundle args = getArguments();
        if (args != null) {
            // Missing titles default to empty. A missing list stays null, and a missing selectId
            // means no preselection.
            title = args.getString(EXTRA_TITLE, "");
            titleTwo = args.getString(EXTRA_TITLE_TWO, "");
            mList = args.getStringArrayList(EXTRA_DATA);
            selectId = args.getString(EXTRA_SELECT_ID , null);
        }

    }

    public void show(FragmentManager manager) {
        super.show(manager, TAG);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_cancel:
                dismiss();
                break;
            case R.id.bn_submit:
                submit();
                break;
        }
    }

    private void submit() {
        if (mList != null && !mList.isEmpty()) {
            // Reads whichever row the wheel currently shows; mList is not re-read from the
            // arguments after init.
            String value = mList.get(wheelPicker.getCurrentItemPosition());
            // An empty entry is not reported, but the dialog still closes below.
            if (listener != null && !TextUtils.isEmpty(value)) {
                listener.onSelected(value);
            }
        }
        dismiss();
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
