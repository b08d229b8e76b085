/*
 * Sends HTTP requests and returns the response body as a JSONObject or a string. Every public
 * method funnels into request, which issues a POST when a body is given and a GET otherwise. It
 * reads the body even on error statuses.
 */
package com.norsario.dtgramin.utility;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class JSONParserClient {

    public JSONParserClient() {
    }

    public JSONObject makaHTTPRequest(String url, String params) throws IOException, JSONException {
        return new JSONObject(request(url, "application/x-www-form-urlencoded", params));
    }

    public JSONObject makaHTTPRequest_(String url, String json) throws IOException, JSONException {
        return new JSONObject(request(url, "application/json", json));
    }

    public JSONObject makaHTTPRequest_GET(String url, String params) throws IOException, JSONException {
        return new JSONObject(makaHTTPRequest_GET_String(url, params));
    }

    public String makaHTTPRequest_GET_String(String url, String params) throws IOException {
        // Empty params leave the URL bare; otherwise they are appended after "?". For example, url
        // "u" with params "a=1&b=2" gives "u?a=1&b=2".
        return request(params.length() > 0 ? url + "?" + params : url, null, null);
    }

    String request(String url, String contentType, String body) throws IOException {
        // Android's HTTP stack escapes spaces in the URL; the JDK's does not.
        HttpURLConnection conn = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        if (body != null) {
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", contentType + "; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
        }
        // Statuses of 400 and above read the error stream, so an error body is returned instead of
        // an exception being thrown. If there is no stream, the result is "", which new JSONObject
        // rejects with a JSONException.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        if (in == null) {
            return "";
        }
        // The "\\A" delimiter matches only at the start of input, so the whole stream comes back
        // as one token.
        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String result = s.hasNext() ? s.next() : "";
        s.close();
        return result;
    }
}
