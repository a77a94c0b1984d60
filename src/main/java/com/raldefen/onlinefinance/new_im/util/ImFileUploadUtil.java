/*
 * Uploads a chat file through a JSON POST. JSonToString wraps the Base64 content in a body with a
 * single "file" key. connectFileNet posts that body with the user's token header and returns the
 * response text. Any non-200 status or exception comes back as null, and the connection is closed
 * on every path.
 */
package com.raldefen.onlinefinance.new_im.util;

import com.raldefen.onlinefinance.util.AccessTokenHelper;
import com.belvoria.util.log.Logs;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads a chat file (picture or voice, Base64) to the file path of the API and returns the
 * answer's JSON text ({respCode, message, data{fileUrl, smallImageUrl}}).
 */
public class ImFileUploadUtil {
    /**
     * In milliseconds, and applied separately to connecting and to reading, so one call can take
     * up to about 60 seconds.
     */
    private static final int TIMEOUT = 30000;

    /**
     * The request body for the Base64 content of a file.
     */
    public String JSonToString(String base64) {
        JSONObject json = new JSONObject();
        try {
            json.put("file", base64);
        } catch (JSONException e) {
            // On a JSON error the failure is only logged, and the returned text lacks the "file"
            // key.
            Logs.logE(e);
        }
        return json.toString();
    }

    /**
     * Posts json to url; null when the upload fails.
     */
    public String connectFileNet(String json, String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            String token = AccessTokenHelper.getToken().getToken();
            // The token header is sent only when a non-empty token exists; otherwise the request
            // goes without it.
            if (token != null && token.length() > 0) {
                connection.setRequestProperty("token", token);
            }
            OutputStream out = connection.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // Any status other than 200 yields null without reading the response body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads the whole response in 4096-byte chunks before decoding it once as UTF-8, so
            // multi-byte characters split across chunks are not corrupted.
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            Logs.logE(e);
            return null;
        } finally {
            // Runs on success, on a non-200 return and after an exception alike, releasing the
            // connection in each case.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
