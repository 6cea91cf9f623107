/*
 * Opens a new connection for each call and returns the reply body parsed as one JSON object; a
 * non-null token adds a Bearer Authorization header.
 */
package com.beltetec.oacgclient.utils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HttpUtils {
    /**
     * 发送请求，form为键值对；服务器拒绝时抛出带其message的IOException
     */
    public static JsonObject request(String method, String url, String token, String... form) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        if (token != null) {
            connection.setRequestProperty("Authorization", "Bearer " + token);
        }
        if (form.length > 0) {
            StringBuilder body = new StringBuilder();
            // form alternates key and value, so it needs an even length. Only values are
            // URL-encoded; keys go in as given. For example,
            // ("grant_type","password","username","a b") becomes grant_type=password&username=a+b.
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
        }
        // A status of 400 or above reads the error stream, and its JSON message field becomes the
        // exception text; a lower status returns the body as parsed.
        boolean ok = connection.getResponseCode() < 400;
        JsonObject json = JsonParser.parseReader(new InputStreamReader(
                ok ? connection.getInputStream() : connection.getErrorStream(), "UTF-8")).getAsJsonObject();
        if (!ok) {
            throw new IOException(json.get("message").getAsString());
        }
        return json;
    }
}
