/*
 * Uploads a queued circle post on a background thread. send starts a worker that runs post. Each
 * picture without a server URL is read from disk, base64-encoded and uploaded, and the returned
 * fileUrl is written back into the picture; then the post JSON is published. Results reach the
 * callback on the worker thread, keyed by the task's local id. cancel only sets a flag, which post
 * checks before each picture and before publishing; interrupt interrupts the most recently started
 * worker.
 */
package com.raldefen.onlinefinance.im.ui.activity.circle;

import android.content.Context;
import android.util.Base64;

import com.raldefen.onlinefinance.R;
import com.raldefen.onlinefinance.constant.ServerConfig;
import com.raldefen.onlinefinance.im.model.circle.CircleImageBean;
import com.raldefen.onlinefinance.im.model.circle.CirclePostTask;
import com.raldefen.onlinefinance.new_im.util.ImFileUploadUtil;
import com.belvoria.util.log.Logs;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * Sends one queued circle post at a time on its own thread: its pictures are uploaded first, then
 * the post itself; the outcome goes to the callback with the post's local id.
 */
public class CirclePostSender {

	public interface SendCallback {
		void onTaskSuccess(String oldMsgId, long realMsgId);

		void onTaskFailed(String oldMsgId, int errorCode, String message);
	}

	private final Context context;
	private final SendCallback callback;
	/**
	 * Holds only the most recently started thread, so interrupt acts on that thread alone.
	 */
	private Thread worker;

	/**
	 * The same service object serves as both the context and the callback.
	 */
	public CirclePostSender(CirclePostService context, CirclePostService callback) {
		this.context = context;
		this.callback = callback;
	}

	public void send(final CirclePostTask task) {
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				post(task);
			}
		});
		worker.start();
	}

	/**
	 * An upload already running still completes; the task then stops at its next check without any
	 * callback.
	 */
	public void cancel(CirclePostTask task) {
		if (task != null) {
			task.isCanceled = true;
		}
	}

	public void interrupt() {
		if (worker != null) {
			worker.interrupt();
		}
	}

	private void post(CirclePostTask task) {
		String base = ServerConfig.getApiUrl();
		ImFileUploadUtil http = new ImFileUploadUtil();
		try {
			// A post with no content or no file list goes straight to publishing.
			List<CircleImageBean> files = task.msg.getMessageContent() == null ? null : task.msg.getMessageContent().getFiles();
			if (files != null) {
				for (CircleImageBean image : files) {
					if (task.isCanceled) {
						return;
					}
					// Pictures that already have a URL, for example from an earlier attempt on the
					// same task, are not uploaded again.
					if (image.getHttpUrl() == null || image.getHttpUrl().length() == 0) {
						String body = http.connectFileNet(http.JSonToString(readBase64(image.getLocalUrl())),
								base + context.getString(R.string.url_im_upl_file));
						JSONObject data = dataOf(body);
						if (data == null) {
							fail(task, body);
							return;
						}
						// The URL is written into the task's own picture object, so a later run of
						// the same task skips this picture.
						image.setHttpUrl(data.optString("fileUrl"));
					}
				}
			}
			if (task.isCanceled) {
				return;
			}
			String body = http.connectFileNet(task.msg.getJsonString(false), base + context.getString(R.string.im_circle_publish));
			JSONObject data = dataOf(body);
			if (data == null) {
				fail(task, body);
			} else {
				// The msg_id of the published post, or 0 if the data has none.
				callback.onTaskSuccess(task.msgLocalId, data.optLong("msg_id"));
			}
		} catch (Exception e) {
			Logs.logE(e);
			// Any exception, such as a file read error or an answer that is not JSON, is reported
			// as code -1 with the exception's message.
			callback.onTaskFailed(task.msgLocalId, -1, e.getMessage());
		}
	}

	private void fail(CirclePostTask task, String body) {
		// A null body keeps code -1 and the no-network text, and so does a body that is not JSON.
		// A JSON body without respCode gives -1 with an empty message.
		int code = -1;
		String message = context.getString(R.string.no_network);
		try {
			if (body != null) {
				JSONObject obj = new JSONObject(body);
				code = obj.optInt("respCode", -1);
				message = obj.optString("message");
			}
		} catch (Exception e) {
			Logs.logE(e);
		}
		callback.onTaskFailed(task.msgLocalId, code, message);
	}

	/** The "data" of a "0000" answer, else null. */
	private static JSONObject dataOf(String body) throws Exception {
		// A null body means no answer was received.
		if (body == null) {
			return null;
		}
		JSONObject obj = new JSONObject(body);
		// Only respCode "0000" counts as success. For example, {"respCode":"0000"} with no data
		// still succeeds and yields an empty object.
		if (!"0000".equals(obj.optString("respCode"))) {
			return null;
		}
		JSONObject data = obj.optJSONObject("data");
		return data == null ? new JSONObject() : data;
	}

	private static String readBase64(String path) throws IOException {
		File file = new File(path);
		// The buffer is sized from the file length. A missing file gives length 0, and
		// FileInputStream then throws, which post catches.
		byte[] bytes = new byte[(int) file.length()];
		InputStream in = new FileInputStream(file);
		try {
			int read = 0;
			// read may return fewer bytes than asked, so the loop runs until the buffer is full or
			// the stream ends.
			while (read < bytes.length) {
				int n = in.read(bytes, read, bytes.length - read);
				if (n < 0) {
					break;
				}
				read += n;
			}
		} finally {
			in.close();
		}
		// NO_WRAP keeps the base64 text on a single line.
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}
}
