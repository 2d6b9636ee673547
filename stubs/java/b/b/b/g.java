// Stand-in for Fast Android Networking (not served), under the names the app calls:
// g is a GET request and g.a_2 its builder: new a_2(url), a(key, value) adds a query
// parameter, a() builds the request. The public fields are set by the caller: O the class
// one JSON object is parsed into, i the response type, D the listener. a(Class, listener)
// asks for a JSON array of that class. The queue (b.b.g.b_2) runs it with execute().
package b.b.b;

import b.b.f.b_2;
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

public class g<T extends g> {
    public Class O;
    public m i;
    public b_2 D;

    private final String url;
    private Type listType;

    public g(a_2 builder) {
        url = builder.url.toString();
    }

    public void a(Class objectClass, b_2 listener) {
        listType = TypeToken.getParameterized(List.class, objectClass).getType();
        D = listener;
        b.b.g.b_2.a().a(this);
    }

    /** The HTTP GET, parsed with Gson; runs on the queue's thread. */
    public Object execute() throws b.b.d.a_2 {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                int code = conn.getResponseCode();
                if (code >= 400) {
                    InputStream es = conn.getErrorStream();
                    throw new b.b.d.a_2(es == null ? null : readAll(es), new IOException("HTTP " + code));
                }
                return new Gson().fromJson(readAll(conn.getInputStream()), listType != null ? listType : O);
            } finally {
                conn.disconnect();
            }
        } catch (IOException | JsonParseException e) {
            throw new b.b.d.a_2(null, e);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        try (in) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static class a_2<T extends a_2> {
        private final StringBuilder url;
        private boolean hasQuery;

        public a_2(String url) {
            this.url = new StringBuilder(url);
            this.hasQuery = url.contains("?");
        }

        public a_2 a(String key, String value) {
            url.append(hasQuery ? '&' : '?')
                    .append(URLEncoder.encode(key, StandardCharsets.UTF_8))
                    .append('=')
                    .append(URLEncoder.encode(value, StandardCharsets.UTF_8));
            hasQuery = true;
            return this;
        }

        public g a() {
            return new g<>(this);
        }
    }
}
