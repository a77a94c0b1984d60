/*
 * Lazily created singleton holding two task engines: a concurrent one built with a limit of 20 and
 * a serial one. The static helpers wrap a TaskRunnable in a GJBaseTaskPacket, then hand it to one
 * of these engines together with the application instance as context.
 */
package com.belvoria.frame.localTask;

import android.content.Context;

import com.belvoria.frame.view.base.BaseApplication;

public class TaskManager {
	public final static int MAX_CONCURRENTHTTP_TASK = 20;

	// 线程引擎
	private GJBaseTaskManager mGjSerialTaskManager;
	private GJBaseTaskManager mGjConcurrentTaskManager;
	private static TaskManager _instance;

	/**
	 * The first call builds the instance and both engines; later calls return that same object.
	 */
	public static TaskManager getInstance() {
		if (_instance == null) {
			_instance = new TaskManager();
		}
		return _instance;
	}

	private TaskManager() {
		mGjConcurrentTaskManager = GJBaseTaskManager.getConcurrentHttpEngineManager(MAX_CONCURRENTHTTP_TASK);// 可并发HttpTaskManager
		mGjSerialTaskManager = GJBaseTaskManager.getSerialHttpEngineManager();// 串行
	}

	public GJBaseTaskManager getSerialEngineManager() {
		return mGjSerialTaskManager;
	}

	public GJBaseTaskManager getConcurrentEngineManager() {
		return mGjConcurrentTaskManager;
	}

	/**
	 * The same data object passed to the runner is handed to run, success and fail.
	 */
	public static abstract class TaskRunnable<T> {
		public abstract void run(T data) throws AbsException;

		public abstract void success(T data);

		public abstract void fail(T data, AbsException e);
	}

	/**
	 * doTask calls run, onSuccess calls success, and onFail calls fail; the status code and the
	 * context are not forwarded to the runnable.
	 */
	public static <T> GJBaseTaskPacket<T> getTaskPacket(T data, final TaskRunnable<T> runnable) {
		return new GJBaseTaskPacket<T>(data) {

			@Override
			public void onSuccess(int statusCode, T data) {
				runnable.success(data);
			}

			@Override
			public void onFail(int statusCode, T data, AbsException exception) {
				runnable.fail(data, exception);
			}

			@Override
			public void doTask(T data, Context context) throws AbsException {
				// An AbsException thrown by run leaves doTask unchanged, so the packet's caller
				// receives it.
				runnable.run(data);
			}
		};

	}

	/**
	 * 跑线程并发
	 * 
	 * @param data
	 * @param runnable
	 */
	public static <T> Integer runInConcurrentTaskManager(T data, TaskRunnable<T> runnable) {
		GJBaseTaskPacket<T> taskPacket = getTaskPacket(data, runnable);
		// Returns the Integer that putHttpEngine gives back; the serial variant ignores this
		// value.
		return TaskManager.getInstance().getConcurrentEngineManager().putHttpEngine(taskPacket, BaseApplication.getInstance());
	}

	/**
	 * 跑线程，执行串行
	 * 
	 * @param data
	 */
	public static <T> void runInSerialTaskManager(T data, TaskRunnable<T> runnable) {
		GJBaseTaskPacket<T> taskPacket = getTaskPacket(data, runnable);
		TaskManager.getInstance().getSerialEngineManager().putHttpEngine(taskPacket, BaseApplication.getInstance());
	}
}
