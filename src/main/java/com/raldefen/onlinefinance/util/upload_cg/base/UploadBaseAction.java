/*
 * Uploads a local file over HTTP and hands the result to subclass callbacks. checkFileCanUpload
 * checks, in order, the network, the external storage and the file's existence, and shows a toast
 * for the first check that fails. startUpload calls execute, which blocks while it builds an
 * HttpResponse from an HttpURLConnection: it adds the token header, writes the request body and
 * reads the reply. An HTTP-level success then goes to onSuccess(entity, response, pageInfo). That
 * method parses the body with analysisData and calls the abstract onSuccess(entity, Object) when
 * respCode is "0000"; in every other case it calls onFailure.
 */
package com.raldefen.onlinefinance.util.upload_cg.base;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.raldefen.onlinefinance.base.OnLineApplication;
import com.raldefen.onlinefinance.bean.AccessToken;
import com.raldefen.onlinefinance.bean.CommonResponse;
import com.raldefen.onlinefinance.util.StringUtil;
import com.raldefen.onlinefinance.util.ToastUtil;
import com.raldefen.onlinefinance.util.Tools;
import com.raldefen.onlinefinance.util.upload_cg.entity.UploadFileInfo;
import com.belvoria.frame.model.request.HttpRequest;
import com.belvoria.frame.model.response.HttpResponse;
import com.belvoria.frame.model.response.PageInfo;
import com.belvoria.util.log.Logs;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类名和作用描述: 
 * 上传基类
 */
public abstract class UploadBaseAction{
	/**
	 * Used as the numeric code, as the error code string "-911" in netError, and as the toast
	 * argument when the network is down.
	 */
	public static final int NET_ERROR = -911;
	public static final String NET_ERROR_TIPS = "当前网络不可用，请检查网络";
	/**
	 * Bound to the main looper, so the toast runnables run on the UI thread whichever thread calls
	 * the checks.
	 */
	public Handler mHandler = new Handler(Looper.getMainLooper());
	 
