package com.google.android.gms.tasks;

/**
 * Stand-in for Play Services' TaskCompletionSource: the producer side of a Task, which completes
 * it with a result or with a failure.
 */
public class TaskCompletionSource<TResult> {

    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        // The result is dropped here, while the library's Task.getResult would return it.
        task.complete(true);
    }

    public void setException(Exception e) {
        task.complete(false);
    }
}
