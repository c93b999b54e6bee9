/*
 * Names six lifecycle stages, declared from creation through to destruction.
 */
package com.pelvodex.sneakernews.base.common.lifecycle;

public enum LifecycleEvent {
    ON_CREATE,
    ON_START,
    ON_RESUME,
    ON_PAUSE,
    ON_STOP,
    ON_DESTROY
}
