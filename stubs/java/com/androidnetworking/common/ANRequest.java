// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking):
// a GET request run on a background thread with HttpURLConnection, the JSON body
// parsed with Gson and delivered to a ParsedRequestListener on the main thread.
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ANRequest<T extends ANRequest> {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    private final String url;

    private ANRequest(String url) {
        this.url = url;
    }

    public void getAsObjectList(Class objectClass, ParsedRequestListener listener) {
        execute(TypeToken.getParameterized(List.class, objectClass).getType(), listener);
    }

    public void getAsObject(Class objectClass, ParsedRequestListener listener) {
        execute(objectClass, listener);
    }

    @SuppressWarnings("unchecked")
    private void execute(final Type type, final ParsedRequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Object result = null;
            ANError error = null;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                try {
                    int code = conn.getResponseCode();
                    if (code >= 400) {
                        InputStream es = conn.getErrorStream();
                        String body = es == null ? null : readAll(es);
                        error = new ANError(body, new IOException("HTTP " + code));
                    } else {
                        result = new Gson().fromJson(readAll(conn.getInputStream()), type);
                    }
                } finally {
                    conn.disconnect();
                }
            } catch (Exception e) {
                error = new ANError(null, e);
            }
            final Object response = result;
            final ANError failure = error;
            main.post(() -> {
                if (failure != null) {
                    listener.onError(failure);
                } else {
                    listener.onResponse(response);
                }
            });
        });
    }

    private static String readAll(InputStream in) throws IOException {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static class GetRequestBuilder<T extends GetRequestBuilder> {
        private final StringBuilder url;
        private boolean hasQuery;

        public GetRequestBuilder(String url) {
            this.url = new StringBuilder(url);
            this.hasQuery = url.contains("?");
        }

        @SuppressWarnings("unchecked")
        public T addQueryParameter(String key, String value) {
            url.append(hasQuery ? '&' : '?')
                    .append(URLEncoder.encode(key, StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
            hasQuery = true;
            return (T) this;
        }

        public ANRequest build() {
            return new ANRequest(url.toString());
        }
    }
}
