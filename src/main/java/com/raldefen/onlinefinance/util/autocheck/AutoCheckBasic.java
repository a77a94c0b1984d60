/*
 * Synchronous diagnostic step that logs the app version, OS version, device brand and model,
 * screen resolution, network type and network availability as four lines. Both onCheckStart and
 * onCheckEnd are called before check returns, so a sequencing caller moves on at once.
 */
package com.raldefen.onlinefinance.util.autocheck;

import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.data_point.device.DeviceInfo;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.autocheck.callback.AutoCheckCallback;
import com.raldefen.onlinefinance.util.autocheck.callback.AutoCheckLogCallback;

public class AutoCheckBasic extends AbsctractAutoCheck {
    public AutoCheckBasic(AutoCheckLogCallback onLogCallback) {
        super(onLogCallback);
    }

    @Override
    public void check(AutoCheckCallback callback) {
        // The callback is dereferenced without a null test, so callers must pass one.
        callback.onCheckStart();
        // 版本号   系统版本号
        printLog("版本号：" + Tools.getCurrentVersionCode()
                + "  系统版本号：" + DeviceInfo.getSystemVersion());
        // 手机品牌   手机型号
        printLog("手机品牌：" + DeviceInfo.getDeviceBrand()+"  手机型号："+DeviceInfo.getDeviceName());
        // 手机分辨率   联网方式
        printLog("手机分辨率："+DeviceInfo.getScreenResolution(OnLineApplication.getContext())
                + "  联网方式："+DeviceInfo.getNetworkType(OnLineApplication.getContext()));
        // 当前网络环境是否可用
        printLog("当前网络环境是否可用："+(Tools.isNetWorkAvailable()?"可用":"不可用" ));

        callback.onCheckEnd();
    }

    /**
     * Nothing is held, so there is nothing to release.
     */
    @Override
    public void onDestory() {

    }


}
