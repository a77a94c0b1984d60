// Stand-in for part of the outside Octopus carrier/credit-crawl SDK (cn.lorreren.octopus.aspirit),
// reads the device model and OS version.
package cn.lorreren.octopus.aspirit.utils;

import android.app.Activity;
import android.os.Build;

import cn.lorreren.octopus.aspirit.bean.DeviceInfoBean;

public class DeviceInfoUtil {

    public static DeviceInfoBean getDeviceInfo(Activity activity) {
        DeviceInfoBean bean = new DeviceInfoBean();
        bean.model = Build.MODEL;
        bean.os_version = Build.VERSION.RELEASE;
        return bean;
    }
}
