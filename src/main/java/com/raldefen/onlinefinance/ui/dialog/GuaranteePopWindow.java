/*
 * Shows a full-screen popup list below an anchor view, backed by a NiwoBaseAdapter supplied by the
 * caller. The two-argument constructor inflates the layout and wires everything. Tapping the dim
 * area or any row only dismisses the popup, and toggle opens or closes it. updateData hands a new
 * list to the same adapter.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.base.adapter.NiwoBaseAdapter;

import java.util.List;

public class GuaranteePopWindow<T> extends PopupWindow {

    private View rootView;

    private ListView listView;
    private RelativeLayout iconLayout;
    private View dimView;
    private Context mContext;

    private NiwoBaseAdapter<T> adapter;

    public GuaranteePopWindow(Context context) {
        super(context);
    }

    /**
     * Only this constructor inflates the content and calls initView; the one-argument constructor
     * leaves rootView and the child views unset.
     */
    public GuaranteePopWindow(Context context, NiwoBaseAdapter<T> adapter) {

        mContext = context;
        this.adapter = adapter;
        rootView = LayoutInflater.from(context).inflate(R.layout.my_guarantee_list_head, null);

        initView();

    }

    private void initView() {
        setContentView(rootView);

        listView = (ListView) rootView.findViewById(R.id.listView);
        iconLayout = (RelativeLayout) rootView.findViewById(R.id.rl_icon);
        dimView = rootView.findViewById(R.id.dimss);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable and outside-touchable lets the back key or a tap outside the window
        // close it.
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        setBackgroundDrawable(new ColorDrawable(0));

        if (adapter != null){
            listView.setAdapter(adapter);
        }

        dimView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        // Row taps only close the popup; no selection is reported from here.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    public void toggle(View parent) {
        if (this != null && !this.isShowing()) {
            // Opens 15 px above the anchor's bottom edge, overlapping the anchor; when already
            // showing, the same call closes it instead.
            this.showAsDropDown(parent, 0, -15);
        } else {
            this.dismiss();
        }
    }

    public void updateData(List<T> list){
        if (adapter != null){
            // Does nothing when the popup was built without an adapter.
            adapter.refreshData(list);
        }
    }

}
