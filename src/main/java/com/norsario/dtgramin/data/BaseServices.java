/*
 * HTTP GET plumbing shared by the service classes. get checks connectivity, fetches the URL on an
 * AsyncTask and reads the whole body as UTF-8. For a 2xx status it parses the body with Gson into
 * the requested class. Exactly one outcome follows each call: the callback with the parsed object,
 * onError with a message and HttpResponse, or onFailure with Offline.
 */
package com.norsario.dtgramin.data;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lornevex.HttpResponse;
import com.lornevex.NetworkError;
import com.norsario.dtgramin.utility.ConnectivityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

public class BaseServices {

    interface Callback<T> {
        void onResult(T obj);
    }

    Context context;

    public BaseServices(Context context) {
        this.context = context;
    }

    <T> void get(final String url, final Class<T> type, final Callback<T> callback) {
        // Checked before any thread starts, so in this case onFailure runs synchronously inside
        // get.
        if (!ConnectivityUtils.isNetworkEnabled(context)) {
            onFailure(NetworkError.Offline);
            return;
        }
        new AsyncTask<Void, Void, T>() {
            int code;
            String message, body;
            boolean offline, parsed;

            @Override
            protected T doInBackground(Void... params) {
                try {
                    // Android's HTTP stack escapes spaces in the URL; the JDK's does not.
                    HttpURLConnection conn = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
                    code = conn.getResponseCode();
                    message = conn.getResponseMessage();
                    // Statuses of 400 and up deliver their body on the error stream, which may be
                    // null. In that case the body stays empty.
                    InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
                    body = "";
                    if (in != null) {
                        // The \A delimiter matches only at input start, so the whole stream
                        // becomes one token. An empty stream leaves the body empty.
                        Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A");
                        body = s.hasNext() ? s.next() : "";
                        s.close();
                    }
                    // For example, a 404 leaves parsed false, so onPostExecute calls onError with
                    // code 404 and the error body.
                    if (code / 100 == 2) {
                        T obj = new Gson().fromJson(body, type);
                        parsed = true;
                        return obj;
                    }
                } catch (IOException e) {
                    offline = true;
                } catch (JsonParseException e) {
                    message = e.getMessage();
                }
                return null;
            }

            @Override
            protected void onPostExecute(T obj) {
                if (offline) {
                    onFailure(NetworkError.Offline);
                } else if (parsed) {
                    callback.onResult(obj);
                } else {
                    onError(message, new HttpResponse(code, body));
                }
            }
        }.execute();
    }

    public void onError(String message, HttpResponse response) {
    }

    public void onFailure(NetworkError error) {
    }
}
