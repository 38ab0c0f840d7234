// Stand-in for Huawei's asynchronous task: c(...) adds a success listener and b(...) a failure
// listener, under the obfuscated names the project calls. The answer comes on the main looper, so
// listeners added right after the call still hear it.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import h0.d_2;
import h0.e_2;

public class Task<T> {
    private final List<e_2<T>> successListeners = new ArrayList<>();
    private final List<d_2> failureListeners = new ArrayList<>();
    private boolean complete = false;
    private T result;
    private Exception exception;

    /** A task that succeeds with result, or fails with failure when it is not null. */
    public static <T> Task<T> answer(T result, Exception failure) {
        Task<T> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            task.result = result;
            task.exception = failure;
            task.complete = true;
            task.dispatch();
        });
        return task;
    }

    public Task<T> c(e_2<T> listener) {
        successListeners.add(listener);
        dispatch();
        return this;
    }

    public Task<T> b(d_2 listener) {
        failureListeners.add(listener);
        dispatch();
        return this;
    }

    private void dispatch() {
        if (!complete) return;
        if (exception == null) {
            for (e_2<T> listener : successListeners) listener.onSuccess(result);
        } else {
            for (d_2 listener : failureListeners) listener.onFailure(exception);
        }
        successListeners.clear();
        failureListeners.clear();
    }
}
