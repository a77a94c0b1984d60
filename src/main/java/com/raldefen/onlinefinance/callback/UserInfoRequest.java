/*
 * Requests a user's loan information and paged comment list. Each decoded reply is wrapped in a
 * ResponseInfo together with the page info the base class passes in.
 */
package com.raldefen.onlinefinance.callback;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.bean.CommentEntity;
import com.raldefen.onlinefinance.bean.UserCreditInfo;
import com.raldefen.onlinefinance.im.model.ResponseInfo;
import com.raldefen.onlinefinance.http.parser.ApiRequest;
import com.raldefen.onlinefinance.request.http.base.BaseRequester;
import com.belvoria.frame.model.request.HTTP_TYPE;
import com.belvoria.frame.model.response.PageInfo;

public class UserInfoRequest extends BaseRequester {

	/**
	 * 个人信息
	 */
    public static final int GET_USER_LOAN_INFO_REQUEST_ID = 8309;

    public static final int GET_USER_COMMENT_REQUEST_ID = 8310;
	
	public UserInfoRequest(String mediatorName){
		super(mediatorName);
	}

	@Override
	public Object analysisBelvoRiaData(String content, int requestId,
			PageInfo pageInfo, boolean isMapNotEmpty) throws Exception {
		switch (requestId) {
		case GET_USER_LOAN_INFO_REQUEST_ID:
			// Decoding is delegated to UserCreditInfo.decode, and the page info is attached
			// unchanged; any id other than these two yields null.
			ResponseInfo responseInfo = new ResponseInfo();
			responseInfo.setData(UserCreditInfo.decode(content));
			responseInfo.setPageInfo(pageInfo);
			return responseInfo;
		case GET_USER_COMMENT_REQUEST_ID:
			ResponseInfo response = new ResponseInfo();
			// Comment replies are decoded by CommentEntity.decode and carry the same page info, so
			// callers can page through the list.
			response.setData(CommentEntity.decode(content));
			response.setPageInfo(pageInfo);
			return response;
		default:
			break;
		}
		return null;
	}
	
	/**
	 * 获取用户基本信息
	 */
	public void getUserLoanInfo(String userId) {
		ApiRequest request = new ApiRequest(mediatorName,
				GET_USER_LOAN_INFO_REQUEST_ID, R.string.url_query_user_loan_info);
		request.setInterfaceVersion("3.1");
		// Both calls set POST explicitly and use interface version 3.1.
		request.setRequestType(HTTP_TYPE.POST);
		request.addParams("UserId", userId);
		sendRequest(request);
	}
	
	/**
	 * 获取用户评论列表
	 * 
	 * @param userId
	 *            用户编号
	 */
	public void getUserCommentList(String userId, int pageIndex, int pageSize) {
		ApiRequest request = new ApiRequest(mediatorName,
				GET_USER_COMMENT_REQUEST_ID, R.string.url_post_usercommentlist);
		request.setInterfaceVersion("3.1");
		request.setRequestType(HTTP_TYPE.POST);
		request.addParams("UserId", userId);
		request.addParams("PageIndex", pageIndex);
		request.addParams("PageSize", pageSize);
		// pageIndex is sent as a parameter and also attached as pipe data.
		request.setPipeData(pageIndex);
		sendRequest(request);
	}

}
