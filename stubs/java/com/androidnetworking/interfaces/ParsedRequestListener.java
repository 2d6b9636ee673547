// Stand-in for Fast Android Networking (com.amitshekhar.android:android-networking):
// callback receiving a Gson-parsed response or an ANError, on the main thread.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {
    void onResponse(T response);

    void onError(ANError anError);
}
