/*
 * Marker interface with no methods; it bounds the view types presenters accept.
 */
package com.pelvodex.sneakernews.base.common;

public interface MvpView {
}
