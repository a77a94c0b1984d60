package com.raldefen.onlinefinance.im.model;

import com.belvoria.frame.model.response.PageInfo;

/**
 * What a request's parser hands back to the screen: the parsed data, the page it came from and
 * whether a next page exists; pipData carries the value the request was sent with.
 */
public class ResponseInfo<T> {
	private T data;
	private PageInfo pageInfo;
	private boolean hasNextPage;
	private Object pipData;

	public ResponseInfo() {
	}

	public ResponseInfo(T data, PageInfo pageInfo, boolean hasNextPage) {
		this.data = data;
		this.pageInfo = pageInfo;
		this.hasNextPage = hasNextPage;
	}

	public T getData() {
		return data;
	}

	public void setData(T data) {
		this.data = data;
	}

	public PageInfo getPageInfo() {
		return pageInfo;
	}

	public void setPageInfo(PageInfo pageInfo) {
		this.pageInfo = pageInfo;
	}

	public boolean isHasNextPage() {
		return hasNextPage;
	}

	public void setHasNextPage(boolean hasNextPage) {
		this.hasNextPage = hasNextPage;
	}

	public Object getPipData() {
		return pipData;
	}

	public void setPipData(Object pipData) {
		this.pipData = pipData;
	}
}
