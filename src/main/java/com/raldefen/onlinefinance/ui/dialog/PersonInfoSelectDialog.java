/*
 * Bottom-anchored dialog fragment that lets the user pick one string from a LoopView under a
 * single title and passes it to OnSelectListener. newInstance places the title, list and
 * preselected value in the arguments. onCreateView styles the window, loads the arguments and then
 * builds the views. onStart sizes the window to the screen width and a third of its height. Cancel
 * only dismisses; submit reports the selected entry, if any, and always dismisses.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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
import com.raldefen.onlinefinance.view.loopview.LoopView;

import java.util.ArrayList;

public class PersonInfoSelectDialog extends DialogFragment implements View.OnClickListener  {


    /**
     * Tag used by show(FragmentManager).
     */
    public String TAG = this.getClass().getSimpleName();
    private static final String EXTRA_SELECT_ID = "select_id";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_DATA = "data";
    private ArrayList<String> mList;

    private OnSelectListener listener;
    private String selectId;// 默认选中ID
    private LoopView loopView;
    private Context mContext;
    private String mTitle;

    public interface OnSelectListener{
        public void onSelected(String text);
    }

    public static PersonInfoSelectDialog newInstance(String title ,String selectId, ArrayList<String> data, OnSelectListener listener) {
        PersonInfoSelectDialog dialog = new PersonInfoSelectDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(EXTRA_DATA, data);
        args.putString(EXTRA_SELECT_ID, selectId);
        args.putString(EXTRA_TITLE, title);
        dialog.setArguments(args);
        // The listener lives only in this field, so it is absent when the fragment is rebuilt from
        // its arguments.
        dialog.setListener(listener);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if(dialog != null) {
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = dm.widthPixels;
            // A third of the screen height in pixels, e.g. 1920 gives 640; it is applied each time
            // the fragment starts.
            int height = dm.heightPixels / 3;

            dialog.getWindow().setLayout(width, height);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must happen before the dialog content is set, which follows onCreateView.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Dims the activity behind while the window slides up with the input-method animation.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        View rootView = inflater.inflate(R.layout.dialog_person_info, container, false);
        // init fills mTitle, mList and selectId, which initView then reads.
        init();
        initView(rootView);
        return rootView;

    }

    private void initView(View rootView) {
        TextView cancelView = (TextView) rootView.findViewById(R.id.bn_cancel);
        // This local mTitle is the title view and shadows the String field, which is why the field
        // is read as this.mTitle.
        TextView mTitle = (TextView) rootView.findViewById(R.id.title);
        TextView submitView = (TextView) rootView.findViewById(R.id.bn_submit);
        loopView = (LoopView) rootView.findViewById(R.id.wheelView);

        cancelView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        mTitle.setText(this.mTitle);
        loopView.setItems(mList);

        if (mList != null && !mList.isEmpty()) {
            if (!TextUtils.isEmpty(selectId)) {
                // Matched by value. For [X, Y, Z] with selectId Z the loop starts at 2; a value
                // not in the list leaves it at its default position.
                int select =  mList.indexOf(selectId);
                if (select >= 0) {
                    loopView.setCurrentPosition(select);
                }
            }
        }
    }

    private void init() {
        Bundle args = getArguments();
        if (args != null) {
            mTitle = args.getString(EXTRA_TITLE, "");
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
        // Any exception while reading the selection, e.g. an index outside mList, is printed and
        // skipped so the dialog still closes.
        try {
            if (mList != null && !mList.isEmpty()) {
                int index = loopView.getSelectedItem();
                String value = mList.get(index);
                // An empty entry is never reported.
                if (listener != null && !TextUtils.isEmpty(value)) {
                    listener.onSelected(value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismiss();
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

}
