/*
 * Sends the two phone-binding calls: one asks for a code for a phone number, the other submits
 * that number together with the code. Parsing returns null for both ids, so callers learn only
 * that a reply arrived.
 */
package com.raldefen.onlinefinance.callback;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.request.http.base.BaseRequester;
import com.belvoria.frame.model.response.PageInfo;

public class PhoneBindRequest extends BaseRequester {

	public static final int BIND_PHONE_CODE_REQUEST_ID = 704;

	public static final int VERIFY_PHONE_BIND_REQUEST_ID = 705;

	public PhoneBindRequest(String mediatorName) {
		super(mediatorName);
	}

	@Override
	public Object analysisBelvoRiaData(String content, int requestId,
			PageInfo pageInfo, boolean isMapNotEmpty) throws Exception {
		return null;
	}

	public void sendBindPhoneCode(int useId, String mobile, String userId) {
		ApiRequest request = new ApiRequest(mediatorName, BIND_PHONE_CODE_REQUEST_ID,
				R.string.url_login_bind_phone_get_code);
		request.setInterfaceVersion("1.0");
		// The send step uses the keys UserId and Phone.
		request.addParams("UserId", userId);
		request.addParams("Phone", mobile);
		sendRequest(request);
	}

	public void verifyBindPhoneCode(int useId, String mobile, String checkCode, String userId) {

		ApiRequest request = new ApiRequest(mediatorName,
				VERIFY_PHONE_BIND_REQUEST_ID, R.string.url_login_bind_phone_get_code);
		request.setInterfaceVersion("1.0");
		// The verify step uses different keys from the send step: the phone goes as TelNo and the
		// code as TelAuthenCode.
		request.addParams("UserId", userId);
		request.addParams("TelAuthenCode", checkCode);
		request.addParams("TelNo", mobile);
		sendRequest(request);
	}
}
