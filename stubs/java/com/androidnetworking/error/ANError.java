// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking):
// a failed request, holding the HTTP error body (may be null) and the cause.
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
