/*
 * Runs GJBaseTaskPacket jobs on a worker pool and reports each result on the main thread. The
 * factory methods choose either a fixed pool of maxTask threads or a single thread, which runs
 * packets one by one in submission order. putHttpEngine calls doTask on a worker and then posts
 * onSuccess. If doTask throws, it posts onFail instead, wrapping any exception that is not an
 * AbsException in one.
 */
package com.belvoria.frame.localTask;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 任务引擎：并发（固定线程数）或串行（单线程）执行任务包
 */
public class GJBaseTaskManager {

	/**
	 * Static, so it is shared by every manager and ids are unique across concurrent and serial
	 * engines in the process.
	 */
	private static final AtomicInteger TASK_ID = new AtomicInteger();

	private final ExecutorService executor;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private GJBaseTaskManager(ExecutorService executor) {
		this.executor = executor;
	}

	public static GJBaseTaskManager getConcurrentHttpEngineManager(int maxTask) {
		// newFixedThreadPool throws IllegalArgumentException if maxTask is zero or less.
		return new GJBaseTaskManager(Executors.newFixedThreadPool(maxTask));
	}

	public static GJBaseTaskManager getSerialHttpEngineManager() {
		return new GJBaseTaskManager(Executors.newSingleThreadExecutor());
	}

	/**
	 * @return 任务 id
	 */
	public <T> Integer putHttpEngine(final GJBaseTaskPacket<T> packet, final Context context) {
		// The id is taken before queuing and returned at once. The task itself does not use it.
		final int taskId = TASK_ID.incrementAndGet();
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					packet.doTask(packet.getData(), context);
					handler.post(new Runnable() {
						@Override
						public void run() {
							// STATUS_SUCCESS (0) is the only status passed on success. Failures
							// use the exception's own status code.
							packet.onSuccess(GJBaseTaskPacket.STATUS_SUCCESS, packet.getData());
						}
					});
				} catch (final AbsException e) {
					postFail(packet, e);
				} catch (final Exception e) {
					postFail(packet, new AbsException(e));
				}
			}
		});
		return taskId;
	}

	private <T> void postFail(final GJBaseTaskPacket<T> packet, final AbsException e) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				packet.onFail(e.getStatusCode(), packet.getData(), e);
			}
		});
	}
}
