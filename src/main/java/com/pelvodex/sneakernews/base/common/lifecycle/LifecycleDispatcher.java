package com.pelvodex.sneakernews.base.common.lifecycle;

/**
 * Every call to dispatchEvent ends in an exception, so callers must not rely on it returning.
 */
public class LifecycleDispatcher {
    public void dispatchEvent(LifecycleEvent lifecycleEvent) {
        // Always fails with a NullPointerException.
        throw null;
    }
}
