/*
 * Plain holder for paging state: the current index, page size, total item count, page count,
 * first-page and last-page flags, and whether the page came from cache. All fields start at 0 or
 * false. Nothing here derives one field from another, so callers must keep them consistent.
 */
package com.belvoria.frame.model.response;

/**
 * 分页信息
 */
public class PageInfo {

	private int currentIndex;
	private int pageSize;
	private int countSize;
	private int totolPages;
	private boolean firstPage;
	private boolean lastPage;
	private boolean cachePage;

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getCountSize() {
		return countSize;
	}

	public void setCountSize(int countSize) {
		this.countSize = countSize;
	}

	public int getTotolPages() {
		return totolPages;
	}

	public void setTotolPages(int totolPages) {
		this.totolPages = totolPages;
	}

	public boolean isFirstPage() {
		return firstPage;
	}

	public void setFirstPage(boolean firstPage) {
		this.firstPage = firstPage;
	}

	public boolean isLastPage() {
		return lastPage;
	}

	public void setLastPage(boolean lastPage) {
		this.lastPage = lastPage;
	}

	public boolean isCachePage() {
		return cachePage;
	}

	public void setCachePage(boolean cachePage) {
		this.cachePage = cachePage;
	}
}
