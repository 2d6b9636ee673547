// Stand-in for Fast Android Networking (not served), under the library's names: a request's
// response type; PARSED means the body is parsed with Gson.
package com.androidnetworking.common;

public enum ResponseType {
    PARSED
}
