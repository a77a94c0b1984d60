/*
 * Fetches the body of a URL into a byte array over HttpURLConnection, returning null for any
 * status other than 200 or for any exception. The stream and the connection are closed in finally
 * on every path.
 */
package com.belvoria.frame.controller.bitmap.bmp.download;

import com.belvoria.util.log.Logs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 通过 HttpURLConnection 下载图片数据
 */
public class SimpleDownloader {

	/**
	 * Used for both the connect and the read timeout, 15,000 ms each.
	 */
	private static final int TIME_OUT = 15 * 1000;

	/**
	 * @return 下载的字节，失败时为 null
	 */
	public byte[] download(String urlString) {
		HttpURLConnection conn = null;
		InputStream in = null;
		try {
			conn = (HttpURLConnection) new URL(urlString).openConnection();
			conn.setConnectTimeout(TIME_OUT);
			conn.setReadTimeout(TIME_OUT);
			// getResponseCode sends the request. Any status other than exactly 200, including
			// other 2xx codes, gives null without reading the body.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int len;
			// read returns -1 only at end of stream, and each chunk of up to 8192 bytes is
			// appended as it arrives.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toByteArray();
		} catch (Exception e) {
			Logs.logE(e);
			return null;
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					Logs.logE(e);
				}
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
