package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Play Services' Task: the outcome of an asynchronous operation, completed through a
 * TaskCompletionSource; it keeps only whether it succeeded, which is all the app reads. Listeners
 * are called on the main thread (posted to the main looper), once
 * the task has completed; a listener added for an Activity is dropped if that activity is
 * destroyed by then.
 */
public class Task<TResult> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Runnable> pending = new ArrayList<>();
    private boolean complete;
    private boolean successful;

    Task() {
    }

    public boolean isSuccessful() {
        return complete && successful;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
        Runnable call = () -> {
            // Only destruction drops the call here, while the library removes activity-scoped
            // listeners at the activity's onStop.
            if (!activity.isDestroyed()) listener.onComplete(this);
        };
        if (complete) mainHandler.post(call);
        else pending.add(call);
        return this;
    }

    void complete(boolean successful) {
        if (complete) throw new IllegalStateException("Task is already complete");
        this.complete = true;
        this.successful = successful;
        for (Runnable call : pending) mainHandler.post(call);
        pending.clear();
    }
}
