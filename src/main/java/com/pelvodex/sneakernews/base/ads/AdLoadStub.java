/*
 * Declares a load method that never returns normally; every call throws.
 */
package com.pelvodex.sneakernews.base.ads;

public class AdLoadStub {

    public void load() {
        throw null;
    }

}
