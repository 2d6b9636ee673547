// Stand-in for Fast Android Networking (not served), under the library's names: a GET request
// built by GetRequestBuilder (addQueryParameter, build). The public fields are set by the
// caller: mType the type the JSON body is parsed into, mResponseType, mParsedRequestListener.
// getAsObjectList(Class, listener) asks for a JSON array of that class. ANRequestQueue runs it
// with execute().
package com.androidnetworking.common;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.androidnetworking.internal.ANRequestQueue;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class ANRequest<T extends ANRequest> {
    public Type mType;
    public ResponseType mResponseType;
    public ParsedRequestListener mParsedRequestListener;

    private final String url;

    public ANRequest(GetRequestBuilder builder) {
        url = builder.url.toString();
    }

    public void getAsObjectList(Class objectClass, ParsedRequestListener listener) {
        mType = TypeToken.getParameterized(List.class, objectClass).getType();
        mParsedRequestListener = listener;
        ANRequestQueue.getInstance().addRequest(this);
    }

    /** The HTTP GET, parsed with Gson; runs on the queue's thread. */
    public Object execute() throws ANError {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                int code = conn.getResponseCode();
                if (code >= 400) {
                    InputStream es = conn.getErrorStream();
                    throw new ANError(es == null ? null : readAll(es), new IOException("HTTP " + code));
                }
                return new Gson().fromJson(readAll(conn.getInputStream()), mType);
            } finally {
                conn.disconnect();
            }
        } catch (IOException | JsonParseException e) {
            throw new ANError(null, e);
        }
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

        public GetRequestBuilder addQueryParameter(String key, String value) {
            url.append(hasQuery ? '&' : '?')
                    .append(URLEncoder.encode(key, StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
            hasQuery = true;
            return this;
        }

        public ANRequest build() {
            return new ANRequest<>(this);
        }
    }
}
