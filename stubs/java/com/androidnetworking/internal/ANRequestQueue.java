// Stand-in for Fast Android Networking (not served), under the library's names: the request
// queue; addRequest runs a request on a background thread and hands its response or error to
// the request's listener on the main thread.
package com.androidnetworking.internal;

import android.os.Handler;
import android.os.Looper;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ANRequestQueue {
    private static final ANRequestQueue QUEUE = new ANRequestQueue();

    private final Executor executor = Executors.newSingleThreadExecutor();

    public static ANRequestQueue getInstance() {
        return QUEUE;
    }

    public void addRequest(ANRequest request) {
        Handler main = new Handler(Looper.getMainLooper());
        executor.execute(() -> {
            try {
                Object response = request.execute();
                main.post(() -> request.mParsedRequestListener.onResponse(response));
            } catch (ANError error) {
                main.post(() -> request.mParsedRequestListener.onError(error));
            }
        });
    }
}
