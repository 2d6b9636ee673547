// Stand-in for Fast Android Networking (not served), under the names the app calls:
// b_2 is the request queue; a() is the queue, a(g) runs a request on a background thread
// and hands its response or error to the request's listener on the main thread.
package b.b.g;

import android.os.Handler;
import android.os.Looper;
import b.b.b.g;
import b.b.d.a_2;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class b_2 {
    private static final b_2 QUEUE = new b_2();

    private final Executor executor = Executors.newSingleThreadExecutor();

    public static b_2 a() {
        return QUEUE;
    }

    public void a(g request) {
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                Object response = request.execute();
                main.post(() -> request.D.a(response));
            } catch (a_2 error) {
                main.post(() -> request.D.a(error));
            }
        });
    }
}
