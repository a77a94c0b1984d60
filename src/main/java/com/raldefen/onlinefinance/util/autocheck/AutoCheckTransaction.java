/*
 * Composite diagnostic that runs its child checks in sequence, basic device info first and then
 * location. Each child starts only after the previous one reports onCheckEnd. The caller sees one
 * onCheckStart when check begins and one onCheckEnd after the last child ends. onDestory forwards
 * to every child.
 */
package com.raldefen.onlinefinance.util.autocheck;

import com.raldefen.onlinefinance.util.autocheck.callback.AutoCheckCallback;
import com.raldefen.onlinefinance.util.autocheck.callback.AutoCheckLogCallback;

import java.util.ArrayList;
import java.util.List;

public class AutoCheckTransaction extends AbsctractAutoCheck {

    private List<AbsctractAutoCheck> mAutoCheckList = new ArrayList<AbsctractAutoCheck>();
    private int curCheckIndex = 0;
    private AutoCheckCallback mAutoCheckCallback;


    public AutoCheckTransaction(AutoCheckLogCallback onLogCallback) {
        super(onLogCallback);
        initAutoCheckList();
    }

    private void initAutoCheckList() {
        // 添加基本信息自动化测试
        mAutoCheckList.add(new AutoCheckBasic(onLogCallback));
        // 添加定位信息自动化测试
        mAutoCheckList.add(new AutoCheckLocation(onLogCallback));
    }

    @Override
    public void check(AutoCheckCallback callback ) {
        mAutoCheckCallback = callback;
        mAutoCheckCallback.onCheckStart();
        // Resetting the index lets the same transaction run again from the first child.
        curCheckIndex = 0;
        checkNext();
    }

    private void checkNext() {
        // A synchronous child such as AutoCheckBasic ends inside this call, so the next child
        // starts before check returns. The children's own onCheckStart signals are ignored.
        mAutoCheckList.get(curCheckIndex).check(new AutoCheckCallback() {
            @Override
            public void onCheckStart() {

            }

            @Override
            public void onCheckEnd() {
                curCheckIndex++;
                // With two children, the index goes from 0 to 1 and starts location. It then goes
                // from 1 to 2, which is not below the size, so the outer end fires.
                if (mAutoCheckList.size() > curCheckIndex) {
                    checkNext();
                } else {
                    mAutoCheckCallback.onCheckEnd();
                }
            }
        });
    }

    @Override
    public void onDestory() {
        for (int i = 0; i < mAutoCheckList.size(); i++) {
            mAutoCheckList.get(i).onDestory();
        }
    }
}
