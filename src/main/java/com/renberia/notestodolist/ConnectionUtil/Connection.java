/*
 * Makes one blocking HTTP request per call with the given method and optional JSON body, then
 * returns the response body decoded as UTF-8.
 */
package com.renberia.notestodolist.ConnectionUtil;

import com.renberia.notestodolist.ConstantUtil.Constant;
import com.renberia.notestodolist.UtilityUtil.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends JSON to the backup server and returns its answer as text.
 */
public class Connection {

    /**
     * A request that fails returns "Error:Connection Error:", the error form that Register shows.
     */
    public static String makeRequest(String url, String jsonData, String type) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(type);
            // Connect and read each time out after 15 seconds. The resulting
            // SocketTimeoutException is an IOException, so it gives the error string.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            // A null body sends no output stream at all, which suits a plain GET.
            if (jsonData != null) {
                connection.setDoOutput(true);
                OutputStream outputStream = connection.getOutputStream();
                outputStream.write(jsonData.getBytes("UTF-8"));
                outputStream.close();
            }
            // For a status of 400 or higher, getInputStream would throw, so the error stream is
            // read instead and the server's error body is returned as normal text. getErrorStream
            // may be null, which gives an empty string.
            InputStream inputStream = connection.getResponseCode() < 400
                    ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; inputStream != null && (read = inputStream.read(buffer)) != -1; ) {
                body.write(buffer, 0, read);
            }
            return body.toString("UTF-8");
        } catch (IOException e) {
            Utility.Logger("Connection", String.valueOf(e.getMessage()));
            return "Error:" + Constant.IMPORTANT_MESSAGES.CONNECTION_ERROR + ":";
        } finally {
            // Releases the connection whether the call succeeds or fails.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
