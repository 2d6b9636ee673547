// Stand-in for Fast Android Networking (not served), under the names the app calls:
// m is a request's response type; PARSED means the body is parsed with Gson.
package b.b.b;

public enum m {
    PARSED
}
