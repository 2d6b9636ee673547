// Stand-in for Fast Android Networking (not served), under the library's names: a request's
// listener, called on the main thread: onResponse gets the parsed response, onError the error.
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

public interface ParsedRequestListener<T> {
    void onResponse(T response);

    void onError(ANError anError);
}
