/*
 * Fragment that is exactly the inherited project bill list; neither constructor adds any setup of
 * its own.
 */
package com.raldefen.onlinefinance.ui.activity.my.fragment;

import android.annotation.SuppressLint;

import com.raldefen.onlinefinance.ui.fragment.MyBillProjectFragment;

/**
 * 按项目的我的账单列表（旧入口），列表本身是 {@link MyBillProjectFragment}，项目账单不分账单类型。
 */
@SuppressLint("ValidFragment")
public class BillProjectFragment extends MyBillProjectFragment {

    public BillProjectFragment() {
    }

    public BillProjectFragment(int type) {
    }
}
