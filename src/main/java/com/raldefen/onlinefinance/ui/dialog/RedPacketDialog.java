/*
 * Shows a bottom sheet listing the red packets from an InvestAmountBean and reports a usable pick
 * to a listener. newInstance puts the data, the selected id and the filter amount in the fragment
 * arguments, while the listener lives only in a field. onCreateView styles the window and inflates
 * the list, then init reads the arguments and fills the adapter. With a positive filter amount,
 * the helper decides which packets are usable. Otherwise, every packet is marked unusable and
 * sorted by reason. onStart sizes the window, and a click on a usable item closes the sheet and
 * calls the listener.
 */
package com.raldefen.onlinefinance.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.invest.InvestAmountBean;
import com.raldefen.onlinefinance.bean.invest.InvestPrizeBean;
import com.raldefen.onlinefinance.ui.adapter.InvestPrizeAdapter;
import com.raldefen.onlinefinance.util.helper.InvestRedpetHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RedPacketDialog extends DialogFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Used as the fragment tag by show(FragmentManager).
     */
    public String TAG = getClass().getSimpleName();
    private static final String KEY_DATA = "data";
    private static final String KEY_FILTER_MONEY = "filter_money";
    private static final String KEY_SELECT_ID = "select_id";
    private ListView mListView;
    private TextView emptyText;
    private InvestPrizeAdapter adapter;
    private Context mContext;
    private long selectedId = 0;
    private double filterMoney;
    private OnRedPacketSelectListener listener;
    private InvestRedpetHelper redPacketHelper;
    private List<InvestPrizeBean> prizeList = new ArrayList<>();

    /**
     * The listener is set directly rather than stored in the arguments, so it does not survive
     * recreation, which onCreate handles.
     */
    public static RedPacketDialog newInstance(InvestAmountBean data,long selectId,double filterMoney,OnRedPacketSelectListener listener){
        Bundle args = new Bundle();
        args.putSerializable(KEY_DATA,data);
        args.putLong(KEY_SELECT_ID,selectId);
        args.putDouble(KEY_FILTER_MONEY,filterMoney);
        RedPacketDialog fragment = new RedPacketDialog();
        fragment.setArguments(args);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onAttach(Activity mContext) {
        super.onAttach(mContext);
        // The stored context is what init hands to the adapter.
        this.mContext = mContext;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system, the dialog has lost its caller's listener and could not report a
        // pick, so it closes; the caller opens it again.
        if (listener == null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog!=null){
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Full screen width and two-thirds of the height, dividing first. For example, a
            // height of 1001 gives 1001 / 3 = 333, then 333 * 2 = 666 pixels.
            dialog.getWindow().setLayout(dm.widthPixels, dm.heightPixels / 3 * 2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be requested before the view is attached, which is why it happens
        // here rather than in onStart.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // Together with bottom gravity and full width, this makes the sheet slide up from the
        // bottom edge.
        window.setWindowAnimations(android.R.style.Animation_InputMethod);
        View layout = inflater.inflate(R.layout.dialog_red_packet, container, false);
        initView(layout);
        init();
        return layout;
    }

    private void initView(View layout){
        View headLeft = layout.findViewById(R.id.head_left);
        mListView = (ListView) layout.findViewById(R.id.listview);
        View emptyView = layout.findViewById(R.id.view_empty);
        // The empty view replaces the list whenever the adapter has no rows.
        mListView.setEmptyView(emptyView);
        emptyText = (TextView) layout.findViewById(R.id.tv_empty);
        headLeft.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void init(){
        Bundle args = getArguments();
        if (args!=null){
            InvestAmountBean data = (InvestAmountBean) args.getSerializable(KEY_DATA);
            // Missing keys default to 0, meaning no preselected packet and no amount filter.
            selectedId = args.getLong(KEY_SELECT_ID, 0);
            filterMoney = args.getDouble(KEY_FILTER_MONEY, 0);
            adapter = new InvestPrizeAdapter(mContext, data, filterMoney);
            mListView.setAdapter(adapter);
            // The server's empty message is shown only when isShow equals 1. Otherwise the empty
            // view has blank text.
            if (data!=null && data.getIsShow()==1) {
                emptyText.setText(data.getPrizeEmpty());
            } else {
                emptyText.setText("");
            }
            // This local list shadows the field this.prizeList, which is what the adapter is
            // actually given.
            List<InvestPrizeBean> prizeList = data != null ? data.getPrizeList() : null;
            if (prizeList!=null && !prizeList.isEmpty()){
                redPacketHelper = new InvestRedpetHelper(data);
                //输入了金额时按金额筛选红包
                if (filterMoney>0) {
                    this.prizeList.clear();
                    this.prizeList.addAll(redPacketHelper.getRedPacket(prizeList,filterMoney));
                    //绑定数据
                    if (redPacketHelper.getCanUseRedPackets() != null && !redPacketHelper.getCanUseRedPackets().isEmpty()) {
                        adapter.setSelectableData(this.prizeList, true,selectedId);
                    } else {
                        adapter.setSelectableData(this.prizeList, false,selectedId);
                    }
                } else {
                    //在未输入金额的时候进行排序，输入金额的时候不进行排序
                    fillPrizeList(prizeList,data);
                    //绑定数据
                    adapter.setSelectableData(this.prizeList, false,selectedId);
                }
            }else{
                // With no prizes, the adapter gets the field list, which is empty on first
                // creation, so the empty view appears.
                adapter.setSelectableData(this.prizeList, false,selectedId);
            }

        }
    }

    public void show(FragmentManager manager){
        super.show(manager,TAG);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InvestPrizeBean bean = adapter.getPrize(position);
        // Unusable packets ignore clicks. For a usable one, the sheet is dismissed before the
        // listener runs.
        if (bean.isCanUse()){//如果可以用才回调
            if (listener!=null){
                dismiss();
                listener.onRedPacketSelected(position,bean);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.head_left:
                dismiss();
                break;
        }
    }

    public void setListener(OnRedPacketSelectListener listener) {
        this.listener = listener;
    }

    public interface OnRedPacketSelectListener{
        void onRedPacketSelected(int position, InvestPrizeBean bean);
    }

    /**
     * 处理奖品列表，全部标为不可用并按不可用原因排序
     *
     * @param prizeList 需要填充的奖品集合
     */
    private void fillPrizeList(List<InvestPrizeBean> prizeList, InvestAmountBean bean) {
        // Every item is reset and marked unusable, given a sort key from the helper, and added to
        // the field list. The list is then sorted, and only the new first item gets the
        // noCanUseFistNumber flag.
        if (prizeList == null || prizeList.isEmpty()) {
            return;
        }

        // 先将总奖品列表清空
        this.prizeList.clear();

        for (int i = 0; i < prizeList.size(); i++) {
            InvestPrizeBean item = prizeList.get(i);
            // Clearing the flag on every item ensures only the item that sorts first carries it.
            item.noCanUseFistNumber = false;
            item.setCanUse(false);
            if (redPacketHelper!=null) {
                // redPacketHelper is created in init just before this method is called, so each
                // item gets a fresh reason here.
                item.sortNoCanUser = redPacketHelper.getNoCanUseReason(item,bean,filterMoney);// 排序使用
            }
            this.prizeList.add(item);
        }

        // 排序
        sortPrizes(this.prizeList);

        if (this.prizeList.size() > 0) {
            this.prizeList.get(0).noCanUseFistNumber = true;
        }

    }

    /**
     * 按不可用原因降序、有效期结束时间升序排序
     */
    public void sortPrizes(List<InvestPrizeBean> prizeList) {
        // Items with a larger unusable-reason key come first, and ties are broken by earlier
        // effectiveEnd. For example, keys 3 and 1 put the 3 first, and with equal keys, end times
        // of 100 and 200 put 100 first. Long.compare avoids subtraction overflow and needs API 19,
        // hence the annotation.
        Collections.sort(prizeList, new Comparator<InvestPrizeBean>() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public int compare(InvestPrizeBean o1, InvestPrizeBean o2) {
                if (o1.sortNoCanUser != o2.sortNoCanUser) {
                    return Long.compare(o2.sortNoCanUser, o1.sortNoCanUser);
                } else {
                    return Long.compare(o1.effectiveEnd, o2.effectiveEnd);
                }
            }
        });
    }
}
