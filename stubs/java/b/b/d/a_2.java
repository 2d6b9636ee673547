// Stand-in for Fast Android Networking (not served), under the names the app calls:
// a_2 is a failed request, holding the HTTP error body (may be null) and the cause;
// a(Class) is that body parsed with Gson as the class, or null when there is none.
package b.b.d;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class a_2 extends Exception {
    private final String errorBody;

    public a_2(String errorBody, Throwable cause) {
        super(cause);
        this.errorBody = errorBody;
    }

    public <T> T a(Class<T> objectClass) {
        if (errorBody == null) {
            return null;
        }
        try {
            return new Gson().fromJson(errorBody, objectClass);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
