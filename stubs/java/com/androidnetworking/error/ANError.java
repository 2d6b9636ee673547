// Stand-in for Fast Android Networking (not served), under the library's names: a failed
// request, holding the HTTP error body (may be null) and the cause; getErrorAsObject(Class) is
// that body parsed with Gson as the class, or null when there is none.
package com.androidnetworking.error;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class ANError extends Exception {
    private final String errorBody;

    public ANError(String errorBody, Throwable cause) {
        super(cause);
        this.errorBody = errorBody;
    }

    public <T> T getErrorAsObject(Class<T> objectClass) {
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
