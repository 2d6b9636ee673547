// Stand-in for Fast Android Networking (not served), under the names the app calls:
// b_2 is a request's listener, called on the main thread: a(Object) gets the parsed
// response, a(a_2) the error.
package b.b.f;

import b.b.d.a_2;

public interface b_2 {
    void a(Object response);

    void a(a_2 error);
}
