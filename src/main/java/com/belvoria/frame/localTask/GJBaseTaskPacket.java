/*
 * Unit of work for GJBaseTaskManager. doTask runs on a worker thread with the packet's data, then
 * onSuccess, or onFail if doTask throws an exception, runs on the main thread with the same data.
 */
package com.belvoria.frame.localTask;

import android.content.Context;

/**
 * 任务包：doTask 在工作线程执行，onSuccess / onFail 回到主线程
 */
public abstract class GJBaseTaskPacket<T> {

	public static final int STATUS_SUCCESS = 0;

	private T data;

	public GJBaseTaskPacket(T data) {
		this.data = data;
	}

	public T getData() {
		return data;
	}

	public abstract void doTask(T data, Context context) throws AbsException;

	public abstract void onSuccess(int statusCode, T data);

	public abstract void onFail(int statusCode, T data, AbsException exception);
}
