/*
 * Sends two kinds of reports through the shared ApiRequest pipeline. One ties a push registration
 * id to a user along with the online state, the other carries the user's current location. Both
 * use request type REQUEST_TYPE_PUSH and the same URL resource, differing in version "2.0" or
 * "1.0", and the response parser returns null for every reply.
 */
package com.raldefen.onlinefinance.callback;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.request.http.base.BaseRequester;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.belvoria.frame.model.response.PageInfo;

public class PushDeviceReporter extends BaseRequester {
    public static final int REQUEST_TYPE_PUSH = 4;

    public PushDeviceReporter(String medoatorName) {
        super(medoatorName);
    }

    @Override
    public Object analysisBelvoRiaData(String response, int requestType, PageInfo pageInfo, boolean haveNext) throws Exception {
        return null;
    }

    /**
     * 保存推送对应设备关联的用户
     *
     * @param userId         用户ID
     * @param registrationID 设备ID
     * @param isOnline       是否在线
     */
    public void saveDeviceRegistration(String userId, String registrationID, boolean isOnline) {
        // Both ids must be non-empty or nothing is sent; a null id throws here.
        if (userId.isEmpty() || registrationID.isEmpty()) {
            return;
        }
        ApiRequest request = new ApiRequest(mediatorName, REQUEST_TYPE_PUSH, R.string.url_push_save_user_device_data);
        request.setVersion("2.0");
        request.addParams("UserId", userId);
        request.addParams("RegistrationId", registrationID);
        request.addParams("DeviceType", "Android");
        // The flag is sent as the text "True" or "False".
        request.addParams("IsOnline", isOnline ? "True" : "False");
        sendRequest(request);
    }

    /**
     * 定位上传用户当前信息
     * @param longitude longitude
     * @param latitude latitude
     * @param province province
     * @param city city
     * @param area area
     * @param address address
     */
    public void saveUserLocation(double longitude, double latitude, String province, String city, String area, String address) {
        // Unlike saveDeviceRegistration, nothing is checked before sending.
        ApiRequest request = new ApiRequest(mediatorName, REQUEST_TYPE_PUSH, R.string.url_push_save_user_device_data);
        request.setVersion("1.0");
        request.addParams("longitude", longitude);
        request.addParams("latitude", latitude);
        request.addParams("province", province);
        request.addParams("city", city);
        request.addParams("area", area);
        request.addParams("address", address);
        sendRequest(request);
    }
}
