package com.google.android.gms.tasks;

/**
 * Stand-in for Play Services' OnCompleteListener: told once a Task has completed.
 */
public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
