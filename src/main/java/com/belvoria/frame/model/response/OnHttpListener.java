package com.belvoria.frame.model.response;

/**
 * http 结果监听（主线程回调）
 */
public interface OnHttpListener {

	/**
	 * @return 成功时返回分页信息，失败返回 null
	 */
	public PageInfo onSuccess(HttpResponse response, PageInfo pageInfo);

	public void onFailure(HttpResponse response);

	public void onProgress(int progress, int sum);

	/**
	 * 解析返回数据
	 *
	 * @return [0] Boolean 是否成功，[1] 解析后的数据
	 */
	public Object[] analysisData(String data, int requestId, PageInfo pageInfo, HttpResponse response);
}