	/**
	 * 检测SdCard是否正常
	 * @return
	 */
	private boolean checkSdCartMountedOk(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/****************************************黑色分割线**************************************************/
	/**
	 * 检测文件是否存在
	 * @return
	 */
	private boolean checkFileIsExist(UploadFileInfo entity){
		// A null entity or an empty path counts as a missing file, so no File is ever built from a
		// null path.
		if(entity == null || StringUtil.isEmpty(entity.getLocalPath()))return false;
		File file = new File(entity.getLocalPath());
		return  file.exists();
	}
	
	
	/****************************************黑色分割线**************************************************/
	/**
	 * 检测是否可以上传
	 * @param entity
	 * @return
	 */
	protected boolean checkFileCanUpload(UploadFileInfo entity){
		// The checks are chained, so only the first failing one shows a toast, and this becomes
		// true only when all three pass.
		boolean enabled = false;
		
		//检测网络
		if(!Tools.isNetWorkAvailable()){
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast(NET_ERROR);
				}
			});
		}else if(!checkSdCartMountedOk()){//检测SD卡是否准备好
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast("未检测到SdCard，无法上传");
				}
			});
		}else if(!checkFileIsExist(entity)){//检测文件是否存在
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast("所选中文件不存在，无法上传");
				}
			});
		}else{
			enabled = true;
		}
		
		return enabled;
	}
	

	/**
	 * 开始上传
	 */
	protected void startUpload(UploadFileInfo entity,HttpRequest httpRequest){
		// Runs synchronously; isSuccess here reflects the HTTP status, and the server's respCode
		// is judged later in onSuccess.
		HttpResponse httpResponse = execute(httpRequest);
		if(httpResponse.isSuccess()){
			// A fresh, empty PageInfo is passed in, and the value onSuccess returns is not used
			// here.
			PageInfo pageInfo = new PageInfo();
			onSuccess(entity, httpResponse, pageInfo);
		}else{
			onFailure(entity, httpResponse);
		}
	}
	
	
	/**
	 * 返回成功
	 * @param entity 
	 * @param httpResponse
	 * @param pageInfo 分页参数
	 * @return 解析成功时返回传入的分页参数，否则返回null
	 */
	public PageInfo onSuccess(UploadFileInfo entity, HttpResponse httpResponse,PageInfo pageInfo) {
		try {
			// Index 0 must hold a Boolean for the cast below, and index 1 holds the payload for
			// the subclass callback.
			Object[] arr=this.analysisData(httpResponse.getData(),httpResponse.getRequestId(),pageInfo,httpResponse);
			boolean Issuccess=(Boolean) arr[0];
			if(Issuccess) {
				onSuccess(entity, arr[1]);
				return pageInfo;
			}
			onFailure(entity, httpResponse);
		} catch (Exception e) {
			Logs.logE(e);
			// This covers both a parse failure and an exception thrown by the subclass onSuccess
			// callback, since both run inside this try; the response is relabelled "ERR_0000" with
			// the exception's message before onFailure runs.
			httpResponse.setErrorCode("ERR_0000");
			httpResponse.setErrorMsg(e.getMessage());
			onFailure(entity, httpResponse);
		}
		return null;
	}
	
	
	/**
	 * 上传成功回调
	 */
	public abstract void onSuccess(UploadFileInfo entity,Object object);
	
	/**
	 * 上传失败回调
	 * @param httpResponse
	 */
	protected abstract void onFailure(UploadFileInfo entity,HttpResponse httpResponse);
	

	/**
	 * 类名和作用描述:
	 * 解析返回包
	 * @param data 返回字符串
	 * @param requestId 请求ID
	 * @param pageInfo 传入的分页参数
	 * @param response 返回数据对象
	 * @return 返回Object[] 0为成功还是失败1为拿取的数据
	 */
	@SuppressWarnings("unchecked")
	public Object[] analysisData(String data, int requestId, PageInfo pageInfo, HttpResponse response) {
		Object[] objs = new Object[2];
		CommonResponse commonResponse = JSON.parseObject(data, CommonResponse.class);
		// Only the exact string "0000" counts as success. For example, respCode "1001" gives
		// [false, data], so the caller routes it to onFailure.
		objs[0] = "0000".equals(commonResponse.getRespCode())?true:false;
		objs[1] = commonResponse.getData();
		return objs;
	}
	

	/**
	 * 作用描述:
	 * 执行请求
	 * @param httpRequest 请求类
	 * @return 返回HttpResponse
	 */
	@SuppressWarnings("deprecation")
	protected HttpResponse execute(HttpRequest httpRequest) {
		// 返回信息类
		HttpResponse httpResponse = new HttpResponse(httpRequest.getMediatorName());

		// These are copied so that callbacks can match the response to the request that produced
		// it.
		httpResponse.setRequestId(httpRequest.getRequestID());
		httpResponse.setRequestUrl(httpRequest.getUrl());
		httpResponse.setPipeData(httpRequest.getPipeData());

		// Returns early with a new response from netError, which carries the request id and URL
		// but not the pipe data.
		if (!Tools.isNetWorkAvailable()) {
			httpResponse = netError(httpRequest);
			return httpResponse;
		}

		BufferedReader reader = null;

		// 从OnLineApplication获取AccessToken
		AccessToken token = OnLineApplication.getContext().getToken();
		// The header is added only for a non-empty token, and it must go into the request before
		// the header loop below copies the headers onto the connection.
		if (!TextUtils.isEmpty(token.getToken()))
			httpRequest.addHeader("token", token.getToken());

		// 打开链接
		HttpURLConnection conn = null;
		OutputStreamWriter writer = null;
		try {
			URL url = new URL(httpRequest.getUrl());
			// A URL that starts with "https" is cast to HttpsURLConnection; any other URL uses a
			// plain HttpURLConnection.
			if (httpRequest.getUrl().startsWith("https")) {
				conn = (HttpsURLConnection) url.openConnection();
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}

			// The HTTP verb is the enum constant's name, for example POST.
			conn.setRequestMethod(httpRequest.getRequestType().name());

			for (String key : httpRequest.getHeaders().keySet())
				conn.addRequestProperty(key, httpRequest.getHeaders().get(key));

			// A body is written only when the request has data; the connect timeout is fixed at
			// 10000 ms, and the read timeout is set per request in milliseconds.
			conn.setDoOutput(httpRequest.hasData());// 设置是否输出
			conn.setDoInput(true);// 设置是否输入
			conn.setConnectTimeout(10000);// 设置连接超时
			conn.setReadTimeout(httpRequest.getTimeOut());// 设置接收超时

			// 写数据
			if (conn.getDoOutput()) {
				writer = new OutputStreamWriter(conn.getOutputStream());
				writer.write(httpRequest.getData());
				writer.flush();
				writer.close();
			}

			// 读取返回包
			httpResponse.setCode(conn.getResponseCode());
			// On HTTP success the raw body is kept as data, and its respCode and message are also
			// copied into errorCode and errorMsg.
			if (httpResponse.isSuccess()) {
				reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String tempStr = getResponseValue(reader);
				httpResponse.setData(tempStr);
				String errorCode = getErrorCode(tempStr);
				httpResponse.setErrorCode(errorCode);
				httpResponse.setErrorMsg(getErrorMessage(tempStr));
			} else {
				String responseMsg = "";
				// The error body is read only when canReadError allows it; otherwise the message
				// falls back to the code, so for example status 500 gives "错误代码:500".
				if (httpResponse.canReadError()) {
					reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					responseMsg = getResponseValue(reader);
				}
				httpResponse.setErrorMsg(TextUtils.isEmpty(responseMsg) ? "错误代码:" + httpResponse.getCode() : responseMsg);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
			httpResponse.setErrorMsg("URL异常:" + e.getMessage());
		} catch (ProtocolException e) {
			e.printStackTrace();
			httpResponse.setErrorMsg("协议异常:" + e.getMessage());
		} catch (IOException e) {
			// IOException also covers socket timeouts, which is why every I/O failure gets the
			// same generic busy message.
			e.printStackTrace();
			httpResponse.setErrorMsg("服务器繁忙，请稍后再试或联系客服。");
		} finally {
			// 关闭输出流和断开链接
			if (null != writer) {
				// The finally block releases the writer, the reader and the connection on every
				// path; a failure to close is only printed.
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != reader) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (null != conn)
				conn.disconnect();
		}
		return httpResponse;
	}
 	
	/**
	 * Builds a standalone failure response whose HTTP code and error code are both NET_ERROR.
	 */
	private HttpResponse netError(HttpRequest httpRequest) {
		HttpResponse httpResponse = new HttpResponse(httpRequest.getMediatorName());
		httpResponse.setErrorCode(String.valueOf(NET_ERROR));
		httpResponse.setCode(NET_ERROR);
		httpResponse.setErrorMsg(NET_ERROR_TIPS);
		httpResponse.setRequestId(httpRequest.getRequestID());
		httpResponse.setRequestUrl(httpRequest.getUrl());
		return httpResponse;
	}


	/**
	 * 从io流中获取字符串
	 * 
	 * @param reader 需要读取的io流
	 * @return io流内容
	 * @throws IOException io异常
	 */
	static String getResponseValue(BufferedReader reader) throws IOException {
		// readLine strips line terminators, so a body of "a\nb" is returned as "ab".
		String tempStr = "";
		StringBuilder responseValue = new StringBuilder();
		while ((tempStr = reader.readLine()) != null)
			responseValue.append(tempStr);
		return responseValue.toString();
	}

	/**
	 * 
	 * 作用描述:
	 * 将返回包转换为JSONObject，并拿取code返回
	 * @param jsonStr 返回包
	 * @return 返回错误代码
	 */
	static String getErrorCode(String jsonStr) {
		String errorCode = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			Object code = jsonObject.opt("respCode");
			// A missing respCode gives null, while a body that is not valid JSON leaves the
			// initial "".
			errorCode = code == null ? null : String.valueOf(code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errorCode;
	}
	
	/**
	 * 
	 * 作用描述:
	 * 将返回包转换为JSONObject，并拿取message返回
	 * @param jsonStr 返回包
	 * @return 返回错误信息
	 */
	static String getErrorMessage(String jsonStr) {
		String errorMsg = "";
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			// A missing "message" gives null, while invalid JSON keeps the initial "".
			errorMsg = (String) jsonObject.opt("message");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return errorMsg;
	}
}
